/*
 * Sends app-wide search and navigation signals as local broadcasts. None of the methods take a
 * Context: each uses ApplicationPlants.getContext(), so they must only be called after the
 * application's onCreate has stored it. Apart from searchPlant, the intents carry no extras, and
 * receivers act on the action name alone.
 */
package com.melsator.plantas.broadcasts;

import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melsator.plantas.ApplicationPlants;

public class CoreBroadcasts extends BaseBroadcasts {

    public static void searchPlant(CharSequence searchText) {
        try {
            Intent intent = new Intent("SEARCH");
            // A null searchText throws here, before logging, and the exception is only printed, so
            // no SEARCH broadcast is sent.
            intent.putExtra("SEARCH_TEXT", searchText.toString());
            Log.d("Search Plant", String.valueOf(searchText));
            LocalBroadcastManager.getInstance(ApplicationPlants.getContext()).sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void navigateToRecommendProducts() {
        Intent intent = new Intent("NAVIGATE_TO_RECOMMEND_PRODUCTS");
        LocalBroadcastManager.getInstance(ApplicationPlants.getContext()).sendBroadcast(intent);
    }

    public static void navigateToPreparations() {
        Intent intent = new Intent("NAVIGATE_TO_PREPARATIONS");
        LocalBroadcastManager.getInstance(ApplicationPlants.getContext()).sendBroadcast(intent);
    }

    public static void navigateToMap() {
        Intent intent = new Intent("NAVIGATE_TO_MAP");
        LocalBroadcastManager.getInstance(ApplicationPlants.getContext()).sendBroadcast(intent);
    }

    public static void navigateToNursery() {
        Intent intent = new Intent("NAVIGATE_TO_NURSERY");
        LocalBroadcastManager.getInstance(ApplicationPlants.getContext()).sendBroadcast(intent);
    }

    public static void navigateToQrDetail() {
        Intent intent = new Intent("NAVIGATE_TO_QR_DETAIL");
        LocalBroadcastManager.getInstance(ApplicationPlants.getContext()).sendBroadcast(intent);
    }

    /**
     * The broadcast carries no boolean or other extra; receivers get only the action.
     */
    public static void isEnableScannedQrView() {
        Intent intent = new Intent("IS_ENABLE_SCANNED_QR_VIEW");
        LocalBroadcastManager.getInstance(ApplicationPlants.getContext()).sendBroadcast(intent);
    }

    /**
     * Carries no count, so receivers must work out the badge number themselves.
     */
    public static void updateBadgeNumber() {
        Intent intent = new Intent("UPDATE_BADGE_NUMBER");
        LocalBroadcastManager.getInstance(ApplicationPlants.getContext()).sendBroadcast(intent);
    }
}
