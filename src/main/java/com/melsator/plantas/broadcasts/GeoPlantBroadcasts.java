/*
 * Converts a single geo-plant response into the map detail broadcast, or into the matching error
 * broadcast.
 */
package com.melsator.plantas.broadcasts;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melsator.plantas.models.GeoPlant;
import com.melsator.plantas.models.GeoPlantResponse;

public class GeoPlantBroadcasts extends BaseBroadcasts {

    public static void getGeoPlantSuccess(Context context, GeoPlantResponse response) {
        try {
            // Only status 200 succeeds; other codes and any exception, such as a null response or
            // null data, send the error action.
            if(response.getStatus() == 200) {
                GeoPlant geoPlant = response.getData();

                // When the plant arrives with a nested park, its id is copied into park_id before
                // sending; without one, park_id keeps the value it was received with.
                if(geoPlant.getPark() != null) {
                    geoPlant.setPark_id(geoPlant.getPark().getId());
                }

                Intent intent = new Intent("MAPS_GET_GEO_SPECIE_DETAIL_SUCCESS");
                intent.putExtra("MAPS_GET_GEO_SPECIE_DETAIL", geoPlant);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            } else {
                getGeoPlantError(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
            getGeoPlantError(context);
        }
    }

    public static void getGeoPlantError(Context context) {
        Intent intent = new Intent("MAPS_GET_GEO_SPECIE_DETAIL_ERROR");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
