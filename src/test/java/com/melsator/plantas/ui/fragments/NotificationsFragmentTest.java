/*
 * Tests of the notifications list reached from the profile tab. They cover the unread count in the
 * tab title and badge, read rows drawn faded after a refresh, and each kind of notification
 * opening its screen, including a tap made just before the app goes away. open goes back to the
 * profile screen or switches to the profile tab, then clicks the notifications entry. tap scrolls
 * row by row to the wanted message, checks its "more" link, and clicks the row. A new account
 * starts with six notifications.
 */
package com.melsator.plantas.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.melsator.plantas.R;
import com.melsator.plantas.TestApp;
import com.melsator.plantas.ui.activities.HomeActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The notifications list, its refresh, the profile tab's badge and each kind opening its screen. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsFragmentTest {

    @Test
    public void theListClearsTheBadgeAndARefreshShowsThemRead() throws Exception {
        TestApp.newProcess();
        HomeActivity home = TestApp.userHome(TestApp.newAccount("clave1"), "clave1");
        // A new account has six unread notifications, so the profile tab's title reads "Perfil
        // (6)".
        TestApp.waitFor(() -> tabTitle(home).equals("Perfil (6)"));
        ProfileTabTest.profile(home);
        assertEquals("6", ((TextView) home.findViewById(R.id.profileNotificationsBadgeTextView)).getText().toString());

        open(home);
        RecyclerView list = home.findViewById(R.id.recyclerView);
        // Waits for all six items and at least two bound rows, since the checks read the second
        // row.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 6 && list.getChildCount() > 1);
        String screen = TestApp.textsOf(home);
        assertTrue(screen, screen.contains("Notificaciones | Gracias por usar la guía. | Descubre los frutales. | Ver más | "));
        // Before the refresh the second row is fully opaque; after it, read rows are drawn at 0.7
        // alpha.
        assertEquals(1f, list.getChildAt(1).getAlpha(), 0f);

        // A pull ends in the layout's listener once its spinner has settled, which Robolectric's
        // views never draw; the listener is called as the layout would.
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipeRefreshLayout);
        // mListener is private and reached by reflection; setRefreshing(true) comes first, so the
        // wait below can see the flag cleared when loading ends.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        TestApp.waitFor(() -> !swipe.isRefreshing());
        assertEquals(0.7f, list.getChildAt(1).getAlpha(), 0f);

        home.onBackPressed();
        TestApp.settle();
        // Leaving the opened list hides the badge and drops the count from the tab title.
        assertEquals(View.GONE, home.findViewById(R.id.profileNotificationsBadgeTextView).getVisibility());
        assertEquals("Perfil", tabTitle(home));
    }

    @Test
    public void eachKindOpensItsScreen() {
        TestApp.newProcess();
        TestApp.describeAudio();
        TestApp.atPlace(-33.45, -70.66);
        HomeActivity home = TestApp.userHome(TestApp.newAccount("clave1"), "clave1");

        // Each tap reopens the list from wherever the previous one left the user.
        tap(home, "Conoce el palto.");
        TestApp.waitOnClock(() -> TestApp.textsOf(home).contains("Nombre : Palto"));
        assertTrue(ProfileTabTest.current(home) instanceof PlantDetailsFragment);

        tap(home, "Visita el palto de la entrada.");
        // A plant notification opens the map centred on that plant's position.
        TestApp.waitOnClock(() -> new LatLng(-33.4395, -70.6545).equals(mapTarget(home)));

        // Left before the map's places came (which clears its pending plant), the park still opens.
        tap(home, "Parque Las Lomas.");
        TestApp.waitOnClock(() -> new LatLng(-33.44, -70.655).equals(mapTarget(home)));

        // The nurseries map asks for its stores a moment after its camera stops.
        tap(home, "Vivero Los Aromos ya está en el mapa.");
        // The wait ends only once a NurseriesFragment is on top with a marker's info window open.
        TestApp.waitOnClock(() -> ProfileTabTest.current(home) instanceof NurseriesFragment
                && ((NurseriesFragment) ProfileTabTest.current(home)).map.getInfoWindowMarker() != null);
        assertEquals("Vivero Los Aromos", ((NurseriesFragment) ProfileTabTest.current(home)).map.getInfoWindowMarker().getTitle());

        tap(home, "Descubre los frutales.");
        TestApp.waitOnClock(() -> TestApp.textsOf(home).contains("Limonero | Citrus limon"));
        assertTrue(ProfileTabTest.current(home) instanceof CategoryFragment);

        // A notification about nothing has no "more" and stays on the list.
        tap(home, "Gracias por usar la guía.");
        // The thanks notification is clicked like the rest, but the list stays on top.
        assertTrue(ProfileTabTest.current(home) instanceof NotificationsFragment);
    }

    @Test
    public void aCategoryThatCameWhileTheAppWasAwayOpensWhenItComesBack() {
        TestApp.newProcess();
        HomeActivity home = TestApp.userHome(TestApp.newAccount("clave1"), "clave1");
        open(home);
        RecyclerView list = home.findViewById(R.id.recyclerView);
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 6 && list.getChildCount() > 1);
        // The row is pressed and the app goes away at once; the category must open after it comes
        // back.
        TestApp.pressRow(list, "Descubre los frutales.");
        TestApp.awayAndBack(home);
        TestApp.waitFor(() -> TestApp.textsOf(home).contains("Limonero | Citrus limon"));
        assertTrue(ProfileTabTest.current(home) instanceof CategoryFragment);
    }

    private static LatLng mapTarget(HomeActivity home) {
        Object shown = ProfileTabTest.current(home);
        // Returns null unless the map is on top, so polls compare with equals and simply fail
        // until the map is shown.
        return shown instanceof MapsFragment ? ((MapsFragment) shown).map.getCameraPosition().target : null;
    }

    private static String tabTitle(HomeActivity home) {
        BottomNavigationView tabs = home.findViewById(R.id.bottom_navigation_view);
        // The profile item's title carries the unread count in parentheses, or no count at all
        // when none are unread.
        return tabs.getMenu().findItem(R.id.main_menu_profile).getTitle().toString();
    }

    /** From wherever the user is: the profile tab, its notifications. */
    private static void open(HomeActivity home) {
        BottomNavigationView tabs = home.findViewById(R.id.bottom_navigation_view);
        if (tabs.getSelectedItemId() == R.id.main_menu_profile) {
            // Up to three back presses lead back to the profile screen from a screen opened inside
            // the tab; the loop stops early once ProfileFragment is on top.
            for (int back = 0; back < 3 && !(ProfileTabTest.current(home) instanceof ProfileFragment); back++) {
                home.onBackPressed();
                TestApp.settle();
            }
        } else {
            ProfileTabTest.profile(home);
        }
        home.findViewById(R.id.profileNotificationsLayout).performClick();
        TestApp.settle();
    }

    private static void tap(HomeActivity home, String message) {
        open(home);
        RecyclerView list = home.findViewById(R.id.recyclerView);
        // Waits only for the first item; rows are bound one at a time in the loop below.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() > 0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Scrolling each position into view and settling gives it a view holder;
            // findViewHolderForAdapterPosition returns null for rows that are not laid out.
            list.scrollToPosition(i);
            TestApp.settle();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) row.findViewById(R.id.textViewMessage)).getText().toString().equals(message)) {
                // Only the thanks notification has its "more" link hidden; every other message
                // must show it.
                assertEquals(message.startsWith("Gracias") ? View.GONE : View.VISIBLE, row.findViewById(R.id.textViewMore).getVisibility());
                row.performClick();
                TestApp.settle();
                return;
            }
        }
        // Thrown when no row's message equals the given text after all items were scrolled
        // through.
        throw new AssertionError("no notification " + message);
    }
}
