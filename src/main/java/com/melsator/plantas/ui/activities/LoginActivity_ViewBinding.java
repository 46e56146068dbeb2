/*
 * Binds LoginActivity's six form fields by id, checking each view's type. Clicks on the login
 * button go to login() and clicks on the recover-password link go to recoverPassword(), both
 * through debouncing listeners. The two clickable views are kept in their own fields so unbind can
 * clear their listeners along with the view fields and the target reference.
 */
package com.melsator.plantas.ui.activities;

import android.view.View;
import android.widget.Button;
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
 * Binds LoginActivity's form; the login button and the recover-password link call its methods.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view7f0a0111;
  private View view7f0a0112;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.loginEmailEditText, "field 'emailEditText'", EditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.loginPasswordEditText, "field 'passwordEditText'", EditText.class);
    // The login button is both a field and a click target, so it is found once as a plain View and
    // then cast to Button for sendButton; the cast fails with the field name if it is not a
    // Button.
    view = Utils.findRequiredView(source, R.id.loginButton, "field 'sendButton' and method 'login'");
    target.sendButton = Utils.castView(view, R.id.loginButton, "field 'sendButton'", Button.class);
    view7f0a0111 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    // Placed between the two click bindings; the order of the lookups does not matter, since each
    // reads from the same source.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loginProgressBar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.loginRecoverPasswordTextView, "method 'recoverPassword'");
    view7f0a0112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recoverPassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coordinatorLayout = null;
    target.toolbar = null;
    target.emailEditText = null;
    target.passwordEditText = null;
    target.sendButton = null;
    target.progressBar = null;

    // Removing the listeners stops later clicks from reaching login() or recoverPassword() on an
    // activity whose view fields are now null.
    view7f0a0111.setOnClickListener(null);
    view7f0a0111 = null;
    view7f0a0112.setOnClickListener(null);
    view7f0a0112 = null;
  }
}
