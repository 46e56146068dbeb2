/*
 * Reports a QR detail lookup with success and error action names chosen by the caller, so
 * different callers can listen for different actions.
 */
package com.melsator.plantas.broadcasts;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melsator.plantas.models.QrResponse;

public class QrBroadcasts extends BaseBroadcasts {

    public static void getQrDetailSuccess(Context context, QrResponse response, String getQrDetailSuccess, String getQrDetailError) {
        try {
            // Status 200 attaches the data under "QR_DETAIL"; any other status, or an exception
            // such as a null response, sends the caller's error action with no extras.
            if (response.getStatus() == 200) {
                Intent intent = new Intent(getQrDetailSuccess);
                intent.putExtra("QR_DETAIL", response.getData());
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            } else {
                getQrDetailError(context, getQrDetailError);
            }
        } catch (Exception e) {
            e.printStackTrace();
            getQrDetailError(context, getQrDetailError);
        }
    }

    public static void getQrDetailError(Context context, String getQrDetailError) {
        Intent intent = new Intent(getQrDetailError);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
