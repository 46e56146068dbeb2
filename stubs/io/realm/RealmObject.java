package io.realm;

/**
 * Stand-in for Realm's io.realm.RealmObject: the base class of the models. The stand-in store
 * keeps model instances as they are, so it holds nothing.
 */
public abstract class RealmObject {

    public RealmObject() {
    }
}
