/*
 * Stores a cart order in the database, made up of its LineItem entries, a session id and a sync
 * flag. Accessors forward to the proxy methods, which read or assign the fields on an unmanaged
 * Order.
 */
package com.melsator.plantas.models.cart;

import io.realm.OrderRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class Order extends RealmObject implements OrderRealmProxyInterface {

    /**
     * Realm needs this no-argument constructor; lineItems and sessionId stay null until their
     * setters run.
     */
    public Order() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public RealmList<LineItem> getLineItems() {
        return realmGet$lineItems();
    }

    public void setLineItems(RealmList<LineItem> lineItems) {
        this.realmSet$lineItems(lineItems);
    }

    private RealmList<LineItem> lineItems;
    /**
     * sessionId is a boxed Long and can be null, while sync is a primitive boolean and starts
     * false.
     */
    private Long sessionId;
    private boolean sync;

    public boolean isSync() {
        return realmGet$sync();
    }

    public void setSync(boolean sync) {
        this.realmSet$sync(sync);
    }

    public Long getSessionId() {
        return realmGet$sessionId();
    }

    public void setSessionId(Long sessionId) {
        this.realmSet$sessionId(sessionId);
    }

    @Override
    public RealmList<LineItem> realmGet$lineItems() {
        return lineItems;
    }

    @Override
    public Long realmGet$sessionId() {
        return sessionId;
    }

    @Override
    public boolean realmGet$sync() {
        return sync;
    }

    @Override
    public void realmSet$lineItems(RealmList<LineItem> lineItems) {
        this.lineItems = lineItems;
    }

    @Override
    public void realmSet$sessionId(Long sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public void realmSet$sync(boolean sync) {
        this.sync = sync;
    }
}
