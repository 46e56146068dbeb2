package com.melsator.plantas.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.melsator.plantas.R;
import com.melsator.plantas.broadcasts.UserBroadcasts;
import com.melsator.plantas.local.SessionPreferences;
import com.melsator.plantas.models.RegisterResponse;
import com.melsator.plantas.models.User;
import com.melsator.plantas.ui.base.BaseActivity;
import com.melsator.plantas.utils.EmptyUtils;

/**
 * What LoginActivity and RegisterActivity share: the email and password check, the progress
 * state, and the last steps of both, from the login reply through the profile to RESULT_OK for
 * InitActivity. The replies arrive through the UserBroadcasts actions that start with the
 * screen's prefix, registered while started. The fields are bound by each screen's binding.
 */
public abstract class SessionActivity extends BaseActivity {

    /**
     * Put in front of every broadcast action name. With a prefix P the receivers listen for P +
     * "LOGIN_SUCCESS" and so on, so each screen only hears its own replies.
     */
    private final String prefix;

    CoordinatorLayout coordinatorLayout;
    Toolbar toolbar;
    EditText emailEditText;
    EditText passwordEditText;
    /** The screen's button, disabled while a request runs. */
    Button sendButton;
    ProgressBar progressBar;

    /**
     * Package-private, so only the screens in this package extend it.
     */
    SessionActivity(String prefix) {
        this.prefix = prefix;
    }

    /** Stores the session of the user just logged in and asks for the profile. */
    abstract void onLoggedIn(User user);

    /**
     * Every HTTP reply arrives here; only codigo "1" with a numeric user id is a login.
     */
    private BroadcastReceiver loginSuccess = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The response may be null; getLoggedUser treats null as not logged in.
            RegisterResponse response = intent.getParcelableExtra("RESPONSE");
            User user = getLoggedUser(response);
            // A reply that arrived as an HTTP success but is not a valid login shows the server's
            // message, or login_error.
            if (user != null) {
                onLoggedIn(user);
            } else {
                hideProgress();
                showMessage(coordinatorLayout, getResponseMessage(SessionActivity.this, response, R.string.login_error));
            }
        }
    };

    private BroadcastReceiver loginError = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            hideProgress();
            showMessage(coordinatorLayout, getString(R.string.login_error));
        }
    };

    private BroadcastReceiver getProfileSuccess = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            hideProgress();
            // The caller reads RESULT_OK as a completed login with a stored profile.
            SessionActivity.this.setResult(RESULT_OK);
            finish();
        }
    };

    /**
     * Without the profile there is no stored user, so the session just created is dropped again.
     */
    private BroadcastReceiver getProfileError = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            hideProgress();
            new SessionPreferences(SessionActivity.this).logoutUser();
            showMessage(coordinatorLayout, getString(R.string.login_profile_error));
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only between onStart and onStop. A reply that comes while the screen is
        // stopped is not received, and the progress state stays as it was.
        UserBroadcasts.register(this, loginSuccess, prefix + "LOGIN_SUCCESS");
        UserBroadcasts.register(this, loginError, prefix + "LOGIN_ERROR");
        UserBroadcasts.register(this, getProfileSuccess, prefix + "GET_PROFILE_SUCCESS");
        UserBroadcasts.register(this, getProfileError, prefix + "GET_PROFILE_ERROR");
    }

    @Override
    protected void onStop() {
        super.onStop();
        UserBroadcasts.unregister(this, loginSuccess);
        UserBroadcasts.unregister(this, loginError);
        UserBroadcasts.unregister(this, getProfileSuccess);
        UserBroadcasts.unregister(this, getProfileError);
    }

    /**
     * False, with the field's error set, when the email is not one or the password is empty.
     */
    boolean checkCredentials(String email, String password) {
        // Email must not be null, because Pattern.matcher throws on null. Only the first failing
        // field gets an error; the password is not checked when the email fails.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailEditText.setError(getString(R.string.login_email_invalid));
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            passwordEditText.setError(getString(R.string.login_password_empty));
            return false;
        }
        return true;
    }

    /**
     * The button is disabled so a second request cannot start while one is running.
     */
    void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        sendButton.setEnabled(false);
        sendButton.setAlpha(0.5f);
    }

    void hideProgress() {
        progressBar.setVisibility(View.GONE);
        sendButton.setEnabled(true);
        sendButton.setAlpha(1f);
    }

    /**
     * Returns the user of a reply whose codigo is "1" and whose user id is numeric, as the session
     * stores it with Integer.parseInt; null for anything else.
     */
    static User getLoggedUser(RegisterResponse response) {
        // Codigo is compared as a string, so "01" or " 1" does not count as a login.
        if (response == null || !"1".equals(response.getCodigo())) return null;
        User user = response.getData();
        if (user == null || TextUtils.isEmpty(user.getId())) return null;
        try {
            // The parsed value is thrown away; this only checks the id. "12a" and "3000000000"
            // (beyond int range) both give null.
            Integer.parseInt(user.getId());
        } catch (NumberFormatException e) {
            return null;
        }
        return user;
    }

    /**
     * The server's message when it sent one, otherwise the given fallback string.
     */
    static String getResponseMessage(Context context, RegisterResponse response, int fallback) {
        // A null or empty message falls back to the resource string.
        if (response != null && !EmptyUtils.isEmpty(response.getMensaje())) {
            return response.getMensaje();
        }
        return context.getString(fallback);
    }
}
