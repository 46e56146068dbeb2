/*
 * Robolectric tests that open the profile edit dialog from the profile tab and check what the
 * server holds after a save. Each test starts a new process and a new account, and opens the
 * dialog with open. It then starts the gallery pick with pick and answers it with a shadow result.
 * Finally it fills the three fields with type, presses save, waits for the profile screen to show
 * the new texts, and reads the stored profile back with stored. A cancelled pick must leave the
 * avatar as it was, and a picked Uri must be uploaded byte for byte.
 */
package com.melsator.plantas.ui.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.melsator.plantas.R;
import com.melsator.plantas.TestApp;
import com.melsator.plantas.local.UserController;
import com.melsator.plantas.models.UserResponse;
import com.melsator.plantas.remote.ApiPlants;
import com.melsator.plantas.ui.activities.HomeActivity;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Editing the profile from the profile tab, with a photo picked from the gallery or none. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileFragmentTest {

    @Test
    public void savesTheTextsWhenThePickIsCancelled() throws Exception {
        TestApp.newProcess();
        String email = TestApp.newAccount("clave1");
        HomeActivity home = ProfileTabTest.profile(TestApp.userHome(email, "clave1"));
        // The avatar is read from the server before the dialog opens, so the last assertion can
        // show that a cancelled pick leaves it untouched.
        String avatar = stored(email).getAvatar();
        EditProfileFragment dialog = open(home);
        // The username field starts out holding the account's email; it is checked here before
        // type overwrites it.
        assertEquals(email, text(dialog, R.id.nombre));

        ShadowActivity.IntentForResult pick = pick(home, dialog);
        // A cancelled result carries no data Intent, so the fragment must cope with a null result
        // and keep the current photo.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        type(dialog, "flor", "Flor Pérez", "Me gustan los cactus");
        dialog.getView().findViewById(R.id.upgrade).performClick();
        // Waits until the profile screen shows the title, then the full name, username and
        // description in that order, which only happens once the save has gone through.
        TestApp.waitFor(() -> TestApp.textsOf(home).contains("Perfil | Flor Pérez | flor | Me gustan los cactus"));
        assertEquals("Flor Pérez", stored(email).getName());
        assertEquals(avatar, stored(email).getAvatar());
    }

    @Test
    public void uploadsThePickedPhotoWithTheTexts() throws Exception {
        TestApp.newProcess();
        String email = TestApp.newAccount("clave1");
        HomeActivity home = ProfileTabTest.profile(TestApp.userHome(email, "clave1"));
        EditProfileFragment dialog = open(home);

        // The gallery answers with a content Uri of the image, as Android's pickers do.
        Uri picked = Uri.parse("content://media/external/images/media/42");
        // The content resolver hands these eight bytes to whoever opens the picked Uri; the final
        // check compares them byte for byte with what the avatar URL serves.
        byte[] image = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 7, 8, 9, (byte) 0xFF, (byte) 0xD9};
        shadowOf(home.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(image));
        ShadowActivity.IntentForResult pick = pick(home, dialog);
        // The dialog must ask for the image with ACTION_GET_CONTENT, the request whose answer is
        // faked just below.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // With an empty description, the awaited screen text has "Editar perfil" right after the
        // username, where the description would be.
        type(dialog, "rosa", "Rosa Díaz", "");
        dialog.getView().findViewById(R.id.upgrade).performClick();
        TestApp.waitFor(() -> TestApp.textsOf(home).contains("Perfil | Rosa Díaz | rosa | Editar perfil"));
        String avatar = stored(email).getAvatar();
        // The locally kept user from UserController must carry the same avatar URL as the server's
        // profile, so the app and server agree after the upload.
        assertEquals(avatar, UserController.getUser().getAvatar());
        // Opening the avatar URL reads the uploaded file back from the test server; its bytes must
        // equal the picked ones exactly.
        try (InputStream in = new URL(avatar).openStream()) {
            assertArrayEquals(image, in.readAllBytes());
        }
    }

    /**
     * Clicks the profile's edit button, lets pending work run, and then finds the dialog by its
     * "EditProfile" tag in the platform fragment manager rather than the support one.
     */
    private static EditProfileFragment open(HomeActivity home) {
        home.findViewById(R.id.profileEditButton).performClick();
        TestApp.settle();
        return (EditProfileFragment) home.getFragmentManager().findFragmentByTag("EditProfile");
    }

    /**
     * Clicking the dialog's image starts an activity for result from home;
     * getNextStartedActivityForResult takes that request so the test can answer the same intent
     * with receiveResult.
     */
    private static ShadowActivity.IntentForResult pick(HomeActivity home, EditProfileFragment dialog) {
        dialog.getView().findViewById(R.id.circularImageView2).performClick();
        TestApp.settle();
        return shadowOf(home).getNextStartedActivityForResult();
    }

    /**
     * Sets the three fields' texts directly instead of typing key by key; the order is username,
     * full name, description.
     */
    private static void type(EditProfileFragment dialog, String username, String name, String description) {
        ((EditText) dialog.getView().findViewById(R.id.nombre)).setText(username);
        ((EditText) dialog.getView().findViewById(R.id.nombre_complete)).setText(name);
        ((EditText) dialog.getView().findViewById(R.id.description_text)).setText(description);
    }

    private static String text(EditProfileFragment dialog, int id) {
        return ((EditText) dialog.getView().findViewById(id)).getText().toString();
    }

    /** The profile as the server now gives it. */
    private static UserResponse.UserData stored(String email) throws Exception {
        // Maps the email to the test server's user id and fetches that profile synchronously with
        // execute through the app's own API client, then unwraps body, data and user; a failed
        // call leaves body null and throws here.
        return ApiPlants.getClient().getProfile(String.valueOf(TestApp.server().userId(email))).execute().body().getData().getUser();
    }
}
