/*
 * Connects a SearchPlantsAdapter.ViewHolder to the plant row layout: the constructor finds the
 * plant photo, category icon, common name and scientific name views by id and stores them in the
 * holder, and unbind sets all four fields back to null. A binding can be cleared only once.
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

public class SearchPlantsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchPlantsAdapter.ViewHolder target;

  @UiThread
  public SearchPlantsAdapter$ViewHolder_ViewBinding(SearchPlantsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name appears in that error.
    target.image = Utils.findRequiredViewAsType(source, R.id.layout_plant_image, "field 'image'", ImageView.class);
    target.imageCategory = Utils.findRequiredViewAsType(source, R.id.layout_plant_image_category, "field 'imageCategory'", ImageView.class);
    target.contentRowName = Utils.findRequiredViewAsType(source, R.id.layout_plant_name, "field 'contentRowName'", TextView.class);
    target.contentRowScientificName = Utils.findRequiredViewAsType(source, R.id.layout_plant_scientific_name, "field 'contentRowScientificName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchPlantsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind call fails at the check above.
    this.target = null;

    target.image = null;
    target.imageCategory = null;
    target.contentRowName = null;
    target.contentRowScientificName = null;
  }
}
