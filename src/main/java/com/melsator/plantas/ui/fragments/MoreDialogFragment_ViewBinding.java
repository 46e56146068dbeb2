/*
 * Binds MoreDialogFragment's three view fields by id and routes clicks on the addLayout row to
 * garden() through a DebouncingOnClickListener, which ignores repeat clicks until the main thread
 * re-enables it; this keeps a double tap from toggling the species twice. unbind clears the fields
 * and the listener and throws if it is called again.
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

public class MoreDialogFragment_ViewBinding implements Unbinder {
  private MoreDialogFragment target;

  /**
   * Kept so unbind can still reach the row to remove its listener after the fragment's field has
   * been cleared.
   */
  private View addLayoutView;

  @UiThread
  public MoreDialogFragment_ViewBinding(final MoreDialogFragment target, View source) {
    this.target = target;

    View view;
    // Throws an IllegalStateException with this description if the layout has no addLayout view;
    // castView then throws if it is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.addLayout, "field 'addLayout' and method 'garden'");
    target.addLayout = Utils.castView(view, R.id.addLayout, "field 'addLayout'", LinearLayout.class);
    addLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.garden();
      }
    });
    // The title and image are looked up only as fields; they get no click handling.
    target.addTitle = Utils.findRequiredViewAsType(source, R.id.addTitle, "field 'addTitle'", AppCompatTextView.class);
    target.addImage = Utils.findRequiredViewAsType(source, R.id.addImage, "field 'addImage'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreDialogFragment target = this.target;
    // One-shot guard: target is set to null just below, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addLayout = null;
    target.addTitle = null;
    target.addImage = null;

    // Removing the listener stops the row from keeping the fragment reachable through the captured
    // target.
    addLayoutView.setOnClickListener(null);
    addLayoutView = null;
  }
}
