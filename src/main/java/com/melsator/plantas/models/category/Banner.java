package com.melsator.plantas.models.category;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A slider banner: its image (path) and the category it opens (category_id).
 */
public class Banner implements Parcelable {

    private String path;
    /**
     * 0 when the JSON has no category_id.
     */
    private int category_id;

    public Banner() {
    }

    protected Banner(Parcel in) {
        path = in.readString();
        // Read after path, the order writeToParcel writes them.
        category_id = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor; a new field goes at the same position in both.
        dest.writeString(path);
        dest.writeInt(category_id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Banner> CREATOR = new Creator<Banner>() {
        @Override
        public Banner createFromParcel(Parcel in) {
            return new Banner(in);
        }

        @Override
        public Banner[] newArray(int size) {
            return new Banner[size];
        }
    };

    /**
     * Returns the first banner whose path is url, or null when none is (or banners is null).
     */
    public static Banner getBannerFromUrl(String url, ArrayList<Banner> banners) {
        if (banners == null) {
            return null;
        }
        for (Banner banner : banners) {
            // Banners with a null path are skipped, and a null url never matches, so either case
            // returns null.
            if (banner.getPath() != null && banner.getPath().equals(url)) {
                return banner;
            }
        }
        return null;
    }

    public String getPath() {
        return path;
    }

    public int getCategory_id() {
        return category_id;
    }
}
