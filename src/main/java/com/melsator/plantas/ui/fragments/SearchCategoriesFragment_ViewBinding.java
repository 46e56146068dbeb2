/*
 * Fills three fields of a SearchCategoriesFragment with views from its layout, and empties them
 * again on unbind(). The binding keeps only the fragment as state. Clearing that reference first
 * lets a repeated unbind() be caught.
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
import com.melsator.plantas.ui.slide.SliderLayout;

/**
 * Binds the SearchCategoriesFragment list, empty text and banner slider.
 */
public class SearchCategoriesFragment_ViewBinding implements Unbinder {
  private SearchCategoriesFragment target;

  @UiThread
  public SearchCategoriesFragment_ViewBinding(SearchCategoriesFragment target, View source) {
    this.target = target;

    // The field list_category receives the view with id list_categories. Its field and id names
    // differ, unlike the other two fields.
    target.list_category = Utils.findRequiredViewAsType(source, R.id.list_categories, "field 'list_category'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", TextView.class);
    // The slider is the app's own SliderLayout, so the layout must declare that class under this
    // id or the cast check fails.
    target.slider = Utils.findRequiredViewAsType(source, R.id.slider, "field 'slider'", SliderLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCategoriesFragment target = this.target;
    // Unbinding twice throws, because the fragment reference is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_category = null;
    target.emptyView = null;
    target.slider = null;
  }
}
