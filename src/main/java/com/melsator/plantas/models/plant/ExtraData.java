/*
 * Holds one extra attribute of a species as three strings and passes it between components as a
 * Parcelable, writing and reading identifier, place and value in the same order.
 */
package com.melsator.plantas.models.plant;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A catalogue attribute of the species detail. place says where it goes ("specie_contribution" or
 * "specie_sales"); value is "&"-separated, parts with "@" being mail addresses.
 */
public class ExtraData implements Parcelable {

    private String identifier;
    private String place;
    /**
     * Stored as received; this class does no splitting on "&".
     */
    private String value;

    public ExtraData() {
    }

    /**
     * Any reordering here must be matched in writeToParcel; since all three are strings, a
     * mismatch swaps values without any error.
     */
    protected ExtraData(Parcel in) {
        identifier = in.readString();
        place = in.readString();
        value = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(identifier);
        dest.writeString(place);
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ExtraData> CREATOR = new Creator<ExtraData>() {
        @Override
        public ExtraData createFromParcel(Parcel in) {
            return new ExtraData(in);
        }

        @Override
        public ExtraData[] newArray(int size) {
            return new ExtraData[size];
        }
    };

    public String getIdentifier() {
        return identifier;
    }

    public String getPlace() {
        return place;
    }

    public String getValue() {
        return value;
    }
}
