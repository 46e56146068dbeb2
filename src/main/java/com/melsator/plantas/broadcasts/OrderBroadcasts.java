/*
 * Reports the result of sending a cart order, showing a confirmation toast and sending a local
 * broadcast on success.
 */
package com.melsator.plantas.broadcasts;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melsator.plantas.ApplicationPlants;
import com.melsator.plantas.R;
import com.melsator.plantas.models.cart.OrderResponse;
import com.melsator.plantas.utils.Toasty;

public class OrderBroadcasts extends BaseBroadcasts {

    public static void sendOrderSuccess(Context context, OrderResponse response) {
        try {
            if (response.getStatus() == 200) {
                // The toast uses the application context rather than the passed one and is shown
                // before the success broadcast goes out; if it throws, the catch sends the error
                // action instead.
                Toasty.info(ApplicationPlants.getContext(), ApplicationPlants.getContext().getString(R.string.order_sent_successfully), Toast.LENGTH_SHORT, true).show();
                Intent intent = new Intent("CART_SEND_ORDER_SUCCESS");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            } else sendOrderError(context);

        } catch (Exception e) {
            e.printStackTrace();
            sendOrderError(context);
        }
    }

    public static void sendOrderError(Context context) {
        Intent intent = new Intent("CART_SEND_ORDER_ERROR");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
