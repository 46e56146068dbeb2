/*
 * Connects a CartFragment to its inflated layout. The constructor finds three required views by
 * id, stores them in the fragment's fields, and attaches a debounced click listener on the
 * send-order view that calls sendOrder(). unbind() undoes this exactly once: it clears the fields
 * and detaches the listener.
 */
package com.melsator.plantas.ui.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsator.plantas.R;

public class CartFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), so a null value means the bindings are already cleared.
   */
  private CartFragment target;

  /**
   * Keeps the send-order view so unbind() can remove its click listener after the fragment's
   * fields are cleared.
   */
  private View view7f08021b;

  @UiThread
  public CartFragment_ViewBinding(final CartFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.commentsEditText = Utils.findRequiredViewAsType(source, R.id.cart_comments, "field 'commentsEditText'", EditText.class);
    target.cartProgress = Utils.findRequiredViewAsType(source, R.id.cartProgress, "field 'cartProgress'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.send_order, "method 'sendOrder'");
    view7f08021b = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not call sendOrder()
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendOrder();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CartFragment target = this.target;
    // A second unbind() call fails here instead of dereferencing views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.commentsEditText = null;
    target.cartProgress = null;

    view7f08021b.setOnClickListener(null);
    view7f08021b = null;
  }
}
