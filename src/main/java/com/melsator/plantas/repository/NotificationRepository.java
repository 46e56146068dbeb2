/*
 * Fetches a user's notifications from the API, or the device's notifications when no user id is
 * given, and reports the outcome through NotificationBroadcasts. On a successful reply the
 * notification list is also stored locally through UserController, keyed by the client id, or by
 * "0" for device requests. The caller's success and error codes travel into the broadcast so each
 * caller can match its own result.
 */
package com.melsator.plantas.repository;

import android.provider.Settings;
import android.text.TextUtils;

import com.melsator.plantas.ApplicationPlants;
import com.melsator.plantas.broadcasts.NotificationBroadcasts;
import com.melsator.plantas.local.UserController;
import com.melsator.plantas.models.NotificationsResponse;
import com.melsator.plantas.remote.ApiPlants;
import com.melsator.plantas.remote.ApiPlantsInterface;
import com.melsator.plantas.utils.ResponseUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationRepository {

    //Retrofit
    private static ApiPlantsInterface apiRequest = ApiPlants.getClient();

    public static void getNotifications(final String id, byte isRead, final String successCode, final String errorCode) {
        Call<NotificationsResponse> call;
        // Chooses the endpoint: id "17" asks the user endpoint for client "17", while null, empty
        // or "0" uses the device endpoint with client "0". Both branches send isRead and the
        // constant 40 unchanged.
        if (!TextUtils.isEmpty(id) && !id.equals("0")) {
            call = apiRequest.getNotifications(id, isRead, 40);
        } else {
            // The Android ANDROID_ID of this device identifies notifications that are not tied to
            // a user.
            String deviceId = Settings.Secure.getString(ApplicationPlants.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            call = apiRequest.getNotificationsDevice("0", isRead, 40, deviceId);
        }

        call.enqueue(new Callback<NotificationsResponse>() {
            @Override
            public void onResponse(Call<NotificationsResponse> call, Response<NotificationsResponse> response) {
                ResponseUtils.showResponse("getNotifications", response);

                // Only an empty id is stored under "0"; an id of "0" is stored under "0" by the
                // other branch. An HTTP error status has no body, and counts as a failure.
                if (response.body() == null) {
                    NotificationBroadcasts.getNotificationsError(ApplicationPlants.getContext(), errorCode);
                } else if (TextUtils.isEmpty(id)) {
                    // The broadcast carries only the two codes, not the notifications, and it is
                    // sent before the list is saved.
                    NotificationBroadcasts.getNotificationsSuccess(ApplicationPlants.getContext(), successCode, errorCode);
                    saveNotificationsLocal(response.body(), "0");
                } else {
                    NotificationBroadcasts.getNotificationsSuccess(ApplicationPlants.getContext(), successCode, errorCode);

                    //Save Notification
                    saveNotificationsLocal(response.body(), id);
                }
            }

            @Override
            public void onFailure(Call<NotificationsResponse> call, Throwable t) {
                ResponseUtils.showResponse("getNotifications", t);
                NotificationBroadcasts.getNotificationsError(ApplicationPlants.getContext(), errorCode);
            }
        });
    }

    /**
     * Stores the notification list from the response under the given client id through
     * UserController.saveUserNotifications.
     */
    private static void saveNotificationsLocal(NotificationsResponse response, String id_client) {
        //Save Notifications
        UserController.saveUserNotifications(id_client, response.getData());
    }
}
