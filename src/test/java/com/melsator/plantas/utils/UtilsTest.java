/*
 * Robolectric tests of EmptyUtils and MapsUtils: which strings and integers count as empty, and
 * that getLanLon gives a LatLng only when both strings parse as numbers.
 */
package com.melsator.plantas.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of utils/ that the screens rest on: empty server values and coordinates. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void theServersNullMarkerCountsAsEmpty() {
        EmptyUtils utils = new EmptyUtils();
        assertTrue(EmptyUtils.isEmpty((String) null));
        assertTrue(EmptyUtils.isEmpty(""));
        assertTrue(EmptyUtils.isEmpty("n_ull"));
        assertFalse(EmptyUtils.isEmpty("Palto"));
        // containEmpty is true for "an_ull", which only contains the marker, while isEmpty takes
        // "n_ull" itself.
        assertTrue(utils.containEmpty("an_ull"));
        assertFalse(utils.containEmpty("Palto"));
        // For integers, zero counts as empty just as null does.
        assertTrue(utils.isEmpty(0));
        assertTrue(utils.isEmpty((Integer) null));
        assertFalse(utils.isEmpty(3));
    }

    @Test
    public void coordinatesParseOnlyWhenBothAreNumbers() {
        LatLng place = MapsUtils.getLanLon("-33.44", "-70.655");
        assertEquals(-33.44, place.latitude, 0);
        assertEquals(-70.655, place.longitude, 0);
        // An empty or non-numeric coordinate gives null instead of throwing.
        assertNull(MapsUtils.getLanLon("", "-70.655"));
        assertNull(MapsUtils.getLanLon("-33.44", "abc"));
    }
}
