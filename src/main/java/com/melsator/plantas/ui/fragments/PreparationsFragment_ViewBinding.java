/*
 * Fills PreparationsFragment's list, empty-state and loading-indicator fields from the inflated
 * fragment_category layout, and clears them on unbind.
 */
package com.melsator.plantas.ui.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsator.plantas.R;
import com.wang.avi.AVLoadingIndicatorView;

public class PreparationsFragment_ViewBinding implements Unbinder {
  private PreparationsFragment target;

  /**
   * Each required lookup fails right away, naming the field, if its id is missing or has the wrong
   * type.
   */
  @UiThread
  public PreparationsFragment_ViewBinding(PreparationsFragment target, View source) {
    this.target = target;

    target.list_category = Utils.findRequiredViewAsType(source, R.id.list_category, "field 'list_category'", RecyclerView.class);
    target.list_empty = Utils.findRequiredViewAsType(source, R.id.list_empty, "field 'list_empty'", RelativeLayout.class);
    target.avi = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avi'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreparationsFragment target = this.target;
    // Unbinding is allowed once. target is set to null before the fields are cleared, so a repeat
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_category = null;
    target.list_empty = null;
    target.avi = null;
  }
}
