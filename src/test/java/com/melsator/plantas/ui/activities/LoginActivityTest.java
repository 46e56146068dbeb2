/*
 * Logs in through LoginActivity, reached from the launcher's login button. A wrong password keeps
 * the activity open with an error text and no session. The right password finishes it with
 * RESULT_OK, stores the user id in SessionPreferences and fills UserController's user with the
 * favourite species added beforehand through ApiPlants.
 */
package com.melsator.plantas.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.melsator.plantas.R;
import com.melsator.plantas.TestApp;
import com.melsator.plantas.local.SessionPreferences;
import com.melsator.plantas.local.UserController;
import com.melsator.plantas.remote.ApiPlants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Log in from the launcher; the profile with its favourites is stored. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void aWrongPasswordIsRefusedThenTheRightOneStoresTheProfile() throws Exception {
        String email = TestApp.newAccount("clave1");
        long id = TestApp.server().userId(email);
        // Species 2 is made a favourite on the server before login, so the stored profile has to
        // bring it back; execute runs the call synchronously.
        ApiPlants.getClient().addSpecie(2, String.valueOf(id)).execute();
        InitActivity init = TestApp.launch(InitActivity.class, null);
        init.findViewById(R.id.initLoginButton).performClick();
        LoginActivity login = TestApp.follow(init);

        logIn(login, email, "clave2");
        TestApp.waitFor(() -> TestApp.textsOf(login).contains("Correo o contraseña incorrectos"));
        // Settling after the error text appears lets any later step of the failed login run before
        // the test checks that the screen stays open with no session.
        TestApp.settle();
        assertFalse(login.isFinishing());
        assertFalse(new SessionPreferences(login).isLoggedIn());

        logIn(login, email, "clave1");
        TestApp.waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(id, (long) new SessionPreferences(login).getId());
        // Species 2 comes back named Limonero as the first favourite.
        assertEquals("Limonero", UserController.getUser().getSpecies().get(0).getName());
    }

    /**
     * Fills the email and password fields and clicks login; setText replaces whatever the previous
     * attempt left.
     */
    private static void logIn(LoginActivity screen, String email, String password) {
        ((EditText) screen.findViewById(R.id.loginEmailEditText)).setText(email);
        ((EditText) screen.findViewById(R.id.loginPasswordEditText)).setText(password);
        screen.findViewById(R.id.loginButton).performClick();
    }
}
