/*
 * Turns park list, park search and park detail responses into map broadcasts with fixed action
 * names. The list and search paths share one step: before sending, they walk each park and stamp
 * each of its plants with that park's id, changing the response objects in place. Status 200 is
 * the only success code, and any other status or exception sends the paired error action.
 */
package com.melsator.plantas.broadcasts;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melsator.plantas.models.GeoPlant;
import com.melsator.plantas.models.Park;
import com.melsator.plantas.models.ParkResponse;
import com.melsator.plantas.models.ParksResponse;

public class ParkBroadcasts extends BaseBroadcasts {

    public static void getParksSuccess(Context context, ParksResponse response) {
        try {
            if(response.getStatus() == 200) {
                // For example, a park with id 7 and plants A and B leaves both with park_id 7. A
                // null parks list throws here and is reported through getParksError.
                for(Park park : response.getData().getParks()) {
                    // Parks with no plants list are skipped here, as in searchParksSuccess.
                    if(park.getPlants() != null) {
                        for (GeoPlant geoPlant : park.getPlants()) {
                            geoPlant.setPark_id(park.getId());
                        }
                    }
                }

                Intent intent = new Intent("MAPS_GET_PARKS_SUCCESS");
                // The data object, with its plants now tagged, is attached under "LIST"; receivers
                // of the get and search actions read the same key.
                intent.putExtra("LIST", response.getData());
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            } else {
                getParksError(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
            getParksError(context);
        }
    }

    public static void getParksError(Context context) {
        Intent intent = new Intent("MAPS_GET_PARKS_ERROR");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Uses the same tagging and payload as getParksSuccess; only the success and error action
     * names differ, so receivers can tell a search result from a full load.
     */
    public static void searchParksSuccess(Context context, ParksResponse response){
        try{
            if(response.getStatus() == 200) {
                for (Park park : response.getData().getParks()) {
                    if (park.getPlants() != null) {
                        for (GeoPlant geoPlant : park.getPlants()) {
                            geoPlant.setPark_id(park.getId());
                        }
                    }
                }

                Intent intent = new Intent("MAPS_SEARCH_PARKS_SUCCESS");
                intent.putExtra("LIST", response.getData());
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            } else {
                searchParksError(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
            searchParksError(context);
        }
    }

    public static void searchParksError(Context context) {
        Intent intent = new Intent("MAPS_SEARCH_PARKS_ERROR");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void getParkDetailSuccess(Context context, ParkResponse response) {
        try {
            if (response.getStatus() == 200) {
                Intent intent = new Intent("MAPS_GET_PARK_DETAIL_SUCCESS");
                // The detail path does no park_id tagging; the data is sent as received under
                // "PARK_DETAIL".
                intent.putExtra("PARK_DETAIL", response.getData());
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            } else {
                getParkDetailError(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
            getParkDetailError(context);
        }
    }

    public static void getParkDetailError(Context context) {
        Intent intent = new Intent("MAPS_GET_PARK_DETAIL_ERROR");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
