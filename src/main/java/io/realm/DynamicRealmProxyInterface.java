package io.realm;

/**
 * Accessors for the persisted fields of Dynamic; name is its primary key.
 */
public interface DynamicRealmProxyInterface {
    /**
     * Being the primary key, name is unique across Dynamic rows.
     */
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$param();
    public void realmSet$param(String value);
}
