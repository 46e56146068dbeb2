/*
 * Wires the text field of a MapsSearchFiltersAdapter.SearchFilterViewHolder to its row view
 * through ButterKnife. The constructor looks the view up by id in the inflated row, and unbind
 * releases it.
 */
package com.melsator.plantas.ui.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsator.plantas.R;

public class MapsSearchFiltersAdapter$SearchFilterViewHolder_ViewBinding implements Unbinder {
  private MapsSearchFiltersAdapter.SearchFilterViewHolder target;

  @UiThread
  public MapsSearchFiltersAdapter$SearchFilterViewHolder_ViewBinding(
      MapsSearchFiltersAdapter.SearchFilterViewHolder target, View source) {
    this.target = target;

    target.textViewSearchFilter = Utils.findRequiredViewAsType(source, R.id.textViewSearchFilter, "field 'textViewSearchFilter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapsSearchFiltersAdapter.SearchFilterViewHolder target = this.target;
    // The target is held in a local and the field is nulled first, so a second unbind call fails
    // with this exception instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewSearchFilter = null;
  }
}
