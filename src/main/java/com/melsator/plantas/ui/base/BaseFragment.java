/*
 * Base fragment that connects each screen to its host's toolbar and navigation interfaces. It
 * paints the toolbar and a top-to-bottom gradient background from stored Dynamic color rows, and
 * shows a cart menu item with a quantity badge. onViewCreated must run first, because it opens
 * realm and builds the orders and lineItems queries that onCreateOptionsMenu and the change
 * listeners iterate. Both listeners recount the cart when either query changes. onDestroyView
 * removes those listeners and has the activity's last BaseFragment reapply its toolbar setup.
 */
package com.melsator.plantas.ui.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.melsator.plantas.ApplicationPlants;
import com.melsator.plantas.R;
import com.melsator.plantas.local.SessionPreferences;
import com.melsator.plantas.models.cart.LineItem;
import com.melsator.plantas.models.cart.Order;
import com.melsator.plantas.models.dynamic.Dynamic;
import com.melsator.plantas.models.dynamic.DynamicEnum;
import com.melsator.plantas.ui.fragments.CartFragment;
import com.melsator.plantas.ui.navigator.FragmentHandlerInterface;
import com.melsator.plantas.ui.navigator.ToolbarHandlerInterface;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.Realm;
import io.realm.RealmResults;

import permission.auron.com.marshmallowpermissionhelper.FragmentManagePermission;

public abstract class BaseFragment extends  FragmentManagePermission {

    /**
     * SETUP FOR TOOLBAR
     */

    protected abstract String getTitle();
    /**
     * Called from onViewCreated, and again from another fragment's onDestroyView when this
     * fragment is last in the activity's list.
     */
    protected abstract void configureToolbar();

    public ToolbarHandlerInterface toolbarHandlerInterface;

    /**
     * Host activity cast in onAttach; the add, replace and pop helpers below all delegate to it.
     */
    private FragmentHandlerInterface fragmentHandlerInterface;
    protected Realm realm;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // setupOrders adds the cart listeners again when the view is created again.
        if (orders != null) {
            orders.removeAllChangeListeners();
            lineItems.removeAllChangeListeners();
        }
        // Once this view is gone, the fragment now last in the activity's list runs its
        // configureToolbar again.
        if (getActivity() instanceof BaseActivity) {
            if (((BaseActivity)getActivity()).getParentFragment() != null) {
               ((BaseActivity) getActivity()).getParentFragment().configureToolbar();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast runs only when getContext is an Activity. A host lacking the interface raises
        // ClassCastException, which is rethrown with a message naming the interface.
        try {
            if (getContext() instanceof Activity) {
                toolbarHandlerInterface = (ToolbarHandlerInterface) context;
            }
        } catch (Exception e) {
            throw new ClassCastException("$context must implement ToolbarHandlerInterface");
        }

        try {
            if (getContext() instanceof Activity) {
                fragmentHandlerInterface = (FragmentHandlerInterface) context;
            }
        } catch (Exception e) {
            throw new ClassCastException("$context must implement FragmentHandlerInterface");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        configureToolbar();

        // realm is assigned after configureToolbar, so configureToolbar finds it unset the first
        // time a view is created.
        realm = ApplicationPlants.getRealm();

        setToolbarColor(view);
        setBackgroundColor(view,null,null);
        // onCreateOptionsMenu iterates orders, so the queries are built before the menu is
        // requested on the next line.
        setupOrders();
        setHasOptionsMenu(true);
    }

    private void setToolbarColor(View view) {
        // Uses the same BackgroundTitle row as the activity. It also sets the scrim color, so the
        // collapsed toolbar keeps the same tint; a parse error is ignored.
        Dynamic dyTitle = realm.where(Dynamic.class).equalTo("name", DynamicEnum.BackgroundTitle.key()).findFirst();
        if (dyTitle != null) {
            try {
                int color = Color.parseColor(dyTitle.getParam());
                CollapsingToolbarLayout layout = view.findViewById(R.id.collapsing_toolbar);
                if (layout != null) {
                    layout.setBackgroundColor(color);
                    layout.setContentScrimColor(color);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Either argument may be a color string. Null means reading the matching GradientStart or
     * GradientEnd row, and a missing row leaves that end transparent. For example, null and
     * "#000000" with no GradientStart row fade from transparent at the top to black at the bottom.
     * Any parse error skips the whole update, because the try covers every step.
     */
    public void setBackgroundColor(View view, String _colorStart, String _colorEnd) {
        try {
            int colorStart = Color.TRANSPARENT;
            if (_colorStart == null) {
                Dynamic dyColorStart = realm.where(Dynamic.class).equalTo("name", DynamicEnum.GradientStart.key()).findFirst();
                if (dyColorStart != null) {
                    colorStart = Color.parseColor(dyColorStart.getParam());
                }
            }
            else {
                colorStart = Color.parseColor(_colorStart);
            }

            int colorEnd = Color.TRANSPARENT;
            if (_colorEnd == null) {
                Dynamic dyColorEnd = realm.where(Dynamic.class).equalTo("name", DynamicEnum.GradientEnd.key()).findFirst();
                if (dyColorEnd != null) {
                    colorEnd = Color.parseColor(dyColorEnd.getParam());
                }
            } else {
                colorEnd = Color.parseColor(_colorEnd);
            }

            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{colorStart, colorEnd});
            gd.setCornerRadius(0f);

            // Only layouts that contain a fragmentContent view get the gradient; other layouts
            // keep their background.
            View contentFragment = view.findViewById(R.id.fragmentContent);
            if (contentFragment != null) {
                contentFragment.setBackground(gd);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Quantity total of the first unsynced order that has line items. It is reset for each order,
     * so empty orders before it add nothing.
     */
    protected int mCartItemCount = 0;

    protected RealmResults<LineItem> lineItems;
    protected RealmResults<Order> orders;

    protected MenuItem cartItem;
    protected TextView textCartItemCount;

    private void setupOrders() {
        SessionPreferences session = new SessionPreferences(ApplicationPlants.getContext());
        // Matches unsynced orders of the current session id. lineItems instead covers every
        // LineItem in the Realm, so its listener fires on any line-item change and then recounts
        // from orders.
        orders = realm.where(Order.class)
                .equalTo("sessionId", session.getId())
                .equalTo("sync", false)
                .findAll();

        lineItems = realm.where(LineItem.class).findAll();

        // Does nothing until the menu exists. The loop stops at the first order with items, shows
        // the cart and sends its total to the badge. For example, order A with no items and order
        // B with quantities 2 and 3 give a count of 5. If no order has items, the cart stays
        // hidden and the badge text is not updated.
        orders.addChangeListener(new OrderedRealmCollectionChangeListener<RealmResults<Order>>() {
            @Override
            public void onChange(RealmResults<Order> collection, OrderedCollectionChangeSet changeSet) {
                if (cartItem != null) {
                    cartItem.setVisible(false);
                    for (Order order: orders) {
                        mCartItemCount = 0;
                        for (LineItem li: order.getLineItems()) {
                            mCartItemCount += li.getQuantity();
                        }
                        if (order.getLineItems().size() > 0) {
                            cartItem.setVisible(true);
                            setupBadge();
                            break;
                        }
                    }
                }
            }
        });

        // Repeats the same recount whenever any LineItem row changes.
        lineItems.addChangeListener(new OrderedRealmCollectionChangeListener<RealmResults<LineItem>>() {
            @Override
            public void onChange(RealmResults<LineItem> collection, OrderedCollectionChangeSet changeSet) {
                if (cartItem != null) {
                    cartItem.setVisible(false);
                    for (Order order: orders) {
                        mCartItemCount = 0;
                        for (LineItem li: order.getLineItems()) {
                            mCartItemCount += li.getQuantity();
                        }
                        if (order.getLineItems().size() > 0) {
                            cartItem.setVisible(true);
                            setupBadge();
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * A count of 0 hides the badge. Otherwise the text is capped at 99, so 150 shows as 99, and
     * visibility is changed only when it differs.
     */
    private void setupBadge() {

        if (textCartItemCount != null) {
            if (mCartItemCount == 0) {
                if (textCartItemCount.getVisibility() != View.GONE) {
                    textCartItemCount.setVisibility(View.GONE);
                }
            } else {
                textCartItemCount.setText(String.valueOf(Math.min(mCartItemCount, 99)));
                if (textCartItemCount.getVisibility() != View.VISIBLE) {
                    textCartItemCount.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first stops main_menu items from piling up when several fragments each inflate
        // it.
        menu.clear();
        inflater.inflate(R.menu.main_menu, menu);

        cartItem = menu.findItem(R.id.action_cart);
        // A custom action view does not trigger onOptionsItemSelected by itself, so its clicks are
        // forwarded there by hand.
        View cartActionView = MenuItemCompat.getActionView(cartItem);
        textCartItemCount = cartActionView.findViewById(R.id.cart_badge);

        cartActionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOptionsItemSelected(cartItem);
            }
        });

        // Runs the same count as the listeners, so the badge is correct before any change fires.
        cartItem.setVisible(false);
        for (Order order: orders) {
            mCartItemCount = 0;
            for (LineItem li: order.getLineItems()) {
                mCartItemCount += li.getQuantity();
            }
            if (order.getLineItems().size() > 0) {
                cartItem.setVisible(true);
                setupBadge();
                break;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id != R.id.action_cart) {
            return super.onOptionsItemSelected(item);
        }
        // Opens a new CartFragment through the host's add navigation; items other than the cart go
        // to the superclass.
        add(CartFragment.newInstance());
        return true;
    }


    /**
     * HANDLE ADD and REPLACE FRAGMENT
     */

    protected void add(BaseFragment fragment) {
        // Needs onAttach to have stored the host; otherwise fragmentHandlerInterface is null and
        // this throws.
        fragmentHandlerInterface.add(fragment);
    }

    protected void addWithBackStack(BaseFragment fragment) {
        fragmentHandlerInterface.addWithBackStack(fragment);
    }

    protected void replace(BaseFragment fragment) {
        fragmentHandlerInterface.replace(fragment);
    }

    protected void popToInitFragment() {
        fragmentHandlerInterface.popToInitFragment();
    }

    protected void pop() {
        fragmentHandlerInterface.pop();
    }

    public Fragment getVisibleFragment() {
        // Falls back to null when the host is not a BaseActivity.
        if (getActivity() instanceof BaseActivity) {
            return ((BaseActivity) getActivity()).getVisibleFragment();
        }
        return null;
    }
}
