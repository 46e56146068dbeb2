/*
 * Looks up each of HomeActivity's eleven views by id and stores it in the matching field, then
 * clears them all on unbind. Lookups fail fast: findRequiredViewAsType throws if an id is missing
 * from the layout or the view has another type, and names the field in its message. The binding
 * keeps its own reference to the target until unbind. unbind nulls that reference and every view
 * field, and a second unbind throws.
 */
package com.melsator.plantas.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.melsator.plantas.R;

/**
 * Binds the HomeActivity views; ButterKnife.bind(activity) passes the window's decor view as the
 * source, so every id is looked up in the whole window.
 */
public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; it doubles as the already-unbound flag checked at the start of unbind.
   */
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view, so the views can also be looked up under a view other than the window's
   * decor.
   */
  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitleTextView = Utils.findRequiredViewAsType(source, R.id.toolbarTitleTextView, "field 'toolbarTitleTextView'", TextView.class);
    target.toolbarSearchCardView = Utils.findRequiredViewAsType(source, R.id.toolbarSearchCardView, "field 'toolbarSearchCardView'", CardView.class);
    target.toolbarSearchEditText = Utils.findRequiredViewAsType(source, R.id.toolbarSearchEditText, "field 'toolbarSearchEditText'", EditText.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    // The id is written in snake case while the field is camelCase; renaming either side without
    // the other breaks this line.
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottom_navigation_view, "field 'bottomNavigationView'", BottomNavigationView.class);
    target.lyHomeQrActions = Utils.findRequiredViewAsType(source, R.id.lyHomeQrActions, "field 'lyHomeQrActions'", LinearLayout.class);
    target.ivHomeQrActions = Utils.findRequiredViewAsType(source, R.id.ivHomeQrActions, "field 'ivHomeQrActions'", ImageView.class);
    target.ivHomeQrActionsClose = Utils.findRequiredViewAsType(source, R.id.ivHomeQrActionsClose, "field 'ivHomeQrActionsClose'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // Clearing twice is treated as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coordinatorLayout = null;
    target.toolbar = null;
    target.toolbarTitleTextView = null;
    target.toolbarSearchCardView = null;
    target.toolbarSearchEditText = null;
    target.container = null;
    target.bottomNavigationView = null;
    target.lyHomeQrActions = null;
    target.ivHomeQrActions = null;
    target.ivHomeQrActionsClose = null;
    target.progressBar = null;
  }
}
