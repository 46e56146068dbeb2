/*
 * Keeps two filter lists, light and water, each held by a SearchAdapter and built from fixed
 * SearchFilter entries. It turns the entries the user has selected into lists of ids, passes map
 * search terms to the shared SearchManager singleton, and filters a category tree by text.
 * initAdapters must run first, because the adapter methods read fields that stay null until it
 * does. Light ids are returned as they are, while each water id is expanded into a group of ids.
 */
package com.melsator.plantas.ui.viewModels;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.melsator.plantas.R;
import com.melsator.plantas.models.SearchFilter;
import com.melsator.plantas.models.category.Category;
import com.melsator.plantas.ui.adapters.SearchAdapter;
import com.melsator.plantas.ui.interfaces.SearchInterface;
import com.melsator.plantas.utils.SearchManager;

import java.util.ArrayList;
import java.util.List;

public class SearchViewModel extends ViewModel {

	/**
	 * Tags passed to each adapter and matched again in selectElement; any other value makes
	 * selectElement do nothing.
	 */
	public static final int VIEW_TYPE_LIGHT = 1;
	public static final int VIEW_TYPE_WATER = 2;

	public SearchAdapter lightAdapter;
	public SearchAdapter waterAdapter;

	public SearchViewModel() {
	}

	/**
	 * Both adapters must be built here before any other method runs, since every other method
	 * reads lightAdapter or waterAdapter directly.
	 */
	public void initAdapters(Context context, SearchInterface callback) {
		lightAdapter = new SearchAdapter(getLightElements(context), callback, VIEW_TYPE_LIGHT);
		waterAdapter = new SearchAdapter(getWaterElements(context), callback, VIEW_TYPE_WATER);
	}

	/**
	 * Replaces both lists with freshly built entries whose is_selected is false, which clears
	 * every selection; a null context leaves both adapters empty.
	 */
	public void cleanAdapters(Context context) {
		lightAdapter.setItems(getLightElements(context));
		waterAdapter.setItems(getWaterElements(context));
	}

	public List<Integer> getSelectedLightElementsIds() {
		List<Integer> ids = new ArrayList<>();
		// Ids come out in list order, so if all four light entries are selected the result is [4,
		// 3, 2, 1].
		for (SearchFilter filter : lightAdapter.getItems()) {
			if (filter.getIs_selected()) {
				ids.add(filter.getId());
			}
		}
		return ids;
	}

	public List<Integer> getSelectedWaterElementsIds() {
		List<Integer> ids = new ArrayList<>();
		for (SearchFilter filter : waterAdapter.getItems()) {
			if (filter.getIs_selected()) {
				// Each water id stands for a group of ids: 1 gives 1 and 2, 2 gives 3 to 5, 3
				// gives 6 and 7, and any other id adds nothing. For example, selecting ids 1 and 3
				// returns [1, 2, 6, 7].
				if (filter.getId() == 1) {
					ids.add(1);
					ids.add(2);
				} else if (filter.getId() == 2) {
					ids.add(3);
					ids.add(4);
					ids.add(5);
				} else if (filter.getId() == 3) {
					ids.add(6);
					ids.add(7);
				}
			}
		}
		return ids;
	}

	public void selectElement(SearchFilter element, int viewType) {
		if (viewType == VIEW_TYPE_LIGHT) {
			lightAdapter.selectElement(element);
		} else if (viewType == VIEW_TYPE_WATER) {
			waterAdapter.selectElement(element);
		}
	}

	/**
	 * Light ids are listed in descending order from 4 to 1 and water ids in ascending order; a
	 * null context returns an empty list instead of throwing.
	 */
	public List<SearchFilter> getLightElements(Context context) {
		List<SearchFilter> lightList = new ArrayList<>();
		if (context != null) {
			lightList.add(new SearchFilter(4, context.getString(R.string.search_light1), R.drawable.ic_luz2, false));
			lightList.add(new SearchFilter(3, context.getString(R.string.search_light2), R.drawable.ic_luz1, false));
			lightList.add(new SearchFilter(2, context.getString(R.string.search_light3), R.drawable.ic_luz3, false));
			lightList.add(new SearchFilter(1, context.getString(R.string.search_light4), R.drawable.ic_luz4, false));
		}
		return lightList;
	}

	public List<SearchFilter> getWaterElements(Context context) {
		List<SearchFilter> waterList = new ArrayList<>();
		if (context != null) {
			waterList.add(new SearchFilter(1, context.getString(R.string.search_water1), R.drawable.ic_riego7, false));
			waterList.add(new SearchFilter(2, context.getString(R.string.search_water2), R.drawable.ic_riego4, false));
			waterList.add(new SearchFilter(3, context.getString(R.string.search_water3), R.drawable.ic_riego1, false));
		}
		return waterList;
	}

	/**
	 * Writes to the SearchManager singleton, so the value outlives this ViewModel.
	 */
	public void setMapSpecieName(String mapSpecieName) {
		SearchManager.getInstance().setMapSpecieName(mapSpecieName);
	}

	public void setMapSpecieKeyword(String keywordName) {
		SearchManager.getInstance().setMapSpecieKeyword(keywordName);
	}

	/**
	 * Matches names by case-insensitive substring using the default locale. Empty text matches
	 * every name, and null text throws NullPointerException. Results are depth-first, with each
	 * parent before its matching descendants. Recursing on each child's children covers every
	 * depth below the second level.
	 */
	public List<Category> filterCategories(String text, List<Category> searchCategories){
		List<Category> finalList = new ArrayList<>();
		for (Category s : searchCategories) {

			if (s.getName().toLowerCase().contains(text.toLowerCase())) {
				finalList.add(s);
			}

			// Top-level categories with null or empty children add only themselves, if they match.
			if (s.getChildren() != null && !s.getChildren().isEmpty())
				for (Category c : s.getChildren()) {

					if(c.getName().toLowerCase().contains(text.toLowerCase())){
						finalList.add(c);
					}

					if (c.getChildren() != null)
						finalList.addAll(filterCategories(text, c.getChildren()));

				}
		}

		return finalList;
	}


}
