/*
 * Connects a QrScannerFragment to three views in its inflated layout and later disconnects them.
 * The constructor finds each required view by id, casts it to its field's type and stores it
 * straight into the fragment. unbind() clears those fields and drops the fragment reference, so
 * each binding can be unbound only once.
 */
package com.melsator.plantas.ui.fragments;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsator.plantas.R;

/**
 * Binds QrScannerFragment's camera surface, its message and its loader.
 */
public class QrScannerFragment_ViewBinding implements Unbinder {
  private QrScannerFragment target;

  @UiThread
  public QrScannerFragment_ViewBinding(QrScannerFragment target, View source) {
    this.target = target;

    // The quoted text names the field in the error Butter Knife raises when the id is missing or
    // the view has another type.
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.qrScannerSurfaceView, "field 'surfaceView'", SurfaceView.class);
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.qrScannerMessageTextView, "field 'messageTextView'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.qrScannerProgressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QrScannerFragment target = this.target;
    // A second unbind() on the same binding fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.surfaceView = null;
    target.messageTextView = null;
    target.progressBar = null;
  }
}
