/*
 * Connects a CategoryFragment to its inflated layout. The constructor looks up eight required
 * views by id: the species list, the empty state, the loading indicator, the park header card and
 * its name text, and the preview bar with its open and close icons. Each view is cast to the type
 * of its field and stored on the fragment before the fragment's own code uses those fields.
 * unbind() clears all eight fields exactly once. A second call throws IllegalStateException,
 * because target is already null by then. No click listeners are attached here, because
 * CategoryFragment sets its listeners itself in onCreateView.
 */
package com.melsator.plantas.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsator.plantas.R;
import com.wang.avi.AVLoadingIndicatorView;

public class CategoryFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind(), which is how a repeated unbind() call is detected.
   */
  private CategoryFragment target;

  @UiThread
  public CategoryFragment_ViewBinding(CategoryFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing from the layout or has the wrong type,
    // and the quoted field name appears in that error.
    target.list_category = Utils.findRequiredViewAsType(source, R.id.list_category, "field 'list_category'", RecyclerView.class);
    target.list_empty = Utils.findRequiredViewAsType(source, R.id.list_empty, "field 'list_empty'", RelativeLayout.class);
    target.avi = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avi'", AVLoadingIndicatorView.class);
    target.headerCategory = Utils.findRequiredViewAsType(source, R.id.header_category, "field 'headerCategory'", CardView.class);
    target.contentHeaderName = Utils.findRequiredViewAsType(source, R.id.contentHeaderName, "field 'contentHeaderName'", TextView.class);
    target.lyPreviewAction = Utils.findRequiredViewAsType(source, R.id.lyPreviewAction, "field 'lyPreviewAction'", LinearLayout.class);
    target.ivPreviewAction = Utils.findRequiredViewAsType(source, R.id.ivPreviewAction, "field 'ivPreviewAction'", ImageView.class);
    target.ivPreviewActionClose = Utils.findRequiredViewAsType(source, R.id.ivPreviewActionClose, "field 'ivPreviewActionClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryFragment target = this.target;
    // Guards against a second unbind() call once the fields have already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field releases the fragment's references to the destroyed view hierarchy.
    target.list_category = null;
    target.list_empty = null;
    target.avi = null;
    target.headerCategory = null;
    target.contentHeaderName = null;
    target.lyPreviewAction = null;
    target.ivPreviewAction = null;
    target.ivPreviewActionClose = null;
  }
}
