package com.melsator.plantas.utils.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks one image from the gallery (SELECT_FROM_GALLERY) or takes one with the camera
 * (SELECT_FROM_CAMERA) and hands onImageReceived a file Uri of the image, saved as
 * files/pictures/&lt;imageName&gt;[_&lt;timestamp&gt;].jpg in the app's storage. A headless fragment
 * added to the activity asks for the camera permission and receives the results; a refused
 * permission calls onPermissionRefused, a cancelled pick calls nothing.
 */
public class PickerBuilder {

    /**
     * Any type other than SELECT_FROM_CAMERA is handled as a gallery pick.
     */
    public static final int SELECT_FROM_GALLERY = 0;
    public static final int SELECT_FROM_CAMERA = 1;

    private static final String TAG = "PickerBuilder";

    private final FragmentActivity activity;
    private final int type;
    private onImageReceivedListener imageReceivedListener;
    private onPermissionRefusedListener permissionRefusedListener;
    private String imageName = "image";
    /**
     * With the defaults, files are named image_<millis>.jpg.
     */
    private boolean withTimeStamp = true;

    public PickerBuilder(Activity activity, int type) {
        // The activity must be a FragmentActivity; any other kind throws ClassCastException here.
        this.activity = (FragmentActivity) activity;
        this.type = type;
    }

    public PickerBuilder setOnImageReceivedListener(onImageReceivedListener listener) {
        imageReceivedListener = listener;
        return this;
    }

    public PickerBuilder setOnPermissionRefusedListener(onPermissionRefusedListener listener) {
        permissionRefusedListener = listener;
        return this;
    }

    public PickerBuilder setImageName(String imageName) {
        this.imageName = imageName;
        return this;
    }

    /**
     * With a timestamp each pick gets its own file; without, a pick replaces the previous one.
     */
    public PickerBuilder withTimeStamp(boolean withTimeStamp) {
        this.withTimeStamp = withTimeStamp;
        return this;
    }

    /**
     * There is no crop screen in this picker, so the colour is not used.
     */
    public PickerBuilder setCropScreenColor(int color) {
        return this;
    }

    public void start() {
        PickerFragment fragment = new PickerFragment();
        // The builder is set before the fragment is added because onCreate reads it. A fragment
        // the system recreates has it null.
        fragment.builder = this;
        // commitNow runs the transaction before start() returns. Like any commit, it throws
        // IllegalStateException once the activity has saved its state.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNow();
    }

    private File newImageFile(Context context) {
        File dir = new File(context.getFilesDir(), "pictures");
        // mkdirs does nothing when pictures already exists.
        dir.mkdirs();
        // For example, imageName "leaf" gives leaf_<millis>.jpg, or leaf.jpg without a timestamp,
        // which a later pick overwrites.
        String name = imageName + (withTimeStamp ? "_" + System.currentTimeMillis() : "") + ".jpg";
        return new File(dir, name);
    }

    public interface onImageReceivedListener {
        void onImageReceived(Uri imageUri);
    }

    public interface onPermissionRefusedListener {
        void onPermissionRefused();
    }

    /**
     * Runs one pick and removes itself. It is retained so the pick survives a rotation while the
     * camera or gallery is in front. It uses Fragment's own permission and result calls, which
     * the FragmentManager routes back to this fragment after a rotation.
     */
    @SuppressWarnings("deprecation")
    public static class PickerFragment extends Fragment {

        private static final int REQUEST_CAMERA_PERMISSION = 1;
        private static final int REQUEST_IMAGE = 2;

        PickerBuilder builder;
        private File imageFile;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The same instance is kept across a rotation, so builder and imageFile are still set
            // when the result arrives.
            setRetainInstance(true);
            // Recreated after the process was killed: the listeners are gone, so there is no pick.
            if (builder == null) {
                finish();
                return;
            }
            // Only a camera pick asks for the camera permission; a gallery pick launches at once.
            if (builder.type == SELECT_FROM_CAMERA
                    && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            } else {
                launch();
            }
        }

        private void launch() {
            Intent intent;
            if (builder.type == SELECT_FROM_CAMERA) {
                // The camera app writes the photo straight into our file through the FileProvider.
                imageFile = builder.newImageFile(requireContext());
                // getUriForFile throws IllegalArgumentException unless a FileProvider with the
                // authority <package>.provider covers files/pictures.
                Uri output = FileProvider.getUriForFile(requireContext(), requireContext().getPackageName() + ".provider", imageFile);
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
                // These grants let the camera app write the photo to the Uri.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
            }
            // Both kinds of pick use one request code; onActivityResult tells them apart by
            // builder.type.
            startActivityForResult(intent, REQUEST_IMAGE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // Other request codes are ignored and leave the fragment in place.
            if (requestCode != REQUEST_CAMERA_PERMISSION) return;
            // An empty grantResults, as from an interrupted request, counts as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launch();
            } else {
                // It is called without a null check, so a camera pick needs
                // setOnPermissionRefusedListener.
                builder.permissionRefusedListener.onPermissionRefused();
                finish();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            if (requestCode != REQUEST_IMAGE) return;
            Uri received = null;
            if (resultCode == Activity.RESULT_OK) {
                if (builder.type == SELECT_FROM_CAMERA) {
                    // A camera can return RESULT_OK without writing anything; an empty file counts
                    // as no image.
                    if (imageFile.length() > 0) received = Uri.fromFile(imageFile);
                } else if (data != null && data.getData() != null) {
                    // The gallery's content Uri is copied into our file so callers get a file path.
                    imageFile = builder.newImageFile(requireContext());
                    try {
                        copy(data.getData(), imageFile);
                        received = Uri.fromFile(imageFile);
                    } catch (IOException e) {
                        Log.e(TAG, "Could not copy " + data.getData(), e);
                    }
                }
            }
            if (received != null) {
                // It is called without a null check, so every pick needs
                // setOnImageReceivedListener.
                builder.imageReceivedListener.onImageReceived(received);
            }
            // The fragment removes itself after every image result, whether an image was received
            // or not.
            finish();
        }

        private void copy(Uri source, File dest) throws IOException {
            try (InputStream in = requireContext().getContentResolver().openInputStream(source);
                 OutputStream out = new FileOutputStream(dest)) {
                // openInputStream can return null; that is handled as a failed copy.
                if (in == null) throw new IOException("No stream for " + source);
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
        }

        private void finish() {
            // commitAllowingStateLoss does not throw when the activity has already saved its
            // state, so removal works from any callback.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
