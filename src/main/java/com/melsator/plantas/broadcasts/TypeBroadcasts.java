package com.melsator.plantas.broadcasts;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Announces the outcome of loading the plant types and of setting the user's types. Receivers read
 * the types from the local store.
 */
public class TypeBroadcasts extends BaseBroadcasts {

    /**
     * Each action string must equal the one in the receiver's IntentFilter. No extras are
     * attached, so receivers read the types from the local store.
     */
    public static void getTypesSuccess(Context context) {
        Intent intent = new Intent("GET_TYPES_SUCCESS");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void getTypesError(Context context) {
        Intent intent = new Intent("GET_TYPES_ERROR");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void setTypesSuccess(Context context) {
        Intent intent = new Intent("SET_TYPES_SUCCESS");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Delivery stays within this process through LocalBroadcastManager.
     */
    public static void setTypesError(Context context) {
        Intent intent = new Intent("SET_TYPES_ERROR");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
