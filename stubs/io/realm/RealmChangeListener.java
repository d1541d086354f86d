package io.realm;

/**
 * Stand-in for Realm's RealmChangeListener: told of every commit of the Realm it is added to.
 */
public interface RealmChangeListener<T> {
    void onChange(T element);
}
