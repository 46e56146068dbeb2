/*
 * Registers through RegisterActivity, reached from the launcher. An email already used by
 * newAccount shows "El correo ya existe" and the activity stays open. A fresh email finishes the
 * activity and stores a session whose id matches the server's id for that email. UserController's
 * user then has that id, the email as username and a non-empty list of types, and returning to the
 * launcher leads on to Home.
 */
package com.melsator.plantas.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import com.melsator.plantas.R;
import com.melsator.plantas.TestApp;
import com.melsator.plantas.local.SessionPreferences;
import com.melsator.plantas.local.UserController;
import com.melsator.plantas.models.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Register from the launcher, which logs in, stores the profile and opens Home. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Test
    public void aTakenEmailIsRefusedThenANewAccountIsLoggedInWithItsProfile() {
        String taken = TestApp.newAccount("clave1");
        InitActivity init = TestApp.launch(InitActivity.class, null);
        init.findViewById(R.id.initRegisterButton).performClick();
        RegisterActivity register = TestApp.follow(init);

        register(register, taken);
        // Settling first ensures the refusal has been handled before the test asserts that the
        // screen is still open.
        TestApp.settle();
        assertFalse(register.isFinishing());
        assertTrue(TestApp.textsOf(register).contains("El correo ya existe"));

        // System.nanoTime keeps the address distinct across runs against the same server.
        String email = "nueva" + System.nanoTime() + "@plantas.test";
        register(register, email);
        TestApp.waitFor(register::isFinishing);
        SessionPreferences session = new SessionPreferences(register);
        long id = TestApp.server().userId(email);
        assertTrue(session.isLoggedIn());
        assertEquals(id, (long) session.getId());
        User user = UserController.getUser();
        assertEquals(String.valueOf(id), user.getId());
        assertEquals(email, user.getUsername());
        assertFalse(user.getTypes().isEmpty());

        // returnTo hands the finished register screen back to the launcher, which must then go on
        // to Home.
        TestApp.returnTo(init, register);
        assertTrue(TestApp.follow(init) instanceof HomeActivity);
    }

    /**
     * Fills the email, the same password twice and the terms box before clicking register, so only
     * the email differs between the two attempts.
     */
    private static void register(RegisterActivity screen, String email) {
        ((EditText) screen.findViewById(R.id.registerEmailEditText)).setText(email);
        ((EditText) screen.findViewById(R.id.registerPasswordEditText)).setText("clave1");
        ((EditText) screen.findViewById(R.id.registerPasswordConfirmEditText)).setText("clave1");
        ((CheckBox) screen.findViewById(R.id.registerTermsCheckBox)).setChecked(true);
        screen.findViewById(R.id.registerButton).performClick();
    }
}
