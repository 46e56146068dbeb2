/*
 * Fetches product recommendations for a species id from the API and reports them through
 * RecommendProductsBroadcasts, sending an error broadcast for a missing body or a failed call.
 */
package com.melsator.plantas.repository;

import com.melsator.plantas.ApplicationPlants;
import com.melsator.plantas.broadcasts.RecommendProductsBroadcasts;
import com.melsator.plantas.models.RecommendProductsResponse;
import com.melsator.plantas.remote.ApiPlants;
import com.melsator.plantas.remote.ApiPlantsInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecommendProductRepository {

    //Retrofit
    private static ApiPlantsInterface apiRequest = ApiPlants.getClient();

    /**
     * id_species is a boxed Long handed to the API call as is.
     */
    public static void getRecommendProducts(Long id_species) {
        apiRequest.getRecommendProducts(id_species).enqueue(new Callback<RecommendProductsResponse>() {
            @Override
            public void onResponse(Call<RecommendProductsResponse> call, Response<RecommendProductsResponse> response) {
                // A null body, as with an HTTP error status, is broadcast as a failure.
                if (response.body() != null && response.body().getStatus() != -1) {
                    // A body whose status is -1 is also sent as an error; any other status counts
                    // as success.
                    RecommendProductsBroadcasts.getRecommendProductsSuccess(ApplicationPlants.getContext(), response.body());
                } else {
                    RecommendProductsBroadcasts.getRecommendProductsError(ApplicationPlants.getContext());
                }
            }

            @Override
            public void onFailure(Call<RecommendProductsResponse> call, Throwable t) {
                // Network and conversion failures use the same error broadcast as a rejected
                // reply.
                RecommendProductsBroadcasts.getRecommendProductsError(ApplicationPlants.getContext());
            }
        });
    }
}
