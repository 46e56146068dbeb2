/*
 * Models one selectable filter button and keeps its state in Realm. Every getter and setter goes
 * through the matching realmGet$ or realmSet$ accessor instead of the field, so a managed proxy
 * can supply the stored value. Only the selected flag has a public setter; id, name and image are
 * fixed by the four-argument constructor.
 */
package com.melsator.plantas.models;

import io.realm.RealmObject;
import io.realm.SearchFilterRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * One light or water filter button of the search screen. image is a drawable resource id.
 */
public class SearchFilter extends RealmObject implements SearchFilterRealmProxyInterface {

    private int id;
    private String name;
    private int image;
    private boolean is_selected;

    public SearchFilter() {
        // Runs only when this instance is a RealmObjectProxy. A plain new SearchFilter() skips it
        // and keeps its values in the fields.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public SearchFilter(int id, String name, int image, boolean is_selected) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(id);
        realmSet$name(name);
        realmSet$image(image);
        realmSet$is_selected(is_selected);
    }

    public int getId() {
        return realmGet$id();
    }

    public String getName() {
        return realmGet$name();
    }

    public int getImage() {
        return realmGet$image();
    }

    public boolean getIs_selected() {
        return realmGet$is_selected();
    }

    /**
     * On a managed instance this write needs an open Realm write transaction, as any Realm field
     * change does.
     */
    public void setIs_selected(boolean is_selected) {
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
    public int realmGet$image() {
        return image;
    }

    @Override
    public void realmSet$image(int value) {
        this.image = value;
    }

    @Override
    public boolean realmGet$is_selected() {
        return is_selected;
    }

    @Override
    public void realmSet$is_selected(boolean value) {
        this.is_selected = value;
    }
}
