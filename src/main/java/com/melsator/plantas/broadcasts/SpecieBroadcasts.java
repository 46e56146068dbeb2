/*
 * Reports species list, species search, species detail and plant updates as local broadcasts. The
 * list method decides success from the status code and falls back to the error action. The search
 * and detail success methods send whatever they are given and only print exceptions, leaving the
 * error decision to their callers. Detail actions are named by the caller; the others use fixed
 * names.
 */
package com.melsator.plantas.broadcasts;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melsator.plantas.models.SpeciesResponse;
import com.melsator.plantas.models.plant.PlantsResponse;
import com.melsator.plantas.models.search.SearchSpecie;

import java.util.ArrayList;

public class SpecieBroadcasts extends  BaseBroadcasts{

    public static void getSpeciesSuccess(Context context, SpeciesResponse response) {
        try {
            // Statuses 0 and -1 mean failure; any other value sends the species list under "LIST".
            if (response.getStatus() == 0 || response.getStatus() == -1) getSpeciesError(context);
            else {
                Intent intent = new Intent("GET_SPECIES_SUCCESS");
                intent.putParcelableArrayListExtra("LIST", response.getData());
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            getSpeciesError(context);
        }
    }

    public static void getSpeciesError(Context context) {
        Intent intent = new Intent("GET_SPECIES_ERROR");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Receives an already built list rather than a response, so there is no status to check.
     */
    public static void searchSpeciesSuccess(Context context, ArrayList<SearchSpecie> speciesResponses) {
        try {
            Intent intent = new Intent("SEARCH_SPECIES_SUCCESS");
            intent.putParcelableArrayListExtra("LIST", speciesResponses);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void searchSpeciesError(Context context) {
        Intent intent = new Intent("SEARCH_SPECIES_ERROR");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void getSpecieDetailSuccess(Context context, PlantsResponse response, String getSpecieDetailSuccess) {
        try {
            Intent intent = new Intent(getSpecieDetailSuccess);
            // The data is sent under "LIST" with putExtra rather than as a parcelable array list;
            // a null response throws and is only printed, so no broadcast follows.
            intent.putExtra("LIST", response.getData());
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void getSpecieDetailError(Context context, String getSpecieDetailError) {
        Intent intent = new Intent(getSpecieDetailError);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void updatePlantsSuccess(Context context){
        Intent intent = new Intent("UPDATE_PLANTS");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
