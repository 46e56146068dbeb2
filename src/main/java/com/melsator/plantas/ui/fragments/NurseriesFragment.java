/*
 * Runs the nurseries map. onCreateView asks for the map, onMapReady registers onMapLoaded, and
 * onMapLoaded installs the click and camera-idle listeners and then asks for location permission.
 * Each camera idle stops any pending load and starts a new one in the view model for the current
 * camera position. Replies come back as broadcasts, registered between onStart and onStop, that
 * draw the stores on the map or fill the detail panel. When the view model's pending nursery id is
 * non-zero, showLocation and the detail receiver move the camera instead of opening the panel.
 */
package com.melsator.plantas.ui.fragments;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.melsator.plantas.R;
import com.melsator.plantas.broadcasts.NurseryBroadcasts;
import com.melsator.plantas.models.Store;
import com.melsator.plantas.models.StoresResponse;
import com.melsator.plantas.models.ToolbarType;
import com.melsator.plantas.ui.activities.HomeActivity;
import com.melsator.plantas.ui.base.BaseFragment;
import com.melsator.plantas.ui.interfaces.NurseriesInterface;
import com.melsator.plantas.ui.viewModels.NurseriesViewModel;
import com.melsator.plantas.utils.MapsUtils;

import permission.auron.com.marshmallowpermissionhelper.PermissionResult;

import pl.charmas.android.reactivelocation.ReactiveLocationProvider;

import rx.Observable;

/**
 * Nurseries tab: a map of the nurseries around the camera, reloaded when the camera stops, and a
 * panel with a nursery's detail when its info window is tapped. A nursery id left in QrManager (QR,
 * push or notification) moves the camera to that nursery instead of the user's location.
 */
public class NurseriesFragment extends BaseFragment
        implements OnMapReadyCallback,
        GoogleMap.OnMapLoadedCallback,
        NurseriesInterface {

    /**
     * Also returned by getTitle().
     */
    private static final String TAG = "NurseriesFragment";
    /**
     * The zoom for both camera moves, to the user's location and to a pending nursery.
     */
    private static final float DEFAULT_ZOOM = 13f;

    /**
     * Null until onMapReady, and stays null when the Play Services check fails, so every use of it
     * here is guarded.
     */
    public GoogleMap map;

    private NurseriesViewModel viewModel;
    private SupportMapFragment mapFragment;
    private View view;
    private LinearLayout horizontalProgressBar;
    private ProgressBar loaderProgressBar;
    private LinearLayout nurseryDetailLayout;
    private TextView nurseryDetailNameTextView;
    private TextView nurseryDetailAddressTextView;

    public static NurseriesFragment newInstance() {
        return new NurseriesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Scoped to this fragment, so gpsActiveRequired and the stores map keep their values when
        // the view is built again.
        viewModel = new ViewModelProvider(this).get(NurseriesViewModel.class);
        viewModel.initSessionManager(getContext());

        view = inflater.inflate(R.layout.fragment_nurseries, container, false);
        // setView reads from view, so view must be assigned first.
        setView();

        // As in MapsFragment, the map is only requested when Play Services is available.
        if (((HomeActivity) getActivity()) != null && ((HomeActivity) getActivity()).checkPlayServices()) {
            // The map fragment must be declared in fragment_nurseries under R.id.map; getMapAsync
            // later calls onMapReady on the main thread.
            mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
            mapFragment.getMapAsync(this);
        }

        return view;
    }

    @Override
    protected String getTitle() {
        return TAG;
    }

    @Override
    protected void configureToolbar() {
        // An empty address selects the generic nurseries title; any other address becomes the
        // toolbar title.
        String title = viewModel.getUserAddress().isEmpty() ?
                getString(R.string.nurseries_title) :
                viewModel.getUserAddress();

        toolbarHandlerInterface.setToolbar(title, ToolbarType.TITLE_TOOLBAR);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from the location settings the user was sent to: ask for the location once more.
        if (viewModel.gpsActiveRequired) {
            // The flag is cleared before the request so that a later resume does not ask again.
            viewModel.gpsActiveRequired = false;
            requestLocationPermissions();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getContext() != null) {
            // Receivers live only while the fragment is started, so a reply that arrives while it
            // is stopped is lost; the next camera idle asks for the stores again.
            NurseryBroadcasts.register(getContext(), getNurseriesSuccess, "NURSERIES_GET_NURSERIES_SUCCESS");
            NurseryBroadcasts.register(getContext(), getNurseriesError, "NURSERIES_GET_NURSERIES_ERROR");
            NurseryBroadcasts.register(getContext(), getNurseryDetailSuccess, "NURSERIES_GET_NURSERY_DETAIL_SUCCESS");
            NurseryBroadcasts.register(getContext(), getNurseryDetailError, "NURSERIES_GET_NURSERY_DETAIL_ERROR");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getContext() != null) {
            NurseryBroadcasts.unregister(getContext(), getNurseriesSuccess);
            NurseryBroadcasts.unregister(getContext(), getNurseriesError);
            NurseryBroadcasts.unregister(getContext(), getNurseryDetailSuccess);
            NurseryBroadcasts.unregister(getContext(), getNurseryDetailError);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A load still waiting in the handler would run against a map that is gone.
        if (viewModel != null) {
            viewModel.handleStoresStop();
        }
    }

    private void setView() {
        horizontalProgressBar = view.findViewById(R.id.horizontalProgressBar);
        loaderProgressBar = view.findViewById(R.id.nurseriesLoaderProgressBar);
        nurseryDetailLayout = view.findViewById(R.id.nurseryDetailLayout);
        nurseryDetailNameTextView = view.findViewById(R.id.nurseryDetailNameTextView);
        nurseryDetailAddressTextView = view.findViewById(R.id.nurseryDetailAddressTextView);
        ImageView nurseryDetailCloseImageView = view.findViewById(R.id.nurseryDetailCloseImageView);

        // Closing the panel only hides it; the markers stay on the map.
        nurseryDetailCloseImageView.setOnClickListener(v -> hideDetail());
    }

    //region Google Maps Interfaces

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // Listeners and the location request wait until the map has loaded, so no camera move is
        // issued before then.
        map.setOnMapLoadedCallback(this);
    }

    @SuppressLint("PotentialBehaviorOverride")
    @Override
    public void onMapLoaded() {
        NurseriesFragment fragment = this;

        // A tap on the map outside a marker closes the detail panel.
        map.setOnMapClickListener(point -> hideDetail());

        // The markers carry only title, snippet and position, so the store is found again by
        // those.
        map.setOnInfoWindowClickListener(marker -> {
            Store store = findStore(marker);
            if (store != null) {
                try {
                    // Store ids are strings; one that does not parse as an int is logged and no
                    // detail is requested.
                    viewModel.getStoreDetail(fragment, Integer.parseInt(store.getId()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });

        // Idle fires after user pans and after animateCamera alike. The previous load is stopped
        // before a new one starts, so the load that follows is for the latest position.
        map.setOnCameraIdleListener(() -> {
            fragment.hideTabLoader();
            fragment.viewModel.handleStoresStop();
            fragment.viewModel.handleStoresStart(fragment.getContext(), fragment, fragment.map, fragment.map.getCameraPosition());
        });

        // Asked here rather than in onMapReady, so the camera move it leads to finds a loaded map.
        requestLocationPermissions();
    }

    //endregion

    private Store findStore(Marker marker) {
        // A linear scan over every known store for each info-window tap.
        for (Store store : viewModel.stores.values()) {
            LatLng latLng = MapsUtils.getLanLon(store.getLat(), store.getLon());
            // Positions are compared with exact double equality and the name must equal the marker
            // title. A store whose getLanLon gives null is skipped, and when several stores match,
            // the first one in the map's iteration order wins.
            if (latLng != null
                    && latLng.latitude == marker.getPosition().latitude
                    && latLng.longitude == marker.getPosition().longitude
                    && store.getName() != null && store.getName().equals(marker.getTitle())) {
                return store;
            }
        }
        // No match means the info-window tap does nothing.
        return null;
    }

    /**
     * Removes the markers and the detail panel; the stores are drawn again on the next camera
     * idle.
     */
    public void clear() {
        Log.i(TAG, "clear");
        if (map != null) {
            // map.clear() removes every marker and any open info window.
            map.clear();
        }
        // Emptied so that findStore cannot match markers that are no longer on the map.
        viewModel.stores.clear();
        hideDetail();
    }

    public void requestLocationPermissions() {
        if (getContext() != null) {
            // Granted leads to the GPS check. Denied and forever denied both fall back to the
            // fallback location through showLocation(null).
            askCompactPermissions(new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}, new PermissionResult() {
                @SuppressLint("MissingPermission")
                @Override
                public void permissionGranted() {
                    // Only the GPS provider is checked, so a device with only network location
                    // enabled still gets the dialog.
                    final LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                    if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        buildAlertMessageNoGps();
                    } else {
                        if (map != null) {
                            // The my-location layer is turned on only with permission granted, GPS
                            // on and a map present.
                            map.setMyLocationEnabled(true);
                        }
                        // With no last fix the provider completes empty, which gives null here and
                        // so the fallback location.
                        final ReactiveLocationProvider locationProvider = new ReactiveLocationProvider(getContext());
                        Observable<Location> locationObservable = locationProvider.getLastKnownLocation().firstOrDefault(null);
                        locationObservable.subscribe(
                                location -> showLocation(location),
                                throwable -> {
                                    // A failed lookup shows a toast and then moves to the fallback
                                    // location as if there were no fix.
                                    Toast.makeText(getContext(), getString(R.string.maps_location_loaded_error), Toast.LENGTH_LONG).show();
                                    showLocation(null);
                                }
                        );
                    }
                }

                @Override
                public void permissionDenied() {
                    showLocation(null);
                }

                @Override
                public void permissionForeverDenied() {
                    showLocation(null);
                }
            });
        }
    }

    /**
     * A pending nursery id asks for that nursery, whose position then moves the camera; otherwise
     * the camera goes to the location, or to the fallback one when there is none.
     */
    final void showLocation(Location location) {
        // Posted to the UI thread because the subscription may call back on another thread;
        // nothing happens once the fragment is detached.
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                // getDummyLocation supplies the position when no fix was given.
                Location currentLocation = location != null ? location : viewModel.getDummyLocation();
                // A pending id takes priority over the location. For example, a pending id of 42
                // requests detail 42 and the detail receiver moves the camera, while an id of 0
                // animates straight to the location.
                if (viewModel.getViveroIdPreferences() != 0) {
                    viewModel.getStoreDetail(this, viewModel.getViveroIdPreferences());
                } else {
                    animateCamera(currentLocation.getLatitude(), currentLocation.getLongitude(), DEFAULT_ZOOM);
                }
            });
        }
    }

    private void animateCamera(double latitude, double longitude, float zoom) {
        // Without a map the move is silently dropped.
        if (map == null) return;
        try {
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(new LatLng(latitude, longitude))
                    .zoom(zoom)
                    .bearing(0)
                    .build();
            map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void buildAlertMessageNoGps() {
        if (getContext() != null) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

            NurseriesFragment fragment = this;

            builder.setMessage(getResources().getString(R.string.gps_disabled))
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.gps_yes), (dialogInterface, id) -> {
                        // The dialog can outlive the fragment; a detached fragment neither starts
                        // settings nor moves the camera.
                        if (fragment.isAdded()) {
                            // Set before leaving, so that onResume asks for the location again on
                            // return.
                            viewModel.gpsActiveRequired = true;
                            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.gps_no), (dialogInterface, id) -> {
                        if (fragment.isAdded()) {
                            dialogInterface.cancel();
                            // Declining falls back to the fallback location.
                            fragment.showLocation(null);
                        }
                    });

            builder.create().show();
        }
    }

    /**
     * Relies on setView having bound the panel's text views.
     */
    private void showDetail(Store store) {
        nurseryDetailNameTextView.setText(store.getName());
        nurseryDetailAddressTextView.setText(store.getAddress());
        nurseryDetailLayout.setVisibility(View.VISIBLE);
    }

    private void hideDetail() {
        if (nurseryDetailLayout != null) {
            nurseryDetailLayout.setVisibility(View.GONE);
        }
    }

    private BroadcastReceiver getNurseriesSuccess = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The "LIST" key must match the one used by the sender of
            // NURSERIES_GET_NURSERIES_SUCCESS.
            StoresResponse response = intent.getParcelableExtra("LIST");
            // A list that arrives before the map exists is dropped; the tab loader is hidden
            // either way.
            if (map != null) {
                viewModel.showStores(map, response);
            }
            hideTabLoader();
        }
    };

    private BroadcastReceiver getNurseriesError = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e(TAG, "getNurseriesError");
            hideTabLoader();
        }
    };

    /**
     * With a nursery id pending, the detail only moves the camera; showStores then opens that
     * nursery's info window and clears the id. Otherwise the detail panel opens.
     */
    private BroadcastReceiver getNurseryDetailSuccess = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            hideLoader();
            Store store = intent.getParcelableExtra("NURSERY_DETAIL");
            // A reply without a store only hides the loader.
            if (store == null) return;

            if (viewModel.getViveroIdPreferences() != 0) {
                LatLng latLng = MapsUtils.getLanLon(store.getLat(), store.getLon());
                // A store whose coordinates give no LatLng leaves the camera where it is.
                if (latLng != null) {
                    animateCamera(latLng.latitude, latLng.longitude, DEFAULT_ZOOM);
                }
            } else {
                showDetail(store);
            }
        }
    };

    private BroadcastReceiver getNurseryDetailError = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            hideLoader();
            Toast.makeText(context, getString(R.string.nurseries_detail_error), Toast.LENGTH_LONG).show();
            // A pending id that cannot be loaded is dropped so it is not asked for again.
            if (viewModel.getViveroIdPreferences() != 0) {
                viewModel.setViveroIdPreferences(0);
                // Null here means the fallback location, not the user's last fix, because the fix
                // is not kept.
                showLocation(null);
            }
        }
    };

    @Override
    public void showLoader() {
        // The full loader belongs to detail requests and is hidden by both detail receivers. The
        // tab loader belongs to store loads and is hidden by the list receivers and on camera
        // idle.
        loaderProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoader() {
        loaderProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showTabLoader() {
        horizontalProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTabLoader() {
        horizontalProgressBar.setVisibility(View.GONE);
    }
}
