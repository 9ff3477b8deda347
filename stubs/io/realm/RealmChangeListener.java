// Small stand-in for Realm's io.realm.RealmChangeListener, written for this app because the Realm
// library needs native code that cannot load on the JVM; only the members the app uses.
package io.realm;

/**
 * Hears about committed changes to the objects a RealmResults covers.
 */
public interface RealmChangeListener<T> {
    void onChange(T t);
}
