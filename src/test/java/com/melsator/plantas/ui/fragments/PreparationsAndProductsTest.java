package com.melsator.plantas.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.melsator.plantas.R;
import com.melsator.plantas.TestApp;
import com.melsator.plantas.ui.activities.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A species' preparations and recommended products, their filter and detail, and a preparations link. */
@RunWith(RobolectricTestRunner.class)
public class PreparationsAndProductsTest {

    @Before
    public void phone() {
        TestApp.newProcess();
        // The species detail prepares its audio.
        TestApp.describeAudio();
    }

    @Test
    public void preparationsAreListedFilteredAndOpened() {
        // "ACEITE" keeps only "Aceite de palta", so the filter ignores case. "ac" occurs in both
        // names.
        listFilterAndOpen(R.string.preview_preparations, "Guacamole", "Aceite de palta", "ACEITE", "ac",
                PreparationDetailsFragment.class, "Ingredientes: 4 paltas maduras", "Instrucciones: Prensar la pulpa y decantar.");
    }

    @Test
    public void aSpeciesWithAPreparationsLinkOpensTheLink() {
        HomeActivity home = TestApp.guestHome();
        // Naranjo's preparations action opens a link instead of a list.
        TestApp.tapThrough(home, "Árboles", "Frutales", "Naranjo", home.getString(R.string.preview_preparations));

        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://recetas.ejemplo.test/naranjo", opened.getDataString());
        // The link is handed to Android, and the app stays on the species detail.
        assertTrue(current(home) instanceof PlantDetailsFragment);
    }

    @Test
    public void recommendedProductsAreListedFilteredAndOpened() {
        listFilterAndOpen(R.string.preview_recommend_products, "Fertilizante frutal", "Malla sombra", "sombra", "al",
                RecommendProductDetailsFragment.class, "Descripción: Protege del sol fuerte.", "Precauciones: Mantener fuera del alcance de niños.");
    }

    @Test
    public void productsThatCameWhileTheAppWasAwayShowWhenItComesBack() {
        HomeActivity home = TestApp.guestHome();
        TestApp.tapThrough(home, "Árboles", "Frutales", "Palto");
        TestApp.pressRow(home.findViewById(R.id.recycler_view_plan_detail_actions), home.getString(R.string.preview_recommend_products));
        // The app is left as soon as the list has asked for its products.
        while (!(current(home) instanceof RecommendProductsFragment)) {
            // Stepping one task at a time stops before later tasks run, such as the one that
            // delivers the products.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        TestApp.awayAndBack(home);
        // Products that arrived while the app was away must appear once it is back.
        TestApp.waitFor(() -> shows(home, "Malla sombra"));
    }

    /**
     * Palto's action lists its two items; the query keeps only the second, which then opens its
     * detail with these lines. A shorter text that both match, one letter, or text that matches
     * nothing shows the whole list again.
     */
    private static void listFilterAndOpen(int action, String first, String second, String query, String wider,
                                          Class<?> detail, String... lines) {
        HomeActivity home = TestApp.guestHome();
        TestApp.tapThrough(home, "Árboles", "Frutales", "Palto", home.getString(action));
        // Waits on the second item, because the list fills after the screen opens.
        TestApp.waitFor(() -> shows(home, second));
        assertTrue(shows(home, first));
        search(home, query);
        assertFalse(shows(home, first));
        search(home, wider);
        assertTrue(shows(home, first) && shows(home, second));
        // For preparations only "Guacamole" contains "g", so both staying shown means one letter
        // does not filter.
        search(home, "g");
        assertTrue(shows(home, first) && shows(home, second));
        // Text that matches nothing shows every item, not an empty list.
        search(home, "mango");
        assertTrue(shows(home, first) && shows(home, second));
        // The second item is opened from the filtered list.
        search(home, query);
        TestApp.tapThrough(home, second);
        assertEquals(detail, current(home).getClass());
        for (String line : lines) {
            // The line doubles as the failure message, naming the missing text.
            assertTrue(line, shows(home, line));
        }
    }

    /** Types into Home's toolbar search box, which the list screens filter by. */
    private static void search(HomeActivity home, String text) {
        ((EditText) home.findViewById(R.id.toolbarSearchEditText)).setText(text);
        TestApp.settle();
    }

    private static boolean shows(HomeActivity home, String text) {
        // Searches the whole window, toolbar included.
        return TestApp.texts(home.getWindow().getDecorView()).contains(text);
    }

    private static Fragment current(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
