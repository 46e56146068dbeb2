/*
 * One Robolectric test enters the app as a guest from the init screen and walks the categories to
 * a species detail. It checks that both the favourite choice in the species menu and the
 * add-to-cart action show the same register prompt. Accepting the cart prompt finishes home, and
 * once control is back in init, RegisterActivity is started. The tap helper finds a view by its
 * visible text and climbs to the nearest ancestor with a click listener, so list rows can be hit
 * by their labels.
 */
package com.melsator.plantas.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.melsator.plantas.R;
import com.melsator.plantas.TestApp;
import com.melsator.plantas.ui.activities.HomeActivity;
import com.melsator.plantas.ui.activities.InitActivity;
import com.melsator.plantas.ui.activities.RegisterActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A guest browses to a species; keeping it as a favourite or buying it asks to register. */
@RunWith(RobolectricTestRunner.class)
public class GuestLimitsTest {

    @Test
    public void favouritesAndTheCartAskAGuestToRegister() {
        InitActivity init = TestApp.launch(InitActivity.class, null);
        init.findViewById(R.id.initAnonymousButton).performClick();
        HomeActivity home = TestApp.follow(init);
        View screen = home.getWindow().getDecorView();
        // The category list loads asynchronously; tapping before "Árboles" appears would find no
        // view.
        TestApp.waitFor(() -> TestApp.textsOf(home).contains("Árboles"));
        tap(screen, "Árboles");
        tap(screen, "Frutales");
        tap(screen, "Limonero");
        // The same prompt body is expected in both the favourite dialog and the cart dialog.
        String ask = home.getString(R.string.plant_detail_alert_add_plant_body);

        home.findViewById(R.id.moreImageView).performClick();
        TestApp.settle();
        // The latest dialog is the species menu just opened; its add layout is the favourite
        // choice.
        ShadowDialog.getLatestDialog().findViewById(R.id.addLayout).performClick();
        TestApp.settle();
        Dialog favourite = ShadowDialog.getLatestDialog();
        assertTrue(TestApp.texts(favourite.getWindow().getDecorView()).contains(ask));
        favourite.dismiss();

        RecyclerView actions = home.findViewById(R.id.recycler_view_plan_detail_actions);
        // The cart action is the list's last row, so it is scrolled into view first; only then is
        // it bound to a view that findViewsWithText can reach.
        actions.scrollToPosition(actions.getAdapter().getItemCount() - 1);
        TestApp.settle();
        tap(actions, home.getString(R.string.preview_add_to_cart));
        AlertDialog cart = (AlertDialog) ShadowDialog.getLatestDialog();
        // A new dialog must appear for the cart, not the favourite prompt left over.
        assertNotSame(favourite, cart);
        assertTrue(TestApp.texts(cart.getWindow().getDecorView()).contains(ask));

        // Accepting finishes home; returnTo hands control back to init, and that is where the
        // register screen gets started.
        cart.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.settle();
        assertTrue(home.isFinishing());
        TestApp.returnTo(init, home);
        assertEquals(RegisterActivity.class.getName(),
                shadowOf(init).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps the clickable view that shows the given text, as a finger on it would. */
    private static void tap(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // The first matching view in tree order is used; with no match, get(0) throws.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View view = found.get(0);
        // The text usually sits in a label inside a row whose container holds the listener, so the
        // loop walks up the parents; it expects some ancestor to have one.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        TestApp.settle();
    }
}
