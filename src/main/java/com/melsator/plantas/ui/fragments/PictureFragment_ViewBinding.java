/*
 * Assigns PictureFragment's pictureImageView from the given root when constructed and sets it back
 * to null in unbind(). The stored target records whether unbind() may still run, and a second call
 * throws.
 */
package com.melsator.plantas.ui.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsator.plantas.R;

/**
 * Binds PictureFragment's single image view.
 */
public class PictureFragment_ViewBinding implements Unbinder {
  private PictureFragment target;

  @UiThread
  public PictureFragment_ViewBinding(PictureFragment target, View source) {
    this.target = target;

    // Throws when the id is absent or is not an ImageView.
    target.pictureImageView = Utils.findRequiredViewAsType(source, R.id.pictureImageView, "field 'pictureImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the field is cleared; the view itself is left as it is.
    target.pictureImageView = null;
  }
}
