package com.melsator.plantas.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.melsator.plantas.R;
import com.melsator.plantas.TestApp;
import com.melsator.plantas.ui.fragments.CategoriesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J0 and J3: the launcher with no session, and continuing anonymously to Home's categories. */
@RunWith(RobolectricTestRunner.class)
public class InitActivityTest {

    @Test
    public void offersTheChoicesThenAGuestReachesTheCategories() {
        InitActivity init = TestApp.launch(InitActivity.class, null);
        assertEquals(View.VISIBLE, init.findViewById(R.id.initChoicesLayout).getVisibility());
        String screen = TestApp.textsOf(init);
        assertTrue(screen, screen.contains(init.getString(R.string.init_login)));
        assertTrue(screen, screen.contains(init.getString(R.string.init_register)));

        init.findViewById(R.id.initAnonymousButton).performClick();
        HomeActivity home = TestApp.follow(init);
        TestApp.waitFor(() -> TestApp.textsOf(home).contains("Árboles"));
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CategoriesFragment);
        assertEquals(R.id.main_menu_categories,
                ((BottomNavigationView) home.findViewById(R.id.bottom_navigation_view)).getSelectedItemId());
    }
}
