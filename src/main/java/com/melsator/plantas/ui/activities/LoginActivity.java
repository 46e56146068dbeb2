/*
 * Fills in a SessionActivity for signing in. The form views, checkCredentials, showProgress and
 * the onLoggedIn callback come from the parent, while this class sets the LOGIN_ prefix, the title
 * and the two click handlers.
 */
package com.melsator.plantas.ui.activities;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melsator.plantas.BuildConfig;
import com.melsator.plantas.R;
import com.melsator.plantas.models.User;
import com.melsator.plantas.ui.navigator.Navigator;
import com.melsator.plantas.ui.viewModels.LoginViewModel;

/**
 * Logs in with email and password, creates the session, loads the profile and returns RESULT_OK
 * to InitActivity. Each step answers through a UserBroadcasts action starting with LOGIN_.
 */
public class LoginActivity extends SessionActivity {

    private final String TAG = getClass().getSimpleName();
    private LoginViewModel viewModel;

    public LoginActivity() {
        // The prefix is handed to the parent and must match the start of the UserBroadcasts
        // actions this flow answers with.
        super("LOGIN_");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        viewModel = new ViewModelProvider(this).get(LoginViewModel.class);

        toolbar.setTitle(R.string.login_title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Runs after sign-in succeeds; the session is created before the profile request is made.
     */
    @Override
    void onLoggedIn(User user) {
        viewModel.createSession(user);
        viewModel.getProfile();
    }

    @OnClick(R.id.loginButton)
    public void login() {
        // The email is trimmed but the password is not, so spaces typed in a password are sent as
        // they are.
        String email = emailEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString();
        if (!checkCredentials(email, password)) return;

        // Reached only when checkCredentials passes; a failed check leaves the form as it was and
        // sends nothing.
        showProgress();
        viewModel.login(email, password);
    }

    @OnClick(R.id.loginRecoverPasswordTextView)
    public void recoverPassword() {
        new Navigator().navigateToLink(this, BuildConfig.URL_RECOVER_PASS);
    }
}
