package io.realm;

/**
 * Stand-in for Realm's Sort: the order RealmResults.sort arranges its objects in.
 */
public enum Sort {
    ASCENDING,
    DESCENDING
}
