/*
 * Signs in a new account, opens Boldo and presses play, which must show a private-audio dialog
 * naming the club instead of playing. validate() types a code and presses the dialog's button. The
 * first test goes from unaccepted terms to a wrong code and then the right one, checking the
 * toast, whether the dialog stays open, the player's state and the clients the local server links
 * to the account. The second test recreates Home while the dialog is up and expects no fragment
 * left under the PrivateAudioDialog tag.
 */
package com.melsator.plantas.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.melsator.plantas.R;
import com.melsator.plantas.TestApp;
import com.melsator.plantas.ui.activities.HomeActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Private audio asks for a client's code; a wrong one is refused, the right one links the client and plays. */
@RunWith(RobolectricTestRunner.class)
public class PrivateAudioDialogFragmentTest {

    @Test
    public void aWrongCodeIsRefusedThenTheClientsCodeUnlocksTheAudio() {
        TestApp.describeAudio();
        String email = TestApp.newAccount("clave8");
        HomeActivity home = TestApp.userHome(email, "clave8");
        TestApp.tapThrough(home, "Árboles", "Nativos", "Boldo");

        home.findViewById(R.id.media_player_play).performClick();
        TestApp.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(TestApp.texts(dialog.getWindow().getDecorView())
                .contains(home.getString(R.string.private_audio_title, "Club Jardín Las Lomas")));
        // The player stays on play until a valid code is accepted.
        assertFalse(home.findViewById(R.id.media_player_pause).isShown());

        // The right code is sent first with the terms unchecked, so this refusal comes from the
        // terms and not from the code.
        validate(dialog, "LL-1002");
        assertEquals(home.getString(R.string.private_audio_terms_empty), ShadowToast.getTextOfLatestToast());
        ((CompoundButton) dialog.findViewById(R.id.rb_private_audio)).setChecked(true);
        // With the terms accepted, a wrong code shows the error, keeps the dialog open and links
        // nothing on the server.
        validate(dialog, "LL-9999");
        assertEquals(home.getString(R.string.private_audio_error), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertTrue(TestApp.server().clients(email).isEmpty());

        validate(dialog, "LL-1002");
        assertEquals(home.getString(R.string.private_audio_success), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertTrue(home.findViewById(R.id.media_player_pause).isShown());
        // The server now links the account to exactly one client, whose id is 5.
        assertEquals(Collections.singletonList(5L), TestApp.server().clients(email));

        // Once linked, the audio plays with no more questions.
        home.findViewById(R.id.media_player_pause).performClick();
        TestApp.settle();
        home.findViewById(R.id.media_player_play).performClick();
        TestApp.settle();
        assertTrue(home.findViewById(R.id.media_player_pause).isShown());
        // The latest dialog is still the earlier one, so the second play asked nothing.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void theDialogRecreatedWithoutItsPlayerCloses() {
        TestApp.describeAudio();
        HomeActivity home = TestApp.guestHome();
        TestApp.tapThrough(home, "Árboles", "Nativos", "Boldo");
        home.findViewById(R.id.media_player_play).performClick();
        TestApp.settle();
        home.recreate();
        TestApp.settle();
        // After recreation, the framework fragment manager of the dialog's owner activity (not the
        // support one) must hold no fragment under this tag.
        assertNull(ShadowDialog.getLatestDialog().getOwnerActivity().getFragmentManager().findFragmentByTag("PrivateAudioDialog"));
    }

    private static void validate(Dialog dialog, String code) {
        ((EditText) dialog.findViewById(R.id.et_private_audio)).setText(code);
        dialog.findViewById(R.id.ly_private_audio_button).performClick();
        TestApp.settle();
    }
}
