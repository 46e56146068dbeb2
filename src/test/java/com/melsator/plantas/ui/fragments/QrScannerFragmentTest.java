/*
 * Feeds synthetic camera frames to Home's QR scanner and checks where each decoded code leads.
 * frame() draws text as a QR code into an NV21 buffer, scanner() opens the scanner from Home's
 * toolbar, and scanFrame decodes the frame; a known code opens QrDetailFragment and shows Home's
 * banner. The tests press each detail action and compare the fragment and bottom tab reached, and
 * they check that blank frames, unknown text and unknown codes are refused or keep the scanner
 * open. The after-hook clears QrManager so a code from one test does not carry into the next.
 */
package com.melsator.plantas.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.melsator.plantas.R;
import com.melsator.plantas.TestApp;
import com.melsator.plantas.ui.activities.HomeActivity;
import com.melsator.plantas.utils.QrManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A QR code seen by the camera, its detail and each action, and Home's banner of the last code. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp") // a phone's screen, on which the detail's actions all show
public class QrScannerFragmentTest {

    /**
     * Width and height in pixels, shared by the QR image and the NV21 buffer.
     */
    private static final int SIZE = 240;

    @Before
    public void phone() {
        TestApp.newProcess();
        // Camera and location are granted up front, so neither the scanner nor the map tabs stop
        // at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        TestApp.describeAudio();
    }

    @After
    public void forgetTheCode() {
        // The last code is kept for the whole process, which Robolectric keeps between tests.
        QrManager.getInstance().clear();
    }

    @Test
    public void aScannedCodeOpensItsDetailItsActionsAndTheBanner() throws WriterException {
        HomeActivity home = TestApp.guestHome();
        View banner = home.findViewById(R.id.lyHomeQrActions);
        assertEquals(View.GONE, banner.getVisibility());

        // scanFrame returns true for a frame that holds a readable code, and false for a blank
        // frame further down.
        assertTrue(scanner(home).scanFrame(frame("https://qr.ejemplo.test/codigo/1"), SIZE, SIZE));
        TestApp.settle();
        assertTrue(current(home) instanceof QrDetailFragment);
        assertTrue(TestApp.textsOf(home).contains("Palto: código QR de ejemplo."));
        assertEquals(View.VISIBLE, banner.getVisibility());

        // actions and screens are parallel arrays: pressing actions[i] must show screens[i], and
        // Back returns to the detail before the next action.
        int[] actions = {R.string.qr_detail_plant, R.string.qr_detail_recommend_products, R.string.qr_detail_category,
                R.string.qr_detail_preparations};
        Class<?>[] screens = {PlantDetailsFragment.class, RecommendProductsFragment.class, CategoryFragment.class,
                PreparationsFragment.class};
        for (int i = 0; i < actions.length; i++) {
            TestApp.tapThrough(home, home.getString(actions[i]));
            assertEquals(screens[i], current(home).getClass());
            home.onBackPressed();
            TestApp.settle();
        }

        // One more Back leaves the detail for the categories screen while the banner still offers
        // the last code.
        home.onBackPressed();
        TestApp.settle();
        assertTrue(current(home) instanceof CategoriesFragment);
        home.findViewById(R.id.ivHomeQrActions).performClick();
        TestApp.settle();
        assertTrue(current(home) instanceof QrDetailFragment);
        home.onBackPressed();
        // The banner's close icon must hide it again.
        home.findViewById(R.id.ivHomeQrActionsClose).performClick();
        TestApp.settle();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void theMapAndNurseryActionsOpenTheirTabs() throws WriterException {
        HomeActivity home = TestApp.guestHome();
        BottomNavigationView tabs = home.findViewById(R.id.bottom_navigation_view);
        // Each case holds the text to scan, the action to press and the expected fragment; map
        // actions must also select the maps tab, and the nursery action must select the nurseries
        // tab.
        Object[][] cases = {{"2", R.string.qr_detail_geo_plant, MapsFragment.class},
                {"2", R.string.qr_detail_park, MapsFragment.class}, {"3", R.string.qr_detail_origins, MapsFragment.class},
                {"4", R.string.qr_detail_nursery, NurseriesFragment.class}};
        for (Object[] c : cases) {
            scanner(home).scanFrame(frame((String) c[0]), SIZE, SIZE);
            TestApp.settle();
            TestApp.tapThrough(home, home.getString((Integer) c[1]));
            assertEquals(c[2], current(home).getClass());
            assertEquals(c[2] == MapsFragment.class ? R.id.main_menu_maps : R.id.main_menu_nurseries, tabs.getSelectedItemId());
            // Going back to categories between cases makes every scan start from the same tab.
            home.findViewById(R.id.main_menu_categories).performClick();
            TestApp.settle();
        }
    }

    @Test
    public void framesWithoutAKnownCodeKeepItScanning() throws WriterException {
        HomeActivity home = TestApp.guestHome();
        QrScannerFragment scanner = scanner(home);
        // A buffer of zero bytes holds no QR code, so scanFrame returns false.
        assertFalse(scanner.scanFrame(new byte[SIZE * SIZE * 3 / 2], SIZE, SIZE));

        // Text that is not a code leaves the scanner open and shows its invalid message.
        scanner.scanFrame(frame("Bienvenidos al parque"), SIZE, SIZE);
        TestApp.settle();
        assertEquals(home.getString(R.string.qr_scanner_invalid),
                ((TextView) home.findViewById(R.id.qrScannerMessageTextView)).getText().toString());

        // A code URL the server does not know gives the detail error toast and leaves the banner
        // hidden.
        scanner.scanFrame(frame("https://qr.ejemplo.test/codigo/99"), SIZE, SIZE);
        TestApp.settle();
        assertEquals(home.getString(R.string.qr_detail_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, home.findViewById(R.id.lyHomeQrActions).getVisibility());

        // Plain "4", the same text the nursery case uses, opens a detail that names the nursery.
        scanner.scanFrame(frame("4"), SIZE, SIZE);
        TestApp.settle();
        assertTrue(current(home) instanceof QrDetailFragment);
        assertTrue(TestApp.textsOf(home).contains("Vivero Los Aromos"));
    }

    /** Home's camera button: the scanner, previewing. */
    private static QrScannerFragment scanner(HomeActivity home) {
        shadowOf(home).clickMenuItem(R.id.action_qr);
        TestApp.settle();
        return (QrScannerFragment) current(home);
    }

    /** A camera preview frame (NV21: its luminance plane first) that shows a QR code of the text. */
    private static byte[] frame(String text) throws WriterException {
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE);
        // NV21 needs width*height luminance bytes plus half as many chroma bytes: 240*240*3/2 =
        // 86400. Only the first 57600 are written, and the chroma bytes stay zero.
        byte[] frame = new byte[SIZE * SIZE * 3 / 2];
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                // Dark modules become 0 and light ones 255, so the luminance plane shows the code
                // black on white; BitMatrix.get takes x before y.
                frame[y * SIZE + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        return frame;
    }

    private static Fragment current(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
