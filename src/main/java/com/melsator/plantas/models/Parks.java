/*
 * Wraps the park list so a whole map result can go in one intent extra and be rebuilt by CREATOR;
 * each park is parceled through Park.CREATOR.
 */
package com.melsator.plantas.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The parks of a map browse or search, sent to the map as one Parcelable.
 */
public class Parks implements Parcelable {

    private ArrayList<Park> parks;

    public Parks() {
    }

    /**
     * A null list written by writeTypedList comes back null, not empty, so callers of getParks
     * must handle null.
     */
    protected Parks(Parcel in) {
        parks = in.createTypedArrayList(Park.CREATOR);
    }

    public ArrayList<Park> getParks() {
        return parks;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(parks);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Parks> CREATOR = new Creator<Parks>() {
        @Override
        public Parks createFromParcel(Parcel in) {
            return new Parks(in);
        }

        @Override
        public Parks[] newArray(int size) {
            return new Parks[size];
        }
    };
}
