/*
 * Declares get and set accessor pairs for eight cart line item fields, each setter taking the type
 * its getter returns.
 */
package io.realm;

public interface LineItemRealmProxyInterface {
    public String realmGet$productId();
    public void realmSet$productId(String value);
    /**
     * Price id and quantity are boxed Integer, so unlike a primitive int they can hold null.
     */
    public Integer realmGet$priceId();
    public void realmSet$priceId(Integer value);
    public Integer realmGet$quantity();
    public void realmSet$quantity(Integer value);
    public String realmGet$categoryName();
    public void realmSet$categoryName(String value);
    public String realmGet$categoryPicture();
    public void realmSet$categoryPicture(String value);
    public String realmGet$productName();
    public void realmSet$productName(String value);
    public String realmGet$productPicture();
    public void realmSet$productPicture(String value);
    public String realmGet$priceDisplayName();
    public void realmSet$priceDisplayName(String value);
}
