/*
 * Takes one SessionPreferences through an anonymous session, a login over it and a logout. After
 * each step it checks which of the two flags holds and the stored id, and after the logout that id
 * and latitude are back at zero.
 */
package com.melsator.plantas.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melsator.plantas.ApplicationPlants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The session the launcher reads: a login, an anonymous one, and logging out. */
@RunWith(RobolectricTestRunner.class)
public class SessionPreferencesTest {

    private final SessionPreferences session = new SessionPreferences(ApplicationPlants.getContext());

    @Test
    public void aLoginReplacesTheAnonymousSessionAndLogoutClearsEverything() {
        // Id "0" with the flags false then true is expected to read back as an anonymous session,
        // not a logged-in one.
        session.createLoginSession("0", "", "", "", false, true);
        assertTrue(session.isAnonymousLoggedIn());
        assertFalse(session.isLoggedIn());
        assertEquals(0L, (long) session.getId());

        session.createLoginSession("42", "", "ana@plantas.test", "", true, false);
        // Latitude is set after the login so that the logout's reset to 0 can be seen below.
        session.setLatitude(-33.4f);
        assertTrue(session.isLoggedIn());
        assertFalse(session.isAnonymousLoggedIn());
        assertEquals(42L, (long) session.getId());
        assertEquals("ana@plantas.test", session.getEmail());

        session.logoutUser();
        assertFalse(session.isLoggedIn());
        assertFalse(session.isAnonymousLoggedIn());
        assertEquals(0L, (long) session.getId());
        assertEquals(0f, session.getLatitude(), 0f);
    }
}
