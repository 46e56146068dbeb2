/*
 * Stores one plant type as a Realm row that Gson can also fill. Each public getter and setter
 * passes through the matching realmGet$ or realmSet$ accessor rather than the field, which lets a
 * managed proxy read and write the stored row. Only the default constructor exists, so values
 * arrive through Gson or the setters.
 */
package com.melsator.plantas.models;

import io.realm.RealmObject;
import io.realm.TypeRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm model for a plant type the user can pick. is_selected is 1 when chosen, 0 otherwise.
 * Also read by Gson from the types and user responses, so the field names are the JSON keys.
 */
public class Type extends RealmObject implements TypeRealmProxyInterface {

    private int id;
    private String name;
    private String image_selected;
    private String image_no_selected;
    private int is_selected;

    public Type() {
        // Injects the Realm object context only for a RealmObjectProxy. A plain new Type() stores
        // its values in its fields.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getImage_selected() {
        return realmGet$image_selected();
    }

    public void setImage_selected(String image_selected) {
        realmSet$image_selected(image_selected);
    }

    public String getImage_no_selected() {
        return realmGet$image_no_selected();
    }

    public void setImage_no_selected(String image_no_selected) {
        realmSet$image_no_selected(image_no_selected);
    }

    /**
     * is_selected is an int rather than a boolean, so a check must compare it with 1 instead of
     * treating it as a flag.
     */
    public int getIs_selected() {
        return realmGet$is_selected();
    }

    /**
     * On a managed instance this needs an open Realm write transaction.
     */
    public void setIs_selected(int is_selected) {
        realmSet$is_selected(is_selected);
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

    @Override
    public String realmGet$image_selected() {
        return image_selected;
    }

    @Override
    public void realmSet$image_selected(String value) {
        this.image_selected = value;
    }

    @Override
    public String realmGet$image_no_selected() {
        return image_no_selected;
    }

    @Override
    public void realmSet$image_no_selected(String value) {
        this.image_no_selected = value;
    }

    @Override
    public int realmGet$is_selected() {
        return is_selected;
    }

    @Override
    public void realmSet$is_selected(int value) {
        this.is_selected = value;
    }
}
