/*
 * Turns a recommended-products response into a list broadcast under "LIST", or into the error
 * broadcast.
 */
package com.melsator.plantas.broadcasts;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melsator.plantas.models.RecommendProductsResponse;

public class RecommendProductsBroadcasts extends BaseBroadcasts {

    public static void getRecommendProductsSuccess(Context context, RecommendProductsResponse response) {
        try {
            // As with preparations and species, only 0 and -1 mean failure; a status of 1, for
            // instance, takes the success branch and sends the data list.
            if (response.getStatus() == 0 || response.getStatus() == -1) getRecommendProductsError(context);
            else {
                Intent intent = new Intent("GET_RECOMMEND_PRODUCTS_SUCCESS");
                intent.putParcelableArrayListExtra("LIST", response.getData());
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions, including a null response, also end in the error action.
            getRecommendProductsError(context);
        }
    }

    public static void getRecommendProductsError(Context context) {
        Intent intent = new Intent("GET_RECOMMEND_PRODUCTS_ERROR");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
