/*
 * Fills three fields of a SearchPlantsFragment from its root view and clears them in unbind().
 * Each lookup is required: a missing id or a view of another type stops the constructor with an
 * exception. unbind() may run only once per binding.
 */
package com.melsator.plantas.ui.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsator.plantas.R;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Binds the SearchPlantsFragment results list, empty text and loading indicator.
 */
public class SearchPlantsFragment_ViewBinding implements Unbinder {
  private SearchPlantsFragment target;

  @UiThread
  public SearchPlantsFragment_ViewBinding(SearchPlantsFragment target, View source) {
    this.target = target;

    // The field keeps the name list_category but is given the view with id list_plants.
    target.list_category = Utils.findRequiredViewAsType(source, R.id.list_plants, "field 'list_category'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", TextView.class);
    // The loading view is the library's AVLoadingIndicatorView, so the layout must use that class.
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchPlantsFragment target = this.target;
    // The null check makes a repeated unbind() throw rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_category = null;
    target.emptyView = null;
    target.loadingView = null;
  }
}
