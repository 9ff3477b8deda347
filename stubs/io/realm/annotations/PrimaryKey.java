// Small stand-in for Realm's io.realm.annotations.PrimaryKey, written for this app because the
// Realm library needs native code that cannot load on the JVM; only the members the app uses.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the field whose value identifies a stored object; Realm.copyToRealmOrUpdate replaces the
 * stored object with an equal value.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
