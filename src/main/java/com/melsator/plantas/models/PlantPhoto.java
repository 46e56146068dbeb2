/*
 * Wraps one photo URL so a GeoPlant's photos list can be parceled with writeTypedList and rebuilt
 * with createTypedArrayList through CREATOR.
 */
package com.melsator.plantas.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One photo of a geo-located plant, by absolute URL.
 */
public class PlantPhoto implements Parcelable {

    private String image_url;

    public PlantPhoto() {
    }

    /**
     * Reads the single string written by writeToParcel; a null image_url comes back as null.
     */
    protected PlantPhoto(Parcel in) {
        image_url = in.readString();
    }

    public String getImage_url() {
        return image_url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image_url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PlantPhoto> CREATOR = new Creator<PlantPhoto>() {
        @Override
        public PlantPhoto createFromParcel(Parcel in) {
            return new PlantPhoto(in);
        }

        @Override
        public PlantPhoto[] newArray(int size) {
            return new PlantPhoto[size];
        }
    };
}
