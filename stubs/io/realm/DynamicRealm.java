package io.realm;

/**
 * Stand-in for Realm's DynamicRealm: what a RealmMigration is given.
 */
public class DynamicRealm {
    private final RealmSchema schema = new RealmSchema();

    public RealmSchema getSchema() {
        return schema;
    }
}
