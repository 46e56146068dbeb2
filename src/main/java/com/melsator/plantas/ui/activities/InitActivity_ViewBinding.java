/*
 * Binds three InitActivity fields by id and wires the login, register and anonymous buttons to the
 * activity's methods of the same names. The listeners are debouncing: they ignore a click that
 * follows too closely on an earlier one, so a double tap does not start two flows. The button
 * views are kept in their own fields so unbind can remove the listeners. unbind nulls the target
 * reference, the view fields and those listeners, and throws if called twice.
 */
package com.melsator.plantas.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsator.plantas.R;

/**
 * Binds InitActivity's splash views and its three choice buttons.
 */
public class InitActivity_ViewBinding implements Unbinder {
  private InitActivity target;

  /**
   * Holds the login button until unbind, the only place its listener is removed.
   */
  private View view7f0a0101;
  private View view7f0a0102;
  private View view7f0a0103;

  @UiThread
  public InitActivity_ViewBinding(InitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InitActivity_ViewBinding(final InitActivity target, View source) {
    this.target = target;

    // Reused for each button in turn; the field assignment right after each lookup keeps the
    // reference before the variable is reused.
    View view;
    target.backgroundImageView = Utils.findRequiredViewAsType(source, R.id.initBackgroundImageView, "field 'backgroundImageView'", ImageView.class);
    target.choicesLayout = Utils.findRequiredViewAsType(source, R.id.initChoicesLayout, "field 'choicesLayout'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.initProgressBar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.initLoginButton, "method 'login'");
    view7f0a0101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.initRegisterButton, "method 'register'");
    view7f0a0102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    view = Utils.findRequiredView(source, R.id.initAnonymousButton, "method 'anonymous'");
    view7f0a0103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.anonymous();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backgroundImageView = null;
    target.choicesLayout = null;
    target.progressBar = null;

    view7f0a0101.setOnClickListener(null);
    view7f0a0101 = null;
    view7f0a0102.setOnClickListener(null);
    view7f0a0102 = null;
    view7f0a0103.setOnClickListener(null);
    view7f0a0103 = null;
  }
}
