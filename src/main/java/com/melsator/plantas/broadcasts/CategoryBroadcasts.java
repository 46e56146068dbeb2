/*
 * Turns category responses into local broadcasts whose action names the caller supplies. Unlike
 * most sibling classes, the success methods here check no status code. If building the intent
 * throws, they only print the stack trace and do not send the error action, so the caller chooses
 * between success and error.
 */
package com.melsator.plantas.broadcasts;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melsator.plantas.models.category.CategoriesResponse;
import com.melsator.plantas.models.category.GetCategoryResponse;

public class CategoryBroadcasts extends BaseBroadcasts {

    public static void getCategoriesSuccess(Context context, String getCategoriesSuccess, CategoriesResponse response) {
        // CategoryRepository sends the error broadcast for a null response or null data.
        try {
            Intent intent = new Intent(getCategoriesSuccess);
            // Categories and banners travel as two separate parcelable lists under "LIST" and
            // "BANNER", both taken from the same data object.
            intent.putParcelableArrayListExtra("LIST", response.getData().getCategories());
            intent.putParcelableArrayListExtra("BANNER", response.getData().getBanner());
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void getCategoriesError(Context context, String getCategoriesError) {
        Intent intent = new Intent(getCategoriesError);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Sends the category under "CATEGORY"; CategoryRepository sends the error for a null response.
     */
    public static void getCategorySuccess(Context context, String getCategorySuccess, GetCategoryResponse response) {
        try {
            Intent intent = new Intent(getCategorySuccess);
            intent.putExtra("CATEGORY", response.getData());
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the caller's error action with no extras, so receivers learn only that the request
     * failed.
     */
    public static void getCategoryError(Context context, String getCategoryError) {
        Intent intent = new Intent(getCategoryError);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
