/*
 * Copies AddToCartDialogFragment's views into its fields and attaches debounced listeners to the
 * minus, plus, cancel and add buttons, which call the matching fragment methods. The fragment gets
 * this object back from ButterKnife.bind in onCreateView and calls unbind in onDestroyView. unbind
 * clears the fields and the listeners and works only once.
 */
package com.melsator.plantas.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsator.plantas.R;

/**
 * Binds AddToCartDialogFragment's views; the quantity buttons, cancel and add call its methods.
 */
public class AddToCartDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; while it is non-null the binding is live.
   */
  private AddToCartDialogFragment target;

  /**
   * The four clickable views are kept only so that unbind can remove their listeners.
   */
  private View minusView;
  private View plusView;
  private View cancelView;
  private View addToCartView;

  @UiThread
  public AddToCartDialogFragment_ViewBinding(final AddToCartDialogFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing from the inflated layout or the view has
    // another type, so a layout mismatch shows up at bind time.
    target.productImageView = Utils.findRequiredViewAsType(source, R.id.addToCartProductImageView, "field 'productImageView'", ImageView.class);
    target.productNameTextView = Utils.findRequiredViewAsType(source, R.id.addToCartProductNameTextView, "field 'productNameTextView'", TextView.class);
    target.categoryNameTextView = Utils.findRequiredViewAsType(source, R.id.addToCartCategoryNameTextView, "field 'categoryNameTextView'", TextView.class);
    target.pricesRadioGroup = Utils.findRequiredViewAsType(source, R.id.addToCartPricesRadioGroup, "field 'pricesRadioGroup'", RadioGroup.class);
    target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.addToCartEmptyTextView, "field 'emptyTextView'", TextView.class);
    target.quantityTextView = Utils.findRequiredViewAsType(source, R.id.addToCartQuantityTextView, "field 'quantityTextView'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.addToCartProgressBar, "field 'progressBar'", ProgressBar.class);
    // The add button is found twice, here for the field and below for its click; both lookups
    // return the same view.
    target.addButton = Utils.findRequiredViewAsType(source, R.id.addToCartButton, "field 'addButton'", Button.class);
    view = Utils.findRequiredView(source, R.id.addToCartMinusButton, "method 'minus'");
    minusView = view;
    // Because of the debounce, very fast repeated taps on minus or plus may count once instead of
    // once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.minus();
      }
    });
    view = Utils.findRequiredView(source, R.id.addToCartPlusButton, "method 'plus'");
    plusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.plus();
      }
    });
    view = Utils.findRequiredView(source, R.id.addToCartCancelButton, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.addToCartButton, "method 'addToCart'");
    addToCartView = view;
    // A double tap on add runs addToCart once, so one tap makes one Realm transaction.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addToCart();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddToCartDialogFragment target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productImageView = null;
    target.productNameTextView = null;
    target.categoryNameTextView = null;
    target.pricesRadioGroup = null;
    target.emptyTextView = null;
    target.quantityTextView = null;
    target.progressBar = null;
    target.addButton = null;

    // Removing the listeners stops these views from holding listeners that capture the fragment.
    minusView.setOnClickListener(null);
    minusView = null;
    plusView.setOnClickListener(null);
    plusView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    addToCartView.setOnClickListener(null);
    addToCartView = null;
  }
}
