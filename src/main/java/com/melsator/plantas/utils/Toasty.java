package com.melsator.plantas.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Builds the app's toasts as plain android.widget.Toast; the caller calls show().
 */
public class Toasty {

    /**
     * withIcon is accepted for the callers' sake; a plain toast shows the text only.
     */
    public static Toast info(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast success(Context context, CharSequence message) {
        // Success toasts are always LENGTH_SHORT; only info lets the caller choose the duration.
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }
}
