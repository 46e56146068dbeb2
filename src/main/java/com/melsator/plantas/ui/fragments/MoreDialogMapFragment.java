/*
 * Shows a small title-less dialog for one plant picked on the map, where the user adds that
 * plant's species to their profile or removes it. newInstance puts the id and the GeoPlant in the
 * arguments, and onCreateView reads them back. It then binds the views and sets the heart icon and
 * label from whether a logged-in session already holds the species. It also hides the
 * recommendations and preparations rows. The dialog has to be opened through show(MapInterface,
 * ...), which stores the map callback that onStart checks and that the register prompt for
 * anonymous users calls.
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
import com.melsator.plantas.broadcasts.CoreBroadcasts;
import com.melsator.plantas.local.SessionPreferences;
import com.melsator.plantas.local.UserController;
import com.melsator.plantas.models.GeoPlant;
import com.melsator.plantas.models.PlantPhoto;
import com.melsator.plantas.models.Species;
import com.melsator.plantas.models.User;
import com.melsator.plantas.repository.SpecieRepository;
import com.melsator.plantas.ui.interfaces.MapInterface;

/**
 * Purpose : Dialog con opciones al hacer una acción en el map fragment
 **/
public class MoreDialogMapFragment extends DialogFragment {

    /**
     * Plant id from the arguments; garden passes it to SpecieRepository, while the local profile
     * list is keyed by the species id held inside specie.
     */
    long id;
    /**
     * The map plant this dialog acts on, read back from the "plant" argument; it is set only when
     * arguments were present, and the click handlers read its species.
     */
    GeoPlant specie;
    View view;
    @BindView(R.id.addLayout)
    LinearLayout addLayout;
    @BindView(R.id.recommendsLayout)
    LinearLayout recommendsLayout;
    @BindView(R.id.preparationsLayout)
    LinearLayout preparationsLayout;
    @BindView(R.id.addTitle)
    AppCompatTextView addTitle;
    @BindView(R.id.addImage)
    AppCompatImageView addImage;
    /**
     * Map callback, set only by show(MapInterface, ...); it is null after the system recreates the
     * dialog, and onStart turns that into a dismiss.
     */
    MapInterface mapInterface;

    private Unbinder unbinder;
    /**
     * Session store; an id of 0 is treated as an anonymous user, both when choosing the initial
     * icon and in garden.
     */
    private SessionPreferences session;

    public MoreDialogMapFragment() {
        // Required empty public constructor
    }

    /**
     * Puts the inputs in the arguments bundle so the framework can restore them when it recreates
     * the fragment; the keys "id" and "plant" must match the ones read in onCreateView.
     */
    public static MoreDialogMapFragment newInstance(long id, GeoPlant specie) {
        MoreDialogMapFragment fragment = new MoreDialogMapFragment();
        Bundle args = new Bundle();
        args.putLong("id", id);
        args.putParcelable("plant", specie);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Style and theme must be set before the dialog is created, which is why this runs in
        // onCreate and not in onCreateView.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.infoDiag);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_more_dialog_map, container, false);
        // Binds the @BindView fields and the @OnClick handlers to this view; the returned Unbinder
        // is kept in unbinder.
        unbinder = ButterKnife.bind(this, view);

        session = new SessionPreferences(ApplicationPlants.getContext());

        Bundle args = getArguments();

        if (args != null) {
            id = args.getLong("id");
            specie = args.getParcelable("plant");

            Log.d("MapMoreDialog args", "Id: " + id + "Name:" + specie.getSpecie().getCommonName());

            // Filled heart and remove label only when someone is logged in and already has the
            // species; an anonymous session (id 0) always gets the outline and the add label,
            // whatever the profile holds.
            if (session.getId() != 0 && UserController.userHasSpecie(specie.getSpecie().getId())) {
                addImage.setImageResource(R.drawable.ic_heart);
                addTitle.setText(getString(R.string.more_dialog_remove_to_profile));
            } else {
                addImage.setImageResource(R.drawable.ic_heart_outline);
                addTitle.setText(getString(R.string.more_dialog_add_to_profile));
            }
            // Only the add/remove row is left visible in this dialog.
            recommendsLayout.setVisibility(View.GONE);
            preparationsLayout.setVisibility(View.GONE);

        } else {
            Log.d("MapMoreDialog args", "empty");
        }

        return view;
    }

    /**
     * Use this instead of the inherited show(fm, tag): it stores the map callback first, and
     * without it onStart dismisses the dialog as soon as it starts.
     */
    public void show(MapInterface mapInterface, FragmentManager fm, String tag) {
        this.mapInterface = mapInterface;
        super.show(fm, tag);
    }

    /**
     * A dialog recreated by the system (on rotation, say) has lost its map, which Home replaces
     * when it is recreated, so it closes.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (mapInterface == null) {
            dismiss();
        }
    }

    /**
     * Toggles the species in the profile: when it is already there, the remote record and the
     * local copy are removed, otherwise both are added, and the icon and label flip to match.
     * Anonymous sessions get the register prompt instead, and the dialog closes either way.
     */
    @OnClick(R.id.addLayout)
    public void garden() {
        Log.d("MapMoreDialog", "addLayout");
        User user = UserController.getUser();
        // The session is read again at click time rather than reusing the one from onCreateView.
        session = new SessionPreferences(ApplicationPlants.getContext());
        if (session.getId() != 0) {
            if (UserController.userHasSpecie(specie.getSpecie().getId())) {
                addImage.setImageResource(R.drawable.ic_heart_outline);
                SpecieRepository.removeSpecie(id, user.getId());
                addTitle.setText(getString(R.string.more_dialog_add_to_profile));
                UserController.deleteUserSpecie(user.getId(), specie.getSpecie().getId());
			} else {
				addImage.setImageResource(R.drawable.ic_heart);
                SpecieRepository.addSpecie(id, user.getId());
                addTitle.setText(getString(R.string.more_dialog_remove_to_profile));
                // The first photo's URL becomes the species image stored in the profile; with no
                // photo list, or an empty one, the empty string is stored.
                String url = specie.getPhotos()!=null && !specie.getPhotos().isEmpty() ? specie.getPhotos().get(0).getImage_url() : "";

                // The local copy is built from the plant's own species fields, with the species id
                // passed as both the first and the last argument and null as the second.
                UserController.addUserSpecie(user, new Species(specie.getSpecie().getId(),null,specie.getSpecie().getFamily(),specie.getSpecie().getGenre(),specie.getSpecie().getSpecie(),specie.getSpecie().getVariety(),specie.getSpecie().getCommonName(),url,specie.getSpecie().getId()));
            }
        } else {
            showMessageAnonymousLogin();
        }

        // For anonymous users the register prompt is a separate AlertDialog already shown, so
        // closing this dialog leaves it up.
        dismiss();
    }

    @OnClick(R.id.recommendsLayout)
    public void recommendProducts() {
        Log.d("MapMoreDialog", "recommendsLayout onClick");
        // With no attached activity there is no context for an alert, so nothing happens and this
        // dialog stays open.
        if (getActivity() != null) {
            // Species with products navigate by broadcast; others get an alert whose only button
            // cancels it.
            if (specie.getSpecie().getHas_products()) {
                CoreBroadcasts.navigateToRecommendProducts();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(getString(R.string.more_empty_recommend_products_title));
                builder.setIcon(R.mipmap.app_icon);
                builder.setMessage(getString(R.string.more_empty_recommend_products_message));
                builder.setCancelable(true);
                builder.setPositiveButton(getString(R.string.more_empty_recommend_products_button),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, final int id) {
                                dialog.cancel();
                            }
                        });
                builder.create().show();
            }

            dismiss();
        }
    }

    @OnClick(R.id.preparationsLayout)
    public void preparations() {
        Log.d("MapMoreDialog", "preparationsLayout onClick");
        // Same pattern as recommendProducts: navigate by broadcast when preparations exist,
        // otherwise show a dismissible alert, then close this dialog.
        if (specie.getSpecie().getHas_preparations()) {
            CoreBroadcasts.navigateToPreparations();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getString(R.string.more_empty_preparations_title));
            builder.setIcon(R.mipmap.app_icon);
            builder.setMessage(getString(R.string.more_empty_preparations_message));
            builder.setCancelable(true);
            builder.setPositiveButton(getString(R.string.more_empty_preparations_button),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, final int id) {
                            dialog.cancel();
                        }
                    });
            builder.create().show();
        }

        dismiss();
    }

    /**
     * Asks an anonymous user to register; the positive button hands off to the map through
     * dispatchRegister, and the negative one only closes the alert.
     */
    private void showMessageAnonymousLogin() {


        new AlertDialog.Builder(getActivity())
                .setTitle(getResources().getString(R.string.plant_detail_alert_add_plant_title))
                .setMessage(getResources().getString(R.string.plant_detail_alert_add_plant_body))
                .setPositiveButton(getResources().getString(R.string.plant_detail_alert_add_plant_register_button), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dispatchRegister();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.plant_detail_alert_add_plant_cancel_button), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create().show();

    }

    /**
     * Forwards the register request to the map that show() supplied.
     */
    private void dispatchRegister() {
        mapInterface.dispatchRegister();
    }
}
