/*
 * Requests the species' preparations once, when the view is first created, and fills a
 * RecyclerView adapter with the list delivered to getPreparationsSuccess. getPreparationsError
 * shows the empty-state layout instead. Both receivers hide the loading indicator, and onStop
 * treats an indicator that is still visible as a load that has not finished. Tapping a row opens
 * PreparationDetailsFragment for that preparation.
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
import com.melsator.plantas.broadcasts.PreparationBroadcasts;
import com.melsator.plantas.models.Preparation;
import com.melsator.plantas.models.ToolbarType;
import com.melsator.plantas.repository.PreparationRepository;
import com.melsator.plantas.ui.adapters.PreparationsAdapter;
import com.melsator.plantas.ui.base.BaseFragment;
import com.melsator.plantas.ui.interfaces.PreparationsInterface;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

/**
 * List of preparations for one species; the data arrives by broadcast after a repository request,
 * and search text filters the adapter.
 */
public class PreparationsFragment extends BaseFragment implements PreparationsInterface {


    private final String TAG = getClass().getSimpleName();
    /**
     * This is the list passed to the adapter at construction. The success receiver later replaces
     * this reference, so the adapter sees new data only through notifyCategories.
     */
    private ArrayList<Preparation> preparationsArrayList = new ArrayList<>();
    @BindView(R.id.list_category)
    RecyclerView list_category;
    @BindView(R.id.list_empty)
    RelativeLayout list_empty;

    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;

    PreparationsAdapter adapter;

    View view;

    public PreparationsFragment() {
        // Required empty public constructor
    }

    /**
     * The species id is stored under "ID" and read both in onCreateView and in onStart.
     */
    public static PreparationsFragment newInstance(long specieId) {
        PreparationsFragment fragment = new PreparationsFragment();
        Bundle args = new Bundle();
        args.putLong("ID", specieId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The request and adapter setup run only the first time. A view reused after returning
        // from the detail screen neither reloads nor gets a new adapter.
        if (view == null) {

            // Inflate the layout for this fragment
            view = inflater.inflate(R.layout.fragment_category, container, false);
            // This binds list_category, list_empty and avi through
            // PreparationsFragment_ViewBinding, so it must run before they are used.
            ButterKnife.bind(this, view);

            AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();

            // getLong returns 0 when "ID" is absent, so a fragment created without newInstance
            // requests species 0.
            Long specieId = getArguments().getLong("ID");
            Log.v("TAG 2", specieId + "");
            PreparationRepository.getPreparations(specieId);

            final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());

            list_category.setLayoutManager(mLayoutManager);

            adapter = new PreparationsAdapter(getActivity(), preparationsArrayList, this);
            list_category.setAdapter(adapter);
        }
        return view;
    }

    @Override
    protected String getTitle() {
        return this.TAG;
    }

    @Override
    protected void configureToolbar() {
        // A null title together with SEARCH_TOOLBAR asks the host for its search-style toolbar.
        toolbarHandlerInterface.setToolbar(null, ToolbarType.SEARCH_TOOLBAR);
    }

    private BroadcastReceiver search = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String text_search = intent.getExtras().getString("SEARCH_TEXT");

            Log.d("SEARHH", "BUSCAR" + text_search);

            // Filters the adapter's current data by the typed text. The search receiver is
            // registered under the "SEARCH" action in onStart.
            adapter.getFilter().filter(text_search);

        }
    };
    //preparations

    private BroadcastReceiver getPreparationsSuccess = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            list_empty.setVisibility(View.GONE);
            avi.setVisibility(View.GONE);
            // Replaces the list with the one carried in the "LIST" extra, cast without a check to
            // ArrayList<Preparation>.
            preparationsArrayList = (ArrayList<Preparation>) intent.getSerializableExtra("LIST");
            adapter.notifyCategories(preparationsArrayList);
        }
    };

    private BroadcastReceiver getPreparationsError = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Shows the empty state and stops the spinner, but leaves any list already in the
            // adapter untouched.
            list_empty.setVisibility(View.VISIBLE);
            avi.setVisibility(View.GONE);
        }
    };

    /**
     * Set when the fragment stops while still loading; onStart then asks for the list again.
     */
    private boolean reloadOnStart;

    @Override
    public void onStart() {
        super.onStart();
        // The receivers are live only between onStart and onStop, so results that arrive while the
        // fragment is stopped are not received: a load still pending at onStop is asked for again.
        if (getContext() != null) {
            PreparationBroadcasts.register(getContext(), getPreparationsSuccess, "GET_PREPARATIONS_SUCCESS");
            PreparationBroadcasts.register(getContext(), getPreparationsError, "GET_PREPARATIONS_ERROR");
            CoreBroadcasts.register(getContext(), search, "SEARCH");
        }
        if (reloadOnStart) {
            reloadOnStart = false;
            PreparationRepository.getPreparations(getArguments().getLong("ID"));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getContext() != null) {
            PreparationBroadcasts.unregister(getContext(), getPreparationsSuccess);
            PreparationBroadcasts.unregister(getContext(), getPreparationsError);
            CoreBroadcasts.unregister(getContext(), search);
        }
        // For example, stopping while avi is still visible sets the flag to true, and the next
        // onStart requests the list again. If either receiver already hid avi, the flag stays
        // false and nothing is reloaded.
        reloadOnStart = avi.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onClickPreparation(int position, Preparation preparation) {
        // The tapped preparation travels to the detail fragment as its parcelable argument.
        add(PreparationDetailsFragment.newInstance(preparation));
        Log.d("childre", "Search " + preparation.getName());
        Log.d("childre", "Search " + preparation.getId());
    }
}
