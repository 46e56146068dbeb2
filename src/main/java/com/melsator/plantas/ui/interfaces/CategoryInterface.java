/*
 * Callback reporting which plant search result was tapped within a category view.
 */
package com.melsator.plantas.ui.interfaces;

import com.melsator.plantas.models.search.SearchSpecie;

public interface CategoryInterface {
    void onClickPlant(SearchSpecie searchSpecie);
}
