/*
 * Makes the shared local server fail the next request with status 500 and checks that each
 * repository call then sends its own error broadcast, or, for a favourite, shows the generic error
 * toast. failing arms the failure inside the request it passes to broadcastOf, so the receiver is
 * registered before the request goes out.
 */
package com.melsator.plantas.repository;

import com.melsator.plantas.ApplicationPlants;
import com.melsator.plantas.R;
import com.melsator.plantas.TestApp;

import localserver.LocalServer;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A reply with an HTTP error status has no body: each request reports it as its error. */
@RunWith(RobolectricTestRunner.class)
public class HttpErrorsTest {

    /**
     * TestApp.server starts the server only once per run, so this field and the app's client use
     * the same server.
     */
    private final LocalServer server = TestApp.server();

    @Test
    public void theUserRequestsBroadcastTheirErrors() {
        failing("REGISTER_USER_ERROR", () -> UserRepository.registerUser("nueva@plantas.test", "clave1"));
        failing("LOGOUT_ERROR", () -> UserRepository.logout("token", "1"));
        // A two-byte JPEG part is enough for the image variant, and both profile variants are
        // expected to report the same error action.
        MultipartBody.Part image = MultipartBody.Part.createFormData("avatar", "a.jpg",
                RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2}));
        failing("UPDATE_PROFILE_ERROR", () -> UserRepository.updateProfile("1", image, "Flor", "f@plantas.test", ""));
        failing("UPDATE_PROFILE_ERROR", () -> UserRepository.updateProfileNoImage("1", "Flor", "f@plantas.test", ""));
        failing("DELETE_ACCOUNT_ERROR", () -> UserRepository.deleteAccount(1));
        failing("DELETE_ACCOUNT_CONFIRMATION_ERROR", () -> UserRepository.deleteAccountConfirmation(1, 123456));
    }

    @Test
    public void notificationsProductsAndTypesBroadcastTheirErrors() {
        failing("HOME_GET_NOTIFICATIONS_ERROR", () -> NotificationRepository.getNotifications("", (byte) 0,
                "HOME_GET_NOTIFICATIONS_SUCCESS", "HOME_GET_NOTIFICATIONS_ERROR"));
        failing("GET_RECOMMEND_PRODUCTS_ERROR", () -> RecommendProductRepository.getRecommendProducts(2L));
        failing("GET_TYPES_ERROR", TypeRepository::getTypes);
    }

    @Test
    public void aFavouriteThatFailsShowsTheErrorToast() {
        String error = ApplicationPlants.getContext().getString(R.string.generic_error);
        // The favourite is checked through its toast: waitFor keeps running the main looper until
        // the latest toast's text equals the generic error.
        server.failNext(500);
        SpecieRepository.addSpecie(2, "1");
        TestApp.waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
    }

    private void failing(String action, Runnable request) {
        TestApp.broadcastOf(action, () -> {
            server.failNext(500);
            request.run();
        });
    }
}
