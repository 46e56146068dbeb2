/*
 * Binds the views of a SearchFragment layout to its fields and later releases them. The
 * constructor looks up each view by id inside the given root and stores it directly in the
 * target's fields. unbind clears those same fields and drops the target. Construct once after the
 * layout exists and call unbind once; a second unbind throws.
 */
package com.melsator.plantas.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsator.plantas.R;
import com.wang.avi.AVLoadingIndicatorView;

public class SearchFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. A non-null value marks the binding as live, and unbind sets
   * it to null so a repeat call can be detected.
   */
  private SearchFragment target;

  /**
   * Runs on the main thread, and source must be the inflated root that contains every id below.
   * Each lookup is required, so a view that is absent or of another class makes the constructor
   * throw rather than leave a null field.
   */
  @UiThread
  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    // If this lookup fails, the quoted text names the field in the exception message, so a broken
    // layout points to the field that could not be bound.
    target.searchViewName = Utils.findRequiredViewAsType(source, R.id.searchViewName, "field 'searchViewName'", SearchView.class);
    target.searchViewKeyword = Utils.findRequiredViewAsType(source, R.id.searchViewKeyword, "field 'searchViewKeyword'", SearchView.class);
    target.recyclerViewLight = Utils.findRequiredViewAsType(source, R.id.recyclerViewLight, "field 'recyclerViewLight'", RecyclerView.class);
    target.recyclerViewWater = Utils.findRequiredViewAsType(source, R.id.recyclerViewWater, "field 'recyclerViewWater'", RecyclerView.class);
    target.linearLayoutSearchTabs = Utils.findRequiredViewAsType(source, R.id.linearLayoutSearchTabs, "field 'linearLayoutSearchTabs'", LinearLayout.class);
    target.relativeLayoutSearchTab1 = Utils.findRequiredViewAsType(source, R.id.relativeLayoutSearchTab1, "field 'relativeLayoutSearchTab1'", RelativeLayout.class);
    target.textViewSearchTab1 = Utils.findRequiredViewAsType(source, R.id.textViewSearchTab1, "field 'textViewSearchTab1'", TextView.class);
    target.imageViewIndicatorSearchTab1 = Utils.findRequiredViewAsType(source, R.id.imageViewIndicatorSearchTab1, "field 'imageViewIndicatorSearchTab1'", ImageView.class);
    target.relativeLayoutSearchTab2 = Utils.findRequiredViewAsType(source, R.id.relativeLayoutSearchTab2, "field 'relativeLayoutSearchTab2'", RelativeLayout.class);
    target.textViewSearchTab2 = Utils.findRequiredViewAsType(source, R.id.textViewSearchTab2, "field 'textViewSearchTab2'", TextView.class);
    target.imageViewIndicatorSearchTab2 = Utils.findRequiredViewAsType(source, R.id.imageViewIndicatorSearchTab2, "field 'imageViewIndicatorSearchTab2'", ImageView.class);
    target.relativeLayoutSearchTab3 = Utils.findRequiredViewAsType(source, R.id.relativeLayoutSearchTab3, "field 'relativeLayoutSearchTab3'", RelativeLayout.class);
    target.textViewSearchTab3 = Utils.findRequiredViewAsType(source, R.id.textViewSearchTab3, "field 'textViewSearchTab3'", TextView.class);
    target.imageViewIndicatorSearchTab3 = Utils.findRequiredViewAsType(source, R.id.imageViewIndicatorSearchTab3, "field 'imageViewIndicatorSearchTab3'", ImageView.class);
    target.linearLayoutSearchSpecies = Utils.findRequiredViewAsType(source, R.id.linearLayoutSearchSpecies, "field 'linearLayoutSearchSpecies'", LinearLayout.class);
    target.layoutButtonSearch = Utils.findRequiredViewAsType(source, R.id.layoutButtonSearch, "field 'layoutButtonSearch'", LinearLayout.class);
    target.textViewButtonSearch = Utils.findRequiredViewAsType(source, R.id.textViewButtonSearch, "field 'textViewButtonSearch'", TextView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    // After the first unbind the target is null, so any later call fails here at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the fragment holds no views after unbinding. Any
    // field added to the constructor needs a matching line here.
    target.searchViewName = null;
    target.searchViewKeyword = null;
    target.recyclerViewLight = null;
    target.recyclerViewWater = null;
    target.linearLayoutSearchTabs = null;
    target.relativeLayoutSearchTab1 = null;
    target.textViewSearchTab1 = null;
    target.imageViewIndicatorSearchTab1 = null;
    target.relativeLayoutSearchTab2 = null;
    target.textViewSearchTab2 = null;
    target.imageViewIndicatorSearchTab2 = null;
    target.relativeLayoutSearchTab3 = null;
    target.textViewSearchTab3 = null;
    target.imageViewIndicatorSearchTab3 = null;
    target.linearLayoutSearchSpecies = null;
    target.layoutButtonSearch = null;
    target.textViewButtonSearch = null;
    target.loadingView = null;
  }
}
