package io.realm;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for Realm's RealmConfiguration: names the file the data belongs to (the context's files
 * folder + "default.realm"), its schema version and its migration.
 */
public class RealmConfiguration {
    final String path;
    final long schemaVersion;
    final RealmMigration migration;

    private RealmConfiguration(Builder builder) {
        path = builder.path;
        schemaVersion = builder.schemaVersion;
        migration = builder.migration;
    }

    public static class Builder {
        private final String path;
        private long schemaVersion;
        private RealmMigration migration;

        public Builder(Context context) {
            path = new File(context.getFilesDir(), "default.realm").getPath();
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
