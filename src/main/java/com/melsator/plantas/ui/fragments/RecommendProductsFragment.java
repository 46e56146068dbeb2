/*
 * Lists recommended products for one id and opens a detail screen for the tapped one.
 * onCreateView, which builds its view once, asks RecommendProductRepository to load the products
 * and attaches an adapter over an empty list. The result arrives as a success or error broadcast,
 * which hides the loading indicator and then either fills the adapter or shows the empty view. A
 * search broadcast filters the adapter by the sent text, and all three receivers are registered
 * only between onStart and onStop.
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
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsator.plantas.R;
import com.melsator.plantas.broadcasts.CoreBroadcasts;
import com.melsator.plantas.broadcasts.RecommendProductsBroadcasts;
import com.melsator.plantas.models.RecommendProduct;
import com.melsator.plantas.models.ToolbarType;
import com.melsator.plantas.repository.RecommendProductRepository;
import com.melsator.plantas.ui.adapters.RecommendProductsAdapter;
import com.melsator.plantas.ui.base.BaseFragment;
import com.melsator.plantas.ui.interfaces.RecommendProductsInterface;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class RecommendProductsFragment extends BaseFragment implements RecommendProductsInterface {

    private final String TAG = getClass().getSimpleName();
    RecommendProductsAdapter adapter;
    /**
     * The list handed to the adapter at creation; the success receiver replaces it with the
     * received list.
     */
    private ArrayList<RecommendProduct> recommendProductsArrayList = new ArrayList<>();

    @BindView(R.id.list_category)
    RecyclerView list_category;
    @BindView(R.id.list_empty)
    RelativeLayout list_empty;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    View view;

    public static RecommendProductsFragment newInstance(long id) {
        RecommendProductsFragment fragment = new RecommendProductsFragment();
        Bundle args = new Bundle();
        args.putLong("ID", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (view == null) {
            view = inflater.inflate(R.layout.fragment_category, container, false);
            ButterKnife.bind(RecommendProductsFragment.this, view);

            AppCompatActivity activity = (AppCompatActivity) getActivity();

            Bundle bundle = getArguments();
            // Bundle.getLong returns 0 when no "ID" key is present, so a missing id becomes a
            // request for id 0.
            Long id = bundle.getLong("ID");

            Log.v("TAG 2", "" + id);
            // Starts the load; its result is delivered only through the broadcasts handled by the
            // receivers below.
            RecommendProductRepository.getRecommendProducts(id);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            list_category.setLayoutManager(layoutManager);
            adapter = new RecommendProductsAdapter(getActivity(), recommendProductsArrayList, this);
            list_category.setAdapter(adapter);
        }
        return view;
    }

    @Override
    protected String getTitle() {
        return TAG;
    }

    @Override
    protected void configureToolbar() {
        toolbarHandlerInterface.setToolbar(null, ToolbarType.SEARCH_TOOLBAR);
    }

    /**
     * Handles "SEARCH" broadcasts by reading the query from the "SEARCH_TEXT" extra.
     */
    private BroadcastReceiver search = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            String cadena = extras.getString("SEARCH_TEXT");

            Log.d("SEARHH", "BUSCAR" + cadena);

            // The adapter's Filter does its filtering off the main thread and publishes the result
            // later, so the list may not change right away.
            adapter.getFilter().filter(cadena);

        }
    };

    private BroadcastReceiver getRecommendProductsSuccess = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both result receivers hide the indicator, which is what onStop uses to tell that no
            // result has arrived yet.
            list_empty.setVisibility(View.GONE);
            avi.setVisibility(View.GONE);
            // Unchecked cast: the sender must put an ArrayList of RecommendProduct under the
            // "LIST" extra.
            recommendProductsArrayList = (ArrayList<RecommendProduct>) intent.getSerializableExtra("LIST");
            adapter.notifyCategories(recommendProductsArrayList);
        }
    };

    private BroadcastReceiver getRecommendProductsError = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // On error only the empty view is shown; the adapter keeps whatever list it had.
            list_empty.setVisibility(View.VISIBLE);
            avi.setVisibility(View.GONE);
        }
    };

    /**
     * Set when the fragment stops while still loading: the result may come while no receiver is
     * registered, so onStart asks for it again.
     */
    private boolean reloadOnStart;

    /**
     * Receivers are registered only between onStart and onStop. A result broadcast while the
     * fragment is stopped is missed, so a load still pending at onStop is asked for again here.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (getContext() != null) {
            RecommendProductsBroadcasts.register(getContext(), getRecommendProductsSuccess, "GET_RECOMMEND_PRODUCTS_SUCCESS");
            RecommendProductsBroadcasts.register(getContext(), getRecommendProductsError, "GET_RECOMMEND_PRODUCTS_ERROR");
            CoreBroadcasts.register(getContext(), search, "SEARCH");
        }
        if (reloadOnStart) {
            reloadOnStart = false;
            RecommendProductRepository.getRecommendProducts(getArguments().getLong("ID"));
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (getContext() != null) {
            RecommendProductsBroadcasts.unregister(getContext(), getRecommendProductsSuccess);
            RecommendProductsBroadcasts.unregister(getContext(), getRecommendProductsError);
            CoreBroadcasts.unregister(getContext(), search);
        }
        // In the shown code only the two result receivers hide the indicator, so a visible one
        // means the load is pending; for example, stopping before the success broadcast sets this
        // to true and onStart requests the same "ID" again.
        reloadOnStart = avi.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onClickProduct(int position, RecommendProduct productPojo) {
        // The tapped product goes to newInstance, which passes it to the detail screen as a
        // parcelable argument.
        add(RecommendProductDetailsFragment.newInstance(productPojo));
        Log.d("childre", "Search " + productPojo.getName());
        Log.d("childre", "Search " + productPojo.getId());
    }
}
