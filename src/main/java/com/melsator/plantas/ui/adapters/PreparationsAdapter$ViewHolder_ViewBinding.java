/*
 * Connects the image, title and subtitle fields of PreparationsAdapter.ViewHolder to the
 * contentRowImage, contentRowTitle and contentRowSubtitle views of its row, and nulls them on
 * unbind.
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

public class PreparationsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PreparationsAdapter.ViewHolder target;

  @UiThread
  public PreparationsAdapter$ViewHolder_ViewBinding(PreparationsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the requested class. A layout
    // that drops one of these ids therefore fails as soon as the holder is created.
    target.image = Utils.findRequiredViewAsType(source, R.id.contentRowImage, "field 'image'", ImageView.class);
    target.contentRowTitle = Utils.findRequiredViewAsType(source, R.id.contentRowTitle, "field 'contentRowTitle'", TextView.class);
    target.contentRowSubtitle = Utils.findRequiredViewAsType(source, R.id.contentRowSubtitle, "field 'contentRowSubtitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreparationsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.contentRowTitle = null;
    target.contentRowSubtitle = null;
  }
}
