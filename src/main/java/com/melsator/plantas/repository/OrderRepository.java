/*
 * Posts an order, given as a Gson JsonObject, to the remote API and reports the outcome through
 * OrderBroadcasts once the asynchronous call ends.
 */
package com.melsator.plantas.repository;

import com.google.gson.JsonObject;
import com.melsator.plantas.ApplicationPlants;
import com.melsator.plantas.broadcasts.OrderBroadcasts;
import com.melsator.plantas.models.cart.OrderResponse;
import com.melsator.plantas.remote.ApiPlants;
import com.melsator.plantas.remote.ApiPlantsInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderRepository {

    //Retrofit
    private static ApiPlantsInterface apiRequest = ApiPlants.getClient();

    /**
     * The JSON object is handed straight to the API call; nothing here checks or changes its
     * fields.
     */
    public static void sendOrder(JsonObject jsonObject) {
        apiRequest.sendOrder(jsonObject).enqueue(new Callback<OrderResponse>() {
            @Override
            public void onResponse(Call<OrderResponse> call, Response<OrderResponse> response) {
                // Every HTTP reply counts as sent; an error status gives a null body in the
                // success broadcast.
                OrderBroadcasts.sendOrderSuccess(ApplicationPlants.getContext(), response.body());
            }

            @Override
            public void onFailure(Call<OrderResponse> call, Throwable t) {
                // Only transport or conversion failures reach this branch.
                OrderBroadcasts.sendOrderError(ApplicationPlants.getContext());
            }
        });
    }
}
