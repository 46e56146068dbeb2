/*
 * Loads remote images into ImageView widgets and map markers, using Picasso for the plain and
 * marker overloads and Glide for the rest. The three Glide methods share one decision table and
 * differ only in the final transformation: centerInside, centerCrop or circleCrop. A non-empty
 * image makes the view visible and loads it, with an optional placeholder and optional full disk
 * caching. An empty image, or an exception while the request is set up, falls back to the
 * placeholder resource, or hides the view when there is none. Every request is built on
 * ApplicationPlants.getContext() rather than on the view's own context.
 */
package com.melsator.plantas.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.melsator.plantas.ApplicationPlants;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class ImageUtils {

    /**
     * Unlike the Glide overloads, an empty image leaves the view untouched: no placeholder is
     * shown, visibility does not change and any earlier picture stays. What counts as empty is
     * decided by EmptyUtils.isEmpty.
     */
    public static void setImage(ImageView imageView, String image){
        try {
            if (!EmptyUtils.isEmpty(image)) {
                Picasso.with(ApplicationPlants.getContext()).load(image).into(imageView);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * placeHolderId is boxed so that null can mean no placeholder. The four non-empty branches
     * differ only in placeholder and caching. For example, cache=true with placeHolderId=null
     * shows the view and loads the image with DiskCacheStrategy.ALL and no placeholder.
     */
    public static void setImage(ImageView imageView, String image, Integer placeHolderId, boolean cache){
        try {
            if (!EmptyUtils.isEmpty(image)) {
                // With cache false no disk strategy is set, so Glide's default applies. With true,
                // Glide stores both the fetched data and the transformed result.
                if (cache) {
                    if (placeHolderId != null) {
                        // Visibility is set again on every load because an earlier call on the
                        // same view, with an empty image and no placeholder, may have left it
                        // GONE.
                        imageView.setVisibility(View.VISIBLE);
                        Glide.with(ApplicationPlants.getContext()).load(image).placeholder(placeHolderId).diskCacheStrategy(DiskCacheStrategy.ALL).centerInside().into(imageView);
                    } else {
                        imageView.setVisibility(View.VISIBLE);
                        Glide.with(ApplicationPlants.getContext()).load(image).diskCacheStrategy(DiskCacheStrategy.ALL).centerInside().into(imageView);
                    }
                } else {
                    if (placeHolderId != null) {
                        imageView.setVisibility(View.VISIBLE);
                        Glide.with(ApplicationPlants.getContext()).load(image).placeholder(placeHolderId).centerInside().into(imageView);
                    } else {
                        imageView.setVisibility(View.VISIBLE);
                        Glide.with(ApplicationPlants.getContext()).load(image).centerInside().into(imageView);
                    }
                }
            } else {
                // With no image, the placeholder resource itself is loaded as the content, using
                // the same transformation.
                if (placeHolderId != null) {
                    imageView.setVisibility(View.VISIBLE);
                    Glide.with(ApplicationPlants.getContext()).load(placeHolderId).centerInside().into(imageView);
                } else {
                    // GONE rather than INVISIBLE, so the view takes no space in its layout.
                    imageView.setVisibility(View.GONE);
                }
            }
        }catch (Exception e){
            // Glide loads asynchronously, so only errors raised while the request is being built
            // reach this block. A download that fails later does not come here.
            e.printStackTrace();
            if (placeHolderId != null) {
                imageView.setVisibility(View.VISIBLE);
                Glide.with(ApplicationPlants.getContext()).load(placeHolderId).centerInside().into(imageView);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same decision table as the centerInside overload, but the image is scaled to fill the view
     * and the overflow is cut off. The placeholder fallback is cropped the same way.
     */
    public static void setImageCenterCrop(ImageView imageView, String image, Integer placeHolderId, boolean cache){
        try {
            if (!EmptyUtils.isEmpty(image)) {
                if (cache) {
                    if (placeHolderId != null) {
                        imageView.setVisibility(View.VISIBLE);
                        Glide.with(ApplicationPlants.getContext()).load(image).placeholder(placeHolderId).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(imageView);
                    } else {
                        imageView.setVisibility(View.VISIBLE);
                        Glide.with(ApplicationPlants.getContext()).load(image).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(imageView);
                    }
                } else {
                    if (placeHolderId != null) {
                        imageView.setVisibility(View.VISIBLE);
                        Glide.with(ApplicationPlants.getContext()).load(image).placeholder(placeHolderId).centerCrop().into(imageView);
                    } else {
                        imageView.setVisibility(View.VISIBLE);
                        Glide.with(ApplicationPlants.getContext()).load(image).centerCrop().into(imageView);
                    }
                }
            } else {
                if (placeHolderId != null) {
                    imageView.setVisibility(View.VISIBLE);
                    Glide.with(ApplicationPlants.getContext()).load(placeHolderId).centerCrop().into(imageView);
                } else {
                    imageView.setVisibility(View.GONE);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            if (placeHolderId != null) {
                imageView.setVisibility(View.VISIBLE);
                Glide.with(ApplicationPlants.getContext()).load(placeHolderId).centerCrop().into(imageView);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same decision table again, with circleCrop, which crops the image to a circle and leaves the
     * corners transparent. It also applies to the placeholder fallback.
     */
    public static void setImageCircleCrop(ImageView imageView, String image, Integer placeHolderId, boolean cache){
        try {
            if (!EmptyUtils.isEmpty(image)) {
                if (cache) {
                    if (placeHolderId != null) {
                        imageView.setVisibility(View.VISIBLE);
                        Glide.with(ApplicationPlants.getContext()).load(image).placeholder(placeHolderId).diskCacheStrategy(DiskCacheStrategy.ALL).circleCrop().into(imageView);
                    } else {
                        imageView.setVisibility(View.VISIBLE);
                        Glide.with(ApplicationPlants.getContext()).load(image).diskCacheStrategy(DiskCacheStrategy.ALL).circleCrop().into(imageView);
                    }
                } else {
                    if (placeHolderId != null) {
                        imageView.setVisibility(View.VISIBLE);
                        Glide.with(ApplicationPlants.getContext()).load(image).placeholder(placeHolderId).circleCrop().into(imageView);
                    } else {
                        imageView.setVisibility(View.VISIBLE);
                        Glide.with(ApplicationPlants.getContext()).load(image).circleCrop().into(imageView);
                    }
                }
            } else {
                if (placeHolderId != null) {
                    imageView.setVisibility(View.VISIBLE);
                    Glide.with(ApplicationPlants.getContext()).load(placeHolderId).circleCrop().into(imageView);
                } else {
                    imageView.setVisibility(View.GONE);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            if (placeHolderId != null) {
                imageView.setVisibility(View.VISIBLE);
                Glide.with(ApplicationPlants.getContext()).load(placeHolderId).circleCrop().into(imageView);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    public static void setImage(final Marker marker, String uri){
        // Picasso hands the decoded bitmap to this target on the main thread, where changing the
        // marker's icon is allowed.
        final Target target = new Target() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                BitmapDescriptor bitmapDescriptor =  BitmapDescriptorFactory.fromBitmap(bitmap);
                // The loaded bitmap becomes the icon at its decoded size; nothing here scales it.
                marker.setIcon(bitmapDescriptor);
            }
            // The failure and pre-load callbacks do nothing, so the marker keeps whatever icon it
            // already had.
            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
            }
            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        // Keeps a strong reference to the target so it is not collected before loading
        marker.setTag(target);
        // A null, empty or literal "n_ull" uri skips the load. The target is still stored as the
        // tag, replacing any earlier tag on the marker.
        if (uri != null) {
            try {
                if (!uri.isEmpty() && !uri.equals("n_ull")) {
                    Picasso.with(ApplicationPlants.getContext()).load(uri).into(target);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

}
