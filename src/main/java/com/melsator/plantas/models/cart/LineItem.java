/*
 * Stores one product entry of a cart order as a database object. It holds the product id, the
 * quantity and the chosen price id, plus the names and pictures of the product and its category
 * and the price's display name. Each getter and setter forwards to the realmGet$ or realmSet$
 * method for the same field. On an unmanaged object those methods read or assign the field
 * directly, and a proxy subclass can override them to reach the stored row. Order keeps these
 * entries in its lineItems list.
 */
package com.melsator.plantas.models.cart;

import io.realm.LineItemRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * No primary key is declared, so several stored line items may share a product id; nothing in this
 * class merges them.
 */
public class LineItem extends RealmObject implements LineItemRealmProxyInterface {

    /**
     * Realm needs this no-argument constructor; only a proxy instance gets its object context
     * injected, and every field starts null.
     */
    public LineItem() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    private String productId;
    /**
     * Quantity and priceId are boxed Integers, so they can be stored as null; unboxing an unset
     * value into an int throws NullPointerException.
     */
    private Integer quantity;
    private String productName;
    private String productPicture;
    private String categoryName;
    private String categoryPicture;
    private Integer priceId;
    private String priceDisplayName;

    /**
     * Every public accessor goes through the proxy methods rather than the field, so the same
     * calls work on stored and unstored items.
     */
    public String getProductId() {
        return realmGet$productId();
    }

    public void setProductId(String productId) {
        this.realmSet$productId(productId);
    }

    public Integer getQuantity() {
        return realmGet$quantity();
    }

    public void setQuantity(Integer quantity) {
        this.realmSet$quantity(quantity);
    }

    public String getProductName() {
        return realmGet$productName();
    }

    public void setProductName(String productName) {
        this.realmSet$productName(productName);
    }

    public String getProductPicture() {
        return realmGet$productPicture();
    }

    public void setProductPicture(String productPicture) {
        this.realmSet$productPicture(productPicture);
    }

    public String getCategoryName() {
        return realmGet$categoryName();
    }

    public void setCategoryName(String categoryName) {
        this.realmSet$categoryName(categoryName);
    }

    public String getCategoryPicture() {
        return realmGet$categoryPicture();
    }

    public void setCategoryPicture(String categoryPicture) {
        this.realmSet$categoryPicture(categoryPicture);
    }

    public Integer getPriceId() {
        return realmGet$priceId();
    }

    public void setPriceId(Integer priceId) {
        this.realmSet$priceId(priceId);
    }

    public String getPriceDisplayName() {
        return realmGet$priceDisplayName();
    }

    public void setPriceDisplayName(String priceDisplayName) {
        this.realmSet$priceDisplayName(priceDisplayName);
    }

    /**
     * Plain field reads and writes; these are the methods a proxy subclass can replace.
     */
    @Override
    public String realmGet$categoryName() {
        return categoryName;
    }

    @Override
    public String realmGet$categoryPicture() {
        return categoryPicture;
    }

    @Override
    public String realmGet$priceDisplayName() {
        return priceDisplayName;
    }

    @Override
    public Integer realmGet$priceId() {
        return priceId;
    }

    @Override
    public String realmGet$productId() {
        return productId;
    }

    @Override
    public String realmGet$productName() {
        return productName;
    }

    @Override
    public String realmGet$productPicture() {
        return productPicture;
    }

    @Override
    public Integer realmGet$quantity() {
        return quantity;
    }

    @Override
    public void realmSet$categoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    @Override
    public void realmSet$categoryPicture(String categoryPicture) {
        this.categoryPicture = categoryPicture;
    }

    @Override
    public void realmSet$priceDisplayName(String priceDisplayName) {
        this.priceDisplayName = priceDisplayName;
    }

    @Override
    public void realmSet$priceId(Integer priceId) {
        this.priceId = priceId;
    }

    @Override
    public void realmSet$productId(String productId) {
        this.productId = productId;
    }

    @Override
    public void realmSet$productName(String productName) {
        this.productName = productName;
    }

    @Override
    public void realmSet$productPicture(String productPicture) {
        this.productPicture = productPicture;
    }

    @Override
    public void realmSet$quantity(Integer quantity) {
        this.quantity = quantity;
    }
}
