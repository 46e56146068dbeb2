/*
 * Signals that notifications were fetched, using action names the caller chooses for success and
 * error.
 */
package com.melsator.plantas.broadcasts;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class NotificationBroadcasts extends BaseBroadcasts {

    public static void getNotificationsSuccess(Context context, String getNotificationsSuccess, String getNotificationsError) {
        try {
            // The success intent carries no data and no status is checked; the error action is
            // sent only if building or sending this intent throws.
            Intent intent = new Intent(getNotificationsSuccess);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
            getNotificationsError(context, getNotificationsError);
        }
    }

    public static void getNotificationsError(Context context, String getNotificationsError) {
        Intent intent = new Intent(getNotificationsError);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
