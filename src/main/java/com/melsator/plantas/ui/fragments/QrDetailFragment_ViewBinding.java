/*
 * Connects a QrDetailFragment to its layout by storing five views, found by id, in the fragment's
 * fields: the image, the name and description texts, the action list and the progress bar.
 * unbind() later nulls all five fields and can run only once.
 */
package com.melsator.plantas.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsator.plantas.R;

/**
 * Binds QrDetailFragment's header views, its action list and its loader.
 */
public class QrDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), so a second call is detected.
   */
  private QrDetailFragment target;

  @UiThread
  public QrDetailFragment_ViewBinding(QrDetailFragment target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.qrDetailImageView, "field 'imageView'", ImageView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.qrDetailNameTextView, "field 'nameTextView'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.qrDetailDescriptionTextView, "field 'descriptionTextView'", TextView.class);
    target.actionsRecyclerView = Utils.findRequiredViewAsType(source, R.id.qrDetailActionsRecyclerView, "field 'actionsRecyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.qrDetailProgressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QrDetailFragment target = this.target;
    // A second unbind() finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these means the fragment keeps no reference to a view hierarchy that is being
    // destroyed.
    target.imageView = null;
    target.nameTextView = null;
    target.descriptionTextView = null;
    target.actionsRecyclerView = null;
    target.progressBar = null;
  }
}
