/*
 * Wires RegisterActivity's form views into its fields by resource id and attaches debounced click
 * listeners to the register button and the terms and privacy text views, which call the activity's
 * register, terms and privacy methods. The constructor does every lookup at once, and unbind
 * undoes it by clearing the fields and detaching the listeners. Unbind can succeed only once per
 * binding.
 */
package com.melsator.plantas.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsator.plantas.R;

/**
 * Binds RegisterActivity's form; the register button and the terms and privacy links call its
 * methods.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private RegisterActivity target;

  /**
   * Kept so unbind can detach the listener from the register button; the next two fields hold the
   * terms and privacy views for the same reason.
   */
  private View view7f0a0121;
  private View view7f0a0122;
  private View view7f0a0123;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole activity
    // layout; this must run after setContentView or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is absent or the view has another type, so a layout
    // that drops or retypes one of these views fails here at bind time instead of later with a
    // null.
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.registerEmailEditText, "field 'emailEditText'", EditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.registerPasswordEditText, "field 'passwordEditText'", EditText.class);
    target.passwordConfirmEditText = Utils.findRequiredViewAsType(source, R.id.registerPasswordConfirmEditText, "field 'passwordConfirmEditText'", EditText.class);
    target.termsCheckBox = Utils.findRequiredViewAsType(source, R.id.registerTermsCheckBox, "field 'termsCheckBox'", CheckBox.class);
    // The register button is both a field and a click target, so it is found once as a plain View,
    // then cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.registerButton, "field 'sendButton' and method 'register'");
    target.sendButton = Utils.castView(view, R.id.registerButton, "field 'sendButton'", Button.class);
    view7f0a0121 = view;
    // DebouncingOnClickListener ignores a click that follows another before the main thread has
    // moved on, so a double tap calls register once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.registerProgressBar, "field 'progressBar'", ProgressBar.class);
    // The terms and privacy views only need a listener, so they are kept here and not in the
    // activity.
    view = Utils.findRequiredView(source, R.id.registerTermsTextView, "method 'terms'");
    view7f0a0122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.terms();
      }
    });
    view = Utils.findRequiredView(source, R.id.registerPrivacyTextView, "method 'privacy'");
    view7f0a0123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privacy();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws rather than passing silently, because the first call already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity no longer references its views; showProgress or any other use of
    // these fields would then hit null.
    target.coordinatorLayout = null;
    target.toolbar = null;
    target.emailEditText = null;
    target.passwordEditText = null;
    target.passwordConfirmEditText = null;
    target.termsCheckBox = null;
    target.sendButton = null;
    target.progressBar = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // target.
    view7f0a0121.setOnClickListener(null);
    view7f0a0121 = null;
    view7f0a0122.setOnClickListener(null);
    view7f0a0122 = null;
    view7f0a0123.setOnClickListener(null);
    view7f0a0123 = null;
  }
}
