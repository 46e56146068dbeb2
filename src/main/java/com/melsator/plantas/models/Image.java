/*
 * Wraps one picture URL so lists of pictures can be parceled with writeTypedList and rebuilt
 * through CREATOR.
 */
package com.melsator.plantas.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture of a park, preparation or product, by absolute URL.
 */
public class Image implements Parcelable {

    private String url;

    public Image() {
    }

    /**
     * Reads the single string that writeToParcel wrote; a null url comes back as null.
     */
    protected Image(Parcel in) {
        url = in.readString();
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
