/*
 * Exercises the profile tab for a signed-in user and for a guest. profile() selects the tab from
 * the bottom bar, current() reads Home's container fragment, and type() finds a plant-type row by
 * its label. The user tests add a favourite through the API client and toggle types, checking both
 * each row's selection and the types the local server stores for the account. The guest test
 * checks the guest layout and that tapping a type opens a dialog about registering instead of
 * selecting the type.
 */
package com.melsator.plantas.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.melsator.plantas.R;
import com.melsator.plantas.TestApp;
import com.melsator.plantas.remote.ApiPlants;
import com.melsator.plantas.ui.activities.HomeActivity;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The profile tab of a user and of a guest, its favourites and its plant types. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTabTest {

    @Test
    public void aUserSeesTheProfileAndAFavouriteOpensItsSpecies() throws Exception {
        TestApp.newProcess();
        TestApp.describeAudio();
        String email = TestApp.newAccount("clave1");
        // The favourite is added through the API before Home opens, so the profile must load it
        // from the server; species 1 shows as Palto.
        ApiPlants.getClient().addSpecie(1, String.valueOf(TestApp.server().userId(email))).execute();
        HomeActivity home = profile(TestApp.userHome(email, "clave1"));

        // The screen text is joined with " | ", so the checks below also test which texts sit next
        // to each other.
        TestApp.waitFor(() -> TestApp.textsOf(home).contains("Palto"));
        String screen = TestApp.textsOf(home);
        assertTrue(screen, screen.contains(email + " | " + home.getString(R.string.profile_edit)));
        assertTrue(screen, screen.contains("Mis plantas | Palto | Persea americana"));
        assertFalse(screen, screen.contains(home.getString(R.string.profile_guest_message)));

        // Tapping the favourite's row must open the species detail, with its name row shown.
        TestApp.tapRow(home.findViewById(R.id.profileFavRecyclerView), "Palto");
        TestApp.waitFor(() -> TestApp.textsOf(home).contains("Nombre : Palto"));
        assertTrue(current(home) instanceof PlantDetailsFragment);
    }

    @Test
    public void aUserChoosesATypeAndUnchoosesIt() {
        TestApp.newProcess();
        String email = TestApp.newAccount("clave1");
        HomeActivity home = profile(TestApp.userHome(email, "clave1"));

        type(home, "Nativas").performClick();
        // Selection is awaited rather than asserted at once; afterwards the server must hold only
        // Nativas.
        TestApp.waitFor(() -> type(home, "Nativas").isSelected());
        assertEquals(Collections.singletonList("Nativas"), TestApp.server().selectedTypes(email));
        assertFalse(type(home, "Frutales").isSelected());

        type(home, "Frutales").performClick();
        TestApp.waitFor(() -> type(home, "Frutales").isSelected());
        // Unchoosing Nativas must leave only Frutales, so a toggle removes just its own type.
        type(home, "Nativas").performClick();
        TestApp.waitFor(() -> !type(home, "Nativas").isSelected());
        assertEquals(Arrays.asList("Frutales"), TestApp.server().selectedTypes(email));
        assertTrue(type(home, "Frutales").isSelected());
    }

    @Test
    public void aGuestSeesTheGuestViewAndATypeOffersToRegister() {
        TestApp.newProcess();
        HomeActivity home = profile(TestApp.guestHome());

        TestApp.waitFor(() -> TestApp.textsOf(home).contains("Nativas"));
        String screen = TestApp.textsOf(home);
        assertTrue(screen, screen.contains(home.getString(R.string.profile_guest_message)));
        assertTrue(screen, screen.contains("Mis intereses | Frutales | Nativas"));
        assertEquals(View.GONE, home.findViewById(R.id.profileFavLayout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.profileAccountLayout).getVisibility());

        // For a guest, the tap opens a dialog and the row stays unselected.
        type(home, "Nativas").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String asked = String.join(" | ", TestApp.texts(dialog.getWindow().getDecorView()));
        assertTrue(asked, asked.contains(home.getString(R.string.profile_guest_types_message)));
        assertFalse(type(home, "Nativas").isSelected());
    }

    static HomeActivity profile(HomeActivity home) {
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.main_menu_profile);
        TestApp.settle();
        return home;
    }

    static androidx.fragment.app.Fragment current(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Searches only the RecyclerView's attached children, so a row scrolled off screen counts as
     * missing; the error lists the labels it did find.
     */
    private static View type(HomeActivity home, String name) {
        RecyclerView types = home.findViewById(R.id.profileTypesRecyclerView);
        for (int i = 0; i < types.getChildCount(); i++) {
            View row = types.getChildAt(i);
            if (((TextView) row.findViewById(R.id.profileTypeTextView)).getText().toString().equals(name)) return row;
        }
        throw new AssertionError("no type " + name + " in " + TestApp.texts(types));
    }
}
