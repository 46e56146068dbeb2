/*
 * Robolectric tests for the map tab. They cover camera placement from the device location or a
 * fallback place, park polygons and markers, park and plant panels, mailing a camera photo for a
 * plant with none, and searches from the search tab and the map's own box. Before each test, a new
 * process starts and a 5000 ms audio file is registered with ShadowMediaPlayer; the test then sets
 * a location, opens home as a guest, switches tabs and polls until the fragment's map and the
 * expected markers exist. Markers are matched by title for parks and KML places and by snippet for
 * plant ids.
 */
package com.melsator.plantas.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.FileProvider;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.melsator.plantas.R;
import com.melsator.plantas.TestApp;
import com.melsator.plantas.ui.activities.HomeActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The map tab, its parks, plants and panels, a photo by mail, and its searches. */
@RunWith(RobolectricTestRunner.class)
public class MapsFragmentTest {

    /**
     * Set by openMap or by a test calling guestHome; every helper reads it, so none of them works
     * before that.
     */
    private HomeActivity home;
    /**
     * The current MapsFragment's map, assigned inside the wait conditions once the fragment has
     * created it; it is null until then.
     */
    private GoogleMap map;

    @Before
    public void freshProcess() {
        TestApp.newProcess();
        // ShadowMediaPlayer fails on a data source it has no MediaInfo for; this one lasts 5000 ms
        // and prepares with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(TestApp.server().baseUrl() + "files/audio.wav"),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
    }

    @Test
    public void showsParksAndPlantsAroundTheDeviceAndOnlyParksWhenZoomedOut() {
        // Fixes the reported device location, so the camera centres there and the places near it
        // load.
        TestApp.atPlace(-33.4405, -70.6555);
        // Parks by name, plants by id, and Litre, a place of the KML layers.
        openMap("Parque Las Lomas", "301", "302", "Cerro Mirador", "307", "Litre");
        // With a location fix, the camera targets exactly the device's point and the my-location
        // layer is on.
        assertEquals(new LatLng(-33.4405, -70.6555), map.getCameraPosition().target);
        assertTrue(map.isMyLocationEnabled());
        // Parque Costero is too far to show at the default zoom.
        assertFalse(shown().contains("Parque Costero"));
        // Parque Las Lomas is one polygon of its four points, in its colour at half alpha.
        List<Integer> lomas = new ArrayList<>();
        for (Polygon polygon : map.getPolygons()) {
            // Only polygons with this fill colour are taken, and each one's point count is
            // collected, so the list must be exactly [4].
            if (polygon.getFillColor() == 0x7f4caf50) lomas.add(polygon.getPoints().size());
        }
        assertEquals(Arrays.asList(4), lomas);
        // The zoom hint stays hidden while plants can be shown.
        assertEquals(View.GONE, home.findViewById(R.id.textViewMapZoom).getVisibility());

        // Zooming out to level 8 keeps the same target; the map then shows the far park, drops
        // plant markers such as 308, and shows the zoom hint.
        map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(map.getCameraPosition().target, 8, 0, 0)));
        TestApp.waitOnClock(() -> shown().contains("Parque Costero"));
        assertFalse(shown().contains("308"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.textViewMapZoom).getVisibility());
    }

    @Test
    public void refusingTheLocationShowsTheFallbackPlace() {
        openMap("Litre");
        // Denying the location permission makes the fragment fall back to a fixed place, and the
        // places near it load.
        TestApp.answerPermission(home, PackageManager.PERMISSION_DENIED);
        TestApp.waitOnClock(() -> shown().contains("Plaza del Sauce"));
        // The fallback target equals these coordinates exactly, and the my-location layer stays
        // off.
        assertEquals(new LatLng(-33.448742, -70.669266), map.getCameraPosition().target);
        assertFalse(map.isMyLocationEnabled());
    }

    @Test
    public void withNoLocationFixTheMapShowsTheFallbackPlace() {
        // Here the location permission is granted, but unlike the other tests no atPlace call
        // gives a location, so the same fallback target is expected.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        openMap("Plaza del Sauce");
        assertEquals(new LatLng(-33.448742, -70.669266), map.getCameraPosition().target);
    }

    @Test
    public void aParkMarkerOpensItsPanelAndItsCategory() {
        TestApp.atPlace(-33.446, -70.663);
        openMap("Plaza del Sauce", "Parque Las Lomas");
        // The Plaza del Sauce marker keeps the park header hidden; the Parque Las Lomas marker
        // shows it, with a link to its category.
        map.clickMarker(marker("Plaza del Sauce"));
        assertEquals(View.GONE, home.findViewById(R.id.header_park).getVisibility());
        map.clickMarker(marker("Parque Las Lomas"));
        assertTrue(TestApp.texts(home.findViewById(R.id.header_park)).contains("Ver categoría: Parque Las Lomas"));
        map.clickInfoWindow(marker("Parque Las Lomas"));
        // The info window click loads the park's details; waitFor polls until they are on screen.
        TestApp.waitFor(() -> screen().contains("Información: Parque Las Lomas: parque de ejemplo."));
        // The screen text is passed as the assertion message, so a failure shows what was actually
        // there.
        assertTrue(screen(), screen().contains("Contacto: contacto1@parques.test"));

        // The header opens the park's category, putting a CategoryFragment in the container in
        // place of the map.
        home.findViewById(R.id.header_park).performClick();
        TestApp.waitFor(() -> screen().contains("Jacarandá"));
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CategoryFragment);
    }

    @Test
    public void aPlantMarkerOpensItsPanel() {
        TestApp.atPlace(-33.446, -70.663);
        openMap("304", "301");
        // The park header stays hidden after plant 304 but shows after plant 301.
        map.clickMarker(marker("304"));
        assertEquals(View.GONE, home.findViewById(R.id.header_park).getVisibility());
        map.clickMarker(marker("301"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.header_park).getVisibility());
        // Tapping the info window fetches the plant's details into the panel.
        map.clickInfoWindow(marker("301"));
        TestApp.waitFor(() -> screen().contains("Nombre: Palto de la entrada"));
        assertTrue(screen(), screen().contains("Identificador: LL-00301"));
        assertTrue(screen(), screen().contains("Género: Persea"));
    }

    @Test
    public void aPlantAskedForWhileTheAppWasAwayLeavesNoLoader() {
        TestApp.atPlace(-33.446, -70.663);
        openMap("301");
        map.clickInfoWindow(marker("301"));
        // The latest dialog right after the tap is the loader shown while the plant is fetched.
        Dialog loader = ShadowDialog.getLatestDialog();
        assertTrue(loader.isShowing());
        // The app is sent away and back while the request is still pending; the loader must still
        // be closed once work settles.
        TestApp.awayAndBack(home);
        TestApp.settle();
        assertFalse(loader.isShowing());
    }

    @Test
    public void aPlantWithNoPhotoOffersToMailOneFromTheCamera() throws Exception {
        // Prepared before the map opens, so the file the app saves later lands in a folder this
        // test can read.
        File downloads = phoneStorage();
        TestApp.atPlace(-33.4405, -70.6555);
        openMap("302");
        map.clickInfoWindow(marker("302"));
        TestApp.waitFor(() -> screen().contains("Esta planta aún no tiene fotos. Toca aquí para enviarnos una."));
        // The empty-photo area asks for the camera permission; a denial only shows this toast.
        home.findViewById(R.id.emptyLinearLayout).performClick();
        TestApp.answerPermission(home, PackageManager.PERMISSION_DENIED);
        assertEquals("Sin permiso no se puede tomar la foto.", ShadowToast.getTextOfLatestToast());

        home.findViewById(R.id.emptyLinearLayout).performClick();
        // The second try grants the permission in the shadow application before answering, so the
        // app's own permission check passes too.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        TestApp.answerPermission(home, PackageManager.PERMISSION_GRANTED);
        // The camera app writes the photo where it was asked to, then returns as Android delivers it.
        Intent camera = TestApp.started(home, MediaStore.ACTION_IMAGE_CAPTURE);
        // The output Uri's path is resolved under the app's files directory, and three bytes are
        // written there before the result is delivered.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(home.getFilesDir(), output.getPath()).toPath(), new byte[]{7, 7, 7});
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, null);

        // After the camera result, the app starts a mail intent with ACTION_SENDTO.
        Intent mail = TestApp.started(home, Intent.ACTION_SENDTO);
        // Decoded, the mailto data must begin with the contact address and a subject naming the
        // park, the plant id and the species.
        assertTrue(Uri.decode(mail.getDataString()), Uri.decode(mail.getDataString()).startsWith(
                "mailto:contacto@garden-guide.example?&subject=Foto de planta en Parque Las Lomas (id LL-00302): Quillaja saponaria"));
        Uri attached = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        // The attachment's last path segment names a file in Downloads that is 3 bytes long, so
        // the photo's bytes were copied there.
        assertEquals(3, new File(downloads, attached.getLastPathSegment()).length());
    }

    @Test
    public void aSpeciesLeadsToItsPointOnTheMap() {
        TestApp.atPlace(-33.39, -70.52);
        // This test starts from the search tab; the map only opens as a result of the species
        // action.
        home = TestApp.guestHome();
        tab(R.id.main_menu_search);
        ((SearchView) home.findViewById(R.id.searchViewName)).setQuery("boldo", false);
        home.findViewById(R.id.layoutButtonSearch).performClick();
        TestApp.waitFor(() -> screen().contains("Peumus boldus"));
        TestApp.tapRow(home.findViewById(R.id.list_plants), "Boldo");
        TestApp.waitFor(() -> screen().contains("Ver en el mapa"));
        TestApp.tapRow(home.findViewById(R.id.recycler_view_plan_detail_actions), "Ver en el mapa");
        // The map tab opens by itself; the wait assigns map on each poll and ends once a marker's
        // info window is open.
        TestApp.waitOnClock(() -> fragment() != null && (map = fragment().map) != null && map.getInfoWindowMarker() != null);
        // The open info window is plant 307's, and the camera is centred on its position.
        assertEquals("307", map.getInfoWindowMarker().getSnippet());
        assertEquals(new LatLng(-33.4297, -70.6405), map.getCameraPosition().target);
    }

    @Test
    public void theSearchTabSearchesTheMapByNameAndKeyword() {
        TestApp.atPlace(-33.39, -70.52);
        home = TestApp.guestHome();
        tab(R.id.main_menu_search);
        ((SearchView) home.findViewById(R.id.searchViewKeyword)).setQuery("nativo", false);
        home.findViewById(R.id.relativeLayoutSearchTab3).performClick();
        ((SearchView) home.findViewById(R.id.searchViewName)).setQuery("lomas", false);
        home.findViewById(R.id.layoutButtonSearch).performClick();
        TestApp.waitOnClock(() -> fragment() != null && (map = fragment().map) != null && map.getInfoWindowMarker() != null);
        assertEquals("Parque Las Lomas", map.getInfoWindowMarker().getTitle());
        // After this search, plant 302 stays on the map and 301 is gone.
        assertTrue(shown().contains("302"));
        assertFalse(shown().contains("301"));
        assertEquals("[lomas, nativo]", TestApp.texts(home.findViewById(R.id.mapsSearchRecyclerView)).toString());
    }

    @Test
    public void theMapBoxSearchesAndItsChipsClearTheSearch() {
        TestApp.atPlace(-33.4405, -70.6555);
        openMap("301");
        SearchView box = home.findViewById(R.id.mapSearchViewName);
        // Submitting with setQuery(..., true) fires the query listener at once; a two-letter query
        // is refused with this toast.
        box.setQuery("bo", true);
        assertEquals("No se pudo hacer la búsqueda.", ShadowToast.getTextOfLatestToast());

        // A species that is found opens its marker's info window, hides the other plants and adds
        // a chip for the query.
        box.setQuery("boldo", true);
        TestApp.waitOnClock(() -> map.getInfoWindowMarker() != null);
        assertEquals("Boldo", map.getInfoWindowMarker().getTitle());
        assertFalse(shown().contains("301"));
        assertEquals("[boldo]", TestApp.texts(home.findViewById(R.id.mapsSearchRecyclerView)).toString());

        // A query that matches no places ends in this toast.
        box.setQuery("cactus", true);
        TestApp.waitOnClock(() -> "La búsqueda no encontró lugares.".equals(ShadowToast.getTextOfLatestToast()));

        // Closing the chips panel clears the search: hidden plant markers come back and the panel
        // is gone.
        home.findViewById(R.id.mapsSearchCloseImageView).performClick();
        TestApp.waitOnClock(() -> shown().contains("301"));
        assertEquals(View.GONE, home.findViewById(R.id.mapsSearchRelativeLayout).getVisibility());
    }

    /** Opens the map tab and waits until it shows these places. */
    private void openMap(String... places) {
        // Each call opens a new guest home and replaces the one held in the field.
        home = TestApp.guestHome();
        tab(R.id.main_menu_maps);
        // This condition calls fragment() without a null check, since the tab has just been
        // switched to the map; it assigns map on every poll.
        TestApp.waitOnClock(() -> (map = fragment().map) != null && shown().containsAll(Arrays.asList(places)));
    }

    private void tab(int id) {
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(id);
        TestApp.settle();
    }

    private MapsFragment fragment() {
        // Returns null while some other fragment is in the container, so waits can poll while the
        // map tab is still opening.
        return home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MapsFragment
                ? (MapsFragment) home.getSupportFragmentManager().findFragmentById(R.id.container) : null;
    }

    /** The markers' titles (parks, KML places) and snippets (a plant's id). */
    private List<String> shown() {
        // Titles and snippets go into one flat list, two entries per marker, so a check can name
        // either; entries may be null.
        List<String> shown = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            shown.add(marker.getTitle());
            shown.add(marker.getSnippet());
        }
        return shown;
    }

    private Marker marker(String titleOrId) {
        for (Marker marker : map.getMarkers()) {
            if (titleOrId.equals(marker.getTitle()) || titleOrId.equals(marker.getSnippet())) {
                return marker;
            }
        }
        // The error lists every shown title and snippet, to help see which marker was expected.
        throw new AssertionError("no marker " + titleOrId + " in " + shown());
    }

    /**
     * Storage laid out as on a phone (Downloads under external storage), and FileProvider made to
     * read its roots again: it caches them statically, and each test has new folders.
     */
    private static File phoneStorage() throws ReflectiveOperationException {
        // Downloads' parent becomes the external storage directory, so paths resolve as they do on
        // a device.
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        ShadowEnvironment.setExternalStorageDirectory(downloads.getParentFile().toPath());
        // sCache is a private static map, reached by reflection; clearing it makes the next
        // FileProvider lookup build its roots again.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        return downloads;
    }

    private String screen() {
        // All visible texts of home, as TestApp.textsOf joins them; used by the waits that need
        // the whole screen.
        return TestApp.textsOf(home);
    }
}
