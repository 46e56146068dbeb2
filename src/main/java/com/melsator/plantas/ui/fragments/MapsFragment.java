/*
 * Shows a Google map of parks and plant points, lets the user search or filter them, and opens a
 * detail overlay for whichever marker's info window is tapped. Once the map has loaded, the
 * fragment installs its map listeners, loads the KML layers and asks for location permission to
 * place the camera. Data requests go through the MapsViewModel, and their results return as local
 * broadcasts that are registered between onStart and onStop. The view model's parks and species
 * maps are keyed by marker snippet plus position and are shared by the info-window adapter, the
 * click listener and clear(). A non-zero park or plant id in the preferences turns the next
 * location step into a fetch-and-center on that item instead of a plain zoom.
 */
package com.melsator.plantas.ui.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.melsator.plantas.R;
import com.melsator.plantas.broadcasts.GeoPlantBroadcasts;
import com.melsator.plantas.broadcasts.ParkBroadcasts;
import com.melsator.plantas.models.GeoPlant;
import com.melsator.plantas.models.Park;
import com.melsator.plantas.models.Parks;
import com.melsator.plantas.models.ToolbarType;
import com.melsator.plantas.ui.activities.HomeActivity;
import com.melsator.plantas.ui.adapters.MapsSearchFiltersAdapter;
import com.melsator.plantas.ui.base.BaseFragment;
import com.melsator.plantas.ui.interfaces.MapInterface;
import com.melsator.plantas.ui.interfaces.PicturesInterface;
import com.melsator.plantas.ui.layouts.InfoParkLayout;
import com.melsator.plantas.ui.layouts.InfoSpecieLayout;
import com.melsator.plantas.ui.viewModels.MapsViewModel;
import com.melsator.plantas.utils.AnalyticsUtils;
import com.melsator.plantas.utils.MapsUtils;

import java.util.ArrayList;
import java.util.HashMap;

import permission.auron.com.marshmallowpermissionhelper.PermissionResult;

import pl.charmas.android.reactivelocation.ReactiveLocationProvider;

import rx.Observable;

/**
 * Acts as the map's owner and also as the MapInterface and PicturesInterface callback that the
 * view model and the info overlays call back into.
 */
public class MapsFragment extends BaseFragment
        implements OnMapReadyCallback,
        GoogleMap.OnMapLoadedCallback,
        MapInterface, PicturesInterface {

    private static final String TAG = "MapsFragment";

    /**
     * Stays null until onMapReady runs, which only happens when the host activity reports that
     * Play Services are available.
     */
    public GoogleMap map;

    CardView headerPark;
    TextView contentHeaderName;
    private ProgressDialog dialog;
    private TextView textViewMapZoom;
    private LinearLayout horizontalProgressBar;
    private ImageView mapsSearchCloseImageView;
    private SearchView mapSearchViewName;
    private RecyclerView mapsSearchRecyclerView;
    private RelativeLayout mapsSearchRelativeLayout, mainLayout;
    private SupportMapFragment mapFragment;
    private View view;

    private InfoSpecieLayout infoSpecieLayout;
    private InfoParkLayout infoParkLayout;
    /**
     * Kept in fields so that loadKmls can install them on the map again after each KML load
     * replaces the map's listeners.
     */
    private GoogleMap.InfoWindowAdapter infoWindowAdapter;
    private GoogleMap.OnInfoWindowClickListener onInfoWindowClickListener;

    MapsViewModel viewModel;
    private MapsSearchFiltersAdapter adapter;

    public static MapsFragment newInstance() {
        return new MapsFragment();
    }

    @SuppressLint("FragmentLiveDataObserve")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The provider is scoped to this fragment, so the view model is kept while the fragment
        // instance lives and is discarded with it.
        viewModel = new ViewModelProvider(this).get(MapsViewModel.class);
        viewModel.initSessionManager(getContext());

        try {
            view = inflater.inflate(R.layout.fragment_maps, container, false);

            setView();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // When the Play Services check fails, no map is requested, so onMapLoaded never runs and
        // none of the search, click or camera listeners are installed.
        if (getActivity() != null && ((HomeActivity)getActivity()).checkPlayServices()) {
            // Obtain the SupportMapFragment and get notified when the map is ready to be used.
            mapFragment = (SupportMapFragment) getChildFragmentManager()
                    .findFragmentById(R.id.map);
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
        // Uses the stored user address as the toolbar title when it is non-empty, and otherwise
        // falls back to the generic maps title.
        String title = viewModel.getUserAddress().isEmpty() ?
                getString(R.string.maps_title) :
                viewModel.getUserAddress();

        toolbarHandlerInterface.setToolbar(title, ToolbarType.TITLE_TOOLBAR);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is set when the user chooses to open the location settings from the GPS dialog.
        // It is cleared before the request so that the permission and GPS check runs only once
        // after returning, and with false the camera keeps its current target.
        if (viewModel.gpsActiveRequired) {
            viewModel.gpsActiveRequired = false;
            requestLocationPermissions(false);
        }
    }

    /**
     * Registers the events of the fragment
     */
    @Override
    public void onStart() {
        super.onStart();

        if (getContext() != null) {
            // Each request has a success and an error action, and every receiver registered here
            // is unregistered in onStop, so replies that arrive while the fragment is stopped are
            // dropped.
            GeoPlantBroadcasts.register(getContext(), getGeoSpecieDetailSuccess, "MAPS_GET_GEO_SPECIE_DETAIL_SUCCESS");
            GeoPlantBroadcasts.register(getContext(), getGeoSpecieDetailError, "MAPS_GET_GEO_SPECIE_DETAIL_ERROR");

            ParkBroadcasts.register(getContext(), getParksSuccess, "MAPS_GET_PARKS_SUCCESS");
            ParkBroadcasts.register(getContext(), getParksError, "MAPS_GET_PARKS_ERROR");

            ParkBroadcasts.register(getContext(), searchParksSuccess, "MAPS_SEARCH_PARKS_SUCCESS");
            ParkBroadcasts.register(getContext(), searchParksError, "MAPS_SEARCH_PARKS_ERROR");

            ParkBroadcasts.register(getContext(), getParkDetailSuccess, "MAPS_GET_PARK_DETAIL_SUCCESS");
            ParkBroadcasts.register(getContext(), getParkDetailError, "MAPS_GET_PARK_DETAIL_ERROR");
        }
    }

    /**
     * Unregister the events of the fragment
     */
    @Override
    public void onStop() {
        super.onStop();

        if (getContext() != null) {
            GeoPlantBroadcasts.unregister(getContext(), getGeoSpecieDetailSuccess);
            GeoPlantBroadcasts.unregister(getContext(), getGeoSpecieDetailError);

            ParkBroadcasts.unregister(getContext(), getParksSuccess);
            ParkBroadcasts.unregister(getContext(), getParksError);

            ParkBroadcasts.unregister(getContext(), searchParksSuccess);
            ParkBroadcasts.unregister(getContext(), searchParksError);

            ParkBroadcasts.unregister(getContext(), getParkDetailSuccess);
            ParkBroadcasts.unregister(getContext(), getParkDetailError);
        }
        // A detail reply that comes while stopped is missed, so its loader must not stay up.
        hideLoader();
    }

    /**
     * Destroy the fragment resources
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Closes the full-screen loader so that it does not outlive the fragment.
        dialog.dismiss();

        // Releases the media players of the latest overlays. Each field holds only the most
        // recently created layout of its kind.
        if (infoSpecieLayout != null) {
            infoSpecieLayout.destroyMediaPlayer();
            infoSpecieLayout = null;
        }

        if (infoParkLayout != null) {
            infoParkLayout.destroyMediaPlayer();
            infoParkLayout = null;
        }
    }

    /**
     * Prepares the elements of initial view
     */
    private void setView() {
        mainLayout = view.findViewById(R.id.mainLayout);
        mapsSearchRelativeLayout = view.findViewById(R.id.mapsSearchRelativeLayout);
        mapsSearchRecyclerView = view.findViewById(R.id.mapsSearchRecyclerView);
        mapsSearchCloseImageView = view.findViewById(R.id.mapsSearchCloseImageView);
        mapSearchViewName = view.findViewById(R.id.mapSearchViewName);
        textViewMapZoom = view.findViewById(R.id.textViewMapZoom);
        headerPark = view.findViewById(R.id.header_park);
        contentHeaderName = view.findViewById(R.id.contentHeaderName);
        horizontalProgressBar = view.findViewById(R.id.horizontalProgressBar);

        // RecyclerView to show filter elements
        LinearLayoutManager linearLayoutManager
                = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        // Horizontal layout makes the active search filters scroll as a single row of chips above
        // the map.
        mapsSearchRecyclerView.setLayoutManager(linearLayoutManager);
        viewModel.filterElements = viewModel.getFilterElements(getContext());
        adapter = new MapsSearchFiltersAdapter(viewModel.filterElements);
        mapsSearchRecyclerView.setAdapter(adapter);

        // Search view settings
        SpannableString span = new SpannableString(getString(R.string.search_hint_name_geoplant));
        // Shrinks the hint to 80% of the normal text size across the whole string.
        span.setSpan(new RelativeSizeSpan(0.8f), 0, span.length(), 0); // set size
        mapSearchViewName.setQueryHint(span);

        // The search bar is visible only while at least one filter element exists, and
        // handlerFilter repeats this rule whenever the filters change.
        if (viewModel.filterElements.size() > 0) {
            mapsSearchRelativeLayout.setVisibility(View.VISIBLE);
        } else {
            mapsSearchRelativeLayout.setVisibility(View.GONE);
        }

        // A non-cancelable, transparent, full-screen dialog that uses a custom loading layout.
        // Because it cannot be cancelled, every showLoader call relies on a later hideLoader from
        // a reply receiver or from onStop.
        dialog = new ProgressDialog(getContext(), android.R.style.Theme_Dialog) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.loading);
                getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        };
        dialog.setCancelable(false);
    }

    //region Google Maps Interfaces

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // Listeners are installed in onMapLoaded rather than here, so they wait until the map
        // tiles have rendered.
        map.setOnMapLoadedCallback(this);
    }

    @SuppressLint("PotentialBehaviorOverride")
    @Override
    public void onMapLoaded() {
        // Fresh key maps are created before loadKmls and before the listeners are set, because the
        // info-window adapter and the click listener both read them.
        viewModel.parks = new HashMap<>();
        viewModel.species = new HashMap<>();

        loadKmls();

        MapsFragment fragment = this;

        // Tapping empty map area hides the park-category header that getInfoContents may have
        // shown.
        map.setOnMapClickListener(point -> headerPark.setVisibility(View.GONE));

        map.setInfoWindowAdapter(infoWindowAdapter = new GoogleMap.InfoWindowAdapter() {
            @SuppressLint("InflateParams")
            @Override
            public View getInfoContents(Marker marker) {
                // Getting view from the layout file
                View v = getLayoutInflater().inflate(R.layout.custom_info_window, null);

                // Only the contents are custom; returning null from getInfoWindow keeps the
                // default bubble frame around this view.
                TextView tv = v.findViewById(R.id.customTextView);
                tv.setText(marker.getTitle());

                // The lookup key is the snippet concatenated with the latitude and longitude
                // without separators. For example, snippet "7" at latitude 1.5 and longitude 2.25
                // gives "71.52.25", and the key must be built the same way wherever markers are
                // stored in parks or species.
                String key = marker.getSnippet() + marker.getPosition().latitude + marker.getPosition().longitude;

                // A park marker shows the header for its own category. A plant marker shows the
                // header for the park whose id matches its park_id, and any other case hides the
                // header.
                if (viewModel.parks.get(key) != null) {
                    Park park = viewModel.parks.get(key);
                    if (park != null) {
                        if (park.getCategory() != null) {
                            headerPark.setVisibility(View.VISIBLE);
                            if (getContext() != null) {
                                contentHeaderName.setText(getString(R.string.park_category_name, park.getCategory().getName()));
                            }
                            headerPark.setOnClickListener(view -> goToCategory(park));
                        } else {
                            headerPark.setVisibility(View.GONE);
                        }
                    } else {
                        headerPark.setVisibility(View.GONE);
                    }
                } else {
                    if (viewModel.species.get(key) != null) {
                        GeoPlant point = viewModel.species.get(key);
                        Park park = null;

                        // Linear scan over the loaded parks. The header stays hidden when the
                        // plant's park is not among the parks currently on the map.
                        for (Park p : viewModel.parks.values()) {
                            if (point.getPark_id().equals(p.getId())) {
                                park = p;
                                break;
                            }
                        }

                        if (park != null) {
                            if (park.getCategory() != null) {
                                headerPark.setVisibility(View.VISIBLE);
                                if (getContext() != null) {
                                    contentHeaderName.setText(getString(R.string.park_category_name, park.getCategory().getName()));
                                }
                                Park finalPark = park;
                                headerPark.setOnClickListener(view -> goToCategory(finalPark));
                            } else {
                                headerPark.setVisibility(View.GONE);
                            }
                        } else {
                            headerPark.setVisibility(View.GONE);
                        }
                    } else {
                        headerPark.setVisibility(View.GONE);
                    }
                }

                return v;
            }

            @Override
            public View getInfoWindow(Marker info) {
                // Use default InfoWindow frame
                return null;
            }
        });

        map.setOnInfoWindowClickListener(onInfoWindowClickListener = marker -> {
            String key = marker.getSnippet() + marker.getPosition().latitude + marker.getPosition().longitude;

            // Species are checked first, so a key present in both maps opens the plant detail. The
            // marker is saved so that the detail-success receiver can close its info window once
            // the overlay is shown.
            if (fragment.viewModel.species.containsKey(key)) {

                AnalyticsUtils.trackCategoryEvent(fragment.getActivity(), fragment.viewModel.species.get(key).getAnalyticsName(),
                        fragment.getActivity().getString(R.string.analytics_select_map_geopoint), null);

                fragment.viewModel.lastSpecieMarker = marker;
                // The reply comes back through the MAPS_GET_GEO_SPECIE_DETAIL broadcasts rather
                // than as a return value.
                fragment.viewModel.getGeoPlant(fragment, fragment.viewModel.species.get(key).getId());
            } else if (fragment.viewModel.parks.containsKey(key)) {

                AnalyticsUtils.trackCategoryEvent(fragment.getActivity(), fragment.viewModel.parks.get(key).getAnalyticsName(),
                        fragment.getActivity().getString(R.string.analytics_select_map_place), null);

                fragment.viewModel.lastParkMarker = marker;
                // The park detail reply likewise arrives through the MAPS_GET_PARK_DETAIL
                // broadcasts.
                fragment.viewModel.getParkDetail(fragment, fragment.viewModel.parks.get(key).getId());
            }
        });

        // On camera change listener
        map.setOnCameraIdleListener(() -> {

            // Runs after every pan or zoom settles. Without origin preferences, any running park
            // loading is stopped and restarted for the new camera position; with them, only those
            // origin parks are drawn and no nearby search is started.
            fragment.hideTabLoader();

            Log.i(TAG, "onCameraChange origins: " + viewModel.getMapOriginsPreferences().size());

            if (fragment.viewModel.getMapOriginsPreferences().isEmpty()) {
                fragment.viewModel.handleParksStop();
                viewModel.handleParksStart(fragment.getContext(), fragment, fragment.map, fragment.map.getCameraPosition());
            } else {
                fragment.handlerFilter();
                fragment.viewModel.showParks(fragment.getContext(), fragment.map, new ArrayList<>(viewModel.getMapOriginsPreferences()), false);
            }
        });

        mapsSearchCloseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the search empties both the query and the origin list, wipes the
                // markers, and re-runs the location step with false, which keeps the camera target
                // and resets the zoom.
                viewModel.setSearchPreferences("");
                viewModel.setMapOriginsPreferences(new ArrayList<>());
                fragment.clear();

                fragment.handlerFilter();
                fragment.requestLocationPermissions(false);

            }
        });

        mapSearchViewName.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // At least three characters are needed: "abc" starts a search, while "ab" only
                // shows a toast.
                if (query.length() > 2) {
                    viewModel.setSearchPreferences(query);
                    viewModel.setMapOriginsPreferences(new ArrayList<>());
                    clear();

                    // Marks an explicit search so that searchParksError shows its toast for this
                    // search only.
                    viewModel.isSearching = true;

                    fragment.handlerFilter();
                    fragment.requestLocationPermissions(false);
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.maps_search_error), Toast.LENGTH_LONG).show();
                }
                // Returning false leaves the SearchView to perform its default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });

        // The first load passes true, which enables the my-location layer and centers the camera
        // on the device location or on the fallback location.
        handlerFilter();
        requestLocationPermissions(true);
    }



    /**
     * Called on the first load and again after every clear, since map.clear also removes the KML
     * layers.
     */
    private void loadKmls() {
        MapsUtils.loadKmlLayer(getContext(), map, R.raw.plants1);
        MapsUtils.loadKmlLayer(getContext(), map, R.raw.plants2);
        MapsUtils.loadKmlLayer(getContext(), map, R.raw.plants3);
        // Each KmlLayer (android-maps-utils) sets its own marker and info-window listeners on the
        // map one main-looper step after it is made; the fragment's own are set back after them.
        new Handler(Looper.getMainLooper()).post(() -> {
            map.setInfoWindowAdapter(infoWindowAdapter);
            map.setOnInfoWindowClickListener(onInfoWindowClickListener);
        });
    }

    /**
     * Removes all the markers and clear all the data
     */
    public void clear() {
        Log.i(TAG, "clear");
        if (map != null) {
            // Removes every marker, overlay and KML layer from the map, but the listeners stay
            // installed.
            map.clear();
        }
        viewModel.species.clear();
        viewModel.parks.clear();
        // Re-adds the three layers and, through the posted step inside loadKmls, restores the
        // fragment's own info-window handlers.
        loadKmls();
    }

    /**
     * Updates the filter view
     */
    public void handlerFilter() {
        // Re-reads the filter elements from the view model each time, so any change to the stored
        // search or origin preferences appears in the chip row.
        viewModel.filterElements = viewModel.getFilterElements(getContext());
        adapter.setItems(viewModel.filterElements);

        if (viewModel.filterElements.size() > 0) {
            mapsSearchRelativeLayout.setVisibility(View.VISIBLE);
        } else {
            mapsSearchRelativeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * When updateLocation is true, the camera moves to the device or fallback location; when it is
     * false, the current camera target is kept and only the zoom is set.
     */
    public void requestLocationPermissions(boolean updateLocation) {

        Log.i(TAG, "showLocation updateLocation: " + updateLocation);

        // Does nothing while the fragment is detached, so no location step follows in that case.
        if (getContext() != null) {
            // Request permissions to obtain fine location
            askCompactPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, new PermissionResult() {
                @Override
                public void permissionGranted() {
                    // Check if GPS is enabled
                    final LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                    // With the GPS provider off, only the settings dialog is shown, and the camera
                    // is not moved until the user answers it.
                    if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        buildAlertMessageNoGps();
                    } else {
                        // Obtain last location if GPS is enabled
                        if (updateLocation) {
                            // Turns on the map's blue-dot layer; this runs only on the first load
                            // and is never turned off here.
                            map.setMyLocationEnabled(true);
                        }

                        // With no last fix the provider completes empty, which gives null here and
                        // so the fallback location.
                        final ReactiveLocationProvider locationProvider = new ReactiveLocationProvider(getContext());
                        // firstOrDefault(null) limits the stream to one emission, so showLocation
                        // runs at most once per request.
                        Observable locationObservable = locationProvider.getLastKnownLocation().firstOrDefault(null);
                        locationObservable.subscribe(
                                location -> showLocation((Location) location, updateLocation),
                                throwable -> {
                                    // A failed lookup still places the camera, using the fallback
                                    // location.
                                    Toast.makeText(getContext(), getString(R.string.maps_location_loaded_error), Toast.LENGTH_LONG).show();
                                    showLocation(null, updateLocation);
                                }
                        );
                    }
                }

                @Override
                public void permissionDenied() {
                    // Denied and permanently denied permissions both fall back to the view model's
                    // fallback location.
                    showLocation(null, updateLocation);
                }

                @Override
                public void permissionForeverDenied() {
                    showLocation(null, updateLocation);
                }
            });
        }
    }

    /**
     * Handlers the visibility of the current location
     *
     * @param location      User's last location
     * @param updateLocation    Indicates if the map camera needs to update the current's user location
     */
    final void showLocation(Location location, boolean updateLocation) {
        // The map work is posted to the UI thread because the location callback that calls this
        // method may run elsewhere.
        if (getActivity() != null) {

            MapsFragment fragment = this;

            getActivity().runOnUiThread(() -> {

                // A null location is replaced by the view model's fallback location, so the code
                // below never dereferences null.
                Location dummyLocation = location;
                if (dummyLocation == null) {
                    dummyLocation = viewModel.getDummyLocation();
                }

                Log.i(TAG, "showLocationGranted latitude: " + (dummyLocation.getLatitude()) + " longitude: " + dummyLocation.getLongitude());

                // Order of precedence: a stored plant id, then a stored park id, then stored
                // origins, then a plain zoom. With a stored plant id, the detail-success receiver
                // later centers the camera on that plant.
                if (fragment.viewModel.getMapSpecieIdPreferences() != 0) {
                    fragment.viewModel.getGeoPlant(fragment, fragment.viewModel.getMapSpecieIdPreferences());

                } else if (fragment.viewModel.getMapParkIdPreferences() != 0) {
                    fragment.viewModel.getParkDetail(fragment, fragment.viewModel.getMapParkIdPreferences());

                } else {
                    // Origin parks take precedence over the device location, and the camera is
                    // fitted to all of them.
                    if (!fragment.viewModel.getMapOriginsPreferences().isEmpty()) {
                        animateCameraBounds();
                    } else {
                        // A stored species name or keyword selects the search zoom and sets
                        // isSearching, so that an empty search result produces a toast.
                        if (TextUtils.isEmpty(viewModel.getMapSpecieNamePreferences()) && TextUtils.isEmpty(viewModel.getMapSpecieKeywordPreferences())) {
                            // Only the first-load path records the location in the shared static
                            // field before moving the camera there.
                            if (updateLocation) {
                                MapsViewModel.currentLocation = dummyLocation;
                                animateCamera(dummyLocation.getLatitude(), dummyLocation.getLongitude(), fragment.viewModel.defaultZoom);
                            } else {
                                // Keeps the current center and applies the default zoom, so the
                                // camera-idle listener reloads parks for the same area.
                                animateCamera(fragment.map.getCameraPosition().target.latitude, fragment.map.getCameraPosition().target.longitude, fragment.viewModel.defaultZoom);
                            }
                        } else {
                            fragment.viewModel.isSearching = true;

                            if (updateLocation) {
                                MapsViewModel.currentLocation = dummyLocation;
                                animateCamera(dummyLocation.getLatitude(), dummyLocation.getLongitude(), fragment.viewModel.searchZoom);
                            } else {
                                animateCamera(fragment.map.getCameraPosition().target.latitude, fragment.map.getCameraPosition().target.longitude, fragment.viewModel.searchZoom);
                            }
                        }
                    }
                }
            });

        }
    }

    /**
     * Map's zoom on coordinates execute an animation
     *
     * @param latitude  The latitude coordinate
     * @param longitude The longitude coordinate
     * @param zoom      The zoom level
     */
    private void animateCamera(double latitude, double longitude, float zoom) {
        // Bearing 0 turns the map back to north-up. Any exception is printed and leaves the camera
        // where it was.
        try {
            Log.i(TAG, "animateCamera latitude: " + latitude + ", longitude: " + longitude + ", zoom: " + zoom);
            // The builder leaves tilt at its default, so the view is also flattened.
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

    /**
     * Map's zoom on coordinates execute an animation with bounds of the origin parks
     */
    private void animateCameraBounds() {
        // Requires at least one origin, since LatLngBounds.Builder.build throws when no point was
        // included; showLocation calls this only when the list is non-empty.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // Park coordinates are stored as strings and parsed here, so a non-numeric value throws
        // NumberFormatException.
        for (Park origin : viewModel.getMapOriginsPreferences()) {
            builder.include(new LatLng(Double.parseDouble(origin.getLat()), Double.parseDouble(origin.getLon())));
        }
        LatLngBounds bounds = builder.build();

        Log.i(TAG, "animateCameraBounds latitude: " + bounds.getCenter().latitude + ", longitude: " + bounds.getCenter().longitude);
        // Leaves 200 pixels of padding on each side so that the outermost markers are not drawn at
        // the map's edges.
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 200));
    }

    /**
     * The dialog cannot be dismissed by tapping outside it, so one of the two buttons decides the
     * next step.
     */
    final void buildAlertMessageNoGps() {
        if (getContext() != null) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

            MapsFragment fragment = this;

            builder.setMessage(getResources().getString(R.string.gps_disabled))
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.gps_yes), (dialogInterface, id) -> {
                        // The isAdded check skips the action when the fragment has been detached
                        // while the dialog stayed open.
                        if (fragment.isAdded()) {
                            // The flag makes onResume repeat the GPS check once the user comes
                            // back from the settings screen.
                            viewModel.gpsActiveRequired = true;
                            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.gps_no), (dialogInterface, id) -> {
                        if (fragment.isAdded()) {
                            dialogInterface.cancel();
                            // Declining GPS moves the camera to fixed coordinates at the default
                            // zoom instead of the device location.
                            fragment.animateCamera(-33.448742, -70.669266, fragment.viewModel.defaultZoom);
                        }
                    });

            final AlertDialog alert = builder.create();
            alert.show();
        }
    }
    //endregion

    private BroadcastReceiver getGeoSpecieDetailSuccess = new BroadcastReceiver() {
        // When a plant id is stored, the reply only centers the camera on that plant; otherwise it
        // opens the plant overlay. The stored id is not reset here.
        @Override
        public void onReceive(Context context, Intent intent) {

            hideLoader();

            GeoPlant geoPlant = intent.getParcelableExtra("MAPS_GET_GEO_SPECIE_DETAIL");

            if (viewModel.getMapSpecieIdPreferences() != 0) {
                animateCamera(Double.parseDouble(geoPlant.getLat()), Double.parseDouble(geoPlant.getLon()), viewModel.defaultZoom);
            } else {
                showInfoView(geoPlant);
                //Ocultar mensaje de inicio, para que no sea intruso.
                if (viewModel.lastSpecieMarker != null) {
                    // Closes the tapped marker's bubble so that it does not stay over the overlay.
                    viewModel.lastSpecieMarker.hideInfoWindow();
                }
            }
        }
    };

    /**
     * Shows a toast and clears a stored plant id, so that the next location step does not request
     * the same plant again.
     */
    private BroadcastReceiver getGeoSpecieDetailError = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            hideLoader();

            Toast.makeText(getActivity(), getResources().getString(R.string.maps_specie_empty), Toast.LENGTH_LONG).show();

            if (viewModel.getMapSpecieIdPreferences() != 0) {
                viewModel.setMapSpecieIdPreferences(0);
            }
        }
    };

    /**
     * Draws the parks for the current area, then updates the zoom hint and hides the thin progress
     * bar whether or not any parks arrived.
     */
    private BroadcastReceiver getParksSuccess = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            Parks parks = intent.getParcelableExtra("LIST");
            if (parks != null && parks.getParks() != null) {
                viewModel.showParks(getContext(), map, parks.getParks(), false);
            }

            handleZoomMessage();
            hideTabLoader();
        }
    };

    /**
     * Logs the failure only; the user sees no toast, and the loaders are still cleared.
     */
    private BroadcastReceiver getParksError = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            Log.e(TAG, getResources().getString(R.string.maps_parks_empty));

            handleZoomMessage();
            hideTabLoader();
        }
    };

    /**
     * Search results are sorted by MapsViewModel.sortParks and drawn with the flag set to true,
     * unlike the area load.
     */
    private BroadcastReceiver searchParksSuccess = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            viewModel.isSearching = false;

            Parks parks = intent.getParcelableExtra("LIST");
            if (parks != null && parks.getParks() != null) {
                viewModel.showParks(getContext(), map, new ArrayList<>(MapsViewModel.sortParks(parks.getParks())), true);
            }

            handleZoomMessage();
            hideTabLoader();
        }
    };

    private BroadcastReceiver searchParksError = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The toast appears only after an explicit search, and the flag is cleared so that a
            // later error stays silent.
            if (viewModel.isSearching) {
                viewModel.isSearching = false;
                Toast.makeText(context, getResources().getString(R.string.maps_search_parks_empty), Toast.LENGTH_LONG).show();
            }

            handleZoomMessage();
            hideTabLoader();
        }
    };

    /**
     * Mirrors the plant reply: a stored park id only centers the camera, and otherwise the park
     * overlay opens and the tapped marker's bubble closes.
     */
    private BroadcastReceiver getParkDetailSuccess = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            hideLoader();

            Park park = intent.getParcelableExtra("PARK_DETAIL");

            if (viewModel.getMapParkIdPreferences() != 0) {
                animateCamera(Double.parseDouble(park.getLat()), Double.parseDouble(park.getLon()), viewModel.defaultZoom);
            } else {
                showInfoView(park);
                //Ocultar mensaje de inicio, para que no sea intruso.
                if (viewModel.lastParkMarker != null) {
                    viewModel.lastParkMarker.hideInfoWindow();
                }
            }
        }
    };

    /**
     * Clears a stored park id after a failure, so that the next location step falls through to the
     * origin or zoom branches.
     */
    private BroadcastReceiver getParkDetailError = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            hideLoader();

            Toast.makeText(getActivity(), getResources().getString(R.string.maps_park_empty), Toast.LENGTH_LONG).show();

            if (viewModel.getMapParkIdPreferences() != 0) {
                viewModel.setMapParkIdPreferences(0);
            }
        }
    };

    /**
     * Each call adds a new full-size overlay on top of the map layout, and the field keeps only
     * the latest one for release in onDestroy.
     */
    private void showInfoView(GeoPlant geoPlant) {
        infoSpecieLayout = new InfoSpecieLayout(getContext(), this, this);
        infoSpecieLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        infoSpecieLayout.showData(geoPlant);
        mainLayout.addView(infoSpecieLayout);
    }

    private void showInfoView(Park park) {
        infoParkLayout = new InfoParkLayout(getContext(), this);
        infoParkLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        infoParkLayout.showData(park);
        mainLayout.addView(infoParkLayout);
    }

    /**
     * Shows the zoom hint only when the view model has set showZoomMessage.
     */
    private void handleZoomMessage() {
        if (viewModel.showZoomMessage) {
            textViewMapZoom.setVisibility(View.VISIBLE);
        } else {
            textViewMapZoom.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideTabLoader() {
        horizontalProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showTabLoader() {
        horizontalProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoader() {
        Log.d(TAG, "showLoader");
        // Blocks the whole screen until hideLoader runs, because the dialog was made
        // non-cancelable.
        dialog.show();
    }

    @Override
    public void hideLoader() {
        Log.d(TAG, "hideLoader");
        dialog.dismiss();
    }

    @Override
    public void onClickPicture(String path) {
        // Adds the picture screen to the back stack, unlike the other screens opened from here,
        // which use add.
        addWithBackStack(PictureFragment.newInstance(path));
    }

    @Override
    public void goToPlantDetail(int id) {
        // Passes the id as a string and an empty second argument.
        add(PlantDetailsFragment.newInstance(String.valueOf(id), ""));
    }

    /**
     * Requires a non-null category, which both header click handlers ensure before installing this
     * call.
     */
    public void goToCategory(Park park) {
        add(CategoryFragment.newInstance(
                park.getCategory().getId(),
                park.getCategory().getName(),
                park.getCategory().getImage(),
                park,
                null));
    }

    @Override
    public void dispatchRegister() {
        // Ends the host activity with RESULT_OK.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

}
