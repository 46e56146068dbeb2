/*
 * Checks the two ways to leave an account from the profile tab. launcherOfUser logs in and then
 * relaunches InitActivity, and profile() follows it into Home and opens the profile tab. Each test
 * then acts and reads the LocalServer's records: logging out clears the device's token and user,
 * and account deletion sends a code that disables the account only once the right code is
 * confirmed. assertBackToTheChoice checks that the stored session is gone and that returning to
 * the launcher shows its choice layout.
 */
package com.melsator.plantas.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.melsator.plantas.R;
import com.melsator.plantas.TestApp;
import com.melsator.plantas.local.SessionPreferences;
import com.melsator.plantas.ui.activities.HomeActivity;
import com.melsator.plantas.ui.activities.InitActivity;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Logging out or deleting the account from the profile tab, back to the launcher's choice. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    /**
     * Used to read user ids, device records, sent codes and whether an account is disabled.
     */
    private final LocalServer server = TestApp.server();

    @Test
    public void logOutForgetsThisDevicesTokenAndReturnsToTheChoice() {
        String email = TestApp.newAccount("clave1");
        InitActivity init = launcherOfUser(email);
        HomeActivity home = profile(init);
        // Before logging out, the record for the device under test must point at this user.
        assertEquals(server.userId(email), server.device("device-under-test").get("user_id").getAsLong());

        home.findViewById(R.id.profileLogoutTextView).performClick();
        // The device record is read only after Home finishes, so it reflects the state after
        // logout.
        TestApp.waitFor(home::isFinishing);
        JsonObject device = server.device("device-under-test");
        assertTrue(device.get("firebase_token").isJsonNull());
        assertTrue(device.get("user_id").isJsonNull());
        assertBackToTheChoice(init, home);
    }

    @Test
    public void aWrongCodeIsRefusedAndTheRightOneDisablesTheAccount() {
        String email = TestApp.newAccount("clave1");
        InitActivity init = launcherOfUser(email);
        HomeActivity home = profile(init);
        home.findViewById(R.id.profileDeleteAccountTextView).performClick();
        TestApp.settle();
        home.findViewById(R.id.button_request_code).performClick();
        TestApp.settle();
        assertToast(home, R.string.fragments_toast_delete_account_success);
        // The code is read from the server, the way the user would receive it.
        String code = server.lastCode(server.userId(email));

        // A five-digit code is refused before any confirmation dialog appears, so asked is false.
        confirm(home, "12345", false);
        assertToast(home, R.string.fragments_toast_delete_account_code);
        // Sends a six-digit code that cannot match: whichever of two fixed values differs from the
        // real one, e.g. 222222 when the real code is 111111.
        confirm(home, code.equals("111111") ? "222222" : "111111", true);
        assertToast(home, R.string.fragments_toast_delete_account_confirmation_error);
        assertFalse(server.isDisabled(email));

        confirm(home, code, true);
        assertTrue(home.isFinishing());
        assertTrue(server.isDisabled(email));
        assertBackToTheChoice(init, home);
    }

    /** Logs in, then starts the app again: the launcher goes straight to Home with the stored session. */
    private static InitActivity launcherOfUser(String email) {
        TestApp.userHome(email, "clave1");
        return TestApp.launch(InitActivity.class, null);
    }

    private static HomeActivity profile(InitActivity init) {
        // Home as reached from the relaunched launcher, then switched to its profile tab.
        HomeActivity home = TestApp.follow(init);
        home.findViewById(R.id.main_menu_profile).performClick();
        TestApp.settle();
        return home;
    }

    private static void confirm(HomeActivity home, String code, boolean asked) {
        ((EditText) home.findViewById(R.id.editTextNumber_code)).setText(code);
        home.findViewById(R.id.button_delete_account).performClick();
        // When asked is true, the confirmation AlertDialog's positive button is pressed; otherwise
        // no dialog is expected.
        if (asked) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        TestApp.settle();
    }

    private static void assertToast(HomeActivity home, int text) {
        assertEquals(home.getString(text), ShadowToast.getTextOfLatestToast());
    }

    private static void assertBackToTheChoice(InitActivity init, HomeActivity home) {
        // Reads the stored session through Home's context before the test returns to the launcher.
        assertFalse(new SessionPreferences(home).isLoggedIn());
        TestApp.returnTo(init, home);
        assertEquals(View.VISIBLE, init.findViewById(R.id.initChoicesLayout).getVisibility());
    }
}
