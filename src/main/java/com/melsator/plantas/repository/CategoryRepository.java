/*
 * Fetches plant categories from the remote API on asynchronous Retrofit calls and reports each
 * outcome as a broadcast through CategoryBroadcasts, using the application context. Callers pass
 * their own success and error codes, which travel unchanged into the broadcast so each caller can
 * pick out its own result. Both methods share one Retrofit client, created when the class loads.
 * Nothing is returned directly; results arrive later, only through the broadcasts.
 */
package com.melsator.plantas.repository;

import com.melsator.plantas.ApplicationPlants;
import com.melsator.plantas.broadcasts.CategoryBroadcasts;
import com.melsator.plantas.models.category.CategoriesResponse;
import com.melsator.plantas.models.category.GetCategoryResponse;
import com.melsator.plantas.remote.ApiPlants;
import com.melsator.plantas.remote.ApiPlantsInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryRepository {

    //Retrofit
    private static ApiPlantsInterface apiRequest = ApiPlants.getClient();

    /**
     * Starts the list request and returns at once. A reply counts as a success only when both the
     * body and its data are present, so a body with null data is broadcast under errorCode just as
     * a failed call is.
     */
    public static void getCategories(final String successCode, final String errorCode) {
        apiRequest.getCategories().enqueue(new Callback<CategoriesResponse>() {
            @Override
            public void onResponse(Call<CategoriesResponse> call, Response<CategoriesResponse> response) {
                // Retrofit calls onResponse for any HTTP status, so a non-2xx reply lands here
                // with a null body, which is broadcast as the error.
                if (response.body() != null && response.body().getData() != null) {
                    CategoryBroadcasts.getCategoriesSuccess(ApplicationPlants.getContext(), successCode, response.body());
                } else {
                    CategoryBroadcasts.getCategoriesError(ApplicationPlants.getContext(), errorCode);
                }
            }

            @Override
            public void onFailure(Call<CategoriesResponse> call, Throwable t) {
                // Network and conversion failures send the same errorCode as an empty reply, so
                // receivers cannot tell the two apart.
                CategoryBroadcasts.getCategoriesError(ApplicationPlants.getContext(), errorCode);
            }
        });
    }

    /**
     * Unlike getCategories, only the body is checked here, not its data, so any non-null body goes
     * out under successCode.
     */
    public static void getCategory(long id, final String successCode, final String errorCode) {
        apiRequest.getCategory(id).enqueue(new Callback<GetCategoryResponse>() {
            @Override
            public void onResponse(Call<GetCategoryResponse> call, Response<GetCategoryResponse> response) {
                if (response.body() != null) {
                    CategoryBroadcasts.getCategorySuccess(ApplicationPlants.getContext(), successCode, response.body());
                } else {
                    CategoryBroadcasts.getCategoryError(ApplicationPlants.getContext(), errorCode);
                }
            }

            @Override
            public void onFailure(Call<GetCategoryResponse> call, Throwable t) {
                // Only transport failures reach this branch; server error statuses go to
                // onResponse, which broadcasts their null body as the error.
                CategoryBroadcasts.getCategoryError(ApplicationPlants.getContext(), errorCode);
            }
        });
    }
}
