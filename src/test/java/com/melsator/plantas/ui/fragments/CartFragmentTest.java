/*
 * Goes through the cart on Home for a logged-in user. Palto's detail offers add-to-cart through a
 * dialog of prices and a + counter, and lines for the same price add up. The toolbar badge shows
 * the total quantity, and the cart screen deletes lines and sends an order that LocalServer
 * stores. A guest who taps add-to-cart is sent to RegisterActivity instead. paltoForANewUser sets
 * the email and home fields, and ordersOf filters the server's orders by that email, so each test
 * sees only its own order.
 */
package com.melsator.plantas.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.melsator.plantas.R;
import com.melsator.plantas.TestApp;
import com.melsator.plantas.ui.activities.HomeActivity;
import com.melsator.plantas.ui.activities.InitActivity;
import com.melsator.plantas.ui.activities.RegisterActivity;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A species with a price and quantity into the cart, the toolbar badge, the cart's lines and the order. */
@RunWith(RobolectricTestRunner.class)
public class CartFragmentTest {

    /**
     * This test's account; ordersOf needs it set, and paltoForANewUser sets it.
     */
    private String email;
    private HomeActivity home;

    @Before
    public void phone() {
        // Each test starts from a new process, so the cart begins empty.
        TestApp.newProcess();
        // The species detail prepares its audio.
        TestApp.describeAudio();
    }

    @Test
    public void addsLinesCountsThemAndSendsTheOrderWithItsComment() {
        paltoForANewUser();
        // Two taps on + give a quantity of 3, since the badge later totals 5: 3 sacks plus 1 and 1
        // units.
        addToCart(home, "Saco 10 kg $19.990", 2);
        assertEquals(home.getString(R.string.add_to_cart_added), ShadowToast.getTextOfLatestToast());
        addToCart(home, "Unidad $5.990", 0);
        // The same price of the same species is added again, so it joins the first unit's line as
        // quantity 2 and the cart ends with two lines, not three.
        addToCart(home, "Unidad $5.990", 0);
        // Back on the species list, whose toolbar has the cart; the same price of the same species
        // adds to its line.
        home.onBackPressed();
        TestApp.settle();
        // The badge sums quantities, not lines: 3 sacks plus 2 units make 5.
        assertEquals("5", badge(home));

        // Tapping the badge's text opens the cart.
        TestApp.tapThrough(home, "5");
        assertTrue(current(home) instanceof CartFragment);
        RecyclerView lines = home.findViewById(R.id.recycler);
        assertEquals(2, lines.getChildCount());
        // Deleting the sack line removes its 3 from the badge and leaves 2.
        line(lines, "Saco 10 kg $19.990").findViewById(R.id.deleteImageView).performClick();
        TestApp.settle();
        assertEquals(1, lines.getChildCount());
        assertEquals("2", badge(home));

        ((EditText) home.findViewById(R.id.cart_comments)).setText("Entregar el sábado");
        TestApp.tapThrough(home, home.getString(R.string.cart_send_order));
        // The order reaches the server asynchronously, so the test waits until exactly one order
        // for this email is stored.
        TestApp.waitFor(() -> ordersOf().size() == 1);
        JsonObject order = ordersOf().get(0);
        assertEquals("Entregar el sábado", order.get("comments").getAsString());
        JsonObject item = order.getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals(1, order.getAsJsonArray("items").size());
        assertEquals("Palto", item.get("product_name").getAsString());
        assertEquals("Unidad $5.990", item.get("price_name").getAsString());
        // The two merged units are sent as one item of quantity 2.
        assertEquals(2, item.get("quantity").getAsInt());
        // The cart is emptied: back on the list, with no cart in the toolbar.
        assertTrue(current(home) instanceof CategoryFragment);
        // badge returns null when no cart badge is shown.
        assertEquals(null, badge(home));
    }

    @Test
    public void anEmptyCartIsNotSent() {
        paltoForANewUser();
        addToCart(home, "Unidad $5.990", 0);
        home.onBackPressed();
        // The badge reads 1 after a single unit, and tapping that text opens the cart.
        TestApp.tapThrough(home, "1");
        // The cart has a single line here, so the first delete button found belongs to it.
        home.findViewById(R.id.deleteImageView).performClick();
        TestApp.settle();

        TestApp.tapThrough(home, home.getString(R.string.cart_send_order));
        assertEquals(home.getString(R.string.cart_empty), ShadowToast.getTextOfLatestToast());
        // The cart_empty toast shows and the server stores no order for this account.
        assertTrue(ordersOf().isEmpty());
    }

    @Test
    public void aGuestIsAskedToRegister() {
        InitActivity init = TestApp.launch(InitActivity.class, null);
        // Choosing anonymous leaves no account, so add-to-cart asks the user to register.
        init.findViewById(R.id.initAnonymousButton).performClick();
        home = TestApp.follow(init);
        TestApp.tapThrough(home, "Árboles", "Frutales", "Palto");
        tapAddToCart(home);
        TestApp.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                home.getString(R.string.plant_detail_alert_add_plant_register_button));

        // The register button finishes Home; the launcher must then start RegisterActivity.
        assertTrue(home.isFinishing());
        TestApp.returnTo(init, home);
        assertTrue(TestApp.follow(init) instanceof RegisterActivity);
    }

    /** A new account logged in, on Palto's detail. */
    private void paltoForANewUser() {
        // A new account with its own password, then logged in on Home.
        email = TestApp.newAccount("carro-1234");
        home = TestApp.userHome(email, "carro-1234");
        TestApp.tapThrough(home, "Árboles", "Frutales", "Palto");
    }

    /** The species detail's add-to-cart action, then in its dialog, once the prices show, a price, more taps on + and add. */
    private static void addToCart(HomeActivity home, String price, int more) {
        tapAddToCart(home);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The prices appear after the dialog opens, so the test waits until the wanted one shows
        // before choosing it.
        TestApp.waitFor(() -> TestApp.texts(dialog).contains(price));
        RadioGroup prices = dialog.findViewById(R.id.addToCartPricesRadioGroup);
        for (int i = 0; i < prices.getChildCount(); i++) {
            // The radio child whose text equals the price is the one clicked.
            if (price.contentEquals(((TextView) prices.getChildAt(i)).getText())) {
                prices.getChildAt(i).performClick();
            }
        }
        for (int i = 0; i < more; i++) {
            TestApp.tap(dialog, "+");
        }
        TestApp.tap(dialog, home.getString(R.string.preview_add_to_cart));
    }

    /** The last of the species detail's actions, scrolled to. */
    private static void tapAddToCart(HomeActivity home) {
        RecyclerView actions = home.findViewById(R.id.recycler_view_plan_detail_actions);
        // The add-to-cart action is the last item of the actions list and may be off screen, so
        // the list is scrolled to it before the tap by text.
        actions.scrollToPosition(actions.getAdapter().getItemCount() - 1);
        TestApp.settle();
        TestApp.tapThrough(home, home.getString(R.string.preview_add_to_cart));
    }

    /** The count on the cart in Home's toolbar, or null when no cart shows. */
    private static String badge(HomeActivity home) {
        TextView badge = home.findViewById(R.id.toolbar).findViewById(R.id.cart_badge);
        // A missing view and a hidden one both count as no cart.
        return badge != null && badge.isShown() ? badge.getText().toString() : null;
    }

    /**
     * Returns the first cart row whose texts include the given text; fails the test if no row has
     * it.
     */
    private static View line(RecyclerView lines, String text) {
        for (int i = 0; i < lines.getChildCount(); i++) {
            if (TestApp.texts(lines.getChildAt(i)).contains(text)) {
                return lines.getChildAt(i);
            }
        }
        throw new AssertionError("no line " + text);
    }

    private List<JsonObject> ordersOf() {
        // Each stored entry holds the order under "order", and only orders whose email is this
        // test's account are kept.
        return TestApp.server().orders().stream().map(o -> o.getAsJsonObject("order"))
                .filter(o -> email.equals(o.get("email").getAsString())).collect(Collectors.toList());
    }

    private static androidx.fragment.app.Fragment current(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
