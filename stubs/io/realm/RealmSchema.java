package io.realm;

/**
 * Stand-in for Realm's RealmSchema. The in-memory Realm keeps model objects as they are, so the
 * schema has nothing to change.
 */
public class RealmSchema {
}
