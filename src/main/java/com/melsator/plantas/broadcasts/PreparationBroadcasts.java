/*
 * Turns a preparations response into a list broadcast or an error broadcast.
 */
package com.melsator.plantas.broadcasts;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melsator.plantas.models.PreparationsResponse;

public class PreparationBroadcasts extends BaseBroadcasts {

    public static void getPreparationsSuccess(Context context, PreparationsResponse response) {
        try {
            // Only statuses 0 and -1 count as failure; any other value, such as 1 or 200, is
            // treated as success, unlike the sibling classes that accept one exact code.
            if (response.getStatus() == 0 || response.getStatus() == -1) getPreparationsError(context);
            else {
                Intent intent = new Intent("GET_PREPARATIONS_SUCCESS");
                intent.putParcelableArrayListExtra("LIST", response.getData());
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A null response throws at getStatus and is reported here.
            getPreparationsError(context);
        }
    }

    public static void getPreparationsError(Context context) {
        Intent intent = new Intent("GET_PREPARATIONS_ERROR");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
