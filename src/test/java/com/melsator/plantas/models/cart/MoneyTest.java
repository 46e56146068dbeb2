/*
 * Parses a price from JSON that has no id or decimals, writes it to a Parcel and reads it back
 * through CREATOR. Those two fields are expected to stay null, and the display name to join the
 * price name, sign and formatted price.
 */
package com.melsator.plantas.models.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A species' price travels in the intents of its detail and cart. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {

    @Test
    public void aPriceWithoutIdDecimalsOrRelationshipGoesThroughAParcel() {
        Money money = new Gson().fromJson("{\"name\":\"Peso\",\"sign\":\"$\",\"sign_position\":\"inicio\","
                + "\"formatted_price\":\"1.500\",\"price_name\":\"Unidad\"}", Money.class);
        Parcel parcel = Parcel.obtain();
        money.writeToParcel(parcel, 0);
        // Rewinding to position 0 lets CREATOR read from the start of what was just written.
        parcel.setDataPosition(0);
        Money read = Money.CREATOR.createFromParcel(parcel);
        assertNull(read.getId());
        assertNull(read.getDecimals());
        assertEquals("Unidad $1.500", read.getDisplayName());
    }
}
