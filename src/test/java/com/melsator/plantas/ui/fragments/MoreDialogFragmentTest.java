/*
 * Tests of the species menu opened by the more button. As a signed-in user, they add and remove a
 * favourite and check the toasts, the server's favourites and the profile's favourites list; as a
 * guest, they check that the menu does not survive a recreate. The heart helper opens the menu,
 * checks the first choice offered and clicks the add layout. assertClosedWhenRecreated opens the
 * menu, recreates home and looks up its tag. The map-panel cases reach a plant's species by
 * calling the map fragment's viewModel directly with plant 307 instead of tapping a marker.
 */
package com.melsator.plantas.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.melsator.plantas.R;
import com.melsator.plantas.TestApp;
import com.melsator.plantas.ui.activities.HomeActivity;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A species kept as a favourite and dropped again, from its detail and from the map's plant panel; a guest's menu after a rotation. */
@RunWith(RobolectricTestRunner.class)
public class MoreDialogFragmentTest {

    @Test
    public void aFavouriteFromTheDetailShowsInTheProfileUntilRemoved() {
        TestApp.describeAudio();
        String email = TestApp.newAccount("clave9");
        HomeActivity home = TestApp.userHome(email, "clave9");
        TestApp.tapThrough(home, "Árboles", "Frutales", "Palto");

        // The first press offers to add and toasts the added message; the server then holds
        // species 1 as the only favourite.
        heart(home, R.string.more_dialog_add_to_profile, R.string.plant_detail_plant_added);
        assertEquals(Collections.singletonList(1L), TestApp.server().favourites(email));
        home.findViewById(R.id.main_menu_profile).performClick();
        TestApp.settle();
        // The profile's favourites list shows the species' common name and then its scientific
        // name.
        assertEquals(Arrays.asList("Palto", "Persea americana"), TestApp.texts(home.findViewById(R.id.profileFavRecyclerView)));

        TestApp.tapThrough(home, "Palto");
        // On the same species the menu now offers removal, and taking it empties the server's
        // favourites.
        heart(home, R.string.more_dialog_remove_to_profile, R.string.plant_detail_plant_removed);
        assertTrue(TestApp.server().favourites(email).isEmpty());
        // Back returns to the profile tab, whose favourites list must be empty with its
        // empty-state text visible.
        home.onBackPressed();
        TestApp.settle();
        assertTrue(TestApp.texts(home.findViewById(R.id.profileFavRecyclerView)).isEmpty());
        assertTrue(home.findViewById(R.id.profileFavEmptyTextView).isShown());
    }

    @Test
    public void theMapPanelKeepsTheSpeciesOfItsPlant() {
        TestApp.describeAudio();
        String email = TestApp.newAccount("clave9");
        HomeActivity home = TestApp.userHome(email, "clave9");
        home.findViewById(R.id.main_menu_maps).performClick();
        TestApp.settle();
        // What a tap on the info window of the map's plant 307 (a Boldo) asks for.
        MapsFragment map = (MapsFragment) CategoriesFragmentTest.current(home);
        // Calling getGeoPlant directly with id 307 skips waiting for markers; the map fragment is
        // passed in as the first argument.
        map.viewModel.getGeoPlant(map, 307);
        TestApp.settle();

        heart(home, R.string.more_dialog_add_to_profile, R.string.plant_detail_plant_added);
        // The favourite stored is species 7, not the plant's id 307, so the panel's menu works on
        // the plant's species.
        assertEquals(Collections.singletonList(7L), TestApp.server().favourites(email));
        heart(home, R.string.more_dialog_remove_to_profile, R.string.plant_detail_plant_removed);
        assertTrue(TestApp.server().favourites(email).isEmpty());
    }

    @Test
    public void aMenuRecreatedWithoutItsScreenCloses() {
        TestApp.describeAudio();
        HomeActivity home = TestApp.guestHome();
        TestApp.tapThrough(home, "Árboles", "Frutales", "Palto");
        // From a species detail, the menu is looked up by the tag "MoreDialog".
        assertClosedWhenRecreated(home, "MoreDialog");

        home = TestApp.guestHome();
        home.findViewById(R.id.main_menu_maps).performClick();
        TestApp.settle();
        MapsFragment map = (MapsFragment) CategoriesFragmentTest.current(home);
        map.viewModel.getGeoPlant(map, 307);
        TestApp.settle();
        // From the map's plant panel, the menu is looked up by the tag "GameInfoFrag" instead.
        assertClosedWhenRecreated(home, "GameInfoFrag");
    }

    /** Opens the species' menu and recreates Home, as a rotation does: the menu is gone with its screen. */
    private static void assertClosedWhenRecreated(HomeActivity home, String tag) {
        home.findViewById(R.id.moreImageView).performClick();
        TestApp.settle();
        home.recreate();
        TestApp.settle();
        // The lookup runs in the fragment manager of the latest dialog's owner activity, and the
        // tag must be absent there after the recreate.
        assertNull(ShadowDialog.getLatestDialog().getOwnerActivity().getFragmentManager().findFragmentByTag(tag));
    }

    /** Opens the species' menu, which offers the given choice, and takes it; the given toast follows. */
    private static void heart(HomeActivity home, int offered, int toast) {
        home.findViewById(R.id.moreImageView).performClick();
        TestApp.settle();
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The first text in the menu's view tree must be the choice the caller expects to be
        // offered.
        assertEquals(home.getString(offered), TestApp.texts(menu).get(0));
        menu.findViewById(R.id.addLayout).performClick();
        TestApp.settle();
        assertEquals(home.getString(toast), ShadowToast.getTextOfLatestToast());
    }
}
