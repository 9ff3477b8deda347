// Small stand-in for Realm's io.realm.RealmQuery, written for this app because the Realm library
// needs native code that cannot load on the JVM; only the members the app uses.
package io.realm;

/**
 * A query over all stored objects of one class; this stand-in has no filters.
 */
public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /** Returns live results holding every stored object of the class, in insertion order. */
    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, clazz);
    }
}
