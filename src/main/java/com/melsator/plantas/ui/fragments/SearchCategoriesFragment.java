/*
 * Shows a browsable category tree whose levels are pushed and popped as the user navigates. The
 * categories and banners passed to newInstance come back out of the arguments in onCreateView,
 * where the categories go to the adapter and the banners become the root entry of a
 * CategoryProperties stack. That stack runs parallel to the adapter's node stack, and its top
 * entry decides the grid or list layout, the banner slider and the background colours. Tapping a
 * category with children pushes one entry on both stacks, while tapping any other category opens
 * CategoryFragment. onBackPressed pops both stacks together.
 */
package com.melsator.plantas.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsator.plantas.R;
import com.melsator.plantas.models.ToolbarType;
import com.melsator.plantas.models.category.Banner;
import com.melsator.plantas.models.category.Category;
import com.melsator.plantas.models.category.CategoryProperties;
import com.melsator.plantas.ui.adapters.SearchCategoriesAdapter;
import com.melsator.plantas.ui.base.BaseFragment;
import com.melsator.plantas.ui.interfaces.SearchCategoriesInterface;
import com.melsator.plantas.ui.slide.SliderLayout;
import com.melsator.plantas.ui.slide.SliderTypes.BaseSliderView;
import com.melsator.plantas.ui.slide.SliderTypes.TextSliderView;
import com.melsator.plantas.utils.AnalyticsUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchCategoriesFragment extends BaseFragment implements SearchCategoriesInterface{

    /**
     * Cached root view, so a later onCreateView call returns it without re-inflating, keeping the
     * adapter and the properties stack intact.
     */
    private View view;
    @BindView(R.id.list_categories)RecyclerView list_category;
    @BindView(R.id.emptyView)TextView emptyView;
    @BindView(R.id.slider)SliderLayout slider;
    private final String TAG = this.getClass().getSimpleName();
    private SearchCategoriesAdapter adapter;
    // Properties of current categories
    private List<CategoryProperties> categoryPropertiesList = new ArrayList<>();

    /**
     * Both lists are copied into ArrayLists because the Bundle stores parcelable ArrayLists, and
     * onCreateView reads them back under these same two keys. Neither list may be null, since the
     * ArrayList copy constructor throws on null.
     */
    public static SearchCategoriesFragment newInstance(List<Category> categories, ArrayList<Banner> banners){
        SearchCategoriesFragment searchCategoriesFragment = new SearchCategoriesFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList("SEARCH_CATEGORIES", new ArrayList<>(categories));
        arguments.putParcelableArrayList("SEARCH_CATEGORIES_BANNERS", new ArrayList<>(banners));
        searchCategoriesFragment.setArguments(arguments);
        return searchCategoriesFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates, binds and builds the root level.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_search_categories, container, false);
            ButterKnife.bind(this, view);

            Bundle args = getArguments();
            ArrayList<Category> categoryList = args.getParcelableArrayList("SEARCH_CATEGORIES");
            ArrayList<Banner> bannerList = args.getParcelableArrayList("SEARCH_CATEGORIES_BANNERS");

            adapter = new SearchCategoriesAdapter(this);

            // Both calls pass the same list; the second argument is TYPE_GRID when the root
            // level has banners and TYPE_VERTICAL otherwise.
            if(bannerList.size() > 0){
                adapter.setCategories(categoryList, SearchCategoriesAdapter.TYPE_GRID);
            }else{
                adapter.setCategories(categoryList, SearchCategoriesAdapter.TYPE_VERTICAL);
            }

            // The root entry carries banners only; no colours are set on it here.
            CategoryProperties currentProperties = new CategoryProperties();
            currentProperties.setBanners(bannerList);

            // Clearing first leaves exactly one entry, the root, on the stack.
            // addCategoryProperties also applies the layout manager and slider before the adapter
            // is attached.
            categoryPropertiesList.clear();
            addCategoryProperties(currentProperties);

            list_category.setAdapter(adapter);
            // The empty text shows when the root level has no nodes, as happens when
            // SearchFragment's error receiver passes an empty list.
            if(adapter.getCurrentNodeList().size() > 0){
                emptyView.setVisibility(View.GONE);
            }else{
                emptyView.setVisibility(View.VISIBLE);
            }
        }

        return view;
    }

    @Override
    protected String getTitle() {
        return TAG;
    }

    @Override
    protected void configureToolbar() {
        toolbarHandlerInterface.setToolbar(getString(R.string.search_categories_title), ToolbarType.TITLE_WITH_BACK_NAVIGATION_TOOLBAR);
    }



    @Override
    public void onResume() {
        super.onResume();
        // Without a view there is nothing to restyle, and showCategoryProperties needs getView for
        // the background.
        if(getView() == null) return;

        // Reapplies the top level's layout, slider and colours, for example when returning from a
        // CategoryFragment.
        if(getCurrentCategoryProperties() != null){
            showCategoryProperties();
        }

    }

    /**
     * Both stacks must hold more than one entry, so the root level is never popped. With the root
     * plus one opened category both sizes are 2 and this returns true; at the root they are 1 and
     * it returns false.
     */
    public boolean hasOnBackPressed(){
        return categoryPropertiesList.size() > 1 && adapter.categoriesNodesList.size() > 1;
    }

    /**
     * Returns true when the back press was consumed by going up one level, and false to leave back
     * navigation to the caller.
     */
    public boolean onBackPressed() {
        if (hasOnBackPressed()) {
            adapter.removeCategoriesNode();

            removeCategoryProperties();

            return true;
        }
        return false;
    }

    @Override
    public void onClickCategory(Category category) {
        // A null or empty children list makes the category a leaf.
        if (category.getChildren() != null && category.getChildren().size() != 0) {
            trackCategoryEvent(category.getName());
            // The grid or list choice comes from getGlobalBanners(), which the slider shows and
            // the layout manager follows.
            if(category.getGlobalBanners().size() > 0){
                adapter.addCategoriesNode(category.getChildren(), SearchCategoriesAdapter.TYPE_GRID);
            }else{
                adapter.addCategoriesNode(category.getChildren(), SearchCategoriesAdapter.TYPE_VERTICAL);
            }

            // Unlike the root entry, nested levels also carry the category's top and bottom
            // colours.
            CategoryProperties currentProperties = new CategoryProperties();
            currentProperties.setBanners(category.getGlobalBanners());
            currentProperties.setUp_color(category.getUp_color());
            currentProperties.setBottom_color(category.getBottom_color());

            addCategoryProperties(currentProperties);
        }else{
            // Leaf categories open a detail fragment instead of pushing a level.
            add(CategoryFragment.newInstance(category.getId(), category.getName(), category.getImage(), category.getPark(), null));
        }
    }

    /**
     * Top of the stack, or null when the stack is empty.
     */
    public CategoryProperties getCurrentCategoryProperties(){
        return categoryPropertiesList.size() > 0 ? categoryPropertiesList.get(categoryPropertiesList.size() - 1) : null;
    }

    /**
     * Pushes, then applies the new top immediately so the screen always reflects the newest level.
     */
    public void addCategoryProperties(CategoryProperties categoryProperties){
        categoryPropertiesList.add(categoryProperties);

        showCategoryProperties();
    }

    /**
     * Reached only through onBackPressed after hasOnBackPressed saw at least two entries, so a
     * level remains to show after the pop.
     */
    public void removeCategoryProperties(){
        categoryPropertiesList.remove(categoryPropertiesList.size() - 1);

        showCategoryProperties();
    }

    /**
     * Expects a non-empty stack and a non-null banner list. Any banner switches to a 3-column
     * grid; otherwise a vertical list is used.
     */
    private void showCategoryProperties(){
        CategoryProperties categoryProperties = getCurrentCategoryProperties();

        if(categoryProperties.getBanners().size() > 0){
            list_category.setLayoutManager(new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false));
        }else{
            list_category.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        }

        setSlider(getContext(), slider, categoryProperties.getBanners());
        setBackgroundColor(getView(), categoryProperties.getUp_color(), categoryProperties.getBottom_color());
    }

    /**
     * Old slides are removed first so that switching levels does not accumulate them. Each banner
     * gets a description "img0", "img1" and so on, also stored under "extra". The counter advances
     * even when the context is null, so the numbering stays aligned with each banner's position.
     * Transformer, indicator and duration are set whether or not the slider is shown.
     */
    public static void setSlider(Context context, SliderLayout slider, ArrayList<Banner> banners){
        slider.removeAllSliders();
        if(banners!= null && banners.size() > 0){
            slider.setVisibility(View.VISIBLE);
            int currentImgNumber = 0;
            for(Banner typeBanner: banners){
                String imgSlide = "img" + currentImgNumber;
                Log.d("CategoriesFragment", "Banner " + imgSlide + typeBanner);
                // Image
                if(context != null) {
                    TextSliderView textSliderView = new TextSliderView(context);
                    textSliderView
                            .description(imgSlide)
                            .image(typeBanner.getPath())
                            .setScaleType(BaseSliderView.ScaleType.FitCenterCrop);

                    textSliderView.bundle(new Bundle());
                    textSliderView.getBundle()
                            .putString("extra", imgSlide);

                    slider.addSlider(textSliderView);
                }
                currentImgNumber++;
            }
        }else{
            slider.setVisibility(View.GONE);
        }
        slider.setPresetTransformer(SliderLayout.Transformer.Default);
        slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        slider.setDuration(4000);
    }

    /**
     * Skipped when detached, because both the analytics call and the label string need a context.
     */
    public void trackCategoryEvent(String categoryName){
        if(getContext() != null){
            AnalyticsUtils.trackCategoryEvent(getContext(), categoryName, getContext().getString(R.string.analytics_select_category), null);
        }
    }

}
