/*
 * Declares get and set accessor pairs for a search filter's int id, name, int image and boolean
 * selection flag.
 */
package io.realm;

public interface SearchFilterRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public int realmGet$image();
    public void realmSet$image(int value);
    public boolean realmGet$is_selected();
    public void realmSet$is_selected(boolean value);
}
