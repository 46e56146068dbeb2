/*
 * Runs a dialog that adds a plant's species to the user's profile or removes it. It takes an id
 * and a Plant from its arguments and sets a filled or outlined heart and a matching label,
 * depending on whether UserController already holds that species. Tapping the row works only when
 * the session id is non-zero: it then calls SpecieRepository, updates the local cache, flips the
 * icon and label, and dismisses. With a zero session id, it shows an alert whose register button
 * forwards to the PlantDetailsInterface handed to show.
 */
package com.melsator.plantas.ui.fragments;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melsator.plantas.ApplicationPlants;
import com.melsator.plantas.R;
import com.melsator.plantas.local.SessionPreferences;
import com.melsator.plantas.local.UserController;
import com.melsator.plantas.models.Species;
import com.melsator.plantas.models.User;
import com.melsator.plantas.models.plant.Plant;
import com.melsator.plantas.repository.SpecieRepository;
import com.melsator.plantas.ui.interfaces.PlantDetailsInterface;

public class MoreDialogFragment extends DialogFragment {

    View view;
    Plant plant;
    /**
     * Read from the arguments; garden sends this id, not the plant's species id, to
     * SpecieRepository.
     */
    long id;

    @BindView(R.id.addLayout) LinearLayout addLayout;

    @BindView(R.id.addTitle) AppCompatTextView addTitle;

    PlantDetailsInterface plantDetailsInterface;

    @BindView(R.id.addImage) AppCompatImageView addImage;

    private Unbinder unbinder;

    private SessionPreferences session;

    public MoreDialogFragment() {
        // Required empty public constructor
    }

    /**
     * Both values go into the arguments Bundle, which the system keeps across recreation, unlike
     * the callback field.
     */
    public static MoreDialogFragment newInstance(long id, Plant plant) {
        MoreDialogFragment fragment = new MoreDialogFragment();
        Bundle args = new Bundle();

        args.putLong("id", id);
        args.putParcelable("plant", plant);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.infoDiag);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_more_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);

        // A session id of 0 is treated as not signed in, so the row then always offers to add.
        session = new SessionPreferences(ApplicationPlants.getContext());

        Bundle args = getArguments();

        if (args != null) {
            id = args.getLong("id");
            // plant is read unconditionally here and then dereferenced, so callers are expected to
            // have used newInstance.
            plant = args.getParcelable("plant");

            Log.d("MoreDialog args", "Id: " + id + "Name:" + plant.getEspecie_nombre());

            if (session.getId() != 0) {
                // Example: if the cache holds the plant's species id, the dialog opens with the
                // filled heart and the remove label; otherwise it shows the outline and the add
                // label.
                if (UserController.userHasSpecie(plant.getEspecie_id())) {
                    addImage.setImageResource(R.drawable.ic_heart);
                    addTitle.setText(getString(R.string.more_dialog_remove_to_profile));
                } else{
                    addImage.setImageResource(R.drawable.ic_heart_outline);
                    addTitle.setText(getString(R.string.more_dialog_add_to_profile));
                }

            } else {
                addImage.setImageResource(R.drawable.ic_heart_outline);
                addTitle.setText(getString(R.string.more_dialog_add_to_profile));
            }

        } else {
            Log.d("MoreDialog args", "empty");
        }

        return view;
    }

    /**
     * The callback is kept only in a field, so after recreation it is null and onStart closes the
     * dialog.
     */
    public void show(PlantDetailsInterface plantDetailsInterface, FragmentManager manager, String tag){
        this.plantDetailsInterface = plantDetailsInterface;
        super.show(manager, tag);
    }

    /**
     * A dialog recreated by the system (on rotation, say) has lost its caller, whose screen Home
     * replaces when it is recreated, so it closes.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (plantDetailsInterface == null) {
            dismiss();
        }
    }

    @OnClick(R.id.addLayout)
    public void garden(){
        Log.d("MoreDialog","addLayout");

        User user = UserController.getUser();

        // Rereading the session at click time picks up a sign-in or sign-out that happened after
        // the view was built.
        session = new SessionPreferences(ApplicationPlants.getContext());

        if (session.getId() != 0) {

            // The remote call uses id and the local cache the plant's species id; the detail passes
            // that same species id as id. Both are updated without waiting for the server.
            if (UserController.userHasSpecie(plant.getEspecie_id())) {
                addImage.setImageResource(R.drawable.ic_heart_outline);

                SpecieRepository.removeSpecie(id, user.getId());

                addTitle.setText(getString(R.string.more_dialog_add_to_profile));

                // Removes the species from the local cache by user id and species id, to match the
                // remote removal above.
                UserController.deleteUserSpecie(user.getId(), plant.getEspecie_id());
            } else {
                addImage.setImageResource(R.drawable.ic_heart);

                SpecieRepository.addSpecie(id, user.getId());

                addTitle.setText(getString(R.string.more_dialog_remove_to_profile));

                // The cached Species copies the plant's species fields, with the species id
                // supplied as both the first and the last argument.
                UserController.addUserSpecie(user, new Species(
                        plant.getEspecie_id(),
                        plant.getEspecie_categoria(),
                        plant.getEspecie_familia(),
                        plant.getEspecie_genero(),
                        plant.getEspecie_especie(),
                        plant.getEspecie_variedad(),
                        plant.getEspecie_nombre(),
                        plant.getEspecie_foto1(),
                        plant.getEspecie_id()));
            }

        } else {
            // The alert is its own window on the activity, so the dismiss below does not close it;
            // its register button still reaches the callback stored in this instance.
            showMessageAnonymousLogin();
        }

        // Runs on every path, so the dialog closes after one tap whether a toggle happened or the
        // alert was shown.
        dismiss();
    }

    private void showMessageAnonymousLogin() {
        new AlertDialog.Builder(getActivity())
            .setTitle(getResources().getString(R.string.plant_detail_alert_add_plant_title))
            .setMessage(getResources().getString(R.string.plant_detail_alert_add_plant_body))
            .setPositiveButton(getResources().getString(R.string.plant_detail_alert_add_plant_register_button),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dispatchRegister();
                    }
                })
            .setNegativeButton(getResources().getString(R.string.plant_detail_alert_add_plant_cancel_button),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                })
            .create()
            .show();
    }

    private void dispatchRegister() {
        // The callback is non-null here, because onStart dismisses any instance started without
        // one.
        plantDetailsInterface.dispatchRegister();
    }
}
