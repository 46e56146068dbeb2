package com.melsator.plantas.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.melsator.plantas.R;
import com.melsator.plantas.broadcasts.TypeBroadcasts;
import com.melsator.plantas.models.dynamic.Dynamic;
import com.melsator.plantas.ui.base.BaseActivity;
import com.melsator.plantas.ui.viewModels.InitViewModel;
import com.melsator.plantas.utils.EmptyUtils;
import com.melsator.plantas.utils.PlantsUtils;

import java.io.Serializable;

/**
 * Launcher: shows the splash, refreshes the dynamic layouts and the types, and then goes to Home
 * for a stored session, or offers log in, register and continuing anonymously. Login, Register and
 * Home are started for a result, which decides the next step.
 */
public class InitActivity extends BaseActivity {

    private final String TAG = getClass().getSimpleName();
    private InitViewModel viewModel;

    /**
     * Bound by ButterKnife.bind in onCreate; null before that call.
     */
    @BindView(R.id.initBackgroundImageView) ImageView backgroundImageView;
    @BindView(R.id.initChoicesLayout) LinearLayout choicesLayout;
    @BindView(R.id.initProgressBar) ProgressBar progressBar;

    /**
     * The dynamic layouts are requested together with the types and send no broadcast of their
     * own, so the splash is painted again once the types have answered.
     */
    private BroadcastReceiver getTypesResult = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setSplashBackground();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init);
        ButterKnife.bind(this);
        // The view model outlives recreation, so the push and map set here are still there after a
        // rotation.
        viewModel = new ViewModelProvider(this).get(InitViewModel.class);

        // A tapped push opens this activity with the notification, which Home routes.
        Serializable push = getIntent().getSerializableExtra("Push");
        if (push != null) {
            viewModel.setPush(push);
        }

        // One receiver for success and error: the splash is repainted whether or not the types
        // arrived.
        TypeBroadcasts.register(this, getTypesResult, "GET_TYPES_SUCCESS");
        TypeBroadcasts.register(this, getTypesResult, "GET_TYPES_ERROR");

        // Dynamics are requested before painting; the paint below uses whatever the view model
        // already holds, and the receiver repaints later.
        viewModel.getDynamics();
        viewModel.getTypes();
        setSplashBackground();

        // On recreation the started activity is still running, so nothing is dispatched again.
        if (savedInstanceState == null) {
            // A logged-in or anonymous session both go straight to Home.
            if (viewModel.isLoggedIn() || viewModel.isAnonymousLoggedIn()) {
                goToHome();
            } else {
                showChoices();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate, so a types answer while the activity is
        // stopped still repaints the splash.
        TypeBroadcasts.unregister(this, getTypesResult);
    }

    /**
     * The stored SplashBackground param is a colour ("#2E7D32") or an image URL; with none stored
     * the layout's own background stays.
     */
    private void setSplashBackground() {
        Dynamic dynamic = viewModel.getCurrentDynamic();
        if (dynamic == null || EmptyUtils.isEmpty(dynamic.getParam())) return;
        String param = dynamic.getParam();
        // parseColor takes "#RRGGBB" or "#AARRGGBB"; anything else throws and is caught below,
        // leaving the background as it was.
        if (param.startsWith("#")) {
            try {
                // The image is cleared first, so an image loaded earlier does not cover the new
                // colour.
                backgroundImageView.setImageDrawable(null);
                backgroundImageView.setBackgroundColor(Color.parseColor(param));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Glide.with(this) ties the load to this activity, so it stops when the activity is
            // destroyed.
            Glide.with(this).load(param).centerCrop().into(backgroundImageView);
        }
    }

    private void showChoices() {
        progressBar.setVisibility(View.GONE);
        choicesLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The push travels to Home once and is then dropped, so a later return to Home does not route
     * it again.
     */
    private void goToHome() {
        choicesLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // The choices are hidden and the spinner shown while Home starts.
        PlantsUtils.dispatchHome(this, viewModel.map);
        viewModel.removePush();
    }

    @OnClick(R.id.initLoginButton)
    public void login() {
        PlantsUtils.dispatchLogin(this);
    }

    @OnClick(R.id.initRegisterButton)
    public void register() {
        PlantsUtils.dispatchRegister(this);
    }

    @OnClick(R.id.initAnonymousButton)
    public void anonymous() {
        // The anonymous session must exist before Home starts.
        viewModel.createSession();
        goToHome();
    }

    /**
     * Login or Register returning RESULT_OK opens Home. Home returning RESULT_OK means an anonymous
     * user asked to register; Home closing otherwise (log out, deleted account) shows the choices.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored.
        switch (requestCode) {
            case PlantsUtils.LOGIN_ACTIVITY:
            case PlantsUtils.REGISTER_ACTIVITY:
                if (resultCode == RESULT_OK) {
                    goToHome();
                } else {
                    showChoices();
                }
                break;
            case PlantsUtils.HOME_ACTIVITY:
                // The choices are shown first, so cancelling the register started below still
                // leaves them on screen.
                showChoices();
                if (resultCode == RESULT_OK) {
                    PlantsUtils.dispatchRegister(this);
                }
                break;
        }
    }
}
