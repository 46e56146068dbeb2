/*
 * Runs a dialog for editing the stored user's profile. When the view is created, it fills the
 * username, full name and description fields from UserController and loads the avatar URL into the
 * circular image. Tapping the image opens a gallery picker whose callback stores the chosen file
 * in the file field and previews it. Tapping upgrade sends the text fields through UserRepository,
 * together with that file when one can be attached, and then dismisses. Glide loads here run with
 * disk caching turned off.
 */
package com.melsator.plantas.ui.fragments;

import android.app.DialogFragment;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.melsator.plantas.ApplicationPlants;
import com.melsator.plantas.R;
import com.melsator.plantas.local.UserController;
import com.melsator.plantas.models.User;
import com.melsator.plantas.repository.UserRepository;
import com.melsator.plantas.utils.camera.PickerBuilder;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class EditProfileFragment extends DialogFragment {

    View view;
    /**
     * Null until the gallery callback sets it; upgrade depends on this to choose between the image
     * and no-image updates.
     */
    File file;

    private Unbinder unbinder;

    /**
     * Holds the stored avatar URL, or "" when the user has none; this is the value passed to Glide
     * below.
     */
    String avatar;

    @BindView(R.id.circularImageView2)
    CircularImageView circularImageView2;

    @BindView(R.id.nombre)
    AppCompatEditText nombre;

    @BindView(R.id.nombre_complete)
    AppCompatEditText nombre_complete;

    @BindView(R.id.description_text)
    AppCompatEditText description_text;

    @BindView(R.id.upgrade)
    AppCompatTextView upgrade;


    public static EditProfileFragment newInstance() {
        return new EditProfileFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the dialog's title area and applies the infoDiag theme; setStyle must be called
        // before the dialog is created, hence onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.infoDiag);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_edit_profile, container, false);
        // Fills the five @BindView fields and wires the @OnClick methods circle and upgrade to
        // their views.
        unbinder = ButterKnife.bind(this, view);

        User user = UserController.getUser();

        // With no stored user, the fields keep their layout text and no avatar load starts.
        if (user != null) {

            if (user.getUsername() != null) {
                nombre.setText(user.getUsername());
            } else {
                nombre.setText("");
            }

            if (user.getName() != null) {
                nombre_complete.setText(user.getName());
            } else {
                nombre_complete.setText("");
            }

            // Unlike the two name fields, a null description leaves the field's layout text in
            // place.
            if (user.getDescription() != null) {
                description_text.setText(user.getDescription());
            }

            if (user.getAvatar()!=null){
                avatar = user.getAvatar();
            }else{
                avatar = "";
            }

            Log.d("URLS",avatar);
            Log.d("species",String.valueOf(user.getSpecies().size()));

            // With the application context, the request follows the application's lifecycle rather
            // than this dialog's; the placeholder shows while loading and the error drawable shows
            // if the load fails.
            Glide.with(ApplicationPlants.getContext())
                    .load(avatar)

                    .centerCrop()
                    .error(R.drawable.icon_add_avatar_profile)
                    .placeholder(R.drawable.icon_add_avatar_profile)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(circularImageView2);

        }

        return view;
    }


    @OnClick (R.id.upgrade)
    public void upgrade(){

        Log.d("SAVE","SAVE");

        User user = UserController.getUser();
        try {
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);

            // Wraps the file as the multipart form field "avatar", using the file's own name as
            // the filename.
            MultipartBody.Part body = MultipartBody.Part.createFormData("avatar", file.getName(), requestFile);

            // The user id comes from the stored user read above and is passed as-is.
            UserRepository.updateProfile(user.getId(), body, nombre.getText().toString(), nombre_complete.getText().toString(), description_text.getText().toString());
            dismiss();
        }  catch (Exception ex) {
            // No picked image (or it can't be sent): update the text fields only
            ex.printStackTrace();
            UserRepository.updateProfileNoImage(user.getId(), nombre.getText().toString(), nombre_complete.getText().toString(), description_text.getText().toString());
            dismiss();
        }

    }

    @OnClick(R.id.circularImageView2)
    public void circle(){

        // Opens the gallery; the chosen image comes back through onImageReceived, and a refused
        // permission comes back through onPermissionRefused.
        PickerBuilder galleryPicker = new PickerBuilder(getActivity(), PickerBuilder.SELECT_FROM_GALLERY)
                .setOnImageReceivedListener(new PickerBuilder.onImageReceivedListener() {
                    @Override
                    public void onImageReceived(Uri imageUri) {
                        // The URI's path is used as a filesystem path; this File is what upgrade
                        // later attaches.
                        file = new File(imageUri.getPath());
                        // Memory and disk caches are both bypassed, so the preview is decoded from
                        // the picked image every time.
                        Glide.with(ApplicationPlants.getContext())
                                .load(imageUri)
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .error(R.drawable.icon_add_avatar_profile)
                                .placeholder(R.drawable.icon_add_avatar_profile)
                                .dontAnimate()
                                .into(circularImageView2);
                    }
                })
                .setOnPermissionRefusedListener(new PickerBuilder.onPermissionRefusedListener() {
                    @Override
                    public void onPermissionRefused() {
                        Toast.makeText(getActivity(), getString(R.string.permission_refused_toast), Toast.LENGTH_LONG).show();
                    }
                })
                .setImageName("userImg")
                .withTimeStamp(false)
                .setCropScreenColor(Color.CYAN);
        // Starts the picker with the options set above; results arrive later through the
        // listeners.
        galleryPicker.start();


    }

}
