/*
 * Robolectric tests of the links on the login, register and profile screens. Each tap must start
 * an ACTION_VIEW intent whose data is the matching URL from BuildConfig. When no activity can
 * handle a web link, no activity starts and a toast shows the call_link_error string. Taps go
 * through a helper that settles after each click, and intents are read through assertOpened.
 */
package com.melsator.plantas.ui.navigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.melsator.plantas.BuildConfig;
import com.melsator.plantas.R;
import com.melsator.plantas.TestApp;
import com.melsator.plantas.ui.activities.HomeActivity;
import com.melsator.plantas.ui.activities.InitActivity;
import com.melsator.plantas.ui.activities.LoginActivity;
import com.melsator.plantas.ui.activities.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The recover-password, terms and privacy links open in the browser; a link that can't open says so. */
@RunWith(RobolectricTestRunner.class)
public class NavigatorTest {

    @Test
    public void loginRegisterAndProfileOpenTheirLinks() {
        // The init screen starts the login and register screens, and TestApp.follow picks up the
        // activity that was started.
        InitActivity init = TestApp.launch(InitActivity.class, null);
        init.findViewById(R.id.initLoginButton).performClick();
        LoginActivity login = TestApp.follow(init);
        click(login, R.id.loginRecoverPasswordTextView);
        assertOpened(login, BuildConfig.URL_RECOVER_PASS);

        init.findViewById(R.id.initRegisterButton).performClick();
        RegisterActivity register = TestApp.follow(init);
        click(register, R.id.registerTermsTextView);
        assertOpened(register, BuildConfig.URL_TERMS);
        click(register, R.id.registerPrivacyTextView);
        assertOpened(register, BuildConfig.URL_PRIVACY);

        // The profile's links are reached as a guest through the profile item of the bottom menu.
        HomeActivity home = TestApp.guestHome();
        click(home, R.id.main_menu_profile);
        click(home, R.id.profileTermsTextView);
        assertOpened(home, BuildConfig.URL_TERMS);
        click(home, R.id.profilePrivacyTextView);
        assertOpened(home, BuildConfig.URL_PRIVACY);
    }

    @Test
    public void aLinkThatCannotOpenShowsItsMessage() {
        InitActivity init = TestApp.launch(InitActivity.class, null);
        init.findViewById(R.id.initLoginButton).performClick();
        LoginActivity login = TestApp.follow(init);
        // A phone with no browser: Android finds no activity for a web link.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        click(login, R.id.loginRecoverPasswordTextView);
        // No intent was recorded, so the link did not open.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(login.getString(R.string.call_link_error), ShadowToast.getTextOfLatestToast());

        // An empty link isn't tried at all.
        int toasts = ShadowToast.shownToastCount();
        new Navigator().navigateToLink(login, "");
        // The count rises by exactly one, so the empty link gives one message.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    /** A tap, and the frame after it (a second tap in the same frame would be ignored). */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestApp.settle();
    }

    /**
     * getNextStartedActivity takes the oldest unread intent off Robolectric's queue, so successive
     * checks read intents in the order they were started.
     */
    private static void assertOpened(Activity activity, String url) {
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(url, opened.getDataString());
    }
}
