package com.melsator.plantas.repository;

import static org.junit.Assert.assertEquals;

import com.melsator.plantas.TestApp;
import com.melsator.plantas.models.GeoPlant;
import com.melsator.plantas.models.Park;
import com.melsator.plantas.models.Parks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The map's parks near a place, through the repository and its broadcast. */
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
}
