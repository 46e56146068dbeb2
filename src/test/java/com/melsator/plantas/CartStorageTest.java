/*
 * Checks under Robolectric that the application object is also the context and hands out a Realm
 * that keeps an Order with one LineItem. The order is then found by its session id with the sync
 * flag false, and a different session id finds nothing.
 */
package com.melsator.plantas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.melsator.plantas.models.cart.LineItem;
import com.melsator.plantas.models.cart.Order;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;
import io.realm.RealmResults;

/** The application starts and its Realm keeps the cart's order and line items, as the badge reads them. */
@RunWith(RobolectricTestRunner.class)
public class CartStorageTest {

    @Test
    public void storesAnOrderWithItsLineItemsAndFindsItBySession() {
        assertSame(ApplicationPlants.getInstance(), ApplicationPlants.getContext());
        Realm realm = ApplicationPlants.getRealm();
        // executeTransaction commits the objects created inside the lambda, so the query below
        // sees them; the item is added to the order's list so that it can be reached through the
        // order.
        realm.executeTransaction(r -> {
            Order order = r.createObject(Order.class);
            order.setSessionId(7L);
            LineItem item = r.createObject(LineItem.class);
            item.setQuantity(3);
            order.getLineItems().add(item);
        });

        RealmResults<Order> orders = ApplicationPlants.getRealm().where(Order.class)
                .equalTo("sessionId", 7)
                .equalTo("sync", false)
                .findAll();
        assertEquals(1, orders.size());
        assertEquals(Integer.valueOf(3), orders.get(0).getLineItems().get(0).getQuantity());
        assertEquals(0, ApplicationPlants.getRealm().where(Order.class).equalTo("sessionId", 8).findAll().size());
    }
}
