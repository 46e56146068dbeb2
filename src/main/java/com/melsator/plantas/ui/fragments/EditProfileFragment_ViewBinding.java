/*
 * Binds EditProfileFragment's five view fields by id and routes clicks on the avatar view to
 * circle() and clicks on the upgrade view to upgrade(). The listeners are
 * DebouncingOnClickListener instances, which ignore further clicks until the main thread
 * re-enables them, so a quick double tap on save calls upgrade once. unbind clears the fields,
 * removes both listeners and can run only once.
 */
package com.melsator.plantas.ui.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.melsator.plantas.R;

public class EditProfileFragment_ViewBinding implements Unbinder {
  private EditProfileFragment target;

  /**
   * Kept so unbind can remove the avatar click listener after the fragment's fields have been
   * cleared.
   */
  private View circularImageView2View;

  /**
   * Kept for the same reason, for the upgrade view's listener.
   */
  private View upgradeView;

  @UiThread
  public EditProfileFragment_ViewBinding(final EditProfileFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException with this description if the id is missing;
    // castView then throws if the view is not a CircularImageView.
    view = Utils.findRequiredView(source, R.id.circularImageView2, "field 'circularImageView2' and method 'circle'");
    target.circularImageView2 = Utils.castView(view, R.id.circularImageView2, "field 'circularImageView2'", CircularImageView.class);
    circularImageView2View = view;
    // The listener captures the final target, which is why the constructor parameter is declared
    // final.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.circle();
      }
    });
    target.nombre = Utils.findRequiredViewAsType(source, R.id.nombre, "field 'nombre'", AppCompatEditText.class);
    target.nombre_complete = Utils.findRequiredViewAsType(source, R.id.nombre_complete, "field 'nombre_complete'", AppCompatEditText.class);
    target.description_text = Utils.findRequiredViewAsType(source, R.id.description_text, "field 'description_text'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.upgrade, "field 'upgrade' and method 'upgrade'");
    target.upgrade = Utils.castView(view, R.id.upgrade, "field 'upgrade'", AppCompatTextView.class);
    upgradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.upgrade();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditProfileFragment target = this.target;
    // A second unbind call throws here, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circularImageView2 = null;
    target.nombre = null;
    target.nombre_complete = null;
    target.description_text = null;
    target.upgrade = null;

    // Removing the listeners stops the views from holding a path back to the fragment through the
    // captured target.
    circularImageView2View.setOnClickListener(null);
    circularImageView2View = null;
    upgradeView.setOnClickListener(null);
    upgradeView = null;
  }
}
