/*
 * Queries parks near a location, searches parks by species name or text, and fetches one park by
 * id, reporting each result through ParkBroadcasts. The list and search requests each keep their
 * latest Call in a static field, so a new request cancels the one still running and only the
 * newest result is broadcast. The cancelled call's failure callback sees isCanceled and stays
 * silent. Detail requests are not tracked and never cancel one another.
 */
package com.melsator.plantas.repository;

import android.text.TextUtils;

import com.melsator.plantas.ApplicationPlants;
import com.melsator.plantas.broadcasts.ParkBroadcasts;
import com.melsator.plantas.models.ParkResponse;
import com.melsator.plantas.models.ParksResponse;
import com.melsator.plantas.remote.ApiPlants;
import com.melsator.plantas.remote.ApiPlantsInterface;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ParkRepository {

    //Retrofit
    private static ApiPlantsInterface apiRequest = ApiPlants.getClient();

    /**
     * The latest list and search calls, kept so the next request of the same kind can cancel them;
     * the two slots are separate, so a search never cancels a list request.
     */
    private static Call<ParksResponse> callGetParks;
    private static Call<ParksResponse> callGetSearchParks;

    /**
     * Cancels any earlier list request before sending a new one, so rapid map moves yield only the
     * last result.
     */
    public static void getParks(double lat, double lng, double dist, boolean onlyParks) {
        if (callGetParks != null) {
            callGetParks.cancel();
        }

        //Query
        if (onlyParks) {
            // onlyParks is sent to the API as 1 for true and 0 for false.
            callGetParks = apiRequest.getParks(lat, lng, dist, 1);
        } else {
            callGetParks = apiRequest.getParks(lat, lng, dist, 0);
        }

        // Every HTTP reply is broadcast as success; for an error status the body sent out is null.
        callGetParks.enqueue(new Callback<ParksResponse>() {
            @Override
            public void onResponse(Call<ParksResponse> call, Response<ParksResponse> response) {
                ParkBroadcasts.getParksSuccess(ApplicationPlants.getContext(), response.body());
            }

            @Override
            public void onFailure(Call<ParksResponse> call, Throwable t) {
                // A cancelled call is ignored, so cancelling does not raise an error broadcast.
                if (!call.isCanceled()) {
                    ParkBroadcasts.getParksError(ApplicationPlants.getContext());
                }
            }
        });
    }

    /**
     * Builds a query map from the location and optional filters and replaces any search still
     * running.
     */
    public static void getSearchParks(double lat, double lng, double dist, String specieName, String text) {
        if (callGetSearchParks != null) {
            callGetSearchParks.cancel();
        }

        //Query
        JSONArray list_text_name = new JSONArray();
        // Example: specieName "" and text "rose,fern" give lat, lng and dist plus specie[text] =
        // ["rose","fern"], with no specie[name] key.
        Map<String, Object> parameters = new HashMap<>();

        parameters.put("lat", lat);
        parameters.put("lng", lng);
        parameters.put("dist", dist);

        if (!TextUtils.isEmpty(specieName)) {
            parameters.put("specie[name]", specieName);
        }

        if (!TextUtils.isEmpty(text)) {
            // split drops trailing empty pieces but keeps inner ones and spaces, so "a,,b" gives
            // "a", "" and "b", and "a, b" gives "a" and " b".
            String arrayName[] = text.split(",");
            for (String name : arrayName) {
                list_text_name.put(name);
            }

            // A text of only commas splits to nothing, and then no specie[text] key is added.
            if (list_text_name.length() > 0) {
                parameters.put("specie[text]", list_text_name);
            }
        }

        // The call is stored before enqueue so a later search can cancel it at once.
        callGetSearchParks = apiRequest.getSearchParks(parameters);
        callGetSearchParks.enqueue(new Callback<ParksResponse>() {
            @Override
            public void onResponse(Call<ParksResponse> call, Response<ParksResponse> response) {
                ParkBroadcasts.searchParksSuccess(ApplicationPlants.getContext(), response.body());
            }

            @Override
            public void onFailure(Call<ParksResponse> call, Throwable t) {
                if (!call.isCanceled()) {
                    ParkBroadcasts.searchParksError(ApplicationPlants.getContext());
                }
            }
        });
    }

    /**
     * Detail requests are not stored, so they cannot be cancelled and overlapping ones each
     * broadcast their result.
     */
    public static void getParkDetail(int id) {
        apiRequest.getParkDetail(id).enqueue(new Callback<ParkResponse>() {
            @Override
            public void onResponse(Call<ParkResponse> call, Response<ParkResponse> response) {
                ParkBroadcasts.getParkDetailSuccess(ApplicationPlants.getContext(), response.body());
            }

            @Override
            public void onFailure(Call<ParkResponse> call, Throwable t) {
                ParkBroadcasts.getParkDetailError(ApplicationPlants.getContext());
            }
        });
    }
}
