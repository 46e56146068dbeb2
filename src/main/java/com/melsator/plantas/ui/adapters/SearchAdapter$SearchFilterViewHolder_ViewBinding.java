/*
 * Binds the container layout, label and icon of a search filter row to the holder's fields by
 * resource id, and clears them on unbind. The binding holds its target until unbind; calling
 * unbind a second time throws IllegalStateException because the target is already null.
 */
package com.melsator.plantas.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsator.plantas.R;

public class SearchAdapter$SearchFilterViewHolder_ViewBinding implements Unbinder {
  private SearchAdapter.SearchFilterViewHolder target;

  @UiThread
  public SearchAdapter$SearchFilterViewHolder_ViewBinding(SearchAdapter.SearchFilterViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw while the row is being
    // created.
    target.layoutSearchFilter = Utils.findRequiredViewAsType(source, R.id.layoutSearchFilter, "field 'layoutSearchFilter'", LinearLayout.class);
    target.textViewSearchFilter = Utils.findRequiredViewAsType(source, R.id.textViewSearchFilter, "field 'textViewSearchFilter'", TextView.class);
    target.imageViewSearchFilter = Utils.findRequiredViewAsType(source, R.id.imageViewSearchFilter, "field 'imageViewSearchFilter'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAdapter.SearchFilterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutSearchFilter = null;
    target.textViewSearchFilter = null;
    target.imageViewSearchFilter = null;
  }
}
