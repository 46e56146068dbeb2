/*
 * Shows a dialog that asks the user to accept terms and type an identifier to unlock a client's
 * private audio. The client travels in the arguments bundle set by newInstance, and onCreateView
 * fills the title, info text and hint from it. The button checks the radio button, then the text,
 * and passes the identifier to ClientRepository.validateClient. The outcome comes back as the
 * broadcasts "VALIDATE_CLIENT_SUCCESS" or "VALIDATE_CLIENT_ERROR", whose receivers live only
 * between onStart and onStop. On success the client is added to the user, the player from show is
 * started and the dialog closes.
 */
package com.melsator.plantas.ui.fragments;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melsator.plantas.ApplicationPlants;
import com.melsator.plantas.R;
import com.melsator.plantas.broadcasts.ClientBroadcasts;
import com.melsator.plantas.local.SessionPreferences;
import com.melsator.plantas.local.UserController;
import com.melsator.plantas.models.client.Client;
import com.melsator.plantas.models.client.ValidateClientResponse;
import com.melsator.plantas.repository.ClientRepository;
import com.melsator.plantas.ui.interfaces.PrivateAudioInterface;
import com.melsator.plantas.utils.AnalyticsUtils;

/**
 * Crea un diálogo para pedir login a las audios privadas.
 */
public class PrivateAudioDialogFragment extends DialogFragment {

    /**
     * Key under which newInstance stores the client and onCreateView reads it back.
     */
    private static final String PARAM_CLIENT = "CLIENT";

    /**
     * Returned by ButterKnife.bind; its unbind clears the bound views and click listeners.
     */
    private Unbinder unbinder;

    private Client client;
    private SessionPreferences session;
    /**
     * Set only by show(PrivateAudioInterface, ...), so it is null when the framework recreates the
     * fragment; onStart dismisses in that case.
     */
    private PrivateAudioInterface privateAudioInterface;

    @BindView(R.id.tv_private_audio_title)
    AppCompatTextView tvPrivateAudioTitle;

    @BindView(R.id.tv_private_audio_info)
    AppCompatTextView tvPrivateAudioInfo;

    @BindView(R.id.et_private_audio)
    EditText etPrivateAudio;

    @BindView(R.id.rb_private_audio)
    AppCompatRadioButton rbPrivateAudio;

    private View view;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the title bar and applies the infoDiag style to the dialog.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.infoDiag);
    }

    /**
     * The client goes through the arguments so the framework keeps it when it recreates the
     * fragment.
     */
    public static PrivateAudioDialogFragment newInstance(Client client) {

        PrivateAudioDialogFragment fragment = new PrivateAudioDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable(PARAM_CLIENT, client);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_private_audio_dialog, container, false);

        // Must run before the views below are touched: it fills the four @BindView fields and
        // wires the two @OnClick methods.
        unbinder = ButterKnife.bind(this, view);

        session = new SessionPreferences(ApplicationPlants.getContext());

        Bundle bundle = getArguments();
        if (bundle != null) {
            client = bundle.getParcelable(PARAM_CLIENT);
            // The client's name is formatted into the private_audio_title string.
            tvPrivateAudioTitle.setText(getString(R.string.private_audio_title, client.getName()));
            tvPrivateAudioInfo.setText(client.getInput_info());
            etPrivateAudio.setHint(client.getInput_placeholder());
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getActivity() != null) {
            // Results are received only while started; a broadcast sent after onStop does not
            // reach this dialog.
            ClientBroadcasts.register(getActivity(), validateClientSuccess, "VALIDATE_CLIENT_SUCCESS");
            ClientBroadcasts.register(getActivity(), validateClientError, "VALIDATE_CLIENT_ERROR");
        }
        // Recreated by the system (on rotation, say), the dialog has lost the player it unlocks,
        // whose screen Home replaces when it is recreated, so it closes.
        if (privateAudioInterface == null) {
            dismiss();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getActivity() != null) {
            ClientBroadcasts.unregister(getActivity(), validateClientSuccess);
            ClientBroadcasts.unregister(getActivity(), validateClientError);
        }
    }

    /**
     * Handles a successful validation for the client this dialog was built with.
     */
    private BroadcastReceiver validateClientSuccess = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            ValidateClientResponse validateClientResponse = intent.getParcelableExtra("VALIDATE_CLIENT");

            // Links the validated client to the id of the user held by UserController.
            UserController.addUserClient(UserController.getUser().getId(), client);

            Toast.makeText(getActivity(), getResources().getString(R.string.private_audio_success), Toast.LENGTH_LONG).show();

            // privateAudioInterface is set when the dialog is opened through
            // show(PrivateAudioInterface, ...); without it onStart has closed the dialog.
            privateAudioInterface.playMediaPlayer();
            AnalyticsUtils.trackCategoryEvent(context, client.getAnalyticsName(), context.getString(R.string.analytics_client_login), null);

            // Closes only after playback has been started and the login event tracked.
            dismiss();
        }
    };

    private BroadcastReceiver validateClientError = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Only a toast; the dialog stays open so the user can correct the identifier and try
            // again.
            Toast.makeText(getActivity(), getResources().getString(R.string.private_audio_error), Toast.LENGTH_LONG).show();
        }
    };

    /**
     * The interface is stored before super.show so it is already set when onStart checks it.
     */
    public void show(PrivateAudioInterface privateAudioInterface, FragmentManager manager, String tag) {
        this.privateAudioInterface = privateAudioInterface;
        super.show(manager, tag);
    }

    @OnClick(R.id.ly_private_audio_button)
    public void lyButtonOnClick() {

        Log.d("MoreDialog", "addLayout");

        // Terms are checked before the identifier: with the box unchecked and the field empty,
        // only the terms toast appears.
        if (!rbPrivateAudio.isChecked()) {

            Toast.makeText(getActivity(), getResources().getString(R.string.private_audio_terms_empty), Toast.LENGTH_LONG).show();

        } else if (etPrivateAudio.getText().toString().isEmpty()) {

            Toast.makeText(getActivity(), getResources().getString(R.string.private_audio_identifier_empty), Toast.LENGTH_LONG).show();

        } else {

            // Returns nothing here; the answer arrives through the receivers registered in
            // onStart.
            ClientRepository.validateClient(UserController.getUser().getId(), client.getId(), etPrivateAudio.getText().toString());
        }
    }

    @OnClick(R.id.tv_private_audio_terms)
    public void termsOnClick() {
        // Opens the terms page in whichever app handles ACTION_VIEW for the link.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-terms.example/pages/terms"));
        startActivity(intent);
    }
}
