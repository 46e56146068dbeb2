/*
 * Shows the results of a species search as a paged list. The search criteria travel in the
 * fragment arguments; onCreateView reads them and asks SpecieRepository for the first page.
 * Results come back as broadcasts, handled by two receivers that are registered only while the
 * fragment is started. Scrolling to the bottom requests the next page, and page, loading and
 * finish are shared by the scroll listener and the receivers to pace those requests. Tapping a
 * result opens its detail screen.
 */
package com.melsator.plantas.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsator.plantas.R;
import com.melsator.plantas.broadcasts.SpecieBroadcasts;
import com.melsator.plantas.models.ToolbarType;
import com.melsator.plantas.models.search.SearchSpecie;
import com.melsator.plantas.repository.SpecieRepository;
import com.melsator.plantas.ui.adapters.SearchPlantsAdapter;
import com.melsator.plantas.ui.base.BaseFragment;
import com.melsator.plantas.ui.interfaces.SearchPlantsInterface;
import com.melsator.plantas.utils.Toasty;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class SearchPlantsFragment extends BaseFragment implements SearchPlantsInterface {
    /**
     * Returned by getTitle, so the title is the runtime class's simple name.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * Search criteria copied from the arguments in onCreateView and reused unchanged for every
     * page request.
     */
    private String argName, argKeyword;
    private int[] argLight, argWater;
    /**
     * Results gathered across pages: the first page replaces this list, and later pages are
     * appended to it.
     */
    private ArrayList<SearchSpecie> subCategoryArrayList = new ArrayList<>();
    private SearchPlantsAdapter adapter;
    /**
     * Index of the next page to request. It advances only when a non-empty page arrives, so an
     * empty or failed reply leaves it unchanged.
     */
    private int page = 0;
    /**
     * loading gates the scroll listener: it is cleared when a scroll-triggered request is sent and
     * set again only after a non-empty page arrives. finish becomes true on the first empty page
     * and stops further requests.
     */
    private boolean finish = false, loading = true;
    @BindView(R.id.list_plants) RecyclerView list_category;
    @BindView(R.id.emptyView) TextView emptyView;
    @BindView(R.id.loadingView) AVLoadingIndicatorView loadingView;


    /**
     * Packs the criteria into the arguments. The light and water lists are copied into int arrays
     * because Bundle stores primitive int arrays; for example, light [2, 5] becomes {2, 5}. Both
     * lists must be non-null.
     */
    public static SearchPlantsFragment newInstance(String name, String keywords, List<Integer> light, List<Integer> water, String keyword)
    {
        int i = 0, j = 0;
        int[] listLight = new int[light.size()], listWater = new int[water.size()];

        for (int lightId : light)
            listLight[i++] = lightId;

        for (int waterId : water)
            listWater[j++] = waterId;

        SearchPlantsFragment fragment = new SearchPlantsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("SEARCH_NAME", name);
        bundle.putString("SEARCH_KEYWORDS", keywords);
        bundle.putIntArray("SEARCH_LIGHT", listLight);
        bundle.putIntArray("SEARCH_WATER", listWater);
        fragment.setArguments(bundle);

        return fragment;
    }

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is cached in a field, so later calls return the same view without
        // rebinding, rereading the arguments or sending another first-page request.
        if (view == null) {

            view = inflater.inflate(R.layout.fragment_search_plants, container, false);
            ButterKnife.bind(this, view);

            // The arguments must be non-null here, which holds when the fragment was built through
            // newInstance.
            Bundle bundle = getArguments();
            argName = bundle.getString("SEARCH_NAME");
            argKeyword = bundle.getString("SEARCH_KEYWORDS");
            argLight = bundle.getIntArray("SEARCH_LIGHT");
            argWater = bundle.getIntArray("SEARCH_WATER");


            // Requests page 0. The answer arrives asynchronously through the receivers, which hide
            // the spinner shown next.
            SpecieRepository.searchSpecies(argName, argKeyword, argLight, argWater, page);
            loadingView.setVisibility(View.VISIBLE);

            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            list_category.setLayoutManager(linearLayoutManager);
            // The adapter starts with the empty list; results reach it later through
            // notifyCategories in the success receiver.
            adapter = new SearchPlantsAdapter(getContext(), subCategoryArrayList, this);
            list_category.setAdapter(adapter);

            // Loads the next page when scrolled down to the end of the list
            list_category.addOnScrollListener(new RecyclerView.OnScrollListener() {
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                }

                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Only downward scrolls are checked.
                    if (dy > 0) {
                        visibleItemCount = linearLayoutManager.getChildCount();
                        totalItemCount = linearLayoutManager.getItemCount();
                        pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                        // Fires when the last item is on screen. For example, 5 visible rows
                        // starting at position 15 out of 20 items gives 5 + 15 = 20 >= 20.
                        if (loading && (visibleItemCount + pastVisiblesItems) >= totalItemCount) {

                            // Cleared even when finish is true, so after the last page this
                            // condition stays false and no request is sent.
                            loading = false;

                            if (!finish) {
                                SpecieRepository.searchSpecies(argName, argKeyword, argLight, argWater, page);
                                loadingView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            });

        }

        return view;
    }

    //region Broadcast
    //=========================================================================================================
    private BroadcastReceiver searchSpeciesSuccess = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The extra must be a list of SearchSpecie. This local copy is used only to test
            // whether the page was empty.
            ArrayList<SearchSpecie> list = (ArrayList) intent.getSerializableExtra("LIST");
            // A reply while page is 0 replaces the list, and any later reply is appended, so the
            // list grows by one page per successful reply.
            if (page == 0){
                subCategoryArrayList = (ArrayList) intent.getSerializableExtra("LIST");
            } else {
                subCategoryArrayList.addAll((ArrayList) intent.getSerializableExtra("LIST"));
            }

            if (list.size() > 0) {
                adapter.notifyCategories(subCategoryArrayList);
                loadingView.setVisibility(View.GONE);
                page++;
                loading = true;
            } else {
                // An empty page ends paging. If it is page 0, the search found nothing, so the
                // empty view is shown.
                loadingView.setVisibility(View.GONE);
                finish = true;
                if (page == 0) {

                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    private BroadcastReceiver searchSpeciesError = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A failure on the first page shows the empty view. A failure on a later page keeps
            // the rows already loaded and only shows a toast, and page is not advanced.
            loadingView.setVisibility(View.GONE);
            if (page == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                Toasty.success(getContext(), getString(R.string.search_empty_list)).show();
            }
        }
    };
    //=================================================================================
    //endregion

    //region LifeCycle
    //=================================================================================
    @Override
    protected String getTitle() {
        return TAG;
    }

    @Override
    protected void configureToolbar() {
        toolbarHandlerInterface.setToolbar(getString(R.string.search_species_title), ToolbarType.TITLE_WITH_BACK_NAVIGATION_TOOLBAR);
    }

    @Override
    public void onStart() {
        // Receivers are attached here and detached in onStop, so search results are handled only
        // while the fragment is started. getContext is checked because both calls need a context.
        super.onStart();

        if (getContext() != null) {
            SpecieBroadcasts.register(getContext(), searchSpeciesSuccess, "SEARCH_SPECIES_SUCCESS");
            SpecieBroadcasts.register(getContext(), searchSpeciesError, "SEARCH_SPECIES_ERROR");
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (getContext() != null) {
            SpecieBroadcasts.unregister(getContext(), searchSpeciesSuccess);
            SpecieBroadcasts.unregister(getContext(), searchSpeciesError);
        }
    }
    //=================================================================================
    //endregion

    //region Listeners
    //=========================================================================================================
    @Override
    public void onClickPlant(SearchSpecie specie) {
        // Opens the detail screen for the tapped species, passing its id as a string and an empty
        // second argument.
        add(PlantDetailsFragment.newInstance(String.valueOf(specie.getId()), ""));
    }
    //=================================================================================
    //endregion

    private int visibleItemCount, pastVisiblesItems, totalItemCount;

}
