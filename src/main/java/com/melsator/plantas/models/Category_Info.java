/*
 * Realm entity holding one category's id and name; Realm reads and writes these fields only
 * through the realmGet$ and realmSet$ accessors of the proxy interface.
 */
package com.melsator.plantas.models;

import io.realm.Category_InfoRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm model for the category a favourite Species links to through category_info.
 */
public class Category_Info extends RealmObject implements Category_InfoRealmProxyInterface {

    private int id;
    private String name;

    /**
     * When Realm creates this as a managed proxy subclass, its object context is injected before
     * any field is touched; an object made with new skips this and stays unmanaged.
     */
    public Category_Info() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(int value) {
        this.id = value;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String value) {
        this.name = value;
    }
}
