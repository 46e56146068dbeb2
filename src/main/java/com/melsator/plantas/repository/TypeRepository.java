/*
 * Fetches the plant type list and submits a type choice through the shared Retrofit client. Every
 * outcome arrives later as a TypeBroadcasts broadcast, not as a return value. getTypes replaces
 * the whole TypesController store with the server list before it announces success, so a caller
 * registers a receiver and then reads the local store. Both methods log each reply or failure
 * through ResponseUtils before choosing which broadcast to send.
 */
package com.melsator.plantas.repository;

import com.google.gson.JsonObject;
import com.melsator.plantas.ApplicationPlants;
import com.melsator.plantas.broadcasts.TypeBroadcasts;
import com.melsator.plantas.local.TypesController;
import com.melsator.plantas.models.TypesResponse;
import com.melsator.plantas.remote.ApiPlants;
import com.melsator.plantas.remote.ApiPlantsInterface;
import com.melsator.plantas.utils.ResponseUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TypeRepository {


    /**
     * One client instance, created when the class loads, is shared by both methods.
     */
    private static ApiPlantsInterface apiRequest = ApiPlants.getClient();

    public static void getTypes() {

        apiRequest.getTypes().enqueue(new Callback<TypesResponse>() {
            @Override
            public void onResponse(Call<TypesResponse> call, Response<TypesResponse> response) {


                ResponseUtils.showResponse("getTypes", response.body());
                // The local store is written before the success broadcast, so receivers that read
                // TypesController see the new list. An HTTP error status has no body.
                if (response.body() != null) {
                    saveTypesLocal(response.body());
                    TypeBroadcasts.getTypesSuccess(ApplicationPlants.getContext());
                } else {
                    TypeBroadcasts.getTypesError(ApplicationPlants.getContext());
                }

            }

            @Override
            public void onFailure(Call<TypesResponse> call, Throwable t) {

                // A network or parsing failure ends here without touching the store, so the
                // previously saved types stay available.
                ResponseUtils.showResponse("getTypes", t);
                TypeBroadcasts.getTypesError(ApplicationPlants.getContext());

            }
        });
    }


    /**
     * Replaces rather than merges: the store is cleared first, so a reply with an empty data list
     * leaves no types stored. A reply holding three types ends with exactly those three saved, in
     * response order.
     */
    private static void saveTypesLocal(TypesResponse response) {

        TypesController.clearData();

        for (int i = 0; i < response.getData().size(); i++) {

            TypesController.saveData(response.getData().get(i));
        }
    }


    public static void setType(String userId, Map<String, String> body) {

        // Only the broadcast reports the outcome; an HTTP error status sends setTypesError.
        apiRequest.setType(userId,body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {


                ResponseUtils.showResponse("setType", response.body());

                // isSuccessful accepts any 2xx status. The JSON body is only logged and never
                // read, so its content does not change which broadcast is sent.
                if (response.isSuccessful()) {
                    TypeBroadcasts.setTypesSuccess(ApplicationPlants.getContext());
                } else {
                    TypeBroadcasts.setTypesError(ApplicationPlants.getContext());
                }


            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                ResponseUtils.showResponse("setType", t);
                TypeBroadcasts.setTypesError(ApplicationPlants.getContext());

            }
        });
    }
}
