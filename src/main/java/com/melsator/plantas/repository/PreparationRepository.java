package com.melsator.plantas.repository;

import com.melsator.plantas.ApplicationPlants;
import com.melsator.plantas.broadcasts.PreparationBroadcasts;
import com.melsator.plantas.models.PreparationsResponse;
import com.melsator.plantas.remote.ApiPlants;
import com.melsator.plantas.remote.ApiPlantsInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches the preparations of a species and broadcasts the result.
 */
public class PreparationRepository {

    //Retrofit
    private static ApiPlantsInterface apiRequest = ApiPlants.getClient();

    /**
     * specieId is a boxed Long, unboxed for the API call, so null throws before any request.
     */
    public static void getPreparations(Long specieId) {
        apiRequest.getPreparations(specieId).enqueue(new Callback<PreparationsResponse>() {
            @Override
            public void onResponse(Call<PreparationsResponse> call, Response<PreparationsResponse> response) {
                // The body is null when the server answers with an error status.
                PreparationBroadcasts.getPreparationsSuccess(ApplicationPlants.getContext(), response.body());
            }

            @Override
            public void onFailure(Call<PreparationsResponse> call, Throwable t) {
                PreparationBroadcasts.getPreparationsError(ApplicationPlants.getContext());
            }
        });
    }
}
