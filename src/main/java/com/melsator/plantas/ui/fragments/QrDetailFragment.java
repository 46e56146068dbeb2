/*
 * Shows one scanned QR, passed in as a Parcelable argument: its name, description and image, plus
 * a list from getActions with one row per target the QR links to. QrActionsAdapter calls back
 * through QrDetailInterface. Plant details, preparations and product recommendations push a new
 * fragment with add(). Map and nursery targets store an id or list in QrManager, broadcast a
 * navigation and pop this screen. A category first needs a server lookup: goToCategory stores the
 * id and starts the request, and the success or error broadcast, registered from onStart to
 * onStop, hides the loader and then opens the category or shows a toast.
 */
package com.melsator.plantas.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsator.plantas.R;
import com.melsator.plantas.broadcasts.CategoryBroadcasts;
import com.melsator.plantas.broadcasts.CoreBroadcasts;
import com.melsator.plantas.models.Park;
import com.melsator.plantas.models.Qr;
import com.melsator.plantas.models.QrActionEnum;
import com.melsator.plantas.models.ToolbarType;
import com.melsator.plantas.models.category.Category;
import com.melsator.plantas.repository.CategoryRepository;
import com.melsator.plantas.ui.adapters.QrActionsAdapter;
import com.melsator.plantas.ui.base.BaseFragment;
import com.melsator.plantas.ui.interfaces.QrDetailInterface;
import com.melsator.plantas.utils.AnalyticsUtils;
import com.melsator.plantas.utils.ImageUtils;
import com.melsator.plantas.utils.QrManager;
import com.melsator.plantas.utils.SearchManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A scanned QR: its picture, name and description, and one row per target it points at. The rows
 * come from a map keyed by QrActionEnum.key(), with Integer ids and, for origins, a List of Park.
 */
public class QrDetailFragment extends BaseFragment implements QrDetailInterface {

    /**
     * The class's simple name, returned as the screen title by getTitle().
     */
    private final String TAG = getClass().getSimpleName();

    @BindView(R.id.qrDetailImageView) ImageView imageView;
    @BindView(R.id.qrDetailNameTextView) TextView nameTextView;
    @BindView(R.id.qrDetailDescriptionTextView) TextView descriptionTextView;
    @BindView(R.id.qrDetailActionsRecyclerView) RecyclerView actionsRecyclerView;
    @BindView(R.id.qrDetailProgressBar) ProgressBar progressBar;

    /**
     * Read from the arguments in onCreateView; trackQrActionEvent depends on it, so it must not be
     * called before the view exists.
     */
    private Qr qr;
    /**
     * Keeps the requested id between goToCategory and the success broadcast, which opens
     * CategoryFragment with this id.
     */
    private int categoryId;

    public static QrDetailFragment newInstance(Qr qr) {
        QrDetailFragment fragment = new QrDetailFragment();
        Bundle args = new Bundle();
        // The "QR" key must match the one read in onCreateView; a fragment built without this
        // factory has no arguments and would fail there.
        args.putParcelable("QR", qr);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qr_detail, container, false);
        ButterKnife.bind(this, view);

        qr = getArguments().getParcelable("QR");

        nameTextView.setText(qr.getName());
        descriptionTextView.setText(qr.getDescription());
        ImageUtils.setImage(imageView, qr.getImage(), null, true);

        actionsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The action list is built once from the QR, so later changes to qr do not add or remove
        // rows.
        actionsRecyclerView.setAdapter(new QrActionsAdapter(getContext(), this, getActions(qr)));

        return view;
    }

    @Override
    protected String getTitle() {
        return TAG;
    }

    @Override
    protected void configureToolbar() {
        toolbarHandlerInterface.setToolbar(getString(R.string.qr_detail_title), ToolbarType.TITLE_WITH_BACK_NAVIGATION_TOOLBAR);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getContext() != null) {
            // These action names must equal the ones goToCategory passes to CategoryRepository, or
            // neither reply is received.
            CategoryBroadcasts.register(getContext(), getCategorySuccess, "QR_DETAIL_GET_CATEGORY_SUCCESS");
            CategoryBroadcasts.register(getContext(), getCategoryError, "QR_DETAIL_GET_CATEGORY_ERROR");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getContext() != null) {
            // Unregisters the same receiver objects that onStart registered.
            CategoryBroadcasts.unregister(getContext(), getCategorySuccess);
            CategoryBroadcasts.unregister(getContext(), getCategoryError);
        }
    }

    /**
     * The targets the QR has, in QrActionEnum order; an id that is null or 0 and an empty origins
     * list give no row.
     */
    static Map<String, Object> getActions(Qr qr) {
        // A LinkedHashMap keeps insertion order, so rows appear in the order of the calls below.
        // Example: specieId 5, parkId 0, categoryId null and one origin park give two rows,
        // specieId then origins.
        Map<String, Object> actions = new LinkedHashMap<>();
        putId(actions, QrActionEnum.specieId, qr.getSpecieId());
        putId(actions, QrActionEnum.geoPlantId, qr.getGeoPlantId());
        putId(actions, QrActionEnum.parkId, qr.getParkId());
        putId(actions, QrActionEnum.nurseryId, qr.getNurseryId());
        putId(actions, QrActionEnum.recommendProductsId, qr.getRecommendProductsId());
        putId(actions, QrActionEnum.categoryId, qr.getCategoryId());
        if (qr.getOrigins() != null && !qr.getOrigins().isEmpty()) {
            // Copied into a new list so the map does not share the QR's own list object.
            actions.put(QrActionEnum.origins.key(), new ArrayList<>(qr.getOrigins()));
        }
        putId(actions, QrActionEnum.preparationsId, qr.getPreparationsId());
        return actions;
    }

    private static void putId(Map<String, Object> actions, QrActionEnum action, Integer id) {
        // The null check must come first, because comparing a null Integer with 0 would unbox it
        // and throw.
        if (id != null && id != 0) {
            actions.put(action.key(), id);
        }
    }

    @Override
    public void goToPlantDetail(int plant_id) {
        add(PlantDetailsFragment.newInstance(String.valueOf(plant_id), ""));
    }

    /**
     * The map shows only the origin parks, framed together; any search is dropped first.
     */
    @Override
    public void goToOrigins(List<Park> origins) {
        // Clearing the map's species search means the map shows the origin parks rather than an
        // old search result.
        SearchManager.getInstance().setMapSpecieName("");
        SearchManager.getInstance().setMapSpecieKeyword("");
        // Copied so QrManager gets a list separate from the caller's.
        QrManager.getInstance().setMapOrigins(new ArrayList<>(origins));
        CoreBroadcasts.navigateToMap();
        // Pops this screen after the broadcast, so a back press does not return here.
        pop();
    }

    @Override
    public void goToNursery(int nursery_id) {
        // Unlike the map targets, this does not reset SearchManager.
        QrManager.getInstance().setNurseryId(nursery_id);
        CoreBroadcasts.navigateToNursery();
        pop();
    }

    @Override
    public void goToPark(int park_id) {
        SearchManager.getInstance().setMapSpecieName("");
        SearchManager.getInstance().setMapSpecieKeyword("");
        QrManager.getInstance().setMapParkId(park_id);
        CoreBroadcasts.navigateToMap();
        pop();
    }

    /**
     * Only asks for the category; getCategorySuccess opens it.
     */
    @Override
    public void goToCategory(int category_id) {
        categoryId = category_id;
        // Stays visible until one of the two category receivers hides it.
        progressBar.setVisibility(View.VISIBLE);
        CategoryRepository.getCategory(category_id, "QR_DETAIL_GET_CATEGORY_SUCCESS", "QR_DETAIL_GET_CATEGORY_ERROR");
    }

    @Override
    public void goToPreparations(int plant_id) {
        add(PreparationsFragment.newInstance(plant_id));
    }

    @Override
    public void goToRecommendProducts(int plant_id) {
        add(RecommendProductsFragment.newInstance(plant_id));
    }

    @Override
    public void goToMapsss(int geo_plant_id) {
        SearchManager.getInstance().setMapSpecieName("");
        SearchManager.getInstance().setMapSpecieKeyword("");
        // Stores geo_plant_id as the map's species id and clears the search first, the same steps
        // as goToPark.
        QrManager.getInstance().setMapSpecieId(geo_plant_id);
        CoreBroadcasts.navigateToMap();
        pop();
    }

    @Override
    public void trackQrActionEvent(String method_type) {
        // Sends the QR's id as the event label and method_type as the action, so events from one
        // QR can be grouped.
        AnalyticsUtils.trackCategoryEvent(getActivity(), String.valueOf(qr.getId()), method_type, null);
    }

    private BroadcastReceiver getCategorySuccess = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The loader is hidden whether or not a category came back.
            progressBar.setVisibility(View.GONE);
            Category category = intent.getParcelableExtra("CATEGORY");
            if (category != null) {
                // Uses the stored categoryId, not an id read from the Category, and passes null as
                // the last argument.
                add(CategoryFragment.newInstance(categoryId, category.getName(), category.getImage(), category.getPark(), null));
            } else {
                // A missing CATEGORY extra is treated the same as a request error.
                Toast.makeText(context, getString(R.string.category_not_found), Toast.LENGTH_SHORT).show();
            }
        }
    };

    private BroadcastReceiver getCategoryError = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            progressBar.setVisibility(View.GONE);
            // Gives the same message as a success reply that has no category.
            Toast.makeText(context, getString(R.string.category_not_found), Toast.LENGTH_SHORT).show();
        }
    };
}
