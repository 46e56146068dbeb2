/*
 * Runs the main screen: a bottom navigation bar that swaps top-level tab fragments, a toolbar
 * whose layout each fragment picks through setToolbar, and a banner for a scanned QR code. Work
 * that needs data goes to HomeViewModel along with a pair of broadcast action names. The receivers
 * declared here answer those actions by adding fragments, updating the profile tab's notification
 * count or showing an error. Receivers for QR, category, badge and navigation actions live from
 * onCreate to onDestroy, while the scanned-QR and notification receivers live only between onStart
 * and onStop. A notification passed in the launch intent is routed once, after layout, to a plant,
 * map, nursery, park or category screen, and location updates arrive through the view model's
 * Google API client, which connects in onStart and disconnects in onStop.
 */
package com.melsator.plantas.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.melsator.plantas.R;
import com.melsator.plantas.broadcasts.CategoryBroadcasts;
import com.melsator.plantas.broadcasts.CoreBroadcasts;
import com.melsator.plantas.broadcasts.NotificationBroadcasts;
import com.melsator.plantas.broadcasts.QrBroadcasts;
import com.melsator.plantas.models.NotificationType;
import com.melsator.plantas.models.Notifications;
import com.melsator.plantas.models.Qr;
import com.melsator.plantas.models.ToolbarType;
import com.melsator.plantas.models.User;
import com.melsator.plantas.models.category.Category;
import com.melsator.plantas.ui.base.BaseActivity;
import com.melsator.plantas.ui.fragments.CategoriesFragment;
import com.melsator.plantas.ui.fragments.CategoryFragment;
import com.melsator.plantas.ui.fragments.MapsFragment;
import com.melsator.plantas.ui.fragments.NurseriesFragment;
import com.melsator.plantas.ui.fragments.PlantDetailsFragment;
import com.melsator.plantas.ui.fragments.ProfileFragment;
import com.melsator.plantas.ui.fragments.QrDetailFragment;
import com.melsator.plantas.ui.fragments.QrScannerFragment;
import com.melsator.plantas.ui.fragments.SearchCategoriesFragment;
import com.melsator.plantas.ui.fragments.SearchFragment;
import com.melsator.plantas.ui.interfaces.HomeInterface;
import com.melsator.plantas.ui.navigator.FragmentHandlerInterface;
import com.melsator.plantas.ui.navigator.ToolbarHandlerInterface;
import com.melsator.plantas.ui.viewModels.HomeViewModel;
import com.melsator.plantas.utils.Constants;
import com.melsator.plantas.utils.QrManager;
import com.melsator.plantas.utils.SearchManager;

import java.util.HashMap;

import me.leolin.shortcutbadger.ShortcutBadger;

public class HomeActivity extends BaseActivity implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener, HomeInterface, FragmentHandlerInterface, ToolbarHandlerInterface {

    /**
     * Computed per instance from the runtime class, so a subclass would log under its own simple
     * name.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Created in onCreate and read by every receiver and lifecycle method below, so none of them
     * may run before that assignment.
     */
    private HomeViewModel viewModel;

    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbarTitleTextView)
    TextView toolbarTitleTextView;

    @BindView(R.id.toolbarSearchCardView)
    CardView toolbarSearchCardView;

    @BindView(R.id.toolbarSearchEditText)
    EditText toolbarSearchEditText;

    @BindView(R.id.container)
    FrameLayout container;

    @BindView(R.id.bottom_navigation_view)
    BottomNavigationView bottomNavigationView;

    @BindView(R.id.lyHomeQrActions)
    LinearLayout lyHomeQrActions;

    @BindView(R.id.ivHomeQrActions)
    ImageView ivHomeQrActions;

    @BindView(R.id.ivHomeQrActionsClose)
    ImageView ivHomeQrActionsClose;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;


    /**
     * Each field holds the instance last created for its tab. getFragmentToShow compares it with
     * the inherited active fragment to skip the tab already shown, and navigateToMap and
     * navigateToNursery call into fragmentMaps and fragmentNurseries directly.
     */
    private CategoriesFragment fragmentCategories = null;
    private ProfileFragment fragmentProfile = null;
    private SearchFragment fragmentSearch = null;
    private NurseriesFragment fragmentNurseries = null;
    private MapsFragment fragmentMaps = null;


    /**
     * Re-evaluates the QR banner from the view model's QR id. It is registered in onStart and
     * removed in onStop, so it only reacts while the activity is started.
     */
    private BroadcastReceiver isEnableScannedQrView = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isEnableScannedQrView();
        }
    };

    /**
     * Answers the request made by goToCategory. The fragment's id comes from viewModel.categoryId,
     * not from the intent, while name, image and park come from the parcel. A missing "CATEGORY"
     * extra adds nothing.
     */
    private BroadcastReceiver getCategorySuccess = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Category category = intent.getParcelableExtra("CATEGORY");
            if (category != null) {
                CategoryFragment fragment = CategoryFragment.newInstance(viewModel.categoryId, category.getName(),
                        category.getImage(), category.getPark(),null );
                add(fragment);
            }
        }
    };

    /**
     * The error action is received and ignored, so a failed category load changes nothing on
     * screen.
     */
    private BroadcastReceiver getCategoryError = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    /**
     * The spinner shown by navigateToQrDetail is hidden first so both outcomes clear it. A missing
     * "QR_DETAIL" parcel gets the same message as the error receiver.
     */
    private BroadcastReceiver getQrDetailSuccess = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            hideProgress();
            Bundle extras = intent.getExtras();
            Qr qr = extras.getParcelable("QR_DETAIL");
            if(qr != null) {
                goToQrDetail(qr);
            } else {
                showMessage(coordinatorLayout, getString(R.string.qr_detail_error));
            }
        }
    };

    private BroadcastReceiver getQrDetailError = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            hideProgress();
            showMessage(coordinatorLayout, getString(R.string.qr_detail_error));
        }
    };

    /**
     * Recomputes the count from the user's notification list held by the view model. An empty list
     * stores 0 and clears the launcher badge. Otherwise Notifications.getBadgeNumber gives the
     * number, which is stored and applied to the launcher icon. getBadgeNumber then runs in every
     * case, including when there is no user, so the profile tab title shows whatever count is
     * stored.
     */
    private BroadcastReceiver getNotificationsSuccess = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            User user = viewModel.getUser();
            if (user != null) {
                Log.d(TAG, String.valueOf(user.getNotifications().size()));
                if (user.getNotifications().isEmpty()) {
                    viewModel.setNotifications(0);
                    ShortcutBadger.removeCount(HomeActivity.this);
                } else {
                    int notifications = Notifications.getBadgeNumber(user.getNotifications());
                    viewModel.setNotifications(notifications);
                    ShortcutBadger.applyCount(HomeActivity.this, notifications);
                }
            }
            getBadgeNumber();
        }
    };

    /**
     * On failure the stored count is left as it was, and only the tab title is refreshed from it.
     */
    private BroadcastReceiver getNotificationsError = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            User user = viewModel.getUser();
            if (user != null) Log.e(TAG, String.valueOf(user.getNotifications().size()));
            getBadgeNumber();
        }
    };

    /**
     * Any sender of UPDATE_BADGE_NUMBER triggers only a tab title refresh from the count already
     * held by the view model.
     */
    private BroadcastReceiver UpdateBadgeNumber = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "UpdateBadgeNumber");
            getBadgeNumber();
        }
    };

    /**
     * The three navigation receivers route broadcasts to the same methods that notification
     * routing and the QR banner use.
     */
    private BroadcastReceiver NavigateToMap = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            navigateToMap();
        }
    };

    private BroadcastReceiver NavigateToNursery = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            navigateToNursery();
        }
    };

    private BroadcastReceiver NavigateToQrDetail = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            navigateToQrDetail();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Views must be bound before setView and setListeners touch them.
        ButterKnife.bind(this);
        // The view model and its geocoder, API client and session manager are set up before
        // setView reads the user and requests notifications.
        viewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        viewModel.initGeocoder(this);
        viewModel.initGoogleApiClient(this, this, this);
        viewModel.initSessionManager(this);
        viewModel.updateProfileFirebaseToken(getContentResolver());


        // Register Broadcast Receiver
        QrBroadcasts.register(this, getQrDetailSuccess, "HOME_GET_QR_DETAIL_SUCCESS");
        QrBroadcasts.register(this, getQrDetailError, "HOME_GET_QR_DETAIL_ERROR");
        CategoryBroadcasts.register(this, getCategorySuccess, "HOME_GET_CATEGORY_SUCCESS");
        CategoryBroadcasts.register(this, getCategoryError, "HOME_GET_CATEGORY_ERROR");
        CoreBroadcasts.register(this, UpdateBadgeNumber, "UPDATE_BADGE_NUMBER");
        CoreBroadcasts.register(this, NavigateToMap, "NAVIGATE_TO_MAP");
        CoreBroadcasts.register(this, NavigateToNursery, "NAVIGATE_TO_NURSERY");
        CoreBroadcasts.register(this, NavigateToQrDetail, "NAVIGATE_TO_QR_DETAIL");

        setView();
        // The listener must be installed before the selection below, because selecting the
        // categories item goes through it to add CategoriesFragment.
        setListeners();

        // Move to Fragment Categories
        bottomNavigationView.setSelectedItemId(R.id.main_menu_categories);
    }


    @Override
    protected void onStart() {
        // Connecting leads to onConnected, which requests location updates only when fine location
        // is granted.
        super.onStart();
        // Connect the client.
        viewModel.mGoogleApiClient.connect();
        // Register Broadcastreceiver
        CoreBroadcasts.register(this, isEnableScannedQrView, "IS_ENABLE_SCANNED_QR_VIEW");
        // The notification result receivers are active only while the activity is started. Results
        // delivered while it is stopped leave the badge unchanged until the next refresh.
        NotificationBroadcasts.register(this, getNotificationsSuccess, "HOME_GET_NOTIFICATIONS_SUCCESS");
        NotificationBroadcasts.register(this, getNotificationsError, "HOME_GET_NOTIFICATIONS_ERROR");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Mirrors the connect in onStart. Unregistering here pairs each onStart registration with
        // exactly one removal.
        viewModel.mGoogleApiClient.disconnect();
        // UnRegister Broadcastreceiver
        CoreBroadcasts.unregister(this, isEnableScannedQrView);
        NotificationBroadcasts.unregister(this, getNotificationsSuccess);
        NotificationBroadcasts.unregister(this, getNotificationsError);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only location updates stop while paused; the client stays connected until onStop. Any
        // exception is printed and swallowed so the pause completes.
        try {
            // Stop location updates without disconnecting the GoogleApiClient object.
            if (viewModel.mGoogleApiClient != null) {
                LocationServices.FusedLocationApi.removeLocationUpdates(viewModel.mGoogleApiClient, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the eight receivers registered in onCreate.
        QrBroadcasts.unregister(this, getQrDetailSuccess);
        QrBroadcasts.unregister(this, getQrDetailError);
        CategoryBroadcasts.unregister(this, getCategorySuccess);
        CategoryBroadcasts.unregister(this, getCategoryError);
        CoreBroadcasts.unregister(this, UpdateBadgeNumber);
        CoreBroadcasts.unregister(this, NavigateToMap);
        CoreBroadcasts.unregister(this, NavigateToNursery);
        CoreBroadcasts.unregister(this, NavigateToQrDetail);
    }

    private void setView() {
        User user = viewModel.getUser();
        setToolbarView();

        // The results of these permission checks are not used; onConnected and
        // onRequestPermissionsResult check again themselves.
        ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION);
        ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION);

        // Get Notifications
        if (user != null) {
            // The action names match the receivers registered in onStart. With no user, the
            // request is still made with a null id.
            viewModel.getNotifications(user.getId(), (byte) 0, "HOME_GET_NOTIFICATIONS_SUCCESS", "HOME_GET_NOTIFICATIONS_ERROR");
        } else {
            viewModel.getNotifications(null,(byte) 0, "HOME_GET_NOTIFICATIONS_SUCCESS", "HOME_GET_NOTIFICATIONS_ERROR");
        }


        Notifications selectedNotification = null;
        Intent intent = getIntent();
        // The "arg" extra is a HashMap whose "Push" entry holds the notification. Removing it from
        // the intent keeps it from being routed again if the same intent is read later.
        if(intent.getSerializableExtra("arg") != null) {
            HashMap<String, Object> arguments = (HashMap<String, Object>) intent.getSerializableExtra("arg");
            intent.removeExtra("arg");
            if(arguments != null) selectedNotification = (Notifications) arguments.get("Push");
        }

        final Notifications finalSelectedNotification = selectedNotification;
        if(finalSelectedNotification != null) {
            // Posting defers routing until after layout and after the categories tab selected at
            // the end of onCreate. The chosen screen therefore lands on top of, or replaces, that
            // tab. The element type is compared with NotificationType names and element_id is
            // parsed as an int. For example, a type equal to NotificationType.nursery.toString()
            // with id "12" calls goToNursery(12). A non-numeric id throws inside the try, so
            // nothing opens. Any unmatched type selects the profile tab.
            bottomNavigationView.post(() -> {
                if(finalSelectedNotification.getElement_type().equals(NotificationType.specie.toString())) {
                    try {
                        goToPlantDetail(Integer.parseInt(finalSelectedNotification.getElement_id()));
                    } catch (Exception e) {
                    }
                } else if (finalSelectedNotification.getElement_type().equals(NotificationType.geo_plant.toString())) {
                    try {
                        goToMapsss(Integer.parseInt(finalSelectedNotification.getElement_id()));
                    } catch (Exception e) {
                    }
                } else if (finalSelectedNotification.getElement_type().equals(NotificationType.nursery.toString())) {
                    try {
                        goToNursery(Integer.parseInt(finalSelectedNotification.getElement_id()));
                    } catch (Exception e) {
                    }
                } else if (finalSelectedNotification.getElement_type().equals(NotificationType.park.toString())) {
                    try {
                        goToPark(Integer.parseInt(finalSelectedNotification.getElement_id()));
                    } catch (Exception e) {
                    }
                } else if(finalSelectedNotification.getElement_type().equals(NotificationType.category.toString())) {
                    try {
                        goToCategory(Integer.parseInt(finalSelectedNotification.getElement_id()));
                    } catch (Exception e) {
                    }
                } else {
                    bottomNavigationView.setSelectedItemId(R.id.main_menu_profile);
                }
            });
        }
    }

    private void setToolbarView() {
        // Selecting the title lets a marquee ellipsize scroll, if the layout sets one.
        toolbarTitleTextView.setSelected(true);
        toolbarTitleTextView.setText("");
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setTitle("");
        }

        toolbar.setVisibility(View.VISIBLE);

        // Every change broadcasts the full current text through CoreBroadcasts.searchPlant. The
        // setText("") in setToolbar fires this too, broadcasting an empty query.
        toolbarSearchEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("Home Search: ", String.valueOf(s));
                CoreBroadcasts.searchPlant(s);
            }
        });

        // Tapping the banner fetches the detail again for the id held by QrManager.
        ivHomeQrActions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToQrDetail();
            }
        });

        // The QR state is cleared first, so the visibility check that follows hides the banner
        // once getQrId reports 0.
        ivHomeQrActionsClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.clearQr();
                isEnableScannedQrView();
            }
        });
    }

    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    private void setListeners() {
        // Returning true marks the tapped item as selected.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                getFragmentToShow(item);
                return true;
            }
        });
    }

    /**
     * A tab that is not active gets a fresh instance, so leaving a tab and coming back rebuilds
     * its fragment. Reselecting the active tab adds nothing. The item is checked even when its id
     * matches no case.
     */
    private void getFragmentToShow(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.main_menu_categories:
                if (active == null || active != fragmentCategories) {
                    fragmentCategories = CategoriesFragment.newInstance();
                    addTabFragment(fragmentCategories);
                }
                break;
            case R.id.main_menu_nurseries:
                if (active == null || active != fragmentNurseries) {
                    fragmentNurseries = NurseriesFragment.newInstance();
                    addTabFragment(fragmentNurseries);
                }
                break;
            case R.id.main_menu_maps:
                if (active == null || active != fragmentMaps) {
                    fragmentMaps = MapsFragment.newInstance();
                    addTabFragment(fragmentMaps);
                }
                break;
            case R.id.main_menu_profile:
                if (active == null || active != fragmentProfile) {
                    fragmentProfile = ProfileFragment.newInstance();
                    addTabFragment(fragmentProfile);
                }
                break;
            case R.id.main_menu_search:
                if (active == null || active != fragmentSearch) {
                    fragmentSearch = SearchFragment.newInstance();
                    addTabFragment(fragmentSearch);
                }
                break;
        }
        item.setChecked(true);
    }

    /**
     * Rebuilds the client through the view model with this activity as callbacks, then connects.
     * onRequestPermissionsResult uses it when no client exists.
     */
    protected synchronized void buildGoogleApiClient() {
        viewModel.initGoogleApiClient(this, this, this);
        viewModel.mGoogleApiClient.connect();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Without fine location, no updates are requested and onLocationChanged is never called.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            viewModel.requestLocationUpdates(this);
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    /**
     * Does nothing once fine location is granted. Otherwise it either shows a rationale dialog,
     * whose positive button makes the request, or requests directly. Either path answers in
     * onRequestPermissionsResult under Constants.PERMISSIONS_REQUEST_LOCATION.
     */
    public void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                new AlertDialog.Builder(this).setTitle(getString(R.string.alert_dialog_title)).
                        setMessage(getString(R.string.alert_dialog_message))
                        .setPositiveButton(getString(R.string.alert_dialog_positive_button), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(HomeActivity.this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, Constants.PERMISSIONS_REQUEST_LOCATION);
                            }
                        }).create().show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, Constants.PERMISSIONS_REQUEST_LOCATION);
            }
        }
    }

    @Override
    public void showLocation() {
    }

    @Override
    public void onLocationChanged(Location location) {
        // Each update passes its coordinates to the view model, which resolves an address with the
        // geocoder set up in onCreate.
        viewModel.getAddressFromLocation(this, this, location.getLatitude(), location.getLongitude());
    }


    /**
     * The request code matches the one used in checkLocationPermission. It relies on
     * viewModel.mGoogleMap having been set elsewhere before a grant arrives.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case Constants.PERMISSIONS_REQUEST_LOCATION: {
                // Only one permission is requested, so only the first result is read. An empty
                // array, as from a cancelled request, is treated as a denial and shows the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission was granted.
                    if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        if (viewModel.mGoogleApiClient == null) {
                            buildGoogleApiClient();
                        }
                        viewModel.mGoogleMap.setMyLocationEnabled(true);
                    }
                } else {
                    // Permission denied.
                    Toast.makeText(this, getString(R.string.request_permission_result_toast), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Returns true only for ConnectionResult.SUCCESS. A user-resolvable error also shows the Play
     * services dialog under Constants.PLAY_SERVICES_RESOLUTION_REQUEST, and any failure returns
     * false.
     */
    public boolean checkPlayServices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(this, result,
                        Constants.PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }
            return false;
        }
        return true;
    }

    @Override
    public void setToolbar(String title, ToolbarType toolbarType) {
        // Each call first resets to a baseline: search text cleared, search card hidden, toolbar
        // and empty title visible. The switch then changes only what its type needs.
        toolbarSearchEditText.setText("");
        Log.d("HomeActivity", "changeToolbar toolbarType: " + toolbarType.toString());

        setSupportActionBar(toolbar);
        toolbar.setVisibility(View.VISIBLE);
        toolbarSearchCardView.setVisibility(View.GONE);
        toolbarTitleTextView.setVisibility(View.VISIBLE);
        toolbarTitleTextView.setText("");
        switch (toolbarType) {
            case TITLE_TOOLBAR:
                // Only the plain title type turns the up arrow off. The other three types turn it
                // on, and HIDDEN_TOOLBAR also hides the whole toolbar.
                getSupportActionBar().setDisplayShowHomeEnabled(false);
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                if (title != null) toolbarTitleTextView.setText(title);
                break;
            case TITLE_WITH_BACK_NAVIGATION_TOOLBAR:
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                if (title != null) toolbarTitleTextView.setText(title);
                break;
            case SEARCH_TOOLBAR:
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                toolbarSearchCardView.setVisibility(View.VISIBLE);
                toolbarTitleTextView.setVisibility(View.GONE);
                toolbarTitleTextView.setText("");
                break;
            case HIDDEN_TOOLBAR:
                toolbar.setVisibility(View.GONE);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                break;
        }

        // Refreshing here keeps the profile tab's count in the title whenever a fragment changes
        // the toolbar.
        getBadgeNumber();

        // The up arrow goes through onBackPressed, so it follows the same back-stack rules as the
        // system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                onBackPressed();
                Log.d("HomeActivity", "OnBack Button pressed backStackEntryCount: " + getFragmentManager().getBackStackEntryCount());
            }
        });
    }


    private void isEnableScannedQrView() {
        // A nonzero id means a scanned QR is held, and only then is the banner shown.
        if(viewModel.getQrId() != 0) {
            lyHomeQrActions.setVisibility(View.VISIBLE);
        } else {
            lyHomeQrActions.setVisibility(View.GONE);
        }
    }

    @Override
    public void getBadgeNumber() {
        // For example, a count of 2 gives the text_profile string followed by " (2)". A count of 0
        // or less shows the plain string.
        int notifications = viewModel.getNotifications();
        if (notifications > 0) {
            bottomNavigationView.getMenu().findItem(R.id.main_menu_profile).setTitle(getResources().getString(R.string.text_profile) + " (" + notifications + ")");
        } else {
            bottomNavigationView.getMenu().findItem(R.id.main_menu_profile).setTitle(getResources().getString(R.string.text_profile));
        }
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed backStackCount: " + fragmentManager.getBackStackEntryCount());

        // Back-stack entries are handled first. A SearchCategoriesFragment may consume back by
        // returning true, which leaves the stack as it is.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            if (getCurrentFragment() instanceof SearchCategoriesFragment) {
                if(!((SearchCategoriesFragment) getCurrentFragment()).onBackPressed()) {
                    fragmentManager.popBackStack();
                }
            } else {
                fragmentManager.popBackStack();
            }
        } else {
            // With an empty stack, CategoriesFragment may consume back. Otherwise the task moves
            // to the background instead of finishing, so the activity and its tabs survive.
            if (getVisibleFragment() instanceof CategoriesFragment) {
                if (!((CategoriesFragment) getVisibleFragment()).onBackPressed()) {
                    moveTaskToBack(true);
                }
            } else {
                moveTaskToBack(true);
            }
        }
    }


    public boolean isHomeFragment(Fragment fragment) {
        // True only for the five tab fragment types that the bottom navigation creates.
        return  fragment instanceof CategoriesFragment ||
                fragment instanceof ProfileFragment ||
                fragment instanceof SearchFragment ||
                fragment instanceof NurseriesFragment ||
                fragment instanceof MapsFragment;
    }


    private void goToQrScanner() {
        // Reached from the action_qr menu item. The back-stack entry lets back return to the
        // previous screen.
        addWithBackStack(QrScannerFragment.newInstance());
    }


    /**
     * Called from getQrDetailSuccess with a non-null Qr. popToInitFragment runs before the detail
     * is added with a back-stack entry.
     */
    private void goToQrDetail(Qr qr) {
        popToInitFragment();
        addWithBackStack(QrDetailFragment.newInstance(qr));
    }


    public void goToPlantDetail(int id) {
        // The id is passed as a string, with an empty second argument.
        add(PlantDetailsFragment.newInstance(String.valueOf(id), ""));
    }


    public void goToMapsss(int geoPlantId) {
        // Both managers are cleared before the id is set, so earlier QR or search state is dropped
        // and the new id is not wiped.
        QrManager.getInstance().clear();
        SearchManager.getInstance().clear();
        QrManager.getInstance().setMapSpecieId(geoPlantId);
        navigateToMap();
    }

    /**
     * Same order as goToMapsss, but it stores a nursery id and opens the nurseries tab.
     */
    public void goToNursery(int nurseryId) {
        QrManager.getInstance().clear();
        SearchManager.getInstance().clear();
        QrManager.getInstance().setNurseryId(nurseryId);
        navigateToNursery();
    }


    /**
     * Stores a park id instead of a species id before opening the maps tab.
     */
    public void goToPark(int parkId) {
        QrManager.getInstance().clear();
        SearchManager.getInstance().clear();
        QrManager.getInstance().setMapParkId(parkId);
        navigateToMap();
    }


    public void goToCategory(int categoryId) {
        // Asynchronous: the fragment is added later by getCategorySuccess, or nothing happens on
        // error.
        viewModel.getCategory(categoryId);
    }


    /**
     * Posted so it runs after pending view work. When the maps tab is already selected,
     * getFragmentToShow would add nothing, so the existing fragment is cleared, refiltered and
     * asked for location here. Otherwise, selecting the tab creates a fresh MapsFragment.
     */
    private void navigateToMap() {
        bottomNavigationView.post(() -> {
            if(bottomNavigationView.getSelectedItemId() == R.id.main_menu_maps) {
                Log.d(TAG, "NavigateToMap bottomNavigationItem: " + bottomNavigationView.getSelectedItemId());
                fragmentMaps.clear();
                fragmentMaps.handlerFilter();
                fragmentMaps.requestLocationPermissions(true);
            } else {
                Log.d(TAG, "NavigateToMap bottomNavigationItem: " + bottomNavigationView.getSelectedItemId() + ", isMapNull: true");
                bottomNavigationView.setSelectedItemId(R.id.main_menu_maps);
            }
        });
    }

    /**
     * Same pattern as navigateToMap for the nurseries tab: reset the visible fragment, or select
     * the tab to create a new one.
     */
    private void navigateToNursery() {
        bottomNavigationView.post(() -> {
            if(bottomNavigationView.getSelectedItemId() == R.id.main_menu_nurseries) {
                Log.d(TAG, "NavigateToNursery bottomNavigationItem: " + bottomNavigationView.getSelectedItemId());
                fragmentNurseries.clear();
                fragmentNurseries.requestLocationPermissions();
            } else {
                Log.d(TAG, "NavigateToNursery bottomNavigationItem: " + bottomNavigationView.getSelectedItemId() + ", isMapNull: true");
                bottomNavigationView.setSelectedItemId(R.id.main_menu_nurseries);
            }
        });
    }


    private void navigateToQrDetail() {
        // The spinner stays until one of the two QR receivers registered in onCreate hides it.
        showProgress();
        viewModel.getQrDetail(QrManager.getInstance().getQrId(), "HOME_GET_QR_DETAIL_SUCCESS", "HOME_GET_QR_DETAIL_ERROR");
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Only action_qr is handled here; every other item goes to the superclass.
        switch (item.getItemId()) {
            case R.id.action_qr:
                goToQrScanner();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
