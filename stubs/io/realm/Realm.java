// Small stand-in for Realm's io.realm.Realm, written for this app because the Realm library needs
// native code that cannot load on the JVM; only the members the app uses.
package io.realm;

import android.content.Context;
import android.util.Log;

import io.realm.annotations.PrimaryKey;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Single-threaded object store. All objects live in memory in insertion order; each commit that
 * changed something writes them all to one file in the app's files folder with java
 * serialization, and the default instance reads that file back when it is first made.
 * Call {@link #init(Context)} before {@link #getDefaultInstance()}.
 */
public class Realm {
    private static final String TAG = "Realm";
    private static final String FILE_NAME = "default.realm.ser";

    private static File folder;
    private static Realm defaultInstance;
    private static final Map<Class<?>, Field> PRIMARY_KEYS = new HashMap<>();

    private final File file;
    private final List<RealmObject> objects = new ArrayList<>();
    private final List<WeakReference<RealmResults<?>>> liveResults = new ArrayList<>();
    private final Set<Class<?>> changedClasses = new HashSet<>();
    private boolean inTransaction;
    /** Bumped on every change so live results know to re-read. */
    long version;

    private Realm(File file) {
        this.file = file;
        load();
    }

    /**
     * Remembers the app's files folder. Calling it again with the same folder does nothing; a
     * different folder drops the current default instance.
     */
    public static void init(Context context) {
        Context app = context.getApplicationContext();
        File dir = (app != null ? app : context).getFilesDir();
        if (!dir.equals(folder)) {
            folder = dir;
            defaultInstance = null;
        }
    }

    /** Returns the shared instance, loading stored objects the first time. */
    public static Realm getDefaultInstance() {
        if (folder == null) {
            throw new IllegalStateException("Call Realm.init(Context) before using Realm.");
        }
        if (defaultInstance == null) {
            // One instance is shared by every caller and every thread here, unlike Realm, which
            // gives each thread its own instance that must be closed.
            defaultInstance = new Realm(new File(folder, FILE_NAME));
        }
        return defaultInstance;
    }

    public void beginTransaction() {
        if (inTransaction) {
            throw new IllegalStateException("A transaction is already in progress.");
        }
        inTransaction = true;
    }

    /** Ends the transaction; if anything changed, saves the file and notifies listeners. */
    public void commitTransaction() {
        checkInTransaction();
        inTransaction = false;
        if (changedClasses.isEmpty()) {
            return;
        }
        Set<Class<?>> changed = new HashSet<>(changedClasses);
        changedClasses.clear();
        save();
        List<RealmResults<?>> toNotify = new ArrayList<>();
        for (Iterator<WeakReference<RealmResults<?>>> it = liveResults.iterator(); it.hasNext(); ) {
            RealmResults<?> results = it.next().get();
            if (results == null) {
                it.remove();
            } else if (changed.contains(results.clazz)) {
                toNotify.add(results);
            }
        }
        for (RealmResults<?> results : toNotify) {
            results.notifyListeners();
        }
    }

    /**
     * Stores a copy of the object: it replaces, in place, the stored object of the same class with
     * an equal {@link PrimaryKey} value, or is appended. Returns the stored copy.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        if (object.realm == this) {
            return object;
        }
        Field key = primaryKey(object.getClass());
        Object keyValue = readField(key, object);
        E copy = copyOf(object);
        copy.realm = this;
        int index = -1;
        for (int i = 0; i < objects.size(); i++) {
            RealmObject stored = objects.get(i);
            if (stored.getClass() == object.getClass() && Objects.equals(readField(key, stored), keyValue)) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            objects.set(index, copy).realm = null;
        } else {
            objects.add(copy);
        }
        changed(object.getClass());
        // The returned copy is a plain object. Setting its fields works outside a transaction
        // here, unlike Realm, which throws. It also marks nothing changed, so no listener hears
        // it, and it is saved only with a later commit that changes something.
        return copy;
    }

    /** Starts a query over all stored objects of the class. */
    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    void delete(RealmObject object) {
        checkInTransaction();
        for (Iterator<RealmObject> it = objects.iterator(); it.hasNext(); ) {
            if (it.next() == object) {
                it.remove();
                object.realm = null;
                changed(object.getClass());
                return;
            }
        }
    }

    <E extends RealmObject> List<E> objectsOf(Class<E> clazz) {
        List<E> result = new ArrayList<>();
        for (RealmObject object : objects) {
            if (object.getClass() == clazz) {
                result.add(clazz.cast(object));
            }
        }
        return result;
    }

    void addLiveResults(RealmResults<?> results) {
        liveResults.add(new WeakReference<RealmResults<?>>(results));
    }

    private void changed(Class<?> clazz) {
        changedClasses.add(clazz);
        version++;
    }

    private void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private void load() {
        if (!file.exists()) {
            return;
        }
        try (ObjectInputStream in = new AppObjectInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            for (Object stored : (List<?>) in.readObject()) {
                RealmObject object = (RealmObject) stored;
                object.realm = this;
                objects.add(object);
            }
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            // An unreadable store file gives an empty store here, unlike Realm, which throws.
            Log.w(TAG, "Could not read " + file + ", starting empty", e);
            objects.clear();
        }
    }

    /** Writes all objects to a temporary file, then renames it over the store file. */
    private void save() {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        File tmp = new File(file.getPath() + ".tmp");
        try (ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(tmp)))) {
            out.writeObject(new ArrayList<>(objects));
        } catch (IOException e) {
            Log.w(TAG, "Could not write " + tmp, e);
            return;
        }
        if (!tmp.renameTo(file) && !(file.delete() && tmp.renameTo(file))) {
            Log.w(TAG, "Could not replace " + file);
        }
    }

    /** Returns the class's @PrimaryKey field, made accessible. */
    private static Field primaryKey(Class<?> clazz) {
        Field cached = PRIMARY_KEYS.get(clazz);
        if (cached != null) {
            return cached;
        }
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    field.setAccessible(true);
                    PRIMARY_KEYS.put(clazz, field);
                    return field;
                }
            }
        }
        throw new IllegalArgumentException(clazz.getName() + " has no @PrimaryKey field.");
    }

    private static Object readField(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Deep copy through serialization, so later changes to the caller's object are not stored. */
    @SuppressWarnings("unchecked")
    private static <E extends RealmObject> E copyOf(E object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(object);
            }
            try (ObjectInputStream in = new AppObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
                return (E) in.readObject();
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalArgumentException("Could not copy " + object.getClass().getName(), e);
        }
    }

    /** Resolves classes through the app's class loader first (the one that loaded this class). */
    private static final class AppObjectInputStream extends ObjectInputStream {
        AppObjectInputStream(InputStream in) throws IOException {
            super(in);
        }

        @Override
        protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
            try {
                return Class.forName(desc.getName(), false, Realm.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                return super.resolveClass(desc);
            }
        }
    }
}
