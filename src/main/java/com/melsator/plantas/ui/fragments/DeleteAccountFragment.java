/*
 * Runs a two-step account deletion screen. The first button asks the view model to start deletion
 * for the current user's id. The second button takes a six-character code and, after the user
 * confirms in a dialog, sends the id and code for confirmation. Results come back through
 * broadcast receivers registered with UserBroadcasts under four action names in onStart and
 * removed in onStop, so they reach the screen only while it is started. Every result shows a
 * toast, except confirmation success, which clears the launcher badge count and the view model's
 * data and then finishes the activity.
 */
package com.melsator.plantas.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsator.plantas.R;
import com.melsator.plantas.broadcasts.UserBroadcasts;
import com.melsator.plantas.models.ToolbarType;
import com.melsator.plantas.models.User;
import com.melsator.plantas.ui.base.BaseFragment;
import com.melsator.plantas.ui.viewModels.DeleteAccountViewModel;

import me.leolin.shortcutbadger.ShortcutBadger;

public class DeleteAccountFragment extends BaseFragment {

    private DeleteAccountViewModel viewModel;

    /**
     * Holds the class's simple name, which getTitle returns as this screen's title.
     */
    private final String TAG = getClass().getSimpleName();

    private View view;

    @BindView(R.id.button_request_code) AppCompatButton deleteAccountButton;

    @BindView(R.id.button_delete_account) AppCompatButton deleteAccountConfirmationButton;

    @BindView(R.id.editTextNumber_code) AppCompatEditText deleteAccountCode;

    public DeleteAccountFragment() {
    }

    public static DeleteAccountFragment newInstance() {
        DeleteAccountFragment fragment = new DeleteAccountFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Scoping the provider to this fragment gives back the same view model across
        // configuration changes; the click listeners, the public methods and the success receiver
        // all use this instance.
        viewModel = new ViewModelProvider(this).get(DeleteAccountViewModel.class);

        view = inflater.inflate(R.layout.fragment_delete_account, container, false);

        // Fills the three @BindView fields from the inflated layout; this has to happen before the
        // listeners below are attached to them.
        ButterKnife.bind(this, view);

        deleteAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When getUser returns null, the click does nothing and no request is sent.
                User user = viewModel.getUser();

                if (user != null) {
                    // The user id is held as a String, so Integer.parseInt turns "42" into 42 and
                    // throws NumberFormatException for text that is not a decimal int.
                    viewModel.deleteAccount(Integer.parseInt(user.getId()));
                }
            }
        });

        deleteAccountConfirmationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check counts characters, not digits: "123456" goes on to the dialog, while
                // "12345" or an empty field only shows the toast.
                if (deleteAccountCode.getText().toString().length() != 6) {
                    Toast.makeText(getContext(), getResources()
                            .getString(R.string.fragments_toast_delete_account_code), Toast.LENGTH_SHORT)
                            .show();
                } else {
                    AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                    alert.setMessage(getResources()
                            .getString(R.string.fragments_alert_confirmation_delete_account_message));
                    alert.setTitle(getResources()
                            .getString(R.string.fragments_alert_confirmation_delete_account_title));
                    // Without cancelling, back presses and outside taps do nothing, so the dialog
                    // closes only through its two buttons.
                    alert.setCancelable(false);
                    alert.setPositiveButton(getResources()
                            .getString(R.string.fragments_positive_button_confirmation_delete_account),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    User user = viewModel.getUser();

                                    if (user != null) {
                                        // The six-character code is parsed as an int, so leading
                                        // zeros are lost: "004512" is sent as 4512.
                                        viewModel.deleteAccountConfirmation(Integer.parseInt(user.getId()),
                                                Integer.parseInt(deleteAccountCode.getText().toString()));
                                    }
                                }
                            });
                    alert.setNegativeButton(getResources()
                            .getString(R.string.fragments_negative_button_confirmation_delete_account),
                            new DialogInterface.OnClickListener() {
                                // The handler is empty: the dialog closes itself after any button
                                // click, and cancelling sends nothing.
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            });
                    AlertDialog alertDialog = alert.create();
                    alertDialog.show();
                    // getButton returns the buttons only once the dialog has been shown, so these
                    // calls must come after show(); they keep the labels in their resource case.
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setAllCaps(false);
                    alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setAllCaps(false);
                }
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getContext() != null) {
            // Each action name here must match the one the sender broadcasts under; each
            // registration is paired with an unregister in onStop.
            UserBroadcasts.register(getContext(), deleteAccountSuccess, "DELETE_ACCOUNT_SUCCESS");
            UserBroadcasts.register(getContext(), deleteAccountError, "DELETE_ACCOUNT_ERROR");
            UserBroadcasts.register(getContext(), deleteAccountConfirmationSuccess, "DELETE_ACCOUNT_CONFIRMATION_SUCCESS");
            UserBroadcasts.register(getContext(), deleteAccountConfirmationError, "DELETE_ACCOUNT_CONFIRMATION_ERROR");
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // A detached fragment has no context, and both registering and unregistering need one.
        if (getContext() != null) {
            UserBroadcasts.unregister(getContext(), deleteAccountSuccess);
            UserBroadcasts.unregister(getContext(), deleteAccountError);
            UserBroadcasts.unregister(getContext(), deleteAccountConfirmationSuccess);
            UserBroadcasts.unregister(getContext(), deleteAccountConfirmationError);
        }
    }

    @Override
    protected String getTitle() {
        return TAG;
    }

    @Override
    protected void configureToolbar() {
        // The toolbar shows the localized delete-account title with a back arrow, not the getTitle
        // value.
        toolbarHandlerInterface.setToolbar(getString(R.string.delete_account_title),ToolbarType.TITLE_WITH_BACK_NAVIGATION_TOOLBAR);
    }

    /**
     * Calls the view model directly with caller-supplied values, skipping the user lookup done by
     * the button.
     */
    public void deleteAccount(int id) {
        viewModel.deleteAccount(id);
    }

    /**
     * Skips both the six-character check and the confirmation dialog that the button applies.
     */
    public void deleteAccountConfirmation(int id, int code) {
        viewModel.deleteAccountConfirmation(id, code);
    }

    private BroadcastReceiver deleteAccountSuccess = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Toast.makeText(context, getResources()
                    .getString(R.string.fragments_toast_delete_account_success), Toast.LENGTH_SHORT).show();
        }
    };

    private BroadcastReceiver deleteAccountError = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Toast.makeText(context, getResources()
                    .getString(R.string.fragments_toast_delete_account_error), Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * On confirmed deletion, clears the badge, then the view model's data, then finishes the
     * activity; the activity is finished last, while the fragment still has a context for the two
     * calls before it.
     */
    private BroadcastReceiver deleteAccountConfirmationSuccess = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ShortcutBadger.removeCount(getContext());

            viewModel.clearData(getContext());

            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    };

   private BroadcastReceiver deleteAccountConfirmationError = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Toast.makeText(context, getResources()
                    .getString(R.string.fragments_toast_delete_account_confirmation_error), Toast.LENGTH_SHORT).show();
        }
    };
}
