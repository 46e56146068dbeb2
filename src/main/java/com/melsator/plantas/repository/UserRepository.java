/*
 * Wraps the user endpoints of the shared Retrofit client: registration, login, profile fetch and
 * edit, logout, push token upload and account deletion. Each public method enqueues one
 * asynchronous call and reports the result through a UserBroadcasts broadcast on the application
 * context, so callers learn outcomes only by registering receivers. The success test differs by
 * endpoint: a codigo or status of "1", a non-null body, or any status except "-1". Profile fetches
 * and edits write the local user through UserController. The fetch also stores the user id in
 * SessionPreferences, which updateFirebaseTokenLocal later reads to key the token update.
 */
package com.melsator.plantas.repository;

import android.text.TextUtils;

import com.melsator.plantas.ApplicationPlants;
import com.melsator.plantas.broadcasts.UserBroadcasts;
import com.melsator.plantas.local.SessionPreferences;
import com.melsator.plantas.local.UserController;
import com.melsator.plantas.models.DeleteAccountConfirmationResponse;
import com.melsator.plantas.models.DeleteAccountResponse;
import com.melsator.plantas.models.LogoutResponse;
import com.melsator.plantas.models.RegisterResponse;
import com.melsator.plantas.models.User;
import com.melsator.plantas.models.UserProfileResponse;
import com.melsator.plantas.models.UserResponse;
import com.melsator.plantas.remote.ApiPlants;
import com.melsator.plantas.remote.ApiPlantsInterface;
import com.melsator.plantas.utils.ResponseUtils;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserRepository {

    /**
     * One client instance, created when the class loads, serves every method here.
     */
    private static ApiPlantsInterface apiRequest = ApiPlants.getClient();

    public static void registerUser(String email, String password) {

        // An empty string goes in the first argument and the email is passed twice, in the second
        // and third positions, ahead of the password.
        apiRequest.registerUser("", email, email, password).enqueue(new Callback<RegisterResponse>() {
            @Override
            public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {


                ResponseUtils.showResponse("RegisterUser ", response.body());

                // A codigo of "1" is the only value treated as success; anything else, including a
                // well-formed reply, goes to registerUserError with the body attached (null for an
                // HTTP error status).
                if (response.body() != null && response.body().getCodigo().equals("1")) {

                    UserBroadcasts.registerUserSuccess(ApplicationPlants.getContext(), response.body());
                } else {
                    UserBroadcasts.registerUserError(ApplicationPlants.getContext(), response.body());
                }

            }

            @Override
            public void onFailure(Call<RegisterResponse> call, Throwable t) {
                // A transport failure sends a null body, the same as an HTTP error status, so
                // receivers of registerUserError must accept null.
                UserBroadcasts.registerUserError(ApplicationPlants.getContext(), null);
            }
        });
    }

    /**
     * The caller-supplied type_success and type_error strings ride along with the broadcasts, so
     * several screens can share this call and still tell their own results apart.
     */
    public static void loginUser(String email, String password, String type_success, String type_error) {

        apiRequest.loginUser(email, password).enqueue(new Callback<RegisterResponse>() {
            @Override
            public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {

                ResponseUtils.showResponse("LoginUser", response.body());
                // Every HTTP response, including an error status whose body is null, is broadcast
                // as loginSuccess with the body attached. Only a transport failure reaches
                // loginError, so receivers decide success by inspecting the body.
                UserBroadcasts.loginSuccess(ApplicationPlants.getContext(), type_success, response.body());


            }

            @Override
            public void onFailure(Call<RegisterResponse> call, Throwable t) {
                UserBroadcasts.loginError(ApplicationPlants.getContext(), type_error);
            }
        });
    }

    /**
     * As with login, typeSuccess and typeError label the broadcasts for whichever screen asked.
     */
    public static void getProfile(String userId, String typeSuccess, String typeError) {

        apiRequest.getProfile(userId).enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {


                ResponseUtils.showResponse("getProfile", response.body());
                // The profile is saved before the broadcast so receivers can read the updated
                // local user. An HTTP error status has no body, and counts as a failure.
                if (response.body() != null) {
                    saveProfileLocal(response.body());
                    UserBroadcasts.getProfileSuccess(ApplicationPlants.getContext(), typeSuccess);
                } else {
                    UserBroadcasts.getProfileError(ApplicationPlants.getContext(), typeError);
                }

            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {

                // The error broadcast goes out before the failure is logged, and nothing local is
                // written.
                UserBroadcasts.getProfileError(ApplicationPlants.getContext(), typeError);
                ResponseUtils.showResponse("getProfile", t);

            }
        });
    }

    public static void logout(String userId, String deviceId) {

        apiRequest.logout(userId, deviceId).enqueue(new Callback<LogoutResponse>() {
            @Override
            public void onResponse(Call<LogoutResponse> call, Response<LogoutResponse> response) {

                ResponseUtils.showResponse("LoginUser", response.body());

                // Only status "1" counts as success. An HTTP error status leaves the body null and
                // goes to logoutError. No local session data is cleared here.
                if (response.body() != null && response.body().getStatus().equals("1")) {
                    UserBroadcasts.logoutSuccess(ApplicationPlants.getContext());
                } else {
                    UserBroadcasts.logoutError(ApplicationPlants.getContext());
                }

            }

            @Override
            public void onFailure(Call<LogoutResponse> call, Throwable t) {

                UserBroadcasts.logoutError(ApplicationPlants.getContext());

            }
        });
    }


    /**
     * Builds a full User from the profile payload. The numeric id becomes a String by
     * concatenation with "", the types, species and clients lists are carried over, and the last
     * two fields are empty strings. Any exception, such as a missing data or user object, is
     * caught and printed, so the callback still sends its success broadcast. Because updateUser
     * runs first, an exception there also skips storing the session id.
     */
    private static void saveProfileLocal(UserResponse response) {

        SessionPreferences session = new SessionPreferences(ApplicationPlants.getContext());

        try {

            UserController.updateUser(new User(""+response.getData().getUser().getId(), response.getData().getUser().getName(), response.getData().getUser().getAvatar(), response.getData().getUser().getUsername(), response.getData().getUser().getDescription(), response.getData().getTypes(), response.getData().getSpecies(),response.getData().getClients(), "",""));

            // The session keeps the numeric user id that updateFirebaseTokenLocal reads back. For
            // example, user id 42 is saved as "42" in the user record and as 42L in the session.
            session.setId(new Long(response.getData().getUser().getId()));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * This overload is picked when the argument is a UserProfileResponse. It passes only id, name,
     * avatar, description and username, with description before username in this constructor, and
     * calls updateUserProfileData instead of updateUser.
     */
    private static void saveProfileLocal(UserProfileResponse response) {

        UserController.updateUserProfileData(new User(String.valueOf(response.getData().getId()), response.getData().getName(), response.getData().getAvatar(), response.getData().getDescription(), response.getData().getUsername()));
    }


    /**
     * The true flag in both broadcasts marks the variant that sends an image. updateProfileNoImage
     * sends false, so one receiver can tell the two apart.
     */
    public static void updateProfile(String userId, MultipartBody.Part image, String username, String name, String description) {


        apiRequest.updateProfile(userId, image, username, name, description).enqueue(new Callback<UserProfileResponse>() {
            @Override
            public void onResponse(Call<UserProfileResponse> call, Response<UserProfileResponse> response) {

                ResponseUtils.showResponse("updateProfile", response.body());
                // Status "-1" and an HTTP error status (no body) are failures here; any other
                // status is saved as a success.
                if (response.body() == null || response.body().getStatus().equals("-1")) {
                    UserBroadcasts.updateProfileError(ApplicationPlants.getContext(), true);
                } else {
                    saveProfileLocal(response.body());
                    UserBroadcasts.updateProfileSuccess(ApplicationPlants.getContext(), response.body(), true);
                }
            }

            @Override
            public void onFailure(Call<UserProfileResponse> call, Throwable t) {

                UserBroadcasts.updateProfileError(ApplicationPlants.getContext(), true);
                ResponseUtils.showResponse("updateProfile", t);

            }
        });
    }

    /**
     * Same flow and success rule as updateProfile, without the multipart image part.
     */
    public static void updateProfileNoImage(String userId, String username, String name, String description) {

        apiRequest.updateProfileNoImg(userId, username, name, description).enqueue(new Callback<UserProfileResponse>() {
            @Override
            public void onResponse(Call<UserProfileResponse> call, Response<UserProfileResponse> response) {

                ResponseUtils.showResponse("updateProfileNoImage", response.body());
                if (response.body() == null || response.body().getStatus().equals("-1")) {
                    UserBroadcasts.updateProfileError(ApplicationPlants.getContext(), false);
                } else {
                    saveProfileLocal(response.body());
                    UserBroadcasts.updateProfileSuccess(ApplicationPlants.getContext(), response.body(), false);
                }
            }

            @Override
            public void onFailure(Call<UserProfileResponse> call, Throwable t) {

                UserBroadcasts.updateProfileError(ApplicationPlants.getContext(), false);
                ResponseUtils.showResponse("updateProfileNoImage", t);
            }
        });
    }

    /**
     * A null, empty or "0" userId selects the anonymous endpoint, which takes no user id; any
     * other value uses the per-user endpoint. For example, "0" goes anonymous and "17" goes to the
     * user's record. The platform string is always "Android", and the latitud and longitud values
     * are passed through as given.
     */
    public static void updateProfileFirebaseToken(String userId, String firebase_token, String device_id, Float latitud, Float longitud) {

       Call<UserProfileResponse> request;

        if (TextUtils.isEmpty(userId) || userId.equals("0")) {
            request = apiRequest.updateAnonymousProfileFirebaseToken(firebase_token, device_id, "Android", latitud, longitud);
        }else{
            request = apiRequest.updateProfileFirebaseToken(userId, firebase_token, device_id, "Android", latitud, longitud);
        }

        request.enqueue(new Callback<UserProfileResponse>() {
            @Override
            public void onResponse(Call<UserProfileResponse> call, Response<UserProfileResponse> response) {

                ResponseUtils.showResponse("updateProfileFirebaseToken", response.body());
                // Any HTTP response, error statuses included, stores the token locally; only a
                // transport failure skips it. No broadcast is sent on either path.
                updateFirebaseTokenLocal(firebase_token, device_id);

            }

            @Override
            public void onFailure(Call<UserProfileResponse> call, Throwable t) {

                ResponseUtils.showResponse("updateProfileFirebaseToken", t);
            }
        });
    }



    /**
     * The local record is keyed by the id stored in SessionPreferences, not by the userId given to
     * updateProfileFirebaseToken.
     */
    private static void updateFirebaseTokenLocal(String firebase_token, String device_id){

        SessionPreferences session = new SessionPreferences(ApplicationPlants.getContext());
        UserController.updateUserFirebaseToken(String.valueOf(session.getId()), firebase_token, device_id);
    }


    /**
     * Only status "1" counts as success; a null body from an HTTP error status goes to
     * deleteAccountError.
     */
    public static void deleteAccount(int id) {

        apiRequest.deleteAccount(id).enqueue(new Callback<DeleteAccountResponse>() {
            @Override
            public void onResponse(Call<DeleteAccountResponse> call, Response<DeleteAccountResponse> response) {

                ResponseUtils.showResponse("deleteAccount", response.body());

                if (response.body() != null && response.body().getStatus().equals("1")) {
                    UserBroadcasts.deleteAccountSuccess(ApplicationPlants.getContext());
                } else {
                    UserBroadcasts.deleteAccountError(ApplicationPlants.getContext());
                }

            }

            @Override
            public void onFailure(Call<DeleteAccountResponse> call, Throwable t) {

                UserBroadcasts.deleteAccountError(ApplicationPlants.getContext());

            }
        });
    }

    /**
     * The user id and the numeric code go in one request. As with deleteAccount, only status "1"
     * is success.
     */
    public static void deleteAccountConfirmation(int userId, int code) {

        apiRequest.deleteAccountConfirmation(userId, code).enqueue(new Callback<DeleteAccountConfirmationResponse>() {
            @Override
            public void onResponse(Call<DeleteAccountConfirmationResponse> call, Response<DeleteAccountConfirmationResponse> response) {

                ResponseUtils.showResponse("deleteAccountConfirmation", response.body());

                if (response.body() != null && response.body().getStatus().equals("1")) {
                    UserBroadcasts.deleteAccountConfirmationSuccess(ApplicationPlants.getContext());
                } else {
                    UserBroadcasts.deleteAccountConfirmationError(ApplicationPlants.getContext());
                }

            }

            @Override
            public void onFailure(Call<DeleteAccountConfirmationResponse> call, Throwable t) {

                UserBroadcasts.deleteAccountConfirmationError(ApplicationPlants.getContext());
            }
        });
    }
}
