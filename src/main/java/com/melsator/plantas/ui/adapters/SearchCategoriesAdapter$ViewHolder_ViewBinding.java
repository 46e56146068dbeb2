/*
 * Connects a SearchCategoriesAdapter.ViewHolder to its row layout: the constructor finds the image
 * and title views by id and stores them in the holder's fields, and unbind sets those fields back
 * to null. A binding can be cleared only once.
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

public class SearchCategoriesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchCategoriesAdapter.ViewHolder target;

  @UiThread
  public SearchCategoriesAdapter$ViewHolder_ViewBinding(SearchCategoriesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name appears in that error.
    target.image = Utils.findRequiredViewAsType(source, R.id.layout_category_image, "field 'image'", ImageView.class);
    target.contentRowName = Utils.findRequiredViewAsType(source, R.id.layout_category_title, "field 'contentRowName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCategoriesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind call fails at the check above.
    this.target = null;

    target.image = null;
    target.contentRowName = null;
  }
}
