/*
 * Wires MoreDialogMapFragment's views and click handlers to an inflated layout, and undoes that
 * wiring on unbind. The constructor looks up each id in the source view, failing when it is
 * missing or of the wrong type, and assigns the matching field on the fragment. It also attaches
 * listeners to the three rows, which call garden, recommendProducts and preparations. unbind
 * clears the fragment's fields and those listeners so the fragment no longer holds the views.
 */
package com.melsator.plantas.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsator.plantas.R;

public class MoreDialogMapFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; it becomes null after unbind, which makes a second unbind throw.
   */
  private MoreDialogMapFragment target;

  /**
   * Row views kept only so that unbind can detach their click listeners.
   */
  private View addLayoutView;
  private View recommendsLayoutView;
  private View preparationsLayoutView;

  @UiThread
  public MoreDialogMapFragment_ViewBinding(final MoreDialogMapFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.addLayout, "field 'addLayout' and method 'garden'");
    target.addLayout = Utils.castView(view, R.id.addLayout, "field 'addLayout'", LinearLayout.class);
    addLayoutView = view;
    // The debouncing listener ignores a click that arrives right after another, so a double tap
    // cannot run garden twice, which would add the species and then remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.garden();
      }
    });
    view = Utils.findRequiredView(source, R.id.recommendsLayout, "field 'recommendsLayout' and method 'recommendProducts'");
    target.recommendsLayout = Utils.castView(view, R.id.recommendsLayout, "field 'recommendsLayout'", LinearLayout.class);
    recommendsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recommendProducts();
      }
    });
    view = Utils.findRequiredView(source, R.id.preparationsLayout, "field 'preparationsLayout' and method 'preparations'");
    target.preparationsLayout = Utils.castView(view, R.id.preparationsLayout, "field 'preparationsLayout'", LinearLayout.class);
    preparationsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.preparations();
      }
    });
    target.addTitle = Utils.findRequiredViewAsType(source, R.id.addTitle, "field 'addTitle'", AppCompatTextView.class);
    target.addImage = Utils.findRequiredViewAsType(source, R.id.addImage, "field 'addImage'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreDialogMapFragment target = this.target;
    // A second unbind is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addLayout = null;
    target.recommendsLayout = null;
    target.preparationsLayout = null;
    target.addTitle = null;
    target.addImage = null;

    // Removing the listeners means the views no longer refer back to the fragment.
    addLayoutView.setOnClickListener(null);
    addLayoutView = null;
    recommendsLayoutView.setOnClickListener(null);
    recommendsLayoutView = null;
    preparationsLayoutView.setOnClickListener(null);
    preparationsLayoutView = null;
  }
}
