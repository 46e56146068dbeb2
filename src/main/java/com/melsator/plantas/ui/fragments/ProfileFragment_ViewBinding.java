/*
 * Connects a ProfileFragment to its inflated layout. The constructor looks up twelve views by id
 * and stores them in the fragment's fields. It then finds seven clickable views and gives each a
 * debounced click listener that calls the matching fragment method. Those seven views are also
 * kept in this object's own fields so unbind() can detach their listeners later. unbind() clears
 * both sets of references and works only once per binding.
 */
package com.melsator.plantas.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsator.plantas.R;
import com.mikhaellopez.circularimageview.CircularImageView;

/**
 * Binds ProfileFragment's views and wires its buttons and links to the fragment's methods; the
 * clicked views are kept so unbind() can remove their listeners.
 */
public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a second unbind() call is detected and rejected.
   */
  private ProfileFragment target;
  /**
   * This and the six fields below hold the clickable views only so unbind() can remove their
   * listeners; the fragment has no field for them.
   */
  private View editProfileView;
  private View notificationsView;
  private View deleteAccountView;
  private View logoutView;
  private View termsView;
  private View privacyView;
  private View registerView;

  /**
   * Must run on the UI thread after the layout is inflated, because every lookup below searches
   * source for an id that has to be present.
   */
  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    // Reused for each clickable view in turn; each one is copied into its own field before the
    // variable moves on.
    View view;
    // findRequiredViewAsType fails with an exception if the id is missing or the view has another
    // type; the quoted text names the field in that error.
    target.userLayout = Utils.findRequiredViewAsType(source, R.id.profileUserLayout, "field 'userLayout'", LinearLayout.class);
    target.avatarImageView = Utils.findRequiredViewAsType(source, R.id.profileAvatarImageView, "field 'avatarImageView'", CircularImageView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.profileNameTextView, "field 'nameTextView'", TextView.class);
    target.usernameTextView = Utils.findRequiredViewAsType(source, R.id.profileUsernameTextView, "field 'usernameTextView'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.profileDescriptionTextView, "field 'descriptionTextView'", TextView.class);
    target.guestLayout = Utils.findRequiredViewAsType(source, R.id.profileGuestLayout, "field 'guestLayout'", LinearLayout.class);
    target.typesRecyclerView = Utils.findRequiredViewAsType(source, R.id.profileTypesRecyclerView, "field 'typesRecyclerView'", RecyclerView.class);
    target.favLayout = Utils.findRequiredViewAsType(source, R.id.profileFavLayout, "field 'favLayout'", LinearLayout.class);
    target.favRecyclerView = Utils.findRequiredViewAsType(source, R.id.profileFavRecyclerView, "field 'favRecyclerView'", RecyclerView.class);
    target.favEmptyTextView = Utils.findRequiredViewAsType(source, R.id.profileFavEmptyTextView, "field 'favEmptyTextView'", TextView.class);
    target.notificationsBadgeTextView = Utils.findRequiredViewAsType(source, R.id.profileNotificationsBadgeTextView, "field 'notificationsBadgeTextView'", TextView.class);
    target.accountLayout = Utils.findRequiredViewAsType(source, R.id.profileAccountLayout, "field 'accountLayout'", LinearLayout.class);
    // Looked up as a plain View, since only its click matters and no fragment field stores it.
    view = Utils.findRequiredView(source, R.id.profileEditButton, "method 'editProfile'");
    editProfileView = view;
    // The debouncing listener lets a fast double tap reach editProfile() only once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the fragment captured by the constructor parameter rather than this.target, so the
        // call still works after unbind() nulls the field; removing the listener in unbind() is
        // what actually stops it.
        target.editProfile();
      }
    });
    view = Utils.findRequiredView(source, R.id.profileNotificationsLayout, "method 'notifications'");
    notificationsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.notifications();
      }
    });
    view = Utils.findRequiredView(source, R.id.profileDeleteAccountTextView, "method 'deleteAccount'");
    deleteAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.profileLogoutTextView, "method 'logout'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
    view = Utils.findRequiredView(source, R.id.profileTermsTextView, "method 'terms'");
    termsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.terms();
      }
    });
    view = Utils.findRequiredView(source, R.id.profilePrivacyTextView, "method 'privacy'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privacy();
      }
    });
    // The last of the seven listeners; adding a clickable view means adding a field, a block here
    // and a matching pair of lines in unbind().
    view = Utils.findRequiredView(source, R.id.profileRegisterButton, "method 'register'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
  }

  /**
   * Subclasses that override this must call super so the fragment's fields and the listeners are
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    // A second call finds target already null and throws, so an owner must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fragment fields so that, even if a later line threw, a retry would be
    // rejected rather than run twice.
    this.target = null;

    // Nulling these means the fragment keeps no reference to a view hierarchy that is being torn
    // down.
    target.userLayout = null;
    target.avatarImageView = null;
    target.nameTextView = null;
    target.usernameTextView = null;
    target.descriptionTextView = null;
    target.guestLayout = null;
    target.typesRecyclerView = null;
    target.favLayout = null;
    target.favRecyclerView = null;
    target.favEmptyTextView = null;
    target.notificationsBadgeTextView = null;
    target.accountLayout = null;

    // Removing the listener drops the anonymous class, which holds the fragment; the view field is
    // then nulled as well.
    editProfileView.setOnClickListener(null);
    editProfileView = null;
    notificationsView.setOnClickListener(null);
    notificationsView = null;
    deleteAccountView.setOnClickListener(null);
    deleteAccountView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    termsView.setOnClickListener(null);
    termsView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
