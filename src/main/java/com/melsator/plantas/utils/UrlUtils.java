package com.melsator.plantas.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

/**
 * Opens web links inside the app as a Custom Tab.
 */
public class UrlUtils {

    /**
     * Outside an Activity the tab is started as a new task, as Android requires there.
     */
    public static void setCustomTabView(Context context, String url) {
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        if (!(context instanceof Activity)) {
            customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // launchUrl starts the intent with startActivity, so ActivityNotFoundException reaches the
        // caller when no app can open the link.
        customTabsIntent.launchUrl(context, Uri.parse(url));
    }
}
