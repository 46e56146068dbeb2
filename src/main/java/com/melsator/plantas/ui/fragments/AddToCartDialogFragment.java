/*
 * Shows a dialog for one species, fetches its price list through SpecieRepository, and writes the
 * chosen price and quantity into the Realm cart. onCreateView fills the header from the arguments
 * and sends the detail request with CART_ action names. The receivers registered in onStart answer
 * by building one radio button per price, or by closing the dialog on error. The add button stays
 * disabled until at least one price has arrived. addToCart then finds or creates the session's
 * unsynced Order in one Realm transaction and either raises a matching line's quantity or appends
 * a new LineItem.
 */
package com.melsator.plantas.ui.fragments;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melsator.plantas.ApplicationPlants;
import com.melsator.plantas.R;
import com.melsator.plantas.broadcasts.SpecieBroadcasts;
import com.melsator.plantas.local.SessionPreferences;
import com.melsator.plantas.models.cart.LineItem;
import com.melsator.plantas.models.cart.Money;
import com.melsator.plantas.models.cart.Order;
import com.melsator.plantas.models.plant.Plant;
import com.melsator.plantas.repository.SpecieRepository;
import com.melsator.plantas.ui.activities.HomeActivity;
import com.melsator.plantas.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

/**
 * Dialog that adds a species to the cart: it loads the species' prices, lets the user pick one and
 * a quantity, and writes the line into this session's open Realm Order (created on first use). The
 * same species at the same price adds to the existing line.
 */
public class AddToCartDialogFragment extends DialogFragment {

    /**
     * Filled by the binding in onCreateView and set to null by unbind in onDestroyView, so they
     * are valid only between those two calls.
     */
    @BindView(R.id.addToCartProductImageView) ImageView productImageView;
    @BindView(R.id.addToCartProductNameTextView) TextView productNameTextView;
    @BindView(R.id.addToCartCategoryNameTextView) TextView categoryNameTextView;
    @BindView(R.id.addToCartPricesRadioGroup) RadioGroup pricesRadioGroup;
    @BindView(R.id.addToCartEmptyTextView) TextView emptyTextView;
    @BindView(R.id.addToCartQuantityTextView) TextView quantityTextView;
    @BindView(R.id.addToCartProgressBar) ProgressBar progressBar;
    @BindView(R.id.addToCartButton) Button addButton;

    private Unbinder unbinder;

    /**
     * Copied from the arguments in onCreateView; the product fields are later copied onto a new
     * LineItem so the cart can show the line on its own.
     */
    private long id;
    private String name;
    private String photo;
    private String categoryName;
    private String categoryImage;
    /**
     * Starts empty and is replaced by the species' prices when the detail reply arrives; the radio
     * buttons' tags are indexes into it.
     */
    private List<Money> monies = new ArrayList<>();
    /**
     * minus and plus keep this between 1 and 99; it starts at 1.
     */
    private int quantity = 1;

    public AddToCartDialogFragment() {
        // Required empty public constructor
    }

    /**
     * The values travel in a Bundle so the system can recreate the fragment through the empty
     * constructor and still find them in getArguments.
     */
    public static AddToCartDialogFragment newInstance(long id, String name, String photo, String categoryName, String categoryImage) {
        AddToCartDialogFragment fragment = new AddToCartDialogFragment();
        Bundle args = new Bundle();
        args.putLong("id", id);
        args.putString("name", name);
        args.putString("photo", photo);
        args.putString("categoryName", categoryName);
        args.putString("categoryImage", categoryImage);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The callers hand over Home; the cart badge follows the Realm order by itself, so only the
     * manager is needed.
     */
    public void show(HomeActivity activity, FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE removes the dialog's title area, and the infoDiag style gives the rest of
        // its look.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.infoDiag);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_to_cart_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);

        // getArguments is null for an instance not built through newInstance, and the reads below
        // would then throw.
        Bundle args = getArguments();
        id = args.getLong("id");
        name = args.getString("name");
        photo = args.getString("photo");
        categoryName = args.getString("categoryName");
        categoryImage = args.getString("categoryImage");

        productNameTextView.setText(name);
        categoryNameTextView.setText(categoryName);
        ImageUtils.setImageCircleCrop(productImageView, photo, R.drawable.placeholder_square, true);
        showQuantity();

        // The prices are not passed in, so the species detail is asked for them.
        progressBar.setVisibility(View.VISIBLE);
        // Disabled before the request so nothing can be added while no price exists.
        setAddEnabled(false);
        // These two action names must match the ones onStart registers; if only one side changes,
        // the dialog keeps its spinner and never shows prices.
        SpecieRepository.getSpecieDetail(id, "CART_GET_SPECIE_DETAIL_SUCCESS", "CART_GET_SPECIE_DETAIL_ERROR");

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered against the host activity and removed again in onStop.
        SpecieBroadcasts.register(getActivity(), getSpecieDetailSuccess, "CART_GET_SPECIE_DETAIL_SUCCESS");
        SpecieBroadcasts.register(getActivity(), getSpecieDetailError, "CART_GET_SPECIE_DETAIL_ERROR");
    }

    @Override
    public void onStop() {
        super.onStop();
        SpecieBroadcasts.unregister(getActivity(), getSpecieDetailSuccess);
        SpecieBroadcasts.unregister(getActivity(), getSpecieDetailError);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and the click listeners; the fields must not be used after
        // this.
        unbinder.unbind();
    }

    private void showQuantity() {
        quantityTextView.setText(String.valueOf(quantity));
    }

    /**
     * One radio button per price, its id the price's position; the first is chosen.
     */
    private void showPrices() {
        // Cleared first so that a second reply replaces the old buttons instead of adding to them.
        pricesRadioGroup.removeAllViews();
        for (int i = 0; i < monies.size(); i++) {
            RadioButton radioButton = new RadioButton(getActivity());
            // generateViewId gives each button a distinct id, which RadioGroup needs to check one
            // and keep the selection single. The position is kept in the tag instead: three prices
            // get tags 0, 1 and 2, and the button tagged 0 starts checked.
            radioButton.setId(View.generateViewId());
            radioButton.setTag(i);
            radioButton.setText(monies.get(i).getDisplayName());
            radioButton.setTextColor(getResources().getColor(R.color.screens_text));
            pricesRadioGroup.addView(radioButton);
            if (i == 0) pricesRadioGroup.check(radioButton.getId());
        }
        // With no prices the empty text shows and add stays disabled.
        emptyTextView.setVisibility(monies.isEmpty() ? View.VISIBLE : View.GONE);
        setAddEnabled(!monies.isEmpty());
    }

    private void setAddEnabled(boolean enabled) {
        addButton.setEnabled(enabled);
        addButton.setAlpha(enabled ? 1f : 0.5f);
    }

    /**
     * Maps the checked button back to its Money through its tag. With nothing checked,
     * getCheckedRadioButtonId returns -1, findViewById finds no view for it, and null comes back.
     */
    private Money getSelectedMoney() {
        View checked = pricesRadioGroup.findViewById(pricesRadioGroup.getCheckedRadioButtonId());
        if (checked == null) return null;
        return monies.get((Integer) checked.getTag());
    }

    @OnClick(R.id.addToCartMinusButton)
    public void minus() {
        // At 1 a tap leaves the count unchanged and only redraws the text.
        if (quantity > 1) quantity--;
        showQuantity();
    }

    @OnClick(R.id.addToCartPlusButton)
    public void plus() {
        // Capped at 99 per add.
        if (quantity < 99) quantity++;
        showQuantity();
    }

    @OnClick(R.id.addToCartCancelButton)
    public void cancel() {
        dismiss();
    }

    @OnClick(R.id.addToCartButton)
    public void addToCart() {
        // A tap with no price selected does nothing.
        final Money money = getSelectedMoney();
        if (money == null) return;

        // The product id is kept as text because LineItem stores productId as a String and the
        // match below compares with equals.
        final Long sessionId = new SessionPreferences(ApplicationPlants.getContext()).getId();
        final String productId = String.valueOf(id);

        // executeTransaction runs synchronously and commits every change together, or rolls back
        // if execute throws; the toast and dismiss below run only after a commit.
        ApplicationPlants.getRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // The open cart is the first unsynced Order for this session. CartFragment looks
                // it up with the same two conditions, so both places must change together.
                Order order = realm.where(Order.class)
                        .equalTo("sessionId", sessionId)
                        .equalTo("sync", false)
                        .findFirst();
                if (order == null) {
                    order = realm.createObject(Order.class);
                    order.setSessionId(sessionId);
                    order.setSync(false);
                }

                LineItem lineItem = null;
                // A line matches only when both its product id and price id match, so the same
                // species at another price becomes a separate line. If several lines matched, the
                // last one is used.
                for (LineItem li : order.getLineItems()) {
                    if (productId.equals(li.getProductId()) && money.getId().equals(li.getPriceId())) {
                        lineItem = li;
                    }
                }

                if (lineItem != null) {
                    // A line holding 3 that gets an add of 2 ends at 5; the 99 limit applies only
                    // to each single add, not to this sum.
                    lineItem.setQuantity(lineItem.getQuantity() + quantity);
                } else {
                    // The new line is created in Realm and then linked to the order; the link is
                    // what makes it appear in the cart.
                    lineItem = realm.createObject(LineItem.class);
                    lineItem.setProductId(productId);
                    lineItem.setProductName(name);
                    lineItem.setProductPicture(photo);
                    lineItem.setCategoryName(categoryName);
                    lineItem.setCategoryPicture(categoryImage);
                    lineItem.setPriceId(money.getId());
                    lineItem.setPriceDisplayName(money.getDisplayName());
                    lineItem.setQuantity(quantity);
                    order.getLineItems().add(lineItem);
                }
            }
        });

        Toast.makeText(ApplicationPlants.getContext(), getString(R.string.add_to_cart_added), Toast.LENGTH_SHORT).show();
        dismiss();
    }

    private BroadcastReceiver getSpecieDetailSuccess = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The reply carries the Plant under the LIST key; a missing Plant or price list counts
            // as no prices and shows the empty text.
            progressBar.setVisibility(View.GONE);
            Plant plant = intent.getExtras().getParcelable("LIST");
            monies = plant != null && plant.getMonies() != null ? plant.getMonies() : new ArrayList<>();
            showPrices();
        }
    };

    private BroadcastReceiver getSpecieDetailError = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Without prices nothing can be added, so an error closes the dialog after the toast.
            progressBar.setVisibility(View.GONE);
            Toast.makeText(context, getString(R.string.generic_error), Toast.LENGTH_SHORT).show();
            dismiss();
        }
    };
}
