/*
 * Lists the species of one category, using the arguments that newInstance puts in the bundle. On
 * first creation onCreateView reads ID, NAME, IMG, PARK and ORIGIN_SPECIE, requests the species
 * from SpecieRepository, and sets up the preview bar, park header and list adapter. The species
 * result and search text arrive as broadcasts registered between onStart and onStop. A result or
 * error hides the loading indicator, and onStop uses that indicator to decide whether to request
 * again. Tapping a species opens PlantDetailsFragment, and the park header sends the user to the
 * map and pops this screen.
 */
package com.melsator.plantas.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsator.plantas.R;
import com.melsator.plantas.broadcasts.CoreBroadcasts;
import com.melsator.plantas.broadcasts.SpecieBroadcasts;
import com.melsator.plantas.models.Park;
import com.melsator.plantas.models.ToolbarType;
import com.melsator.plantas.models.search.SearchSpecie;
import com.melsator.plantas.repository.SpecieRepository;
import com.melsator.plantas.ui.adapters.CategoryAdapter;
import com.melsator.plantas.ui.base.BaseFragment;
import com.melsator.plantas.ui.interfaces.CategoryInterface;
import com.melsator.plantas.utils.AnalyticsUtils;
import com.melsator.plantas.utils.QrManager;
import com.melsator.plantas.utils.SearchManager;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class CategoryFragment extends BaseFragment implements CategoryInterface {
    /**
     * The class's simple name, returned by getTitle().
     */
    private final String TAG = getClass().getSimpleName();

    @BindView(R.id.list_category)
    RecyclerView list_category;
    @BindView(R.id.list_empty)
    RelativeLayout list_empty;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    @BindView(R.id.header_category)
    CardView headerCategory;
    @BindView(R.id.contentHeaderName)
    TextView contentHeaderName;
    @BindView(R.id.lyPreviewAction)
    LinearLayout lyPreviewAction;
    @BindView(R.id.ivPreviewAction)
    ImageView ivPreviewAction;
    @BindView(R.id.ivPreviewActionClose)
    ImageView ivPreviewActionClose;

    private Park park;
    private View view;
    private CategoryAdapter adapter;
    /**
     * Starts empty and is given to the adapter; it is replaced by the list from the success
     * broadcast.
     */
    private ArrayList<SearchSpecie> subCategoryArrayList = new ArrayList<>();
    private String img;
    /**
     * 0 when no origin species was given, because getLong returns 0 for a missing key.
     */
    private Long originSpecie;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached view is reused when the fragment returns from the back stack, so the
        // arguments are read and the species requested only once per instance.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_category, container, false);
            ButterKnife.bind(this, view);
            Bundle bundle = getArguments();
            int id = bundle.getInt("ID");
            String name = bundle.getString("NAME");
            img = bundle.getString("IMG");
            park = bundle.getParcelable("PARK");
            originSpecie = bundle.getLong("ORIGIN_SPECIE");

            Log.d("TAG", "getSpecies " + id);
            // The answer comes back as a GET_SPECIES_SUCCESS or GET_SPECIES_ERROR broadcast
            // handled by the receivers below.
            SpecieRepository.getSpecies(id);

            // For example, an origin of 42 shows the bar, and tapping it opens species "42"; with
            // no origin the value is 0 and the bar stays hidden.
            if(this.originSpecie != 0){
                lyPreviewAction.setVisibility(View.VISIBLE);
            }else{
                lyPreviewAction.setVisibility(View.GONE);
            }

            ivPreviewAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lyPreviewAction.setVisibility(View.GONE);
                    // The bar is hidden before navigating, so it is not shown again when the user
                    // comes back.
                    goToSpecie(String.valueOf(CategoryFragment.this.originSpecie));
                }
            });

            ivPreviewActionClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lyPreviewAction.setVisibility(View.GONE);
                }
            });

            if(this.park != null) {
                headerCategory.setVisibility(View.VISIBLE);
                // getString needs an attached context; without one the header stays visible with
                // its layout text.
                if(getContext() != null) {
                    contentHeaderName.setText(getString(R.string.category_park_name, this.park.getName()));
                }

                // The lambda parameter shadows the view field; only the park id is used.
                headerCategory.setOnClickListener(view -> goToPark(this.park.getId()));
            }else{
                headerCategory.setVisibility(View.GONE);
            }


            LinearLayoutManager recycler_manager = new LinearLayoutManager(getActivity());
            list_category.setLayoutManager(recycler_manager);
            // The adapter starts with the empty list, and getSpeciesSuccess later swaps in the
            // loaded species through notifyCategories.
            adapter = new CategoryAdapter(getContext(), subCategoryArrayList, this);
            list_category.setAdapter(adapter);

            // Se trackea el evento de selección de categoria
            trackCategoryEvent(name);
        }

        return view;
    }

    @Override
    protected String getTitle() {
        return TAG;
    }

    @Override
    protected void configureToolbar() {
        // The search toolbar is the source of the SEARCH broadcasts that filter this list.
        toolbarHandlerInterface.setToolbar(null, ToolbarType.SEARCH_TOOLBAR);
    }

    /**
     * Set when the fragment stops while still loading; onStart then asks for the species again.
     */
    private boolean reloadOnStart;

    @Override
    public void onStart() {
        super.onStart();

        // Receivers are active only between onStart and onStop, so results and searches that
        // arrive while stopped are missed: a load still pending at onStop is asked for again.
        if (getContext() != null) {
            SpecieBroadcasts.register(getContext(), getSpeciesSuccess, "GET_SPECIES_SUCCESS");
            SpecieBroadcasts.register(getContext(), getSpeciesError, "GET_SPECIES_ERROR");
            CoreBroadcasts.register(getContext(), search, "SEARCH");
        }
        if (reloadOnStart) {
            reloadOnStart = false;
            SpecieRepository.getSpecies(getArguments().getInt("ID"));
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (getContext() != null) {
            SpecieBroadcasts.unregister(getContext(), getSpeciesSuccess);
            SpecieBroadcasts.unregister(getContext(), getSpeciesError);
            CoreBroadcasts.unregister(getContext(), search);
        }
        // The indicator is still visible only if neither result receiver has run, which means the
        // request was not answered before stopping.
        reloadOnStart = avi.getVisibility() == View.VISIBLE;
    }

    /**
     * Se agrega el filtro por la caja de texto mientras se realiza la búsqueda sobre el listado de plantas.
     * Esto es realizado en cada una de las categorias que se navega
     */
    private BroadcastReceiver search = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            // The query is read from the "SEARCH_TEXT" extra and applied to the adapter's filter,
            // so it narrows whatever list is loaded at that moment.
            String text = bundle.getString("SEARCH_TEXT");
            Log.d("Search", "" + text);
            adapter.getFilter().filter(text);
        }
    };

    /**
     * Cuando se leen las plantas nuevamente con su información, se agregan al listado y se muestra.
     */
    private BroadcastReceiver getSpeciesSuccess = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            list_empty.setVisibility(View.GONE);
            avi.setVisibility(View.GONE);
            // The field is replaced and then the adapter is given the new list, so later filters
            // work on the loaded species.
            subCategoryArrayList = (ArrayList<SearchSpecie>) intent.getSerializableExtra("LIST");
            adapter.notifyCategories(subCategoryArrayList);
        }
    };

    /**
     * Cuando se leen las plantas nuevamente falla, se muestra mensaje vacio al usuario
     */
    private BroadcastReceiver getSpeciesError = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The empty-state view doubles as the error message, and hiding the indicator also
            // stops onStop from requesting again.
            list_empty.setVisibility(View.VISIBLE);
            avi.setVisibility(View.GONE);
        }
    };

    @Override
    public void onClickPlant(SearchSpecie speciesSearch) {
        goToSpecie(String.valueOf(speciesSearch.getId()));
    }

    private void goToSpecie(String specieId) {
        Log.d("CategoryFragment", "goToSpecie specieId: " + specieId);
        // Opens the details screen with an empty second argument.
        add(PlantDetailsFragment.newInstance(specieId, ""));
    }

    public void goToPark(int id) {
        // Se debe ubicar al usuario en el mapa
        QrManager.getInstance().setMapParkId(id);
        SearchManager.getInstance().setMapSpecieName("");
        SearchManager.getInstance().setMapSpecieKeyword("");
        CoreBroadcasts.navigateToMap();
        // This category screen is popped after the map navigation broadcast is sent.
        getFragmentManager().popBackStack();
    }

    /**
     * Creates a new instance of this fragment with the specified parameters.
     *
     * @return A new instance of fragment CategoryFragment.
     */
    public static CategoryFragment newInstance(int id, String category, String img, Park park, @Nullable Long originSpecie) {
        // ORIGIN_SPECIE is stored only when non-null, so a null origin reads back as 0 and hides
        // the preview bar.
        CategoryFragment fragment = new CategoryFragment();
        Bundle args = new Bundle();
        args.putInt("ID", id);
        args.putString("NAME", category);
        args.putString("IMG", img);
        args.putParcelable("PARK", park);
        if(originSpecie != null) {
            args.putLong("ORIGIN_SPECIE", originSpecie);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Logs an analytics category-selection event for the category name, and only when a context is
     * available.
     */
    public void trackCategoryEvent(String category) {
        if (getContext() != null) {
            AnalyticsUtils.trackCategoryEvent(getContext(), category, getContext().getString(R.string.analytics_select_category), null);
        }
    }
}
