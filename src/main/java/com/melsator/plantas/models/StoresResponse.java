/*
 * Wraps the nurseries reply so it can be put in a Parcel. The status int is written first, then
 * the stores as a typed list. The Parcel constructor reads them back in that order, using
 * Store.CREATOR for each entry.
 */
package com.melsator.plantas.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The nurseries near a point. status 1 means success. Sent whole to the nurseries screen.
 */
public class StoresResponse implements Parcelable {

    private int status;
    private List<Store> data;

    public StoresResponse() {
    }

    protected StoresResponse(Parcel in) {
        status = in.readInt();
        data = in.createTypedArrayList(Store.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        // A null data list is written as a -1 count, so the rebuilt response has data null rather
        // than an empty list.
        dest.writeTypedList(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StoresResponse> CREATOR = new Creator<StoresResponse>() {
        @Override
        public StoresResponse createFromParcel(Parcel in) {
            return new StoresResponse(in);
        }

        @Override
        public StoresResponse[] newArray(int size) {
            return new StoresResponse[size];
        }
    };

    public int getStatus() {
        return status;
    }

    public List<Store> getData() {
        return data;
    }
}
