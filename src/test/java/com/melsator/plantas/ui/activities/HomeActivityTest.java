/*
 * Checks that Home reports this device to the server. Location permission is granted and a GPS
 * last known location is set on the shadow LocationManager. A guest opens Home, and the launcher
 * is then opened again and followed. The server's record for "device-under-test" must then hold
 * the Firebase token, the stored latitude and longitude, and a JSON null user id, as no account is
 * logged in.
 */
package com.melsator.plantas.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;
import com.melsator.plantas.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Home sends the push token with this device's id and its last known place. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void homeSendsThePushTokenAndTheStoredPlace() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location place = new Location(LocationManager.GPS_PROVIDER);
        place.setLatitude(-33.4567);
        place.setLongitude(-70.6543);
        place.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, place);

        // The first Home finds the place; Home opened again sends it with the token.
        TestApp.guestHome();
        // The place reaches the server only from the second Home, so the launcher is opened again
        // and followed to a new Home.
        TestApp.follow(TestApp.launch(InitActivity.class, null));
        JsonObject device = TestApp.server().device("device-under-test");
        assertEquals(FirebaseInstanceId.getInstance().getToken(), device.get("firebase_token").getAsString());
        // The delta 1e-4 compares the coordinates to about the fourth decimal place.
        assertEquals(-33.4567, device.get("lat").getAsDouble(), 1e-4);
        assertEquals(-70.6543, device.get("lng").getAsDouble(), 1e-4);
        // The user_id key must be present with a JSON null value; an absent key would make get
        // return null and fail this check.
        assertTrue(device.get("user_id").isJsonNull());
    }
}
