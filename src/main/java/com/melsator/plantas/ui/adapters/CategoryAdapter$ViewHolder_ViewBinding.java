/*
 * Binds and releases the six views of a CategoryAdapter row holder for ButterKnife, matching the
 * @BindView ids on CategoryAdapter.ViewHolder. ButterKnife.bind in the holder constructor creates
 * this binding. unbind clears the references once and throws IllegalStateException if it is called
 * again.
 */
package com.melsator.plantas.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsator.plantas.R;

public class CategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CategoryAdapter.ViewHolder target;

  @UiThread
  public CategoryAdapter$ViewHolder_ViewBinding(CategoryAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing from the row layout
    // or the view has another type. layout_plant must therefore contain all six ids.
    target.image = Utils.findRequiredViewAsType(source, R.id.layout_plant_image, "field 'image'", ImageView.class);
    target.imageRow = Utils.findRequiredViewAsType(source, R.id.layout_plant_image_category, "field 'imageRow'", ImageView.class);
    target.contentRowName = Utils.findRequiredViewAsType(source, R.id.layout_plant_name, "field 'contentRowName'", TextView.class);
    target.contentRowScientificName = Utils.findRequiredViewAsType(source, R.id.layout_plant_scientific_name, "field 'contentRowScientificName'", TextView.class);
    target.contentRowBottomIv1 = Utils.findRequiredViewAsType(source, R.id.layout_plant_image_audio, "field 'contentRowBottomIv1'", ImageView.class);
    target.contentRowBottomIv2 = Utils.findRequiredViewAsType(source, R.id.layout_plant_image_map, "field 'contentRowBottomIv2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind fail the check above.
    this.target = null;

    target.image = null;
    target.imageRow = null;
    target.contentRowName = null;
    target.contentRowScientificName = null;
    target.contentRowBottomIv1 = null;
    target.contentRowBottomIv2 = null;
  }
}
