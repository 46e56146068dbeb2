/*
 * Requests one geo plant record by id from the API and reports the result through
 * GeoPlantBroadcasts when the asynchronous Retrofit call ends.
 */
package com.melsator.plantas.repository;

import com.melsator.plantas.ApplicationPlants;
import com.melsator.plantas.broadcasts.GeoPlantBroadcasts;
import com.melsator.plantas.models.GeoPlantResponse;
import com.melsator.plantas.remote.ApiPlants;
import com.melsator.plantas.remote.ApiPlantsInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GeoPlantRepository {

    //Retrofit
    private static ApiPlantsInterface apiRequest = ApiPlants.getClient();

    public static void getGeoPlant(int id) {
        apiRequest.getGeoPlant(id).enqueue(new Callback<GeoPlantResponse>() {
            @Override
            public void onResponse(Call<GeoPlantResponse> call, Response<GeoPlantResponse> response) {
                // Every HTTP reply counts as success here; for an error status the broadcast body
                // is null.
                GeoPlantBroadcasts.getGeoPlantSuccess(ApplicationPlants.getContext(), response.body());
            }

            @Override
            public void onFailure(Call<GeoPlantResponse> call, Throwable t) {
                // Only transport or conversion failures reach this branch.
                GeoPlantBroadcasts.getGeoPlantError(ApplicationPlants.getContext());
            }
        });
    }
}
