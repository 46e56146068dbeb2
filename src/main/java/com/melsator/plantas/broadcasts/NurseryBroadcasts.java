/*
 * Turns nursery list and nursery detail responses into fixed-name local broadcasts, falling back
 * to the matching error action on a bad status or any exception.
 */
package com.melsator.plantas.broadcasts;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melsator.plantas.models.StoreResponse;
import com.melsator.plantas.models.StoresResponse;

public class NurseryBroadcasts extends BaseBroadcasts {

    public static void getNurseriesSuccess(Context context, StoresResponse response) {
        try {
            // Success here means status 1, not 200 as in the park, QR and order classes; a
            // response with status 200 would send NURSERIES_GET_NURSERIES_ERROR.
            if (response.getStatus() == 1) {
                Intent intent = new Intent("NURSERIES_GET_NURSERIES_SUCCESS");
                // The full StoresResponse is attached under "LIST", not just its data.
                intent.putExtra("LIST", response);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            } else {
                getNurseriesError(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
            getNurseriesError(context);
        }
    }

    public static void getNurseriesError(Context context) {
        Intent intent = new Intent("NURSERIES_GET_NURSERIES_ERROR");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void getNurseryDetailSuccess(Context context, StoreResponse response) {
        try {
            if (response.getStatus() == 1) {
                Intent intent = new Intent("NURSERIES_GET_NURSERY_DETAIL_SUCCESS");
                // The detail path sends only the data part of the response, under
                // "NURSERY_DETAIL".
                intent.putExtra("NURSERY_DETAIL", response.getData());
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            } else {
                getNurseryDetailError(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A null response throws at getStatus and ends here, sending the detail error.
            getNurseryDetailError(context);
        }
    }

    public static void getNurseryDetailError(Context context) {
        Intent intent = new Intent("NURSERIES_GET_NURSERY_DETAIL_ERROR");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
