/*
 * Robolectric tests of the home screen's search tab, opened as a guest before each test. They type
 * into the search views, tap filter rows and press the search button, then wait for the species or
 * category list that results. The tests cover paging through results, an error on a later page, a
 * query too short to search, an empty result, and going down and back up through category levels
 * with the back button. The query helper sets text without submitting it, and current reads
 * whichever fragment holds the container.
 */
package com.melsator.plantas.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.melsator.plantas.R;
import com.melsator.plantas.TestApp;
import com.melsator.plantas.broadcasts.SpecieBroadcasts;
import com.melsator.plantas.ui.activities.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The search tab's species and categories. */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    /**
     * Set again by openSearch before each test, so no test sees another's screen.
     */
    private HomeActivity home;

    /**
     * Selects the search item of the bottom navigation and settles, so the search form's views
     * exist before a test looks them up.
     */
    @Before
    public void openSearch() {
        TestApp.newProcess();
        home = TestApp.guestHome();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.main_menu_search);
        TestApp.settle();
    }

    @Test
    public void speciesByLightPageByPageToTheEnd() {
        // Rows are tapped by their visible text; both light options stay selected for the search.
        TestApp.tapRow(home.findViewById(R.id.recyclerViewLight), "Pleno sol");
        TestApp.tapRow(home.findViewById(R.id.recyclerViewLight), "Sol parcial");
        home.findViewById(R.id.layoutButtonSearch).performClick();
        // The results list is looked up through the activity and checked for null first, so the
        // lambda does not throw while the list is not yet shown.
        TestApp.waitFor(() -> home.findViewById(R.id.list_plants) != null
                && ((RecyclerView) home.findViewById(R.id.list_plants)).getAdapter().getItemCount() == 10);
        RecyclerView list = home.findViewById(R.id.list_plants);
        // Scrolling far past the last row loads the next page: the count goes from 10 to 13, so
        // the second page adds 3 rows.
        list.scrollBy(0, 100000);
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 13);
        // A further scroll at the end must leave the count at 13, so nothing more is appended.
        list.scrollBy(0, 100000);
        TestApp.settle();
        assertEquals(13, list.getAdapter().getItemCount());
        assertTrue(TestApp.texts(list).contains("Tomate"));

        // A later page that fails, as the repository reports a failed call.
        SpecieBroadcasts.searchSpeciesError(home);
        TestApp.settle();
        // The text this test expects for a failed later page.
        assertEquals("No se encontraron más resultados.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void speciesByKeywordAndWaterAndAnEmptyResult() {
        // With only "ab" typed, the test expects the button dimmed to 0.5 and a click to leave the
        // search form in place.
        query(R.id.searchViewName, "ab");
        assertEquals(0.5f, home.findViewById(R.id.layoutButtonSearch).getAlpha(), 0);
        home.findViewById(R.id.layoutButtonSearch).performClick();
        TestApp.settle();
        assertTrue(current() instanceof SearchFragment);

        // The name is cleared so that only the keyword and the water option drive the next search.
        query(R.id.searchViewName, "");
        query(R.id.searchViewKeyword, "nativo");
        TestApp.tapRow(home.findViewById(R.id.recyclerViewWater), "Poco riego");
        home.findViewById(R.id.layoutButtonSearch).performClick();
        TestApp.waitFor(() -> TestApp.textsOf(home).contains("Quillaja saponaria"));
        // The row texts, in order, must be exactly these two strings.
        assertEquals("[Quillay, Quillaja saponaria]", TestApp.texts(home.findViewById(R.id.list_plants)).toString());

        // Back returns to the search form, whose name field is typed into next.
        home.onBackPressed();
        TestApp.settle();
        query(R.id.searchViewName, "zzzz");
        home.findViewById(R.id.layoutButtonSearch).performClick();
        TestApp.waitFor(() -> home.findViewById(R.id.emptyView) != null && home.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        assertTrue(TestApp.textsOf(home).contains("No se encontraron resultados."));
    }

    @Test
    public void categoriesByNameDownToASpeciesListAndBack() {
        // The second tab switches the form to a search over categories.
        home.findViewById(R.id.relativeLayoutSearchTab2).performClick();
        query(R.id.searchViewName, "árb");
        home.findViewById(R.id.layoutButtonSearch).performClick();
        TestApp.waitFor(() -> current() instanceof SearchCategoriesFragment);
        RecyclerView list = home.findViewById(R.id.list_categories);
        assertEquals("[Árboles]", TestApp.texts(list).toString());
        // Tapping a category refills the same RecyclerView with its subcategories instead of
        // opening a new list.
        TestApp.tapRow(list, "Árboles");
        assertEquals("[Frutales, Nativos, Ornamentales]", TestApp.texts(list).toString());
        TestApp.tapRow(list, "Frutales");
        TestApp.waitFor(() -> TestApp.textsOf(home).contains("Persea americana"));
        assertTrue(current() instanceof CategoryFragment);

        // Each back press goes up one level: subcategories, then top categories, then the search
        // form.
        home.onBackPressed();
        TestApp.settle();
        assertEquals("[Frutales, Nativos, Ornamentales]", TestApp.texts(home.findViewById(R.id.list_categories)).toString());
        home.onBackPressed();
        TestApp.settle();
        assertEquals("[Árboles]", TestApp.texts(home.findViewById(R.id.list_categories)).toString());
        home.onBackPressed();
        TestApp.settle();
        assertTrue(current() instanceof SearchFragment);

        home.findViewById(R.id.relativeLayoutSearchTab2).performClick();
        query(R.id.searchViewName, "cactus");
        home.findViewById(R.id.layoutButtonSearch).performClick();
        TestApp.waitFor(() -> current() instanceof SearchCategoriesFragment);
        // A name that matches no category shows text in the empty view.
        assertFalse(TestApp.texts(home.findViewById(R.id.emptyView)).isEmpty());
    }

    /**
     * Passing false sets the text without submitting, so a search starts only from the button.
     */
    private void query(int searchView, String text) {
        ((SearchView) home.findViewById(searchView)).setQuery(text, false);
    }

    private Object current() {
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
