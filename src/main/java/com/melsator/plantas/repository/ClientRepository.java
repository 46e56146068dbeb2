/*
 * Sends a user id, client id and code to the remote API for validation and reports the result
 * through ClientBroadcasts once the asynchronous Retrofit call ends.
 */
package com.melsator.plantas.repository;

import com.melsator.plantas.ApplicationPlants;
import com.melsator.plantas.broadcasts.ClientBroadcasts;
import com.melsator.plantas.models.client.ValidateClientResponse;
import com.melsator.plantas.remote.ApiPlants;
import com.melsator.plantas.remote.ApiPlantsInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClientRepository {

    //Retrofit
    private static ApiPlantsInterface apiRequest = ApiPlants.getClient();

    public static void validateClient(String userId, long clientId, String code) {
        apiRequest.validateClient(userId, clientId, code).enqueue(new Callback<ValidateClientResponse>() {
            @Override
            public void onResponse(Call<ValidateClientResponse> call, Response<ValidateClientResponse> response) {
                // Every HTTP reply is broadcast as success with the raw body, which is null for an
                // error status.
                ClientBroadcasts.validateClientSuccess(ApplicationPlants.getContext(), response.body());
            }

            @Override
            public void onFailure(Call<ValidateClientResponse> call, Throwable t) {
                // Only transport or conversion failures reach this branch, and the broadcast
                // carries no detail of the cause.
                ClientBroadcasts.validateClientError(ApplicationPlants.getContext());
            }
        });
    }

}
