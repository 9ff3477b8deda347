// Small stand-in for Realm's io.realm.RealmObject, written for this app because the Realm library
// needs native code that cannot load on the JVM; only the members the app uses.
package io.realm;

import java.io.Serializable;

/**
 * Base class of stored model classes. Subclasses need a no-argument constructor and fields that
 * are primitives or Strings; they are persisted with java serialization.
 */
public abstract class RealmObject implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The Realm that stores this object, or null while the object is unmanaged. */
    transient Realm realm;

    /**
     * Removes this stored object from its Realm; must run inside a write transaction.
     *
     * @throws IllegalStateException if the object is not stored (for example the unmanaged object
     *                               passed to copyToRealmOrUpdate rather than one read back)
     */
    public final void deleteFromRealm() {
        if (realm == null) {
            throw new IllegalStateException("Only objects read from a Realm can be deleted.");
        }
        // A deleted object stays readable here; Realm invalidates it.
        realm.delete(this);
    }
}
