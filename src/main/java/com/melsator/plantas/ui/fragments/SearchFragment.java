/*
 * Runs a search form with three tabs: species, categories and map. The form offers name and
 * keyword fields plus light and water filter lists whose adapters live in the view model. The
 * search button's alpha doubles as its enabled flag: changeButtonStatus sets it on every text,
 * filter or tab change, and the click handler checks it. On a click, tabSelected picks the path.
 * Species opens SearchPlantsFragment, map stores the queries and navigates away, and categories
 * asks CategoryRepository for the list and waits for one of two receivers, registered between
 * onStart and onStop, to filter by name and open SearchCategoriesFragment.
 */
package com.melsator.plantas.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.crashlytics.internal.common.CommonUtils;
import com.melsator.plantas.R;
import com.melsator.plantas.broadcasts.CategoryBroadcasts;
import com.melsator.plantas.broadcasts.CoreBroadcasts;
import com.melsator.plantas.models.SearchFilter;
import com.melsator.plantas.models.ToolbarType;
import com.melsator.plantas.models.category.Category;
import com.melsator.plantas.repository.CategoryRepository;
import com.melsator.plantas.ui.base.BaseFragment;
import com.melsator.plantas.ui.interfaces.SearchInterface;
import com.melsator.plantas.ui.viewModels.SearchViewModel;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseFragment implements SearchInterface{

    /**
     * Cached root view; only the first onCreateView inflates, binds and wires listeners.
     */
    private View view;
    @BindView(R.id.recyclerViewLight)RecyclerView recyclerViewLight;
    @BindView(R.id.recyclerViewWater)RecyclerView recyclerViewWater;
    @BindView(R.id.searchViewName)SearchView searchViewName;
    @BindView(R.id.searchViewKeyword)SearchView searchViewKeyword;

    @BindView(R.id.imageViewIndicatorSearchTab1)ImageView imageViewIndicatorSearchTab1;
    @BindView(R.id.imageViewIndicatorSearchTab2)ImageView imageViewIndicatorSearchTab2;
    @BindView(R.id.imageViewIndicatorSearchTab3)ImageView imageViewIndicatorSearchTab3;

    @BindView(R.id.textViewSearchTab1)TextView textViewSearchTab1;
    @BindView(R.id.textViewSearchTab2)TextView textViewSearchTab2;
    @BindView(R.id.textViewSearchTab3)TextView textViewSearchTab3;
    @BindView(R.id.textViewButtonSearch)TextView textViewButtonSearch;

    @BindView(R.id.relativeLayoutSearchTab1) RelativeLayout relativeLayoutSearchTab1;
    @BindView(R.id.relativeLayoutSearchTab2)RelativeLayout relativeLayoutSearchTab2;
    @BindView(R.id.relativeLayoutSearchTab3)RelativeLayout relativeLayoutSearchTab3;

    @BindView(R.id.linearLayoutSearchTabs)LinearLayout linearLayoutSearchTabs;
    @BindView(R.id.linearLayoutSearchSpecies)LinearLayout linearLayoutSearchSpecies;
    @BindView(R.id.layoutButtonSearch)LinearLayout layoutButtonSearch;

    @BindView(R.id.loadingView)AVLoadingIndicatorView loadingView;

    private final String TAG = this.getClass().getSimpleName();
    private SearchViewModel viewModel;
    /**
     * 0 is species, 1 is categories and 2 is map. It starts at 0, so the species rules apply until
     * a tab is tapped.
     */
    private int tabSelected = 0;

    public static SearchFragment newInstance(){
        return new SearchFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_search, container, false);
            ButterKnife.bind(this, view);
            // The view model is scoped to this fragment. initAdapters must run before setView,
            // which reads lightAdapter and waterAdapter.
            viewModel = new ViewModelProvider(this).get(SearchViewModel.class);
            viewModel.initAdapters(getContext(), this);
            setView();
            setListeners();
        }

        return view;
    }

    @Override
    protected String getTitle() {
        return TAG;
    }

    @Override
    protected void configureToolbar() {
        toolbarHandlerInterface.setToolbar(getString(R.string.search_title), ToolbarType.TITLE_TOOLBAR);
    }

    /**
     * The receivers are registered only between onStart and onStop. A category result that arrives
     * while the fragment is stopped is lost, so onStop hides the loading view.
     */
    @Override
    public void onStart() {
        super.onStart();

        if(getContext() != null){
            // These action names must match the ones passed to CategoryRepository.getCategories in
            // the click handler.
            CategoryBroadcasts.register(getContext(), getCategoriesSuccess, "SEARCH_GET_CATEGORIES_SUCCESS");
            CategoryBroadcasts.register(getContext(), getCategoriesError, "SEARCH_GET_CATEGORIES_ERROR");
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if(getContext() != null){
            CategoryBroadcasts.unregister(getContext(), getCategoriesSuccess);
            CategoryBroadcasts.unregister(getContext(), getCategoriesError);
        }
        loadingView.setVisibility(View.GONE);
    }

    private void setView(){
        recyclerViewLight.setAdapter(viewModel.lightAdapter);
        recyclerViewWater.setAdapter(viewModel.waterAdapter);

        // A RelativeSizeSpan over the whole string draws the hint at 70% of the text size.
        SpannableString spannableString = new SpannableString( getString(R.string.search_hint_name_specie));
        spannableString.setSpan(new RelativeSizeSpan(0.7f), 0, spannableString.length(), 0);
        searchViewName.setQueryHint(spannableString);

        SpannableString keywordHint = new SpannableString(getString(R.string.search_hint_keywords));
        keywordHint.setSpan(new RelativeSizeSpan(0.7f), 0, keywordHint.length(), 0);
        searchViewKeyword.setQueryHint(keywordHint);

        // Heights are zero before the first layout, so the tab texts are sized in a one-shot
        // listener. It removes itself and then gives each tab text the row's measured height.
        linearLayoutSearchTabs.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
                linearLayoutSearchTabs.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                textViewSearchTab1.setHeight(linearLayoutSearchTabs.getHeight());
                textViewSearchTab2.setHeight(linearLayoutSearchTabs.getHeight());
                textViewSearchTab3.setHeight(linearLayoutSearchTabs.getHeight());
            }});
    }

    private void setListeners(){
        // Only text changes matter here. Returning false from submit leaves the SearchView's
        // default handling in place.
        searchViewName.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                changeButtonStatus();
                return false;
            }
        });

        searchViewKeyword.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                changeButtonStatus();
                return false;
            }
        });

        // Both the container and its text take clicks, so a tap anywhere on a tab selects it.
        relativeLayoutSearchTab1.setOnClickListener(v -> selectTab(0));
        relativeLayoutSearchTab2.setOnClickListener(v -> selectTab(1));
        relativeLayoutSearchTab3.setOnClickListener(v -> selectTab(2));

        textViewSearchTab1.setOnClickListener(v -> selectTab(0));
        textViewSearchTab2.setOnClickListener(v -> selectTab(1));
        textViewSearchTab3.setOnClickListener(v -> selectTab(2));

        layoutButtonSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Alpha 1 is the enabled state set by changeButtonStatus; at 0.5 the tap does
                // nothing.
                if (layoutButtonSearch.getAlpha() == 1) {
                    CommonUtils.hideKeyboard(getContext(), view);

                    // Every path reads the same name and keyword fields, whatever tab is selected.
                    if(tabSelected == 0){
                        // Plants Searches
                        add(SearchPlantsFragment.newInstance(
                                searchViewName.getQuery().toString(),
                                searchViewKeyword.getQuery().toString(),
                                viewModel.getSelectedLightElementsIds(),
                                viewModel.getSelectedWaterElementsIds(),
                                ""));
                        // Clears the form after opening results, so coming back shows a blank
                        // search.
                        cleanSearches();
                    }else if(tabSelected == 1){
                        // Categories Searches
                        loadingView.setVisibility(View.VISIBLE);
                        // The form is not cleared here, because the success receiver still needs
                        // the name query for filtering.
                        CategoryRepository.getCategories("SEARCH_GET_CATEGORIES_SUCCESS", "SEARCH_GET_CATEGORIES_ERROR");
                    }else{
                        // Map Searches
                        goToMapsss(searchViewName.getQuery().toString(), searchViewKeyword.getQuery().toString());
                        // Clearing follows goToMapsss, which has already saved both queries into
                        // the view model.
                        cleanSearches();
                    }
                }
            }
        });
    }




    /**
     * Resets the filter adapters and empties both fields without submitting.
     */
    private void cleanSearches(){
        viewModel.cleanAdapters(getContext());
        searchViewName.setQuery("", false);
        searchViewKeyword.setQuery("", false);
    }

    private void selectTab(int tab){
        // Stored before the context check, so the click handler follows the new tab even if the
        // restyling below is skipped.
        tabSelected = tab;

        if(getContext() == null){
            return;
        }

        // Each branch highlights one tab and shows its indicator, then swaps the name hint and the
        // button label. Only the species tab shows the keyword and filter section.
        if(tab == 0){
            // Search By Specie
            linearLayoutSearchSpecies.setVisibility(View.VISIBLE);
            textViewSearchTab1.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.background_capsule_white));
            textViewSearchTab2.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.background_search_tabs));
            textViewSearchTab3.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.background_search_tabs));

            imageViewIndicatorSearchTab1.setVisibility(View.VISIBLE);
            imageViewIndicatorSearchTab2.setVisibility(View.GONE);
            imageViewIndicatorSearchTab3.setVisibility(View.GONE);

            SpannableString spannableString = new SpannableString(getString(R.string.search_hint_name_specie));
            spannableString.setSpan(new RelativeSizeSpan(0.7f), 0, spannableString.length(), 0);
            searchViewName.setQueryHint(spannableString);

            textViewButtonSearch.setText(getString(R.string.search_button));

            // Each tab recomputes the button state by its own rule.
            changeButtonStatus();
        }else if(tab == 1){
            // Search By Category
            linearLayoutSearchSpecies.setVisibility(View.GONE);
            textViewSearchTab1.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.background_search_tabs));
            textViewSearchTab2.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.background_capsule_white));
            textViewSearchTab3.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.background_search_tabs));

            imageViewIndicatorSearchTab1.setVisibility(View.GONE);
            imageViewIndicatorSearchTab2.setVisibility(View.VISIBLE);
            imageViewIndicatorSearchTab3.setVisibility(View.GONE);

            SpannableString spannableString = new SpannableString(getString(R.string.search_hint_name_category));
            spannableString.setSpan(new RelativeSizeSpan(0.7f), 0, spannableString.length(), 0);
            searchViewName.setQueryHint(spannableString);

            // The name field itself is shared by all three tabs.
            textViewButtonSearch.setText(getString(R.string.search_button2));
            changeButtonStatus();
        }else if(tab == 2){
            // Search By GeoPlant
            linearLayoutSearchSpecies.setVisibility(View.GONE);
            textViewSearchTab1.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.background_search_tabs));
            textViewSearchTab2.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.background_search_tabs));
            textViewSearchTab3.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.background_capsule_white));

            imageViewIndicatorSearchTab1.setVisibility(View.GONE);
            imageViewIndicatorSearchTab2.setVisibility(View.GONE);
            imageViewIndicatorSearchTab3.setVisibility(View.VISIBLE);

            SpannableString spannableString = new SpannableString(getString(R.string.search_hint_name_geoplant));
            spannableString.setSpan(new RelativeSizeSpan(0.7f), 0, spannableString.length(), 0);
            searchViewName.setQueryHint(spannableString);

            textViewButtonSearch.setText(getString(R.string.search_button3));
            changeButtonStatus();
        }

    }

    /**
     * A name of 3 or more characters enables the button on any tab. On tab 0, a 3-character
     * keyword or any light or water selection also enables it. For example, a 2-character name
     * with keyword "roses" gives alpha 1 on tab 0 but 0.5 on tab 1, since the keyword only counts
     * on tab 0.
     */
    private void changeButtonStatus(){
        boolean enabledButton = false;

        if(searchViewName.getQuery().toString().length() >= 3){
            enabledButton = true;
        }

        if(tabSelected == 0){
            if(searchViewKeyword.getQuery().toString().length() >= 3){
                enabledButton = true;
            }

            if(viewModel.getSelectedLightElementsIds().size() > 0){
                enabledButton = true;
            }

            if(viewModel.getSelectedWaterElementsIds().size() > 0){
                enabledButton = true;
            }
        }

        if(enabledButton){
            layoutButtonSearch.setAlpha(1.0f);
        }else{
            layoutButtonSearch.setAlpha(0.5f);
        }
    }

    /**
     * Only calls through; the cached view and bindings are kept for the next onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void selectElement(SearchFilter searchFilter, int type) {
        viewModel.selectElement(searchFilter, type);
        changeButtonStatus();
    }

    /**
     * Saves both queries into the view model, fires the map navigation broadcast, then pops this
     * fragment off the back stack.
     */
    public void goToMapsss(String specieName, String specieKeyword){
        viewModel.setMapSpecieName(specieName);
        viewModel.setMapSpecieKeyword(specieKeyword);

        CoreBroadcasts.navigateToMap();
        getFragmentManager().popBackStack();
    }

    /**
     * Expects the category list as a serializable extra under "LIST" and filters it by the name
     * query before clearing the form. It passes no banners, so the results open as a vertical
     * list.
     */
    private BroadcastReceiver getCategoriesSuccess = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            List<Category> categoryList = (List<Category>) intent.getSerializableExtra("LIST");

            List<Category> filteredCategories = viewModel.filterCategories(searchViewName.getQuery().toString(), categoryList);

            loadingView.setVisibility(View.GONE);
            cleanSearches();
            add(SearchCategoriesFragment.newInstance(filteredCategories, new ArrayList<>()));
        }
    };

    /**
     * Opens the categories screen with an empty list, which makes it show its empty view.
     */
    private BroadcastReceiver getCategoriesError = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadingView.setVisibility(View.GONE);
            cleanSearches();
            add(SearchCategoriesFragment.newInstance(new ArrayList<>(), new ArrayList<>()));
        }
    };

}
