/*
 * Sign-up screen built on SessionActivity: register() validates the form locally, and the server's
 * reply arrives as a REGISTER_USER_ broadcast. On success it reads viewModel.email and
 * viewModel.password to log in. When the parent reports a signed-in user through onLoggedIn, the
 * session is created and the profile is loaded. The two receivers are registered in onStart and
 * removed in onStop, so a reply that lands while the screen is stopped is not handled here.
 */
package com.melsator.plantas.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melsator.plantas.BuildConfig;
import com.melsator.plantas.R;
import com.melsator.plantas.broadcasts.UserBroadcasts;
import com.melsator.plantas.models.RegisterResponse;
import com.melsator.plantas.models.User;
import com.melsator.plantas.ui.navigator.Navigator;
import com.melsator.plantas.ui.viewModels.RegisterViewModel;

/**
 * Creates an account with email and password, then logs in with them, creates the session, loads
 * the profile and returns RESULT_OK to InitActivity.
 */
public class RegisterActivity extends SessionActivity {

    private final String TAG = getClass().getSimpleName();
    private RegisterViewModel viewModel;

    @BindView(R.id.registerPasswordConfirmEditText) EditText passwordConfirmEditText;
    @BindView(R.id.registerTermsCheckBox) CheckBox termsCheckBox;

    /**
     * The repository sends this only for codigo "1"; the account exists, so log in with it.
     */
    private BroadcastReceiver registerUserSuccess = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Depends on viewModel.email and viewModel.password still holding the submitted
            // values; the view model outlives a configuration change, so they survive a recreate.
            viewModel.login(viewModel.email, viewModel.password);
        }
    };

    private BroadcastReceiver registerUserError = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Progress is hidden first so the form is usable again before the error is shown.
            hideProgress();
            // getParcelableExtra may return null; the response is passed on as it is, with
            // register_error as the default text.
            RegisterResponse response = intent.getParcelableExtra("RESPONSE");
            showMessage(coordinatorLayout, getResponseMessage(RegisterActivity.this, response, R.string.register_error));
        }
    };

    public RegisterActivity() {
        super("REGISTER_");
    }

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
    }

    @Override
    protected void onStop() {
        super.onStop();
        UserBroadcasts.unregister(this, registerUserSuccess);
        UserBroadcasts.unregister(this, registerUserError);
    }

    @Override
    void onLoggedIn(User user) {
        viewModel.createSession(user);
        viewModel.getProfile();
    }

    @OnClick(R.id.registerButton)
    public void register() {
        // Same trimming rule as login: the email is trimmed, the password is taken exactly, and
        // the confirmation is compared against the untrimmed password.
        String email = emailEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString();
        if (!checkCredentials(email, password)) return;
        // The checks stop at the first failure, in this order: credentials, then a matching
        // confirmation, then the terms box. Only one message shows at a time.
        if (!password.equals(passwordConfirmEditText.getText().toString())) {
            passwordConfirmEditText.setError(getString(R.string.register_password_mismatch));
            return;
        }
        if (!termsCheckBox.isChecked()) {
            showMessage(coordinatorLayout, getString(R.string.register_terms_required));
            return;
        }

        // Progress stays visible until registerUserError hides it; on success the screen goes
        // straight on to logging in.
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
}
