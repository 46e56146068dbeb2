/*
 * Browses a category as a guest. The first test types into the toolbar search field to narrow
 * Frutales' species. It then goes back to the top categories, opens the park category Parque Las
 * Lomas and taps its header, which switches Home to the maps tab and sets QrManager's park id. The
 * second test opens Quillay's category from its detail, checks the back stack, and uses the bar to
 * return to the species.
 */
package com.melsator.plantas.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.melsator.plantas.R;
import com.melsator.plantas.TestApp;
import com.melsator.plantas.ui.activities.HomeActivity;
import com.melsator.plantas.utils.QrManager;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A category's species, the toolbar filter, the park header to the map, from a species to its category and back. */
@RunWith(RobolectricTestRunner.class)
public class CategoryFragmentTest {

    @Test
    public void theFilterNarrowsTheSpeciesAndTheParkHeaderOpensTheMap() {
        HomeActivity home = TestApp.guestHome();
        View screen = home.getWindow().getDecorView();
        TestApp.tapThrough(home, "Árboles", "Frutales");
        EditText filter = home.findViewById(R.id.toolbarSearchEditText);
        // The search field is shown once a category's species list is open.
        assertTrue(filter.isShown());

        filter.setText("citrus l");
        TestApp.settle();
        // Each row gives common and scientific name as separate texts, so one match yields two
        // entries.
        assertEquals(Arrays.asList("Limonero", "Citrus limon"), species(home));
        // A shorter text searches the whole list again.
        filter.setText("ci");
        TestApp.settle();
        // "ci" after "citrus l" finds Naranjo again, so the shorter text filters the whole list,
        // not the previous result.
        assertEquals(Arrays.asList("Limonero", "Citrus limon", "Naranjo", "Citrus sinensis"), species(home));
        // One letter is too short to filter: the whole list comes back.
        filter.setText("c");
        TestApp.settle();
        // A single "c" shows the unfiltered list; only its first three texts are checked, starting
        // with Palto.
        assertEquals(Arrays.asList("Palto", "Persea americana", "Limonero"), species(home).subList(0, 3));

        // Two backs go from Frutales to the Árboles level and then to the top categories, where
        // the park is listed.
        home.onBackPressed();
        TestApp.settle();
        home.onBackPressed();
        TestApp.settle();
        TestApp.tap(screen, "Parque Las Lomas");
        // The header is category_park_name formatted with the park's name, and tapping that text
        // opens the map.
        String header = home.getString(R.string.category_park_name, "Parque Las Lomas");
        assertEquals(header, ((TextView) home.findViewById(R.id.contentHeaderName)).getText().toString());
        TestApp.tap(screen, header);
        assertTrue(CategoriesFragmentTest.current(home) instanceof MapsFragment);
        assertEquals(R.id.main_menu_maps, ((BottomNavigationView) home.findViewById(R.id.bottom_navigation_view)).getSelectedItemId());
        // QrManager holds park id 1 after the header tap.
        assertEquals(1, QrManager.getInstance().getMapParkId());
    }

    @Test
    public void aSpeciesOpensItsCategoryWhoseBarLeadsBackToTheSpecies() {
        TestApp.describeAudio();
        HomeActivity home = TestApp.guestHome();
        // The last tap is the detail's link to its category, labelled with preview_category
        // formatted with Nativos.
        TestApp.tapThrough(home, "Árboles", "Nativos", "Quillay", home.getString(R.string.preview_category, "Nativos"));
        assertTrue(CategoriesFragmentTest.current(home) instanceof CategoryFragment);
        // The bar's text joins the back_to_specie label and the species name with " | ".
        assertTrue(TestApp.textsOf(home).contains(home.getString(R.string.back_to_specie) + " | Quillay"));
        // The species and the list it came from were replaced: back leads to the categories.
        assertEquals(1, home.getSupportFragmentManager().getBackStackEntryCount());

        // The bar's action leads back to Quillay's detail, identified below by its scientific
        // name.
        home.findViewById(R.id.ivPreviewAction).performClick();
        TestApp.settle();
        assertTrue(CategoriesFragmentTest.current(home) instanceof PlantDetailsFragment);
        assertEquals("Quillaja saponaria", ((TextView) home.findViewById(R.id.name)).getText().toString());
    }

    /**
     * All texts of the list_category view, in order, two per species.
     */
    private static java.util.List<String> species(HomeActivity home) {
        return TestApp.texts(home.findViewById(R.id.list_category));
    }
}
