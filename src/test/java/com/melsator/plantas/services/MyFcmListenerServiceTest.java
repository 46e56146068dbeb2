/*
 * Drives MyFcmListenerService with hand-built RemoteMessages and checks the notification it posts
 * and the count on Home's profile tab. push hands a message to a newly set up service, lets the
 * app settle and finds the posted Notification by its message text. tap sends that notification's
 * content intent, asserts that InitActivity was started and follows it on to Home. The fragment
 * then in R.id.container, and for a park the map camera target, show which screen the message's
 * element_type and element_id selected.
 */
package com.melsator.plantas.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.melsator.plantas.R;
import com.melsator.plantas.TestApp;
import com.melsator.plantas.ui.activities.HomeActivity;
import com.melsator.plantas.ui.activities.InitActivity;
import com.melsator.plantas.ui.fragments.CategoryFragment;
import com.melsator.plantas.ui.fragments.MapsFragment;
import com.melsator.plantas.ui.fragments.ProfileFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push message becomes a system notification and a badge; tapping it opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class MyFcmListenerServiceTest {

    @Test
    public void aPushRaisesTheBadgeAndItsNotificationOpensThePark() throws Exception {
        // A new process and a fixed place are set before Home opens, so the map and the badge
        // start from a known state.
        TestApp.newProcess();
        TestApp.atPlace(-33.45, -70.66);
        HomeActivity home = TestApp.userHome(TestApp.newAccount("clave1"), "clave1");
        // The profile tab title carries a count in parentheses; waiting for 6 before the push
        // makes the later 7 the effect of this message alone.
        TestApp.waitFor(() -> tabTitle(home).equals("Perfil (6)"));

        Notification shown = push(new RemoteMessage.Builder("/topics/global").addData("title", "Hola")
                .addData("message", "Visita Las Lomas").addData("element_id", "1").addData("element_type", "park").build());
        // One message raises the count by one, from "Perfil (6)" to "Perfil (7)".
        assertEquals("Perfil (7)", tabTitle(home));
        assertEquals("Hola", shadowOf(shown).getContentTitle().toString());
        assertEquals("Visita Las Lomas", shadowOf(shown).getContentText().toString());

        HomeActivity opened = tap(shown);
        // The camera must end on the point for park element_id 1, which differs from the place set
        // at the start; the wait runs on the clock via waitOnClock.
        TestApp.waitOnClock(() -> current(opened) instanceof MapsFragment
                && new LatLng(-33.44, -70.655).equals(((MapsFragment) current(opened)).map.getCameraPosition().target));
    }

    @Test
    public void aGuestsPushOpensACategoryAndOneOfNoKnownKindTheProfile() throws Exception {
        TestApp.newProcess();
        TestApp.guestHome();
        // element_type category with element_id 11 opens that category's species list, whose rows
        // join common and scientific name with " | ".
        HomeActivity opened = tap(push(new RemoteMessage.Builder("/topics/global").addData("message", "Frutales")
                .addData("element_id", "11").addData("element_type", "category").build()));
        TestApp.waitFor(() -> TestApp.textsOf(opened).contains("Limonero | Citrus limon"));
        assertTrue(current(opened) instanceof CategoryFragment);

        // Without a title the app's name stands in; an unknown kind lands on the profile tab.
        Notification shown = push(new RemoteMessage.Builder("/topics/global").addData("message", "Hola")
                .addData("element_type", "oferta").build());
        assertEquals(opened.getString(R.string.app_name), shadowOf(shown).getContentTitle().toString());
        HomeActivity last = tap(shown);
        TestApp.waitFor(() -> current(last) instanceof ProfileFragment);
    }

    /** Hands the message to the service as Firebase would and returns the system notification showing it. */
    private static Notification push(RemoteMessage message) {
        // A moment passes between two messages; the service numbers its notifications by the time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // setupService creates the service, and onMessageReceived is called directly, in place of
        // a delivery from Firebase.
        Robolectric.setupService(MyFcmListenerService.class).onMessageReceived(message);
        TestApp.settle();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // A test can post several notifications, so the wanted one is matched by its content text
        // against the message's "message" value rather than taken as the latest.
        for (Notification shown : shadowOf(manager).getAllNotifications()) {
            if (message.getData().get("message").contentEquals(shadowOf(shown).getContentText())) {
                return shown;
            }
        }
        // Reaching here means no posted notification shows this message's text.
        throw new AssertionError("no notification shows " + message.getData());
    }

    /** Taps the notification: the launcher opens with it and goes on to Home. */
    private static HomeActivity tap(Notification notification) throws Exception {
        // Sending the PendingIntent starts an activity, which the shadow application records and
        // getNextStartedActivity returns.
        notification.contentIntent.send();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InitActivity.class.getName(), started.getComponent().getClassName());
        // The started Intent is given to InitActivity so that its extras reach the launcher, and
        // follow moves on to the Home it opens.
        return TestApp.follow(TestApp.launch(InitActivity.class, started));
    }

    private static Fragment current(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static String tabTitle(HomeActivity home) {
        // The profile item's title holds the badge count, so it is read from the bottom navigation
        // menu.
        BottomNavigationView tabs = home.findViewById(R.id.bottom_navigation_view);
        return tabs.getMenu().findItem(R.id.main_menu_profile).getTitle().toString();
    }
}
