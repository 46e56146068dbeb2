/*
 * Lists species by category, searches species with filters and pages, loads one species' detail,
 * and adds or removes a species from a user's plants through the remote API. Reads report results
 * through SpecieBroadcasts, while add and remove show a Toasty message and, on success, send
 * updatePlantsSuccess so plant lists reload. All requests share one Retrofit client created when
 * the class loads and run asynchronously, so each method returns before its result exists.
 */
package com.melsator.plantas.repository;

import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.melsator.plantas.ApplicationPlants;
import com.melsator.plantas.R;
import com.melsator.plantas.broadcasts.SpecieBroadcasts;
import com.melsator.plantas.models.SavePlantResponse;
import com.melsator.plantas.models.SpeciesResponse;
import com.melsator.plantas.models.plant.PlantsResponse;
import com.melsator.plantas.remote.ApiPlants;
import com.melsator.plantas.remote.ApiPlantsInterface;
import com.melsator.plantas.utils.ResponseUtils;
import com.melsator.plantas.utils.Toasty;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SpecieRepository {

    //Retrofit
    private static ApiPlantsInterface apiRequest = ApiPlants.getClient();

    /**
     * Every HTTP reply is broadcast as success; for an error status the body is null.
     */
    public static void getSpecies(int categoryId) {
        apiRequest.getSpecies(categoryId).enqueue(new Callback<SpeciesResponse>() {
            @Override
            public void onResponse(Call<SpeciesResponse> call, Response<SpeciesResponse> response) {
                SpecieBroadcasts.getSpeciesSuccess(ApplicationPlants.getContext(), response.body());
            }

            @Override
            public void onFailure(Call<SpeciesResponse> call, Throwable t) {
                SpecieBroadcasts.getSpeciesError(ApplicationPlants.getContext());
            }
        });
    }

    /**
     * Each filter is added to the query only when it has content, so empty arrays or text leave
     * their key out; page is always sent.
     */
    public static void searchSpecies(String name, String text, int[] my_lights, int[] my_waters, int page) {
        //Query
        JSONArray array_light = new JSONArray();
        JSONArray array_water = new JSONArray();
        JSONArray array_text_name = new JSONArray();

        // Arrays are copied value by value, so {1, 3} becomes the JSON array [1,3] under "light".
        for (int light : my_lights) {
            array_light.put(light);
        }

        for (int water : my_waters) {
            array_water.put(water);
        }

        Map<String, Object> parameters = new HashMap<>();
        if (array_light.length() > 0) {
            parameters.put("light", array_light);
        }

        if (array_water.length() > 0) {
            parameters.put("water", array_water);
        }

        if (!TextUtils.isEmpty(name)) {
            parameters.put("name", name);
        }

        if (!TextUtils.isEmpty(text)) {
            // Same splitting as the park search: "basil, mint" gives "basil" and " mint", with the
            // space kept.
            String arrayText[] = text.split(",");
            for (String txt : arrayText) {
                array_text_name.put(txt);
            }

            if (array_text_name.length() > 0) {
                parameters.put("text", array_text_name);
            }
        }

        // Example: name "", text "", lights {2}, waters {} and page 1 give only light = [2] and
        // page = 1.
        parameters.put("page", page);

        apiRequest.getSearchPlants(parameters).enqueue(new Callback<SpeciesResponse>() {
            @Override
            public void onResponse(Call<SpeciesResponse> call, Response<SpeciesResponse> response) {
                // The body is passed to ResponseUtils.showResponse before it is checked, so null
                // is passed too.
                ResponseUtils.showResponse("getSearchPlants", response.body());

                if (response.body() != null) {
                    // Only the data list is broadcast, not the whole response.
                    SpecieBroadcasts.searchSpeciesSuccess(ApplicationPlants.getContext(), response.body().getData());
                } else {
                    SpecieBroadcasts.searchSpeciesError(ApplicationPlants.getContext());
                }
            }

            @Override
            public void onFailure(Call<SpeciesResponse> call, Throwable t) {
                SpecieBroadcasts.searchSpeciesError(ApplicationPlants.getContext());
            }
        });
    }

    /**
     * Loads one species by id and tags the broadcast with the caller's success or error code.
     */
    public static void getSpecieDetail(long specie_id, final String successCode, final String errorCode) {
        apiRequest.getSpecieDetail(specie_id).enqueue(new Callback<PlantsResponse>() {
            @Override
            public void onResponse(Call<PlantsResponse> call, Response<PlantsResponse> response) {
                ResponseUtils.showResponse("getPlantDetail", response.body());
                // There is no null check here, so an HTTP error status sends a null body under
                // successCode.
                SpecieBroadcasts.getSpecieDetailSuccess(ApplicationPlants.getContext(), response.body(), successCode);
            }

            @Override
            public void onFailure(Call<PlantsResponse> call, Throwable t) {
                ResponseUtils.showResponse("getPlantDetail", t);
                SpecieBroadcasts.getSpecieDetailError(ApplicationPlants.getContext(), errorCode);
            }
        });
    }

    /**
     * Adds the species to the user's plants; the result appears only as a toast and, on success, a
     * plant list refresh broadcast.
     */
    public static void addSpecie(long specie_id, String userId) {
        apiRequest.addSpecie(specie_id, userId).enqueue(new Callback<SavePlantResponse>() {
            @Override
            public void onResponse(Call<SavePlantResponse> call, Response<SavePlantResponse> response) {
                ResponseUtils.showResponse("addPlantToGarden", response.body());
                // A null body, as with an HTTP error status, shows the error toast.
                if (response.body() != null && response.body().getStatus() != -1) {
                    // Success needs a body whose status is not -1; the refresh broadcast is sent
                    // only in this branch.
                    Toasty.info(ApplicationPlants.getContext(), ApplicationPlants.getContext().getString(R.string.plant_detail_plant_added), Toast.LENGTH_SHORT, true).show();

                    //Update My Plants from custom events
                    SpecieBroadcasts.updatePlantsSuccess(ApplicationPlants.getContext());
                } else {
                    Toasty.info(ApplicationPlants.getContext(), ApplicationPlants.getContext().getString(R.string.generic_error), Toast.LENGTH_SHORT, true).show();
                }
            }

            @Override
            public void onFailure(Call<SavePlantResponse> call, Throwable t) {
                Toasty.info(ApplicationPlants.getContext(), ApplicationPlants.getContext().getString(R.string.generic_error), Toast.LENGTH_SHORT, true).show();
            }
        });
    }

    /**
     * Any successful HTTP response counts as a removal; an error status shows the error toast.
     */
    public static void removeSpecie(long specie_id, String userId) {
        // Unlike addSpecie, the body is not read at all; only the HTTP status decides the outcome.
        apiRequest.removeSpecie(specie_id, userId).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    Toasty.info(ApplicationPlants.getContext(), ApplicationPlants.getContext().getString(R.string.plant_detail_plant_removed), Toast.LENGTH_SHORT, true).show();
                    // The plant list is refreshed after every successful response from the server.
                    SpecieBroadcasts.updatePlantsSuccess(ApplicationPlants.getContext());
                } else {
                    Toasty.info(ApplicationPlants.getContext(), ApplicationPlants.getContext().getString(R.string.generic_error), Toast.LENGTH_SHORT, true).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A failed call shows the same generic error toast as an error status, and no
                // refresh is sent.
                Toasty.info(ApplicationPlants.getContext(), ApplicationPlants.getContext().getString(R.string.generic_error), Toast.LENGTH_SHORT, true).show();
            }
        });
    }
}
