// Small stand-in for Realm's io.realm.RealmResults, written for this app because the Realm library
// needs native code that cannot load on the JVM; only the members the app uses.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * Live, read-only list of the stored objects of one class in insertion order. It always reflects
 * the Realm's current contents, and its listeners hear every commit that changed that class.
 * The Realm only holds a weak reference to it, so keep a reference while listening.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm realm;
    final Class<E> clazz;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new ArrayList<>();
    private List<E> snapshot;
    private long snapshotVersion = -1;

    RealmResults(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    @Override
    public E get(int index) {
        return current().get(index);
    }

    @Override
    public int size() {
        return current().size();
    }

    /** Calls the listener after each committed transaction that changed objects of this class. */
    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        // No Looper is needed here, unlike Realm, which throws on a thread without one.
        if (listeners.isEmpty()) {
            realm.addLiveResults(this);
        }
        listeners.add(listener);
    }

    void notifyListeners() {
        for (RealmChangeListener<RealmResults<E>> listener : new ArrayList<>(listeners)) {
            listener.onChange(this);
        }
    }

    /** Re-reads the Realm only when it changed since the last read. */
    private List<E> current() {
        if (snapshot == null || snapshotVersion != realm.version) {
            snapshot = realm.objectsOf(clazz);
            snapshotVersion = realm.version;
        }
        return snapshot;
    }
}
