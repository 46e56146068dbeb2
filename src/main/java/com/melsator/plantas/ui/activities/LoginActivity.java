package com.melsator.plantas.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melsator.plantas.BuildConfig;
import com.melsator.plantas.R;
import com.melsator.plantas.broadcasts.UserBroadcasts;
import com.melsator.plantas.local.SessionPreferences;
import com.melsator.plantas.models.RegisterResponse;
import com.melsator.plantas.models.User;
import com.melsator.plantas.ui.base.BaseActivity;
import com.melsator.plantas.ui.navigator.Navigator;
import com.melsator.plantas.ui.viewModels.LoginViewModel;
import com.melsator.plantas.utils.EmptyUtils;

/**
 * Logs in with email and password, creates the session, loads the profile and returns RESULT_OK
 * to InitActivity. Each step answers through a UserBroadcasts action registered while started.
 */
public class LoginActivity extends BaseActivity {

    private final String TAG = getClass().getSimpleName();
    private LoginViewModel viewModel;

    @BindView(R.id.coordinatorLayout) CoordinatorLayout coordinatorLayout;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.loginEmailEditText) EditText emailEditText;
    @BindView(R.id.loginPasswordEditText) EditText passwordEditText;
    @BindView(R.id.loginButton) Button loginButton;
    @BindView(R.id.loginProgressBar) ProgressBar progressBar;

    /**
     * Every HTTP reply arrives here; only codigo "1" with a numeric user id is a login.
     */
    private BroadcastReceiver loginSuccess = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            RegisterResponse response = intent.getParcelableExtra("RESPONSE");
            User user = getLoggedUser(response);
            if (user != null) {
                viewModel.createSession(user);
                viewModel.getProfile();
            } else {
                hideProgress();
                showMessage(coordinatorLayout, getResponseMessage(LoginActivity.this, response, R.string.login_error));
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
            LoginActivity.this.setResult(RESULT_OK);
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
            new SessionPreferences(LoginActivity.this).logoutUser();
            showMessage(coordinatorLayout, getString(R.string.login_profile_error));
        }
    };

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

    @Override
    protected void onStart() {
        super.onStart();
        UserBroadcasts.register(this, loginSuccess, "LOGIN_LOGIN_SUCCESS");
        UserBroadcasts.register(this, loginError, "LOGIN_LOGIN_ERROR");
        UserBroadcasts.register(this, getProfileSuccess, "LOGIN_GET_PROFILE_SUCCESS");
        UserBroadcasts.register(this, getProfileError, "LOGIN_GET_PROFILE_ERROR");
    }

    @Override
    protected void onStop() {
        super.onStop();
        UserBroadcasts.unregister(this, loginSuccess);
        UserBroadcasts.unregister(this, loginError);
        UserBroadcasts.unregister(this, getProfileSuccess);
        UserBroadcasts.unregister(this, getProfileError);
    }

    @OnClick(R.id.loginButton)
    public void login() {
        String email = emailEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString();

        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailEditText.setError(getString(R.string.login_email_invalid));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            passwordEditText.setError(getString(R.string.login_password_empty));
            return;
        }

        showProgress();
        viewModel.login(email, password);
    }

    @OnClick(R.id.loginRecoverPasswordTextView)
    public void recoverPassword() {
        new Navigator().navigateToLink(this, BuildConfig.URL_RECOVER_PASS);
    }

    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        loginButton.setEnabled(false);
        loginButton.setAlpha(0.5f);
    }

    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
        loginButton.setEnabled(true);
        loginButton.setAlpha(1f);
    }

    /**
     * Returns the user of a reply whose codigo is "1" and whose user id is numeric, as the session
     * stores it with Integer.parseInt; null for anything else.
     */
    static User getLoggedUser(RegisterResponse response) {
        if (response == null || !"1".equals(response.getCodigo())) return null;
        User user = response.getData();
        if (user == null || TextUtils.isEmpty(user.getId())) return null;
        try {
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
        if (response != null && !EmptyUtils.isEmpty(response.getMensaje())) {
            return response.getMensaje();
        }
        return context.getString(fallback);
    }
}
