/*
 * Callback reporting the chosen search filter together with the view type it came from.
 */
package com.melsator.plantas.ui.interfaces;

import com.melsator.plantas.models.SearchFilter;

public interface SearchInterface {
    void selectElement(SearchFilter element, int viewType);
}
