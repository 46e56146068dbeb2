/*
 * Fetches the detail behind a scanned QR id from the API and reports it through QrBroadcasts,
 * passing the caller's success and error codes so each caller can match its own result.
 */
package com.melsator.plantas.repository;

import com.melsator.plantas.ApplicationPlants;
import com.melsator.plantas.broadcasts.QrBroadcasts;
import com.melsator.plantas.models.QrResponse;
import com.melsator.plantas.remote.ApiPlants;
import com.melsator.plantas.remote.ApiPlantsInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QrRepository {

    //Retrofit
    private static ApiPlantsInterface apiRequest = ApiPlants.getClient();

    /**
     * Returns at once; the result comes later only as a broadcast.
     */
    public static void getQrDetail(int id, final String successCode, final String errorCode) {
        apiRequest.getQrDetail(id).enqueue(new Callback<QrResponse>() {
            @Override
            public void onResponse(Call<QrResponse> call, Response<QrResponse> response) {
                // Both codes are passed on success, with the raw body, which is null for an HTTP
                // error status.
                QrBroadcasts.getQrDetailSuccess(ApplicationPlants.getContext(), response.body(), successCode, errorCode);
            }

            @Override
            public void onFailure(Call<QrResponse> call, Throwable t) {
                // Transport or conversion failures broadcast only errorCode.
                QrBroadcasts.getQrDetailError(ApplicationPlants.getContext(), errorCode);
            }
        });
    }
}
