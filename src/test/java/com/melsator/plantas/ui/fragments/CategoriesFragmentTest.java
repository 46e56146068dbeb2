package com.melsator.plantas.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.viewpager.widget.ViewPager;

import com.melsator.plantas.R;
import com.melsator.plantas.TestApp;
import com.melsator.plantas.ui.activities.HomeActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Category levels with their banners, the sub-category dialog, a banner opening its category, back up a level. */
@RunWith(RobolectricTestRunner.class)
public class CategoriesFragmentTest {

    @Test
    public void levelsDialogAndBannersOpenCategoriesAndBackGoesUpALevel() {
        HomeActivity home = TestApp.guestHome();
        View screen = home.getWindow().getDecorView();
        // The top level shows 3 banners, and picking Huerto must not change them.
        TestApp.tapThrough(home, "Huerto");
        ViewPager banners = home.findViewById(R.id.slider_pager);
        assertEquals(3, banners.getAdapter().getCount());

        // Huerto's sub-categories come without banners: they are offered in a dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View grid = dialog.getWindow().getDecorView();
        // The dialog grid lists its heading and then Huerto's sub-categories.
        assertEquals(Arrays.asList(home.getString(R.string.text_categories), "Hortalizas", "Aromáticas"), TestApp.texts(grid));
        TestApp.tap(grid, "Aromáticas");
        // Choosing a sub-category closes the dialog and opens that category's species.
        assertFalse(dialog.isShowing());
        assertTrue(current(home) instanceof CategoryFragment);
        // The joined texts list Aromáticas' species.
        assertTrue(TestApp.textsOf(home).contains("Albahaca | Ocimum basilicum | Romero"));
        // Back returns from the species to the top level.
        home.onBackPressed();
        TestApp.settle();

        // Árboles has banners: its sub-categories become a level of their own, with its two banners.
        TestApp.tap(screen, "Árboles");
        List<String> level = TestApp.texts(home.findViewById(R.id.recycler));
        assertEquals(Arrays.asList("Frutales", "Nativos", "Ornamentales"), level);
        assertEquals(2, banners.getAdapter().getCount());
        // A sub-level shows the up arrow.
        assertTrue(upShown(home));

        // The second banner of this level leads to Ornamentales.
        TestApp.tap(screen, "img1");
        assertTrue(TestApp.textsOf(home).contains("Jacarandá | Jacaranda mimosifolia | Liquidámbar"));
        home.onBackPressed();
        TestApp.settle();
        // Back from the opened category returns to the same level, not to the top.
        assertEquals(level, TestApp.texts(home.findViewById(R.id.recycler)));

        // Back goes up a level, to the top categories and banners, without the up arrow.
        home.onBackPressed();
        TestApp.settle();
        assertEquals(Arrays.asList("Árboles", "Huerto", "Parque Las Lomas", "Interior"),
                TestApp.texts(home.findViewById(R.id.recycler)));
        assertEquals(3, banners.getAdapter().getCount());
        assertFalse(upShown(home));
        assertTrue(current(home) instanceof CategoriesFragment);
    }

    /**
     * This method is package-visible because CategoryFragmentTest uses it too.
     */
    static Object current(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static boolean upShown(HomeActivity home) {
        // DISPLAY_HOME_AS_UP is one bit of the action bar's display options.
        return (home.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }
}
