package io.realm;

import java.util.ArrayList;

/**
 * Stand-in for Realm's io.realm.RealmList: a plain ArrayList. The public no-arg constructor lets
 * Gson build it for model fields.
 */
public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
    }
}
