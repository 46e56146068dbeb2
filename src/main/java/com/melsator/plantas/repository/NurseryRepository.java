/*
 * Looks up nurseries near a location, or one nursery by id, through the remote API and reports
 * each result through NurseryBroadcasts. The two requests are independent and share only the
 * Retrofit client created when the class loads.
 */
package com.melsator.plantas.repository;

import com.melsator.plantas.ApplicationPlants;
import com.melsator.plantas.broadcasts.NurseryBroadcasts;
import com.melsator.plantas.models.StoreResponse;
import com.melsator.plantas.models.StoresResponse;
import com.melsator.plantas.remote.ApiPlants;
import com.melsator.plantas.remote.ApiPlantsInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NurseryRepository {

    //Retrofit
    private static ApiPlantsInterface apiRequest = ApiPlants.getClient();

    /**
     * lat, lng and distance are passed unchanged to the API, and the call is not tracked, so
     * overlapping requests each deliver their own broadcast.
     */
    public static void getNurseries(double lat, double lng, double distance) {
        apiRequest.getNurseries(lat, lng, distance).enqueue(new Callback<StoresResponse>() {
            @Override
            public void onResponse(Call<StoresResponse> call, Response<StoresResponse> response) {
                // Every HTTP reply is treated as success; for an error status the body sent out is
                // null.
                NurseryBroadcasts.getNurseriesSuccess(ApplicationPlants.getContext(), response.body());
            }

            @Override
            public void onFailure(Call<StoresResponse> call, Throwable t) {
                NurseryBroadcasts.getNurseriesError(ApplicationPlants.getContext());
            }
        });
    }

    /**
     * Fetches a single nursery by id; the error broadcast carries no detail of the failure.
     */
    public static void getNurseryDetail(int id) {
        apiRequest.getNurseryDetail(id).enqueue(new Callback<StoreResponse>() {
            @Override
            public void onResponse(Call<StoreResponse> call, Response<StoreResponse> response) {
                // As with the list, an HTTP error status still goes out as success with a null
                // body.
                NurseryBroadcasts.getNurseryDetailSuccess(ApplicationPlants.getContext(), response.body());
            }

            @Override
            public void onFailure(Call<StoreResponse> call, Throwable t) {
                NurseryBroadcasts.getNurseryDetailError(ApplicationPlants.getContext());
            }
        });
    }
}
