/*
 * Binds and releases the image view and two text views of a FavAdapter row holder for ButterKnife,
 * using the ids in FavAdapter.ViewHolder's @BindView annotations.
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

public class FavAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FavAdapter.ViewHolder target;

  @UiThread
  public FavAdapter$ViewHolder_ViewBinding(FavAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a wrong view type in the row layout throws an
    // exception naming the field.
    target.image = Utils.findRequiredViewAsType(source, R.id.contentRowImage, "field 'image'", ImageView.class);
    target.contentRowName = Utils.findRequiredViewAsType(source, R.id.contentRowName, "field 'contentRowName'", TextView.class);
    target.contentRowScientificName = Utils.findRequiredViewAsType(source, R.id.contentRowScientificName, "field 'contentRowScientificName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavAdapter.ViewHolder target = this.target;
    // A second unbind throws, because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.contentRowName = null;
    target.contentRowScientificName = null;
  }
}
