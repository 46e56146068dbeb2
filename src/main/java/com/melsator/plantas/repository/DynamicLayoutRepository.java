/*
 * Downloads dynamic layout data from the API and writes it into the app's Realm database. It sends
 * no broadcast, so other code reads the result from Realm.
 */
package com.melsator.plantas.repository;

import com.melsator.plantas.ApplicationPlants;
import com.melsator.plantas.models.dynamic.DynamicResponse;
import com.melsator.plantas.remote.ApiPlants;
import com.melsator.plantas.remote.ApiPlantsInterface;
import com.melsator.plantas.utils.ResponseUtils;

import io.realm.Realm;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DynamicLayoutRepository {

    //Retrofit
    private static ApiPlantsInterface apiRequest = ApiPlants.getClient();

    /**
     * Taken once when the class loads and reused by every callback; a Realm instance may only be
     * used on the thread that opened it.
     */
    private static Realm realm = ApplicationPlants.getRealm();

    public static void getDynamics() {
        apiRequest.getDynamics().enqueue(new Callback<DynamicResponse>() {
            @Override
            public void onResponse(Call<DynamicResponse> call, Response<DynamicResponse> response) {
                if (response.body() != null) {
                    // copyToRealmOrUpdate overwrites objects whose primary key already exists, so
                    // repeated downloads update stored rows instead of duplicating them.
                    realm.executeTransaction(realm -> realm.copyToRealmOrUpdate(response.body().getData()));
                }
            }

            @Override
            public void onFailure(Call<DynamicResponse> call, Throwable t) {
                // Failures go to ResponseUtils.showResponse under this tag, and Realm is left
                // unchanged.
                ResponseUtils.showResponse("getData#onFailure", t);
            }
        });
    }
}
