/*
 * Keeps a stack of per-level display properties beside an adapter that shows nested category
 * lists. setCategories resets the stack to one root entry holding the banners. addCategoryNode
 * pushes a level with the node's children, banners and colors, and removeCategoryNode pops one
 * from both the adapter and the stack. The adapter must be assigned before any of these three
 * calls.
 */
package com.melsator.plantas.ui.viewModels;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.melsator.plantas.models.category.Banner;
import com.melsator.plantas.models.category.Category;
import com.melsator.plantas.models.category.CategoryProperties;
import com.melsator.plantas.repository.CategoryRepository;
import com.melsator.plantas.ui.adapters.CategoriesAdapter;

import java.util.ArrayList;
import java.util.List;

public class CategoriesViewModel extends ViewModel {
    public List<CategoryProperties> categories = new ArrayList<>();
    public CategoriesAdapter adapter;

    /**
     * The request is sent only when a context is given; the result is not returned but reported
     * under the success or error code passed in.
     */
    public void getCategories(Context context,String successCode, String errorCode) {
        if(context != null){
            CategoryRepository.getCategories(successCode,errorCode);
        }
    }

    public CategoryProperties getCurrentCategoryProperties(){
        // The last entry is the current level; an empty stack gives null.
        if(categories.size() > 0){
            return categories.get(categories.size() - 1);
        }
        return null;
    }

    public void setCategories(List<Category> categories, ArrayList<Banner> banners) {
        adapter.setCategories(categories);
        CategoryProperties categoryProperties = new CategoryProperties();
        categoryProperties.setBanners(banners);
        // Clearing first leaves exactly one entry, the root, so later pushes and pops are counted
        // from it.
        this.categories.clear();
        this.categories.add(categoryProperties);
    }

    public void addCategoryNode(Category category) {
        adapter.addCategoriesNode(category.getChildren());
        CategoryProperties categoryProperties = new CategoryProperties();
        categoryProperties.setBanners(category.getGlobalBanners());
        categoryProperties.setUp_color(category.getUp_color());
        categoryProperties.setBottom_color(category.getBottom_color());
        categories.add(categoryProperties);
    }

    public void removeCategoryNode() {
        adapter.removeCategoriesNode();
        // Precondition: at least one level must be on the stack, since the index is size() - 1.
        categories.remove(categories.size() - 1);
    }
}
