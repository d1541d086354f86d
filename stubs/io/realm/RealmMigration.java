package io.realm;

/**
 * Stand-in for Realm's RealmMigration: run when a configuration of a higher schema version opens
 * stored data.
 */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
