/*
 * Lists the user's notifications and opens the item each one points to. Loading is requested from
 * NotificationsViewModel with a pair of broadcast action names. The reply reaches the receivers
 * here, which read the list from UserController's user, mark the notifications read and switch
 * between the list and the empty view. Notification receivers live from onStart to onStop, and
 * category receivers from onCreate to onDestroy. selectNotification routes by element type in one
 * of three ways: it adds a fragment here, hands off to the map or nursery through shared managers
 * and a broadcast, or starts a category fetch.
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
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.snackbar.Snackbar;
import com.melsator.plantas.R;
import com.melsator.plantas.broadcasts.CategoryBroadcasts;
import com.melsator.plantas.broadcasts.CoreBroadcasts;
import com.melsator.plantas.broadcasts.NotificationBroadcasts;
import com.melsator.plantas.local.UserController;
import com.melsator.plantas.models.NotificationType;
import com.melsator.plantas.models.Notifications;
import com.melsator.plantas.models.ToolbarType;
import com.melsator.plantas.models.User;
import com.melsator.plantas.models.category.Category;
import com.melsator.plantas.ui.adapters.NotificationsAdapter;
import com.melsator.plantas.ui.base.BaseFragment;
import com.melsator.plantas.ui.interfaces.NotificationsInterface;
import com.melsator.plantas.ui.viewModels.NotificationsViewModel;
import com.melsator.plantas.utils.QrManager;
import com.melsator.plantas.utils.SearchManager;

import java.util.ArrayList;

import me.leolin.shortcutbadger.ShortcutBadger;

public class NotificationsFragment extends BaseFragment implements NotificationsInterface{

    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;
    /* Empty view */
    @BindView(R.id.emptyView) LinearLayout emptyView;
    /* Recycler View */
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    /* CoordinatorLayout */
    @BindView(R.id.coordinatorLayout) CoordinatorLayout coordinatorLayout;
    /* ViewModel */
    private NotificationsViewModel viewModel;
    /* Adapter */
    private NotificationsAdapter adapter;
    /* View */
    private View view;
    /**
     * Log tag, also returned as the title: the simple name of the runtime class.
     */
    private final String TAG = getClass().getSimpleName();
    private Unbinder unbinder;

    @Override
    protected String getTitle() {
        return TAG;
    }

    /**
     * Purpose : Instancia de la clase
     **/
    public static NotificationsFragment newInstance() {
        return new NotificationsFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getContext() != null) {
            // Category receivers stay registered from onCreate to onDestroy, so a reply to
            // goToCategory is still received while the fragment is stopped, and opens on resume.
            CategoryBroadcasts.register(getContext(), getCategorySuccess, "NOTIFICATIONS_GET_CATEGORY_SUCCESS");
            CategoryBroadcasts.register(getContext(), getCategoryError, "NOTIFICATIONS_GET_CATEGORY_ERROR");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // ViewModel
        viewModel = new ViewModelProvider(this).get(NotificationsViewModel.class);
        // The view is inflated and bound only once and reused when the fragment's view is
        // recreated, so the adapter and refresh listener are set up once; the ViewModel lookup
        // above runs each time but returns the same instance for this fragment.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_notifications, container, false);
            unbinder = ButterKnife.bind(this, view);
            // Adapter
            adapter = new NotificationsAdapter(this, new ArrayList<>());
            recyclerView.setAdapter(adapter);
            // Opening the list clears the badge count on the launcher icon.
            ShortcutBadger.removeCount(getContext());
            // Pull to refresh repeats the load; the spinner is stopped by whichever receiver gets
            // the reply.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    viewModel.getNotifications((byte) 1, "NOTIFICATIONS_GET_NOTIFICATIONS_SUCCESS", "NOTIFICATIONS_GET_NOTIFICATIONS_ERROR"); /* Get data */
                }
            });
        }
        return view;
    }

    @Override
    protected void configureToolbar() {
        /* Toolbar */
        toolbarHandlerInterface.setToolbar(getString(R.string.notifications_title), ToolbarType.TITLE_WITH_BACK_NAVIGATION_TOOLBAR);
    }


    /**
     * Loads again on every resume. The reply comes back by broadcast to the receivers registered
     * in onStart, which runs before onResume. A category that came while stopped opens here.
     */
    @Override
    public void onResume() {
        /* Get data */
        viewModel.getNotifications((byte) 1, "NOTIFICATIONS_GET_NOTIFICATIONS_SUCCESS", "NOTIFICATIONS_GET_NOTIFICATIONS_ERROR");
        super.onResume();
        // Handled after super.onResume, when the state is no longer saved, so getCategorySuccess
        // can run its transaction; clearing the field first keeps a later resume from opening it
        // again.
        if (pendingCategory != null) {
            Intent reply = pendingCategory;
            pendingCategory = null;
            getCategorySuccess.onReceive(getContext(), reply);
        }
    }

    /**
     * Purpose: Registro de intents
     **/
    @Override
    public void onStart() {
        super.onStart();
        if (getContext() != null) {
            // Registered per start, so a notification reply arriving while stopped is not
            // received; the next onResume requests the list again.
            NotificationBroadcasts.register(getContext(), getNotificationsSuccess, "NOTIFICATIONS_GET_NOTIFICATIONS_SUCCESS");
            NotificationBroadcasts.register(getContext(), getNotificationsError, "NOTIFICATIONS_GET_NOTIFICATIONS_ERROR");
        }
    }


    /**
     * Purpose: De registro de intents
     **/
    @Override
    public void onStop() {
        super.onStop();
        if (getContext() != null) {
            NotificationBroadcasts.unregister(getContext(), getNotificationsSuccess);
            NotificationBroadcasts.unregister(getContext(), getNotificationsError);
        }
    }

    /**
     * Purpose: Destroy de la vista
     **/
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getContext() != null) {
            CategoryBroadcasts.unregister(getContext(), getCategorySuccess);
            CategoryBroadcasts.unregister(getContext(), getCategoryError);
        }
    }

    /**
     * Reads the list from the stored user rather than from the intent, marks it read, stops the
     * refresh spinner and shows the empty view when the list has no items; the adapter gets a copy
     * of the list.
     */
    private BroadcastReceiver getNotificationsSuccess = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            User user = UserController.getUser();
            Log.d(TAG,"getNotificationsSuccess receiver "+user.getNotifications().size());
            viewModel.setReadNotifications();
            if (swipeRefreshLayout.isRefreshing()) swipeRefreshLayout.setRefreshing(false);
            if (user.getNotifications().size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
            adapter.setItems(new ArrayList<>(user.getNotifications()));
        }
    };

    /**
     * On failure the current list stays as it is; only the spinner stops, and a long snackbar
     * reports the error.
     */
    private BroadcastReceiver getNotificationsError = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (swipeRefreshLayout.isRefreshing()) swipeRefreshLayout.setRefreshing(false);
            Snackbar.make(coordinatorLayout, getString(R.string.data_error), Snackbar.LENGTH_LONG).show();
        }
    };

    /** A category reply that came while the fragment was stopped; it opens on resume. */
    private Intent pendingCategory;

    /**
     * Opens the fetched category in place of this screen: the back stack is popped and a
     * CategoryFragment added with the ViewModel's categoryId; a reply with no CATEGORY extra is
     * ignored.
     */
    private BroadcastReceiver getCategorySuccess = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            Category category = intent.getParcelableExtra("CATEGORY");
            if(category!=null) {
                // After onStop no transaction may run: the reply waits for onResume.
                if (isStateSaved()) {
                    pendingCategory = intent;
                    return;
                }
                getFragmentManager().popBackStack();
                add(CategoryFragment.newInstance(viewModel.categoryId, category.getName(), category.getImage(), category.getPark(), null));
            }
        }
    };

    /**
     * Errors from the category fetch show no message.
     */
    private BroadcastReceiver getCategoryError = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

        }
    };

    /**
     * Each of the five handled types parses element_id as an int and calls the matching goTo
     * method; any other type does nothing, and any exception from parsing or from the navigation
     * itself is swallowed.
     */
    @Override
    public void selectNotification(Notifications notifications) {
        // Un id no numérico se ignora
        if(notifications.getElement_type().equals(NotificationType.specie.toString())){
            try {
                goToPlantDetail(Integer.parseInt(notifications.getElement_id()));
            }catch (Exception e){
            }
        }
        else if(notifications.getElement_type().equals(NotificationType.geo_plant.toString())){
            try {
                goToMapsss(Integer.parseInt(notifications.getElement_id()));
            }catch (Exception e){
            }
        }
        else if(notifications.getElement_type().equals(NotificationType.nursery.toString())){
            try {
                goToNursery(Integer.parseInt(notifications.getElement_id()));
            }catch (Exception e){
            }
        }
        else if(notifications.getElement_type().equals(NotificationType.park.toString())){
            try {
                goToPark(Integer.parseInt(notifications.getElement_id()));
            }catch (Exception e){
            }
        }
        else if(notifications.getElement_type().equals(NotificationType.category.toString())){
            try {
                goToCategory(Integer.parseInt(notifications.getElement_id()));
            }catch (Exception e){
            }
        }
    }

    /**
     * Replaces this screen with the plant's details, passing the id back as a string and an empty
     * second argument.
     */
    public void goToPlantDetail(int id) {
        getFragmentManager().popBackStack();
        add(PlantDetailsFragment.newInstance(String.valueOf(id),""));
    }

    /**
     * Hands the plant id to the map through the shared QrManager singleton, clears the search name
     * and keyword in SearchManager, broadcasts the navigation and then pops this screen.
     */
    public void goToMapsss(int id) {
        QrManager.getInstance().setMapSpecieId(id);
        SearchManager.getInstance().setMapSpecieName("");
        SearchManager.getInstance().setMapSpecieKeyword("");
        CoreBroadcasts.navigateToMap();
        getFragmentManager().popBackStack();
    }

    /**
     * Same hand-off as the map, but through the nursery id and the nursery navigation broadcast.
     */
    public void goToNursery(int id) {
        QrManager.getInstance().setNurseryId(id);
        CoreBroadcasts.navigateToNursery();
        getFragmentManager().popBackStack();
    }

    public void goToPark(int id) {
        // A plant still pending from an earlier opening would take the map's priority over the park.
        QrManager.getInstance().setMapSpecieId(0);
        QrManager.getInstance().setMapParkId(id);
        SearchManager.getInstance().setMapSpecieName("");
        SearchManager.getInstance().setMapSpecieKeyword("");
        CoreBroadcasts.navigateToMap();
        getFragmentManager().popBackStack();
    }

    /**
     * Only starts the fetch; the category opens through getCategorySuccess, or on a later resume
     * if the state was saved when it arrived.
     */
    public void goToCategory(int id) {
        viewModel.getCategory(id,"NOTIFICATIONS_GET_CATEGORY_SUCCESS","NOTIFICATIONS_GET_CATEGORY_ERROR");
    }
}
