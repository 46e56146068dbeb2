/*
 * Checks SpecieRepository's species search and favourites calls against the LocalServer the class
 * shares. Each search runs inside TestApp.broadcastOf, which returns the Intent the repository
 * sends, and the results are read from that Intent's LIST extra as common names. The favourites
 * test then reads the server's stored list for the account to see whether each call took effect.
 */
package com.melsator.plantas.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.melsator.plantas.ApplicationPlants;
import com.melsator.plantas.R;
import com.melsator.plantas.TestApp;
import com.melsator.plantas.models.search.SearchSpecie;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The species search and the favourites, through the repository and its broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class SpecieRepositoryTest {

    /**
     * The server is read directly for user ids and favourites, so the assertions check what was
     * stored rather than what the app shows.
     */
    private final LocalServer server = TestApp.server();

    @Test
    public void theSearchFiltersByLightWaterWordsAndNameAndPages() {
        // An empty name, comma-separated words, lights {4,3} and waters {4,2} on page 0 leave only
        // Palto and Quillay, in name order.
        assertEquals(Arrays.asList("Palto", "Quillay"),
                search("", "sombra,jabón", new int[]{4, 3}, new int[]{4, 2}, 0));
        // Empty words and empty arrays leave only the name filter, and "limon" matches Limonero
        // alone.
        assertEquals(Collections.singletonList("Limonero"), search("limon", "", new int[0], new int[0], 0));
        // Light 3 or 4 fits 13 species: the second page holds the last three by name.
        assertEquals(Arrays.asList("Quillay", "Romero", "Tomate"), search(null, null, new int[]{3, 4}, new int[0], 1));
    }

    @Test
    public void aFavouriteIsAddedAndRemovedForTheAccount() {
        // A fresh account starts with no favourites, so the list after each call reflects that
        // call only.
        String email = TestApp.newAccount("clave1");
        // The repository takes the user id as a String, built here from the server's numeric id.
        String user = String.valueOf(server.userId(email));
        TestApp.broadcastOf("UPDATE_PLANTS", () -> SpecieRepository.addSpecie(2, user));
        assertEquals(Collections.singletonList(2L), server.favourites(email));
        assertEquals(ApplicationPlants.getContext().getString(R.string.plant_detail_plant_added),
                ShadowToast.getTextOfLatestToast());

        TestApp.broadcastOf("UPDATE_PLANTS", () -> SpecieRepository.removeSpecie(2, user));
        assertTrue(server.favourites(email).isEmpty());

        String error = ApplicationPlants.getContext().getString(R.string.generic_error);
        // No broadcast is awaited for this call, so the test waits for the generic error toast and
        // then checks that nothing was stored for species 999.
        SpecieRepository.addSpecie(999, user);
        TestApp.waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.favourites(email).isEmpty());
    }

    /**
     * Runs searchSpecies with the given filters and page and returns the common names from the
     * SEARCH_SPECIES_SUCCESS broadcast, in the order the Intent carries them; name and words may
     * be null, as the third search shows.
     */
    private static List<String> search(String name, String words, int[] lights, int[] waters, int page) {
        Intent sent = TestApp.broadcastOf("SEARCH_SPECIES_SUCCESS",
                () -> SpecieRepository.searchSpecies(name, words, lights, waters, page));
        List<String> names = new ArrayList<>();
        for (SearchSpecie specie : sent.<SearchSpecie>getParcelableArrayListExtra("LIST")) {
            names.add(specie.getCommonName());
        }
        return names;
    }
}
