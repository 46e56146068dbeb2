package io.realm;

/**
 * Accessors for the persisted fields of Category_Info.
 */
public interface Category_InfoRealmProxyInterface {
    /**
     * id is a primitive int, so an unset id reads 0.
     */
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
}
