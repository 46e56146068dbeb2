/*
 * Looks up the image and text views of a QR action row by resource id, stores them in the holder's
 * fields, and clears those fields on unbind. Each binding can be unbound once; a second call
 * throws.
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

public class QrActionsAdapter$QrActionsViewHolder_ViewBinding implements Unbinder {
  private QrActionsAdapter.QrActionsViewHolder target;

  @UiThread
  public QrActionsAdapter$QrActionsViewHolder_ViewBinding(
      QrActionsAdapter.QrActionsViewHolder target, View source) {
    this.target = target;

    target.qrActionIv = Utils.findRequiredViewAsType(source, R.id.qrActionImageView, "field 'qrActionIv'", ImageView.class);
    target.qrActionTv = Utils.findRequiredViewAsType(source, R.id.qrActionTextView, "field 'qrActionTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QrActionsAdapter.QrActionsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before nulling the fields makes any repeated unbind fail at the check
    // above.
    this.target = null;

    target.qrActionIv = null;
    target.qrActionTv = null;
  }
}
