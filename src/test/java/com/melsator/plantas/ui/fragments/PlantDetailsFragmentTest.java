/*
 * Opens species in a guest's Home and checks the detail screen: icons with popups, action rows,
 * ordered attribute rows, linked rows that start mailto and WhatsApp intents, the audio player's
 * timing, and the slide picture shown full screen. Most tests reach Palto through palto(), which
 * calls TestApp.describeAudio before Home starts. text(), link() and picture() read the results
 * back from a TextView, from the intent Robolectric recorded and from the fragment Home shows.
 */
package com.melsator.plantas.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.melsator.plantas.R;
import com.melsator.plantas.TestApp;
import com.melsator.plantas.ui.activities.HomeActivity;
import com.melsator.plantas.ui.slide.SliderLayout;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The species detail, its audio and its pictures full screen. */
@RunWith(RobolectricTestRunner.class)
public class PlantDetailsFragmentTest {

    @Test
    public void aSpeciesShowsItsIconsRowsDynamicFieldAndLinks() {
        HomeActivity home = palto();
        assertEquals("Persea americana", text(home, R.id.name));
        assertEquals(View.GONE, home.findViewById(R.id.diametro).getVisibility());
        // Tapping an icon opens a popup whose only text is that icon's value.
        home.findViewById(R.id.sol).performClick();
        assertEquals(Arrays.asList("Pleno sol"),
                TestApp.texts(shadowOf(home.getApplication()).getLatestPopupWindow().getContentView()));
        // Only the first four actions are checked, in order; any after them are ignored.
        assertEquals(Arrays.asList("Ver en el mapa", "Ver categoría Frutales", "Productos recomendados", "Preparaciones"),
                TestApp.texts(home.findViewById(R.id.recycler_view_plan_detail_actions)).subList(0, 4));

        // The dynamic field of order 1 goes first, before the fixed rows.
        List<String> rows = TestApp.texts(home.findViewById(R.id.linear_layout_nested));
        assertEquals(Arrays.asList("Poda : Fin de invierno", "Nombre : Palto", "Familia : Lauraceae"), rows.subList(0, 3));
        // The expected subject joins the scientific name and the category with " - " and is
        // URI-encoded; the leading "?&" is part of the expected string.
        assertEquals("mailto:aportes@ejemplo.test?&subject=" + Uri.encode("Persea americana - Frutales"),
                link(home, "Aportes").getDataString());
        // The expected link is the link_whatsapp string followed directly by the number, with no
        // separator.
        assertEquals(home.getString(R.string.link_whatsapp) + "56900000000", link(home, "Teléfono").getDataString());
    }

    @Test
    public void aSpeciesWithNoCategoryIsShownWithoutOne() {
        HomeActivity home = TestApp.guestHome();
        home.findViewById(R.id.main_menu_search).performClick();
        TestApp.settle();
        ((SearchView) home.findViewById(R.id.searchViewName)).setQuery("Helecho", false);
        home.findViewById(R.id.layoutButtonSearch).performClick();
        TestApp.settle();
        TestApp.tapThrough(home, "Helecho");

        assertEquals("Nephrolepis exaltata", text(home, R.id.name));
        // With no category, the action list is not shown at all.
        assertFalse(home.findViewById(R.id.recycler_view_plan_detail_actions).isShown());
        // A field with no order goes last; with no category there is no support nor phone row.
        List<String> rows = TestApp.texts(home.findViewById(R.id.linear_layout_nested));
        assertEquals("Nombre : Helecho", rows.get(0));
        assertEquals("Sustrato : Turba y perlita", rows.get(rows.size() - 1));
    }

    @Test
    public void theAudioPlaysAndPauses() {
        HomeActivity home = palto();
        assertTrue(home.findViewById(R.id.media_player).isShown());
        home.findViewById(R.id.media_player_play).performClick();
        // Idling the main looper for 2.1 s lets playback pass two seconds, so the current time
        // reads 00:02 against the 00:05 total.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue(home.findViewById(R.id.media_player_pause).isShown());
        assertEquals("00:02", text(home, R.id.media_player_current_time));
        assertEquals("00:05", text(home, R.id.media_player_total_time));

        home.findViewById(R.id.media_player_pause).performClick();
        // Two more seconds pass while paused, yet the time must stay at 00:02, which shows the
        // clock stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(home.findViewById(R.id.media_player_play).isShown());
        assertEquals("00:02", text(home, R.id.media_player_current_time));
    }

    @Test
    public void aPictureOpensFullScreenFromItsSlideOrTheMenu() {
        HomeActivity home = palto();
        SliderLayout slider = home.findViewById(R.id.slider);
        // The URL is read before the tap so the full-screen fragment's URL argument can be
        // compared with it; the slide is tapped by its description text.
        String url = slider.getCurrentSlider().getUrl();
        TestApp.tap(slider, slider.getCurrentSlider().getDescription());
        assertEquals(url, picture(home));

        // Back returns to the detail, and the toolbar's maximize item must open the same current
        // slide.
        home.onBackPressed();
        TestApp.settle();
        shadowOf(home).clickMenuItem(R.id.action_maximize);
        TestApp.settle();
        assertEquals(url, picture(home));
    }

    private static HomeActivity palto() {
        // Called before guestHome so that it is already in place when the species detail opens.
        TestApp.describeAudio();
        HomeActivity home = TestApp.guestHome();
        TestApp.tapThrough(home, "Árboles", "Frutales", "Palto");
        return home;
    }

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** Taps the link in the row that starts with the label; returns what it asked Android to open. */
    private static Intent link(HomeActivity home, String label) {
        ViewGroup rows = home.findViewById(R.id.linear_layout_nested);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView row = rows.getChildAt(i).findViewById(R.id.name_attr);
            if (row != null && row.getText().toString().startsWith(label)) {
                Spanned text = (Spanned) row.getText();
                // Only the first ClickableSpan of the row is clicked; the row's text must be a
                // Spanned for the cast to hold.
                text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(row);
                // Returns the intent the span started, taken from Robolectric's queue of started
                // activities.
                return shadowOf(home).getNextStartedActivity();
            }
        }
        // Reached when no row has a name_attr view whose text starts with the label.
        throw new AssertionError("no row " + label);
    }

    private static String picture(HomeActivity home) {
        // Reuses CategoriesFragmentTest.current to read the fragment Home shows; its URL argument
        // tells which picture is full screen.
        Object shown = CategoriesFragmentTest.current(home);
        assertTrue(shown instanceof PictureFragment);
        return ((PictureFragment) shown).getArguments().getString("URL");
    }
}
