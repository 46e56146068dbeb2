/*
 * Connects DeleteAccountFragment's three view fields to the views with matching ids, and clears
 * them again in unbind. ButterKnife.bind creates this binding for the fragment. Each lookup throws
 * an IllegalStateException naming the field if the id is missing from the layout or has another
 * view type.
 */
package com.melsator.plantas.ui.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsator.plantas.R;

public class DeleteAccountFragment_ViewBinding implements Unbinder {
  private DeleteAccountFragment target;

  @UiThread
  public DeleteAccountFragment_ViewBinding(DeleteAccountFragment target, View source) {
    // Keeping the target lets unbind reach the fields later and tell a second unbind call from the
    // first.
    this.target = target;

    target.deleteAccountButton = Utils.findRequiredViewAsType(source, R.id.button_request_code, "field 'deleteAccountButton'", AppCompatButton.class);
    target.deleteAccountConfirmationButton = Utils.findRequiredViewAsType(source, R.id.button_delete_account, "field 'deleteAccountConfirmationButton'", AppCompatButton.class);
    target.deleteAccountCode = Utils.findRequiredViewAsType(source, R.id.editTextNumber_code, "field 'deleteAccountCode'", AppCompatEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeleteAccountFragment target = this.target;
    // Unbinding is one-shot: target is set to null below, so a second call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deleteAccountButton = null;
    target.deleteAccountConfirmationButton = null;
    target.deleteAccountCode = null;
  }
}
