/*
 * Callback a categories list uses to report which category the user tapped.
 */
package com.melsator.plantas.ui.interfaces;

import com.melsator.plantas.models.category.Category;

public interface CategoriesInterface {
    void onClickCategory(Category category);
}
