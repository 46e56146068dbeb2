/*
 * Tests the launcher InitActivity in two states. Without a session it shows the choices layout
 * with login and register labels, and the anonymous button leads through TestApp.follow to Home on
 * the categories tab. With a session already stored by guestHome, a launch Intent with a "Push"
 * extra from Notifications.initNotification hides the choices, and Home opens the pushed species'
 * detail.
 */
package com.melsator.plantas.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.melsator.plantas.R;
import com.melsator.plantas.TestApp;
import com.melsator.plantas.models.Notifications;
import com.melsator.plantas.ui.fragments.CategoriesFragment;
import com.melsator.plantas.ui.fragments.PlantDetailsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher with no session or with one, and continuing anonymously to Home's categories. */
@RunWith(RobolectricTestRunner.class)
public class InitActivityTest {

    @Test
    public void offersTheChoicesThenAGuestReachesTheCategories() {
        InitActivity init = TestApp.launch(InitActivity.class, null);
        // With no stored session, the choices layout is visible right after launch.
        assertEquals(View.VISIBLE, init.findViewById(R.id.initChoicesLayout).getVisibility());
        String screen = TestApp.textsOf(init);
        assertTrue(screen, screen.contains(init.getString(R.string.init_login)));
        assertTrue(screen, screen.contains(init.getString(R.string.init_register)));

        init.findViewById(R.id.initAnonymousButton).performClick();
        HomeActivity home = TestApp.follow(init);
        // Árboles is a top category, so waiting for its row means the categories have loaded.
        TestApp.waitFor(() -> TestApp.textsOf(home).contains("Árboles"));
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CategoriesFragment);
        // The bottom navigation must mark the categories tab as well, not only hold
        // CategoriesFragment in the container.
        assertEquals(R.id.main_menu_categories,
                ((BottomNavigationView) home.findViewById(R.id.bottom_navigation_view)).getSelectedItemId());
    }

    /** A tapped push: with a stored session the launcher goes straight Home, which opens its species. */
    @Test
    public void aStoredSessionGoesHomeWithThePush() {
        // guestHome leaves a stored session, which the next launch sees.
        TestApp.guestHome();
        Intent push = new Intent(RuntimeEnvironment.getApplication(), InitActivity.class)
                .putExtra("Push", Notifications.initNotification("Nuevo", "Mira el limonero", null, "2", "specie"));
        InitActivity init = TestApp.launch(InitActivity.class, push);
        // With a session the choices layout is GONE from the moment the launcher starts.
        assertEquals(View.GONE, init.findViewById(R.id.initChoicesLayout).getVisibility());

        HomeActivity home = TestApp.follow(init);
        TestApp.waitFor(() -> TestApp.textsOf(home).contains("Nombre : Limonero"));
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PlantDetailsFragment);
    }
}
