package io.realm;

/**
 * Stand-in for Realm's RealmObject (Realm's library loads only on Android): the superclass of the
 * stored models. The in-memory Realm of this folder keeps copies of the model objects.
 */
public abstract class RealmObject {
}
