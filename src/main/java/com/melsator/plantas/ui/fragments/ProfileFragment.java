/*
 * Runs the profile tab. onCreateView binds the views, builds a vertical favourites list and a
 * horizontal types list, renders the stored user with showUser, then asks the server for a fresh
 * profile through loadProfile. Server replies arrive as broadcasts registered between onStart and
 * onStop; only the plant-update receiver lives from onCreate to onDestroy. Most successes render
 * again through showUser or reload the profile. Registering and a completed logout both finish the
 * host activity.
 */
package com.melsator.plantas.ui.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melsator.plantas.BuildConfig;
import com.melsator.plantas.R;
import com.melsator.plantas.broadcasts.SpecieBroadcasts;
import com.melsator.plantas.broadcasts.TypeBroadcasts;
import com.melsator.plantas.broadcasts.UserBroadcasts;
import com.melsator.plantas.models.Species;
import com.melsator.plantas.models.ToolbarType;
import com.melsator.plantas.models.Type;
import com.melsator.plantas.models.User;
import com.melsator.plantas.ui.adapters.FavAdapter;
import com.melsator.plantas.ui.base.BaseFragment;
import com.melsator.plantas.ui.interfaces.ProfileInterface;
import com.melsator.plantas.ui.navigator.Navigator;
import com.melsator.plantas.ui.viewModels.ProfileViewModel;
import com.melsator.plantas.utils.ImageUtils;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Profile tab: the stored user with favourites and types, the notifications entry with its unread
 * count, editing, deleting the account, logging out and the legal links. An anonymous user gets
 * the guest view, which offers to register, and the types loaded at start.
 */
public class ProfileFragment extends BaseFragment implements ProfileInterface {

    /**
     * The runtime simple class name, returned as the title.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * Set only by ButterKnife.bind in onCreateView; showUser and showNotificationsBadge check them
     * for null before use.
     */
    @BindView(R.id.profileUserLayout) LinearLayout userLayout;
    @BindView(R.id.profileAvatarImageView) CircularImageView avatarImageView;
    @BindView(R.id.profileNameTextView) TextView nameTextView;
    @BindView(R.id.profileUsernameTextView) TextView usernameTextView;
    @BindView(R.id.profileDescriptionTextView) TextView descriptionTextView;
    @BindView(R.id.profileGuestLayout) LinearLayout guestLayout;
    @BindView(R.id.profileTypesRecyclerView) RecyclerView typesRecyclerView;
    @BindView(R.id.profileFavLayout) LinearLayout favLayout;
    @BindView(R.id.profileFavRecyclerView) RecyclerView favRecyclerView;
    @BindView(R.id.profileFavEmptyTextView) TextView favEmptyTextView;
    @BindView(R.id.profileNotificationsBadgeTextView) TextView notificationsBadgeTextView;
    @BindView(R.id.profileAccountLayout) LinearLayout accountLayout;

    /**
     * Created in onCreateView; every receiver and click handler reads it.
     */
    private ProfileViewModel viewModel;
    private FavAdapter favAdapter;
    /**
     * Nested in this file; its list is filled in place by setItems.
     */
    private TypesAdapter typesAdapter;

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    @Override
    protected String getTitle() {
        return TAG;
    }

    @Override
    protected void configureToolbar() {
        toolbarHandlerInterface.setToolbar(getString(R.string.text_profile), ToolbarType.TITLE_TOOLBAR);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A favourite changed on a screen opened from here arrives while this tab is stopped, so
        // this receiver lives from onCreate to onDestroy.
        if (getContext() != null) {
            SpecieBroadcasts.register(getContext(), updatePlants, "UPDATE_PLANTS");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Scoped to this fragment, so a rebuilt view gets the same view model.
        viewModel = new ViewModelProvider(this).get(ProfileViewModel.class);

        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        ButterKnife.bind(this, view);

        favRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Nested scrolling is off so that the favourites scroll with the enclosing layout rather
        // than on their own.
        favRecyclerView.setNestedScrollingEnabled(false);
        // Both adapters start empty; showUser fills them.
        favAdapter = new FavAdapter(this, getContext(), new ArrayList<>());
        favRecyclerView.setAdapter(favAdapter);

        typesRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter calls onClickType on this fragment for each row tap.
        typesAdapter = new TypesAdapter(this, new ArrayList<>());
        typesRecyclerView.setAdapter(typesAdapter);

        // The stored user is shown at once; loadProfile then asks for a fresh copy, which
        // getProfileSuccess renders.
        showUser();
        loadProfile();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reading the notifications screen zeroes the count, so it is read again on return.
        showNotificationsBadge();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getContext() != null) {
            // These action names match the ones passed to getProfile in loadProfile.
            UserBroadcasts.register(getContext(), getProfileSuccess, "PROFILE_GET_PROFILE_SUCCESS");
            UserBroadcasts.register(getContext(), getProfileError, "PROFILE_GET_PROFILE_ERROR");
            UserBroadcasts.register(getContext(), updateProfileSuccess, "UPDATE_PROFILE_SUCCESS");
            UserBroadcasts.register(getContext(), updateProfileError, "UPDATE_PROFILE_ERROR");
            UserBroadcasts.register(getContext(), logoutSuccess, "LOGOUT_SUCCESS");
            UserBroadcasts.register(getContext(), logoutError, "LOGOUT_ERROR");
            // SET_TYPES replies follow onClickType's setType call; GET_TYPES is listened for only
            // to refresh the guest list.
            TypeBroadcasts.register(getContext(), setTypesSuccess, "SET_TYPES_SUCCESS");
            TypeBroadcasts.register(getContext(), setTypesError, "SET_TYPES_ERROR");
            TypeBroadcasts.register(getContext(), getTypesSuccess, "GET_TYPES_SUCCESS");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getContext() != null) {
            UserBroadcasts.unregister(getContext(), getProfileSuccess);
            UserBroadcasts.unregister(getContext(), getProfileError);
            UserBroadcasts.unregister(getContext(), updateProfileSuccess);
            UserBroadcasts.unregister(getContext(), updateProfileError);
            UserBroadcasts.unregister(getContext(), logoutSuccess);
            UserBroadcasts.unregister(getContext(), logoutError);
            TypeBroadcasts.unregister(getContext(), setTypesSuccess);
            TypeBroadcasts.unregister(getContext(), setTypesError);
            TypeBroadcasts.unregister(getContext(), getTypesSuccess);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getContext() != null) {
            // Paired with the registration in onCreate, not with onStop.
            SpecieBroadcasts.unregister(getContext(), updatePlants);
        }
    }

    /**
     * Asks the server for the profile of a logged-in user; the reply is stored and shown by
     * getProfileSuccess.
     */
    private void loadProfile() {
        // An anonymous user sends no request, so the guest view relies on local data only.
        if (!viewModel.isAnonymous()) {
            viewModel.getProfile("PROFILE_GET_PROFILE_SUCCESS", "PROFILE_GET_PROFILE_ERROR");
        }
    }

    /**
     * Fills the screen from the stored user; the lists are copied so the adapters never hold the
     * stored lists themselves.
     */
    private void showUser() {
        // Returns when no view is bound yet.
        if (nameTextView == null) return;

        if (viewModel.isAnonymous()) {
            userLayout.setVisibility(View.GONE);
            favLayout.setVisibility(View.GONE);
            accountLayout.setVisibility(View.GONE);
            guestLayout.setVisibility(View.VISIBLE);
            // A guest sees only the types, taken from getAnonymousTypes.
            typesAdapter.setItems(new ArrayList<>(viewModel.getAnonymousTypes()));
        } else {
            // The logged-in branch expects getUser() to give a user.
            User user = viewModel.getUser();
            guestLayout.setVisibility(View.GONE);
            userLayout.setVisibility(View.VISIBLE);
            favLayout.setVisibility(View.VISIBLE);
            accountLayout.setVisibility(View.VISIBLE);

            // A null name, username or description is shown as empty text.
            nameTextView.setText(user.getName() != null ? user.getName() : "");
            usernameTextView.setText(user.getUsername() != null ? user.getUsername() : "");
            descriptionTextView.setText(user.getDescription() != null ? user.getDescription() : "");
            // Without an avatar, the add-avatar icon is shown.
            ImageUtils.setImageCircleCrop(avatarImageView, user.getAvatar(), R.drawable.icon_add_avatar_profile, false);

            ArrayList<Species> species = user.getSpecies() != null ? new ArrayList<>(user.getSpecies()) : new ArrayList<>();
            favAdapter.setItems(species);
            // A user with null or no species sees the empty-favourites text instead.
            favEmptyTextView.setVisibility(species.isEmpty() ? View.VISIBLE : View.GONE);

            typesAdapter.setItems(user.getTypes() != null ? new ArrayList<>(user.getTypes()) : new ArrayList<>());
        }
        // Run after both branches, so the badge is refreshed with every render.
        showNotificationsBadge();
    }

    private void showNotificationsBadge() {
        if (notificationsBadgeTextView == null) return;
        // For example, 3 shows "3" and makes the badge visible; 0 or any negative count hides it.
        int notifications = viewModel.getNotifications();
        if (notifications > 0) {
            notificationsBadgeTextView.setText(String.valueOf(notifications));
            notificationsBadgeTextView.setVisibility(View.VISIBLE);
        } else {
            notificationsBadgeTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClickPlant(Species species) {
        // The species id is turned into a string for PlantDetailsFragment, together with its
        // photo.
        add(PlantDetailsFragment.newInstance(String.valueOf(species.getId()), species.getPhoto()));
    }

    /**
     * A logged-in user toggles the type on the server; a guest is offered to register instead.
     */
    @Override
    public void onClickType(Type type) {
        if (viewModel.isAnonymous()) {
            showMessageAnonymousLogin();
        } else {
            // The server's answer arrives through setTypesSuccess, which reloads the profile to
            // show the new selection.
            viewModel.setType(viewModel.getUser().getId(), type);
        }
    }

    @OnClick(R.id.profileEditButton)
    public void editProfile() {
        EditProfileFragment.newInstance().show(getActivity().getFragmentManager(), "EditProfile");
    }

    @OnClick(R.id.profileNotificationsLayout)
    public void notifications() {
        add(NotificationsFragment.newInstance());
    }

    @OnClick(R.id.profileDeleteAccountTextView)
    public void deleteAccount() {
        add(DeleteAccountFragment.newInstance());
    }

    /**
     * The server takes the user id and this device's id; the session is cleared on its answer.
     */
    @OnClick(R.id.profileLogoutTextView)
    public void logout() {
        // The device is identified by its Settings.Secure.ANDROID_ID.
        String device = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // The outcome arrives at logoutSuccess or logoutError.
        viewModel.logout(viewModel.getUser().getId(), device);
    }

    @OnClick(R.id.profileTermsTextView)
    public void terms() {
        new Navigator().navigateToLink(getContext(), BuildConfig.URL_TERMS);
    }

    @OnClick(R.id.profilePrivacyTextView)
    public void privacy() {
        new Navigator().navigateToLink(getContext(), BuildConfig.URL_PRIVACY);
    }

    @OnClick(R.id.profileRegisterButton)
    public void register() {
        dispatchRegister();
    }

    /**
     * Finishing Home with RESULT_OK makes InitActivity open the register screen.
     */
    private void dispatchRegister() {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    private void showMessageAnonymousLogin() {
        new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.plant_detail_alert_add_plant_title))
                .setMessage(getString(R.string.profile_guest_types_message))
                .setPositiveButton(getString(R.string.plant_detail_alert_add_plant_register_button), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dispatchRegister();
                    }
                })
                .setNegativeButton(getString(R.string.plant_detail_alert_add_plant_cancel_button), null)
                .create().show();
    }

    private BroadcastReceiver getProfileSuccess = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // showUser reads the stored user rather than the broadcast intent.
            showUser();
        }
    };

    private BroadcastReceiver getProfileError = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Toast.makeText(context, getString(R.string.data_error), Toast.LENGTH_SHORT).show();
        }
    };

    private BroadcastReceiver updateProfileSuccess = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A saved edit is shown by rendering the stored user again.
            showUser();
        }
    };

    private BroadcastReceiver updateProfileError = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Toast.makeText(context, getString(R.string.generic_error), Toast.LENGTH_SHORT).show();
        }
    };

    private BroadcastReceiver setTypesSuccess = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The profile is reloaded rather than the list patched locally, so the selections
            // shown are the server's.
            loadProfile();
        }
    };

    private BroadcastReceiver setTypesError = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Toast.makeText(context, getString(R.string.generic_error), Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * The guest list comes from the types loaded at start, which may answer after this tab opened.
     */
    private BroadcastReceiver getTypesSuccess = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (viewModel.isAnonymous()) showUser();
        }
    };

    /**
     * Logging out clears the launcher badge, the types and the session, then closes Home so
     * InitActivity offers the choices again.
     */
    private BroadcastReceiver logoutSuccess = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Order matters here: the launcher badge and the stored data are cleared before Home
            // closes.
            ShortcutBadger.removeCount(getContext());
            viewModel.clearData(getContext());
            // The activity may already be gone when the reply arrives.
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    };

    private BroadcastReceiver logoutError = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Toast.makeText(context, getString(R.string.profile_logout_error), Toast.LENGTH_SHORT).show();
        }
    };

    private BroadcastReceiver updatePlants = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // loadProfile does nothing for a guest, so this reload affects only logged-in users.
            loadProfile();
        }
    };

    /**
     * One row per type: its selected or unselected image and its name, marked when selected.
     */
    static class TypesAdapter extends RecyclerView.Adapter<TypesAdapter.ViewHolder> {
        private final ProfileInterface profileInterface;
        private final List<Type> types;

        TypesAdapter(ProfileInterface profileInterface, List<Type> types) {
            this.profileInterface = profileInterface;
            // The given list is kept and changed in place by setItems, so it must be mutable;
            // onCreateView passes a new ArrayList.
            this.types = types;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_profile_type_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            final Type type = types.get(position);
            // Only an is_selected value of 1 counts as selected; every other value is drawn as
            // unselected.
            boolean selected = type.getIs_selected() == 1;
            Context context = holder.itemView.getContext();

            holder.name.setText(type.getName());
            holder.name.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            // Marking the row selected lets state-dependent drawables on it react as well.
            holder.itemView.setSelected(selected);
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context,
                    selected ? R.color.screens_type_selected : R.color.screens_type_unselected));
            // The image shown depends on selection: image_selected when selected,
            // image_no_selected otherwise.
            ImageUtils.setImage(holder.image, selected ? type.getImage_selected() : type.getImage_no_selected(),
                    R.drawable.placeholder_square, true);
            // The listener is set again on each bind, so a recycled row reports its current type
            // and not a previous one.
            holder.itemView.setOnClickListener(view -> profileInterface.onClickType(type));
        }

        @Override
        public int getItemCount() {
            return types.size();
        }

        void setItems(List<Type> items) {
            types.clear();
            types.addAll(items);
            // Clears and refills the list, then redraws every row.
            notifyDataSetChanged();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            final ImageView image;
            final TextView name;

            ViewHolder(View view) {
                super(view);
                // Both ids must exist in layout_profile_type_item.
                image = view.findViewById(R.id.profileTypeImageView);
                name = view.findViewById(R.id.profileTypeTextView);
            }
        }
    }
}
