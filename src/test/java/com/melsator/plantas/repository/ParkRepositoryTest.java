/*
 * Exercises ParkRepository against the local server and reads its results from the local
 * broadcasts it sends. One test filters parks by distance and checks that each plant carries its
 * park's id. One sends two searches in a row and expects only the later one's results and no
 * error. One passes a parsed reply whose park has no plants list directly to the success
 * broadcast.
 */
package com.melsator.plantas.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.melsator.plantas.ApplicationPlants;

import com.melsator.plantas.TestApp;
import com.melsator.plantas.broadcasts.ParkBroadcasts;
import com.melsator.plantas.models.GeoPlant;
import com.melsator.plantas.models.Park;
import com.melsator.plantas.models.Parks;
import com.melsator.plantas.models.ParksResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The map's parks near a place and its park search, through the repository and its broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class ParkRepositoryTest {

    @Test
    public void parksWithinTheDistanceComeWithTheirPlantsTagged() {
        // From Parque Las Lomas, Cerro Mirador is 1.8 km away and Plaza del Sauce 2.1 km.
        Parks parks = TestApp.broadcastOf("MAPS_GET_PARKS_SUCCESS",
                () -> ParkRepository.getParks(-33.44, -70.655, 1.9, false)).getParcelableExtra("LIST");
        List<String> names = new ArrayList<>();
        for (Park park : parks.getParks()) {
            names.add(park.getName());
            for (GeoPlant plant : park.getPlants()) {
                assertEquals(park.getId(), (int) plant.getPark_id());
            }
        }
        assertEquals(Arrays.asList("Parque Las Lomas", "Cerro Mirador"), names);
        assertEquals(3, parks.getParks().get(0).getPlants().size());
    }

    @Test
    public void aSearchThatReplacesAnotherSendsOnlyItsResults() {
        List<String> sent = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent.getAction());
            }
        };
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(ApplicationPlants.getContext());
        // This extra receiver records any error broadcast, including one from the replaced search.
        // It stays registered through settle so that late replies are counted too.
        manager.registerReceiver(receiver, new IntentFilter("MAPS_SEARCH_PARKS_ERROR"));
        // broadcastOf returns the first success broadcast, and that broadcast must already carry
        // the Quillay results, so the Palto search is expected to send neither a success nor an
        // error.
        Intent found = TestApp.broadcastOf("MAPS_SEARCH_PARKS_SUCCESS", () -> {
            ParkRepository.getSearchParks(-33.44, -70.655, 5, "Palto", null);
            ParkRepository.getSearchParks(-33.44, -70.655, 5, "Quillay", null);
        });
        TestApp.settle();
        manager.unregisterReceiver(receiver);
        assertTrue(sent.isEmpty());
        assertEquals("Quillay del mirador", ((Parks) found.getParcelableExtra("LIST")).getParks().get(0).getPlants().get(0).getName());
    }

    @Test
    public void aFoundParkWithoutAPlantsListKeepsTheResults() {
        // The park in this reply has only an id and a name, so it parses with no plants list, and
        // the success broadcast is still expected to carry it.
        ParksResponse response = new Gson().fromJson(
                "{\"status\":200,\"data\":{\"parks\":[{\"id\":4,\"name\":\"Plaza del Sauce\"}]}}", ParksResponse.class);
        Parks parks = TestApp.broadcastOf("MAPS_SEARCH_PARKS_SUCCESS",
                () -> ParkBroadcasts.searchParksSuccess(ApplicationPlants.getContext(), response)).getParcelableExtra("LIST");
        assertEquals("Plaza del Sauce", parks.getParks().get(0).getName());
    }
}
