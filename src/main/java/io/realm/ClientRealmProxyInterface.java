package io.realm;

/**
 * Accessors for the persisted fields of Client; id is a primitive long.
 */
public interface ClientRealmProxyInterface {
    /**
     * As a primitive, id reads 0 when unset and can never be null.
     */
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$terms();
    public void realmSet$terms(String value);
    public String realmGet$input_placeholder();
    public void realmSet$input_placeholder(String value);
    public String realmGet$input_info();
    public void realmSet$input_info(String value);
}
