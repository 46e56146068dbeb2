/*
 * Holds static helpers that register and unregister receivers on the in-process
 * LocalBroadcastManager; the other broadcast classes here extend it.
 */
package com.melsator.plantas.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class BaseBroadcasts {

    /**
     * The filter matches exactly one action, and unregister must be given the same receiver
     * instance that was registered.
     */
    public static void register(Context context, BroadcastReceiver receiver, String actionFilter) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(actionFilter));
    }
    public static void unregister(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }
}
