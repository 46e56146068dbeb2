/*
 * Carries one nursery between screens as a Parcelable. writeToParcel writes its five string fields
 * in order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order. The class has only getters, so the values are fixed once Gson or a Parcel fills them.
 */
package com.melsator.plantas.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A nursery (plant store). id is a numeric string; lat and lon are strings as sent.
 */
public class Store implements Parcelable {

    private String id;
    private String name;
    private String address;
    /**
     * lat and lon stay unparsed. A caller that needs numbers has to convert them and cope with
     * text that is not a number.
     */
    private String lat;
    private String lon;

    public Store() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected Store(Parcel in) {
        id = in.readString();
        name = in.readString();
        address = in.readString();
        lat = in.readString();
        lon = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are allowed here and come back as null.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(lat);
        dest.writeString(lon);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Store> CREATOR = new Creator<Store>() {
        @Override
        public Store createFromParcel(Parcel in) {
            return new Store(in);
        }

        @Override
        public Store[] newArray(int size) {
            return new Store[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }
}
