/*
 * Declares get and set accessor pairs for seven notification fields.
 */
package io.realm;

public interface NotificationsRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public long realmGet$user_id();
    public void realmSet$user_id(long value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$message();
    public void realmSet$message(String value);
    public String realmGet$element_id();
    public void realmSet$element_id(String value);
    public String realmGet$element_type();
    public void realmSet$element_type(String value);
    /**
     * The read flag is a byte, not a boolean, so it can carry values other than zero and one.
     */
    public byte realmGet$is_read();
    public void realmSet$is_read(byte value);
}
