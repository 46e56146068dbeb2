/*
 * Reports the outcome of client validation as one of two fixed local broadcasts.
 */
package com.melsator.plantas.broadcasts;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melsator.plantas.models.client.ValidateClientResponse;

public class ClientBroadcasts extends BaseBroadcasts {

    public static void validateClientSuccess(Context context, ValidateClientResponse response) {
        try {
            // Only status 200 counts as success; any other code, such as 401, and any exception,
            // including a null response, send VALIDATE_CLIENT_ERROR instead.
            if (response.getStatus() == 200) {
                Intent intent = new Intent("VALIDATE_CLIENT_SUCCESS");
                // The whole response object is attached, not only its data.
                intent.putExtra("VALIDATE_CLIENT", response);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            } else {
                validateClientError(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
            validateClientError(context);
        }
    }

    public static void validateClientError(Context context) {
        Intent intent = new Intent("VALIDATE_CLIENT_ERROR");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
