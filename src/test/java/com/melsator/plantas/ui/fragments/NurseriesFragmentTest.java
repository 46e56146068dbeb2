/*
 * Drives Home's nurseries tab under Robolectric. One test refuses the location permission and
 * expects the map to centre on a fixed point with two markers, where a marker's info window opens
 * a nursery detail. The other opens a nursery from the profile's notification list and expects the
 * map to centre on that nursery with its info window shown. Both tests reach the map only through
 * map(), which stays null until the container holds a NurseriesFragment, so the waits can poll it
 * before the tab has loaded.
 */
package com.melsator.plantas.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.melsator.plantas.R;
import com.melsator.plantas.TestApp;
import com.melsator.plantas.ui.activities.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The nurseries around the place, a nursery's detail, and a nursery opened from a notification. */
@RunWith(RobolectricTestRunner.class)
public class NurseriesFragmentTest {

    private HomeActivity home;

    @Before
    public void freshProcess() {
        TestApp.newProcess();
    }

    @Test
    public void withTheLocationRefusedShowsTheNurseriesNearTheFallbackPlaceAndADetail() {
        home = TestApp.guestHome();
        tab(R.id.main_menu_nurseries);
        // The tab asks for location first, and the answer can only be given once a request is
        // recorded, hence this wait.
        TestApp.waitFor(() -> shadowOf(home).getLastRequestedPermission() != null);
        TestApp.answerPermission(home, PackageManager.PERMISSION_DENIED);
        // Waits until the map exists and holds at least two markers; the assertion below then pins
        // the count at exactly two.
        TestApp.waitOnClock(() -> map() != null && map().getMarkers().size() >= 2);
        assertEquals(new LatLng(-33.448742, -70.669266), map().getCameraPosition().target);
        assertEquals(2, map().getMarkers().size());

        // Index 0 must be the Aromos nursery. A marker click shows its info window, and a click on
        // that window opens the detail layout.
        Marker aromos = map().getMarkers().get(0);
        assertEquals("Vivero Los Aromos", aromos.getTitle());
        map().clickMarker(aromos);
        map().clickInfoWindow(aromos);
        TestApp.waitFor(() -> home.findViewById(R.id.nurseryDetailLayout).getVisibility() == View.VISIBLE);
        assertTrue(TestApp.texts(home.findViewById(R.id.nurseryDetailLayout)).contains("Av. Ejemplo 123"));
    }

    @Test
    public void aNurseryNotificationOpensThatNurseryOnTheMap() {
        // The asserted camera target differs from this place, which proves the map moved to the
        // nursery itself.
        TestApp.atPlace(-33.39, -70.52);
        home = TestApp.guestHome();
        tab(R.id.main_menu_profile);
        home.findViewById(R.id.profileNotificationsLayout).performClick();
        TestApp.waitFor(() -> TestApp.textsOf(home).contains("Vivero Los Aromos ya está en el mapa."));
        TestApp.tapRow(home.findViewById(R.id.recyclerView), "Vivero Los Aromos ya está en el mapa.");
        TestApp.waitOnClock(() -> map() != null && map().getInfoWindowMarker() != null);
        assertEquals("Vivero Los Aromos", map().getInfoWindowMarker().getTitle());
        // A tolerance of 1e-9 means the camera target must match the nursery's coordinates
        // exactly.
        assertEquals(-33.446, map().getCameraPosition().target.latitude, 1e-9);
        assertEquals(-70.661, map().getCameraPosition().target.longitude, 1e-9);
    }

    private void tab(int id) {
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(id);
        TestApp.settle();
    }

    /**
     * Returns null while any other fragment fills the container; otherwise it reads the fragment's
     * map field directly.
     */
    private GoogleMap map() {
        return home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof NurseriesFragment
                ? ((NurseriesFragment) home.getSupportFragmentManager().findFragmentById(R.id.container)).map : null;
    }
}
