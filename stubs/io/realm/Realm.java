package io.realm;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Stand-in for Realm (Realm's library loads only on Android: its native library needs Android's
 * liblog and libandroid). Keeps the objects of each file in memory for as long as the process
 * lives: every configuration that names the same file gets the same Realm, and so the same
 * objects and change listeners. A stored object is a copy of the one handed in, and later setters
 * on the stored object change what is stored.
 */
public class Realm {
    private static final Map<String, Realm> realms = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;

    private final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
    private final List<RealmChangeListener<Realm>> listeners = new ArrayList<>();
    private long schemaVersion;
    private boolean inTransaction;
    private int openCount;

    private Realm(long schemaVersion) {
        this.schemaVersion = schemaVersion;
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized void removeDefaultConfiguration() {
        defaultConfiguration = null;
    }

    /**
     * Throws when no default configuration is set. Data of an older schema version passes through
     * the configuration's migration first.
     */
    public static synchronized Realm getDefaultInstance() {
        RealmConfiguration configuration = defaultConfiguration;
        if (configuration == null) {
            throw new IllegalStateException("Call Realm.setDefaultConfiguration() first");
        }
        Realm realm = realms.get(configuration.path);
        if (realm == null) {
            realm = new Realm(configuration.schemaVersion);
            realms.put(configuration.path, realm);
        } else if (realm.schemaVersion < configuration.schemaVersion) {
            configuration.migration.migrate(new DynamicRealm(), realm.schemaVersion, configuration.schemaVersion);
            realm.schemaVersion = configuration.schemaVersion;
        }
        realm.openCount++;
        return realm;
    }

    /**
     * Ends one getDefaultInstance call. The objects stay stored; once no open instance is left, the
     * change listeners are dropped, as Realm drops them with its last instance.
     */
    public void close() {
        synchronized (Realm.class) {
            if (openCount > 0 && --openCount == 0) {
                listeners.clear();
            }
        }
    }

    public void beginTransaction() {
        inTransaction = true;
    }

    /**
     * Ends the write and tells every change listener of it.
     */
    public void commitTransaction() {
        inTransaction = false;
        for (RealmChangeListener<Realm> listener : new ArrayList<>(listeners)) {
            listener.onChange(this);
        }
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        transaction.execute(this);
        commitTransaction();
    }

    public void addChangeListener(RealmChangeListener<Realm> listener) {
        listeners.add(listener);
    }

    public void removeAllChangeListeners() {
        listeners.clear();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Stores a copy of the object, in the place of a stored one with the same @PrimaryKey value,
     * and returns the stored copy.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        Field primaryKey = null;
        for (Field field : object.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(io.realm.annotations.PrimaryKey.class)) {
                primaryKey = field;
            }
        }
        if (primaryKey == null) {
            throw new IllegalArgumentException(object.getClass().getSimpleName() + " has no @PrimaryKey");
        }
        try {
            E copy = (E) object.getClass().getDeclaredConstructor().newInstance();
            for (Field field : object.getClass().getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(copy, field.get(object));
                }
            }
            primaryKey.setAccessible(true);
            Object key = primaryKey.get(copy);
            List<RealmObject> table = table(object.getClass());
            for (int i = 0; i < table.size(); i++) {
                if (Objects.equals(primaryKey.get(table.get(i)), key)) {
                    table.set(i, copy);
                    return copy;
                }
            }
            table.add(copy);
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            stored.add(copyToRealmOrUpdate(object));
        }
        return stored;
    }

    void delete(Collection<? extends RealmObject> objects) {
        checkInTransaction();
        for (RealmObject object : objects) {
            table(object.getClass()).remove(object);
        }
    }

    List<RealmObject> table(Class<?> clazz) {
        List<RealmObject> table = tables.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(clazz, table);
        }
        return table;
    }

    private void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    /**
     * The value of the model's field of that name; an unknown name throws, as Realm does.
     */
    static Object fieldValue(Object object, String fieldName) {
        try {
            Field field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Invalid field name: " + fieldName, e);
        }
    }
}
