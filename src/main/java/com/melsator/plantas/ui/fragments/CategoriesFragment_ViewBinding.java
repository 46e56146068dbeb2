/*
 * Copies the recycler and slider views from the given root into CategoriesFragment's fields when
 * constructed, and sets them back to null in unbind(). The target field is the only state, and it
 * also records whether unbind() may still run.
 */
package com.melsator.plantas.ui.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsator.plantas.R;
import com.melsator.plantas.ui.slide.SliderLayout;

/**
 * Binds the CategoriesFragment grid and banner slider; both ids must be in the layout.
 */
public class CategoriesFragment_ViewBinding implements Unbinder {
  private CategoriesFragment target;

  @UiThread
  public CategoriesFragment_ViewBinding(CategoriesFragment target, View source) {
    this.target = target;

    // The description string is used only in the exception thrown when the id is absent or its
    // view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.slider = Utils.findRequiredViewAsType(source, R.id.slider, "field 'slider'", SliderLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoriesFragment target = this.target;
    // A second call throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.slider = null;
  }
}
