package com.melsator.plantas.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.melsator.plantas.ui.viewModels.RegisterViewModel;

/**
 * Creates an account with email and password, then logs in with them, creates the session, loads
 * the profile and returns RESULT_OK to InitActivity.
 */
public class RegisterActivity extends BaseActivity {

    private final String TAG = getClass().getSimpleName();
    private RegisterViewModel viewModel;

    @BindView(R.id.coordinatorLayout) CoordinatorLayout coordinatorLayout;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.registerEmailEditText) EditText emailEditText;
    @BindView(R.id.registerPasswordEditText) EditText passwordEditText;
    @BindView(R.id.registerPasswordConfirmEditText) EditText passwordConfirmEditText;
    @BindView(R.id.registerTermsCheckBox) CheckBox termsCheckBox;
    @BindView(R.id.registerButton) Button registerButton;
    @BindView(R.id.registerProgressBar) ProgressBar progressBar;

    /**
     * The repository sends this only for codigo "1"; the account exists, so log in with it.
     */
    private BroadcastReceiver registerUserSuccess = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            viewModel.login(viewModel.email, viewModel.password);
        }
    };

    private BroadcastReceiver registerUserError = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            hideProgress();
            RegisterResponse response = intent.getParcelableExtra("RESPONSE");
            showMessage(coordinatorLayout, LoginActivity.getResponseMessage(RegisterActivity.this, response, R.string.register_error));
        }
    };

    private BroadcastReceiver loginSuccess = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            RegisterResponse response = intent.getParcelableExtra("RESPONSE");
            User user = LoginActivity.getLoggedUser(response);
            if (user != null) {
                viewModel.createSession(user);
                viewModel.getProfile();
            } else {
                hideProgress();
                showMessage(coordinatorLayout, LoginActivity.getResponseMessage(RegisterActivity.this, response, R.string.login_error));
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
            RegisterActivity.this.setResult(RESULT_OK);
            finish();
        }
    };

    private BroadcastReceiver getProfileError = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            hideProgress();
            new SessionPreferences(RegisterActivity.this).logoutUser();
            showMessage(coordinatorLayout, getString(R.string.login_profile_error));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        viewModel = new ViewModelProvider(this).get(RegisterViewModel.class);
        viewModel.initSession(this);

        toolbar.setTitle(R.string.register_title);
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
        UserBroadcasts.register(this, registerUserSuccess, "REGISTER_USER_SUCCESS");
        UserBroadcasts.register(this, registerUserError, "REGISTER_USER_ERROR");
        UserBroadcasts.register(this, loginSuccess, "REGISTER_LOGIN_SUCCESS");
        UserBroadcasts.register(this, loginError, "REGISTER_LOGIN_ERROR");
        UserBroadcasts.register(this, getProfileSuccess, "REGISTER_GET_PROFILE_SUCCESS");
        UserBroadcasts.register(this, getProfileError, "REGISTER_GET_PROFILE_ERROR");
    }

    @Override
    protected void onStop() {
        super.onStop();
        UserBroadcasts.unregister(this, registerUserSuccess);
        UserBroadcasts.unregister(this, registerUserError);
        UserBroadcasts.unregister(this, loginSuccess);
        UserBroadcasts.unregister(this, loginError);
        UserBroadcasts.unregister(this, getProfileSuccess);
        UserBroadcasts.unregister(this, getProfileError);
    }

    @OnClick(R.id.registerButton)
    public void register() {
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
        if (!password.equals(passwordConfirmEditText.getText().toString())) {
            passwordConfirmEditText.setError(getString(R.string.register_password_mismatch));
            return;
        }
        if (!termsCheckBox.isChecked()) {
            showMessage(coordinatorLayout, getString(R.string.register_terms_required));
            return;
        }

        showProgress();
        viewModel.register(email, password);
    }

    @OnClick(R.id.registerTermsTextView)
    public void terms() {
        new Navigator().navigateToLink(this, BuildConfig.URL_TERMS);
    }

    @OnClick(R.id.registerPrivacyTextView)
    public void privacy() {
        new Navigator().navigateToLink(this, BuildConfig.URL_PRIVACY);
    }

    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        registerButton.setEnabled(false);
        registerButton.setAlpha(0.5f);
    }

    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
        registerButton.setEnabled(true);
        registerButton.setAlpha(1f);
    }
}
