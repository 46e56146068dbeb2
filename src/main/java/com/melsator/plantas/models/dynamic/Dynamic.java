package com.melsator.plantas.models.dynamic;

import io.realm.DynamicRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm model for one server-driven layout setting, keyed by name (a DynamicEnum key). type says
 * what param holds, e.g. "color" for a colour string or "image" for a URL.
 */
public class Dynamic extends RealmObject implements DynamicRealmProxyInterface {

    /**
     * Primary key: a DynamicEnum key() value, one stored row per name.
     */
    @PrimaryKey
    private String name;
    private String type;
    private String param;

    /**
     * Realm's generated proxy subclasses get their object context injected here; a plain instance
     * skips the call.
     */
    public Dynamic() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Goes through realmGet$param so a managed proxy can answer from the store instead of the
     * field.
     */
    public String getParam() {
        return realmGet$param();
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String value) {
        this.name = value;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$type(String value) {
        this.type = value;
    }

    @Override
    public String realmGet$param() {
        return param;
    }

    @Override
    public void realmSet$param(String value) {
        this.param = value;
    }
}
