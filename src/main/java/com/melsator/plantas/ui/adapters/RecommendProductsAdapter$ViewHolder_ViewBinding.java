/*
 * Finds the image, title and subtitle views of a recommended product row by resource id and
 * assigns them to the holder's fields; unbind nulls the three fields and can run only once, a
 * second call throwing IllegalStateException.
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

public class RecommendProductsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecommendProductsAdapter.ViewHolder target;

  @UiThread
  public RecommendProductsAdapter$ViewHolder_ViewBinding(RecommendProductsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails immediately if the id is missing from source or the view has another type,
    // so a layout change shows up when the row is created.
    target.image = Utils.findRequiredViewAsType(source, R.id.contentRowImage, "field 'image'", ImageView.class);
    target.contentRowTitle = Utils.findRequiredViewAsType(source, R.id.contentRowTitle, "field 'contentRowTitle'", TextView.class);
    target.contentRowSubtitle = Utils.findRequiredViewAsType(source, R.id.contentRowSubtitle, "field 'contentRowSubtitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendProductsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.contentRowTitle = null;
    target.contentRowSubtitle = null;
  }
}
