/*
 * Declares accessor pairs for an order: a RealmList of LineItem, a boxed Long session id that can
 * be null, and a boolean sync flag.
 */
package io.realm;

import com.melsator.plantas.models.cart.LineItem;

public interface OrderRealmProxyInterface {
    public RealmList<LineItem> realmGet$lineItems();
    public void realmSet$lineItems(RealmList<LineItem> value);
    public Long realmGet$sessionId();
    public void realmSet$sessionId(Long value);
    public boolean realmGet$sync();
    public void realmSet$sync(boolean value);
}
