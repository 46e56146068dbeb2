/*
 * Declares get and set accessor pairs for a type's id, name, selected and unselected image strings
 * and selection flag.
 */
package io.realm;

public interface TypeRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$image_selected();
    public void realmSet$image_selected(String value);
    public String realmGet$image_no_selected();
    public void realmSet$image_no_selected(String value);
    /**
     * Selection is stored as an int, not a boolean.
     */
    public int realmGet$is_selected();
    public void realmSet$is_selected(int value);
}
