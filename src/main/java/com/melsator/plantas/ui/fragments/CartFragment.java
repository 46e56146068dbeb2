/*
 * Lists the lines of the session's unsynced Order from Realm, lets the user open or remove a line,
 * and posts the whole order as JSON through OrderRepository. The reply arrives as a broadcast
 * registered between onStart and onStop. On success the order is marked synced, the comment is
 * cleared and the screen is popped; on error only the progress is hidden and a toast is shown.
 * Each refresh reads the order again through getOrder instead of caching it, so the list follows
 * the Realm state.
 */
package com.melsator.plantas.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melsator.plantas.ApplicationPlants;
import com.melsator.plantas.R;
import com.melsator.plantas.broadcasts.OrderBroadcasts;
import com.melsator.plantas.local.SessionPreferences;
import com.melsator.plantas.models.ToolbarType;
import com.melsator.plantas.models.cart.LineItem;
import com.melsator.plantas.models.cart.Order;
import com.melsator.plantas.repository.OrderRepository;
import com.melsator.plantas.ui.adapters.LineItemsAdapter;
import com.melsator.plantas.ui.base.BaseFragment;

import java.util.ArrayList;

import io.realm.Realm;

/**
 * The cart: the lines of this session's unsynced order, a comment, and sending the order. A sent
 * order is marked synced, which empties the cart and hides the toolbar cart.
 */
public class CartFragment extends BaseFragment implements LineItemsAdapter.OnLineItemClickListener {

    /**
     * The simple class name, returned by getTitle.
     */
    private final String TAG = getClass().getSimpleName();

    @BindView(R.id.recycler) RecyclerView recyclerView;
    @BindView(R.id.cart_comments) EditText commentsEditText;
    @BindView(R.id.cartProgress) LinearLayout cartProgress;

    /**
     * Found by hand instead of bound; it shows when the order has no lines.
     */
    private TextView emptyTextView;
    private LineItemsAdapter adapter;

    public static CartFragment newInstance() {
        return new CartFragment();
    }

    @Override
    protected String getTitle() {
        return TAG;
    }

    @Override
    protected void configureToolbar() {
        // toolbarHandlerInterface comes from BaseFragment; the cart shows its title with back
        // navigation.
        toolbarHandlerInterface.setToolbar(getString(R.string.cart_title), ToolbarType.TITLE_WITH_BACK_NAVIGATION_TOOLBAR);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cart, container, false);
        ButterKnife.bind(this, view);
        emptyTextView = view.findViewById(R.id.cartEmptyTextView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts empty. showLineItems fills it right away, and it needs both the
        // adapter and emptyTextView set first.
        adapter = new LineItemsAdapter(getContext(), new ArrayList<>(), this);
        recyclerView.setAdapter(adapter);
        showLineItems();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getContext is null while the fragment is detached, so registration is skipped then;
        // onStop checks the same way.
        if (getContext() != null) {
            OrderBroadcasts.register(getContext(), sendOrderSuccess, "CART_SEND_ORDER_SUCCESS");
            OrderBroadcasts.register(getContext(), sendOrderError, "CART_SEND_ORDER_ERROR");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getContext() != null) {
            OrderBroadcasts.unregister(getContext(), sendOrderSuccess);
            OrderBroadcasts.unregister(getContext(), sendOrderError);
        }
    }

    /**
     * The session's open order, as AddToCartDialogFragment creates it; null when nothing was added.
     */
    private Order getOrder() {
        // The id is read from the stored session on each call, so the query follows whichever user
        // is logged in at that moment.
        SessionPreferences session = new SessionPreferences(ApplicationPlants.getContext());
        return ApplicationPlants.getRealm().where(Order.class)
                .equalTo("sessionId", session.getId())
                .equalTo("sync", false)
                .findFirst();
    }

    private void showLineItems() {
        Order order = getOrder();
        // The Realm list is copied into an ArrayList for the adapter; the copy does not follow
        // later Realm changes, so each change is followed by another call here.
        ArrayList<LineItem> items = order != null ? new ArrayList<>(order.getLineItems()) : new ArrayList<>();
        adapter.notifyCategories(items);
        emptyTextView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLineItemClicked(int position, LineItem lineItem) {
        // Opens the product's details over the cart with the line's stored product id and picture.
        add(PlantDetailsFragment.newInstance(lineItem.getProductId(), lineItem.getProductPicture()));
    }

    /**
     * The line leaves the order; like the other unlinked Realm rows in this app it is not deleted.
     */
    @Override
    public void onLineItemDeleted(int position, LineItem lineItem) {
        final Order order = getOrder();
        // Without an open order there is nothing to remove.
        if (order == null) return;
        ApplicationPlants.getRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // A managed Realm list can only be changed inside a transaction, so the remove
                // runs here.
                order.getLineItems().remove(lineItem);
            }
        });
        // The adapter holds a copy, so the list is redrawn by hand.
        showLineItems();
    }

    /**
     * Sends {user_id, email, comments, items:[{product_id, product_name, category_name, price_id,
     * price_name, quantity}]}; the reply comes back as CART_SEND_ORDER_SUCCESS or _ERROR.
     */
    @OnClick(R.id.send_order)
    public void sendOrder() {
        Order order = getOrder();
        // An order whose lines were all deleted counts as empty and is not sent.
        if (order == null || order.getLineItems().isEmpty()) {
            Toast.makeText(getContext(), getString(R.string.cart_empty), Toast.LENGTH_SHORT).show();
            return;
        }

        SessionPreferences session = new SessionPreferences(ApplicationPlants.getContext());
        JsonObject body = new JsonObject();
        // user_id and email come from the stored session; comments is sent even when the box is
        // empty.
        body.addProperty("user_id", session.getId());
        body.addProperty("email", session.getEmail());
        body.addProperty("comments", commentsEditText.getText().toString());

        JsonArray items = new JsonArray();
        for (LineItem lineItem : order.getLineItems()) {
            JsonObject item = new JsonObject();
            item.addProperty("product_id", lineItem.getProductId());
            item.addProperty("product_name", lineItem.getProductName());
            item.addProperty("category_name", lineItem.getCategoryName());
            item.addProperty("price_id", lineItem.getPriceId());
            item.addProperty("price_name", lineItem.getPriceDisplayName());
            // Two lines give an items array of two objects, each carrying its own quantity.
            item.addProperty("quantity", lineItem.getQuantity());
            items.add(item);
        }
        body.add("items", items);

        // The progress stays visible until one of the two receivers hides it.
        cartProgress.setVisibility(View.VISIBLE);
        OrderRepository.sendOrder(body);
    }

    /**
     * OrderBroadcasts has already shown the success toast; the order is closed and the screen
     * left.
     */
    private BroadcastReceiver sendOrderSuccess = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The order is read again here. Once sync is true, getOrder returns null for it, so
            // the cart shows empty and the next add creates a new order.
            cartProgress.setVisibility(View.GONE);
            final Order order = getOrder();
            if (order != null) {
                ApplicationPlants.getRealm().executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        order.setSync(true);
                    }
                });
            }
            // The comment box and the list are reset before the screen is popped.
            commentsEditText.setText("");
            showLineItems();
            pop();
        }
    };

    private BroadcastReceiver sendOrderError = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            cartProgress.setVisibility(View.GONE);
            // On error the order stays unsynced, so the same lines can be sent again.
            Toast.makeText(context, getString(R.string.cart_send_error), Toast.LENGTH_LONG).show();
        }
    };
}
