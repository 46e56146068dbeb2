/*
 * Callback reporting which plant the user tapped in a search plant list.
 */
package com.melsator.plantas.ui.interfaces;

import com.melsator.plantas.models.search.SearchSpecie;

public interface SearchPlantsInterface {
    void onClickPlant(SearchSpecie plant);
}
