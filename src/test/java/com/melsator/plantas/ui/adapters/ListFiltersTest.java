/*
 * Exercises the Filterable filters of three list adapters, each built directly from JSON that Gson
 * parses into model lists. The filter helper starts a filter, waits for its completion callback
 * and returns the adapter's item count. Each assertion is therefore the number of rows shown after
 * filtering.
 */
package com.melsator.plantas.ui.adapters;

import static org.junit.Assert.assertEquals;

import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melsator.plantas.ApplicationPlants;
import com.melsator.plantas.TestApp;
import com.melsator.plantas.models.Preparation;
import com.melsator.plantas.models.search.SearchSpecie;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The toolbar filters of the species and preparations lists. */
@RunWith(RobolectricTestRunner.class)
public class ListFiltersTest {

    @Test
    public void aSpeciesWithoutACommonNameLeavesTheFilterWorking() {
        CategoryAdapter adapter = new CategoryAdapter(ApplicationPlants.getContext(), species(
                "{scientific_name:'Persea americana',common_name:'Palto'},{scientific_name:'Quillaja saponaria'},"
                        + "{scientific_name:'Citrus limon',common_name:'Limonero'}"), null);
        // The middle species has no common_name in its JSON; filtering still completes, and
        // "citrus" leaves only Citrus limon.
        assertEquals(1, filter(adapter, "citrus"));
    }

    @Test
    public void aShorterTextWidensTheFoundSpeciesAgain() {
        SearchPlantsAdapter adapter = new SearchPlantsAdapter(ApplicationPlants.getContext(), species(
                "{scientific_name:'Citrus limon',common_name:'Limonero'},{scientific_name:'Citrus sinensis',common_name:'Naranjo'},"
                        + "{scientific_name:'Persea americana',common_name:'Palto'}"), null);
        // "citrus l" fits only Citrus limon; the shorter "citrus" that follows must search the
        // full list again and find both Citrus species, not just the one the previous filter left.
        assertEquals(1, filter(adapter, "citrus l"));
        assertEquals(2, filter(adapter, "citrus"));
    }

    @Test
    public void newPreparationsReplaceTheListThatAClearedFilterShows() {
        PreparationsAdapter adapter = new PreparationsAdapter(ApplicationPlants.getContext(),
                preparations("{name:'Guacamole'},{name:'Aceite de palta'}"), null);
        assertEquals(1, filter(adapter, "guaca"));
        // notifyCategories hands over three preparations while the filter shows one; the empty
        // text then shows all three new items, not the two original ones.
        adapter.notifyCategories(preparations("{name:'Guacamole'},{name:'Aceite de palta'},{name:'Jugo'}"));
        assertEquals(3, filter(adapter, ""));
    }

    /** Filters as the toolbar does and returns how many rows the list then shows. */
    private static int filter(Filterable adapter, String text) {
        // A one-element array lets the lambda set the flag, because a captured local must be
        // effectively final.
        boolean[] done = {false};
        // The listener's count argument is ignored; getItemCount is read once the callback has
        // run.
        adapter.getFilter().filter(text, count -> done[0] = true);
        TestApp.waitFor(() -> done[0]);
        // Each adapter passed here is also a RecyclerView.Adapter, so the cast holds for these
        // three.
        return ((RecyclerView.Adapter<?>) adapter).getItemCount();
    }

    private static ArrayList<SearchSpecie> species(String items) {
        // Wraps the comma-separated objects in brackets to form a JSON array; the single quotes
        // and unquoted keys are accepted by Gson's fromJson on a String.
        return new Gson().fromJson("[" + items + "]", new TypeToken<ArrayList<SearchSpecie>>() { }.getType());
    }

    private static ArrayList<Preparation> preparations(String items) {
        return new Gson().fromJson("[" + items + "]", new TypeToken<ArrayList<Preparation>>() { }.getType());
    }
}
