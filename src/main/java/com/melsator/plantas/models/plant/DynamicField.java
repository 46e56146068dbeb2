/*
 * A key/value text entry with an optional position, passed between components as a Parcelable;
 * writeToParcel and the Parcel constructor handle key, value and order in the same sequence.
 */
package com.melsator.plantas.models.plant;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A labelled text of the species detail. order, when set, is its 1-based position among the fixed
 * fields.
 */
public class DynamicField implements Parcelable {

    private String key;
    private String value;
    /**
     * Boxed so it can be null when the entry has no fixed position; a plain int could not tell
     * unset apart from 0.
     */
    private Integer order;

    public DynamicField() {
    }

    public DynamicField(String key, String value, Integer order) {
        this.key = key;
        this.value = value;
        this.order = order;
    }

    protected DynamicField(Parcel in) {
        key = in.readString();
        value = in.readString();
        order = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
        // writeValue tags the type, so a null order survives the round trip and comes back as
        // null.
        dest.writeValue(order);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DynamicField> CREATOR = new Creator<DynamicField>() {
        @Override
        public DynamicField createFromParcel(Parcel in) {
            return new DynamicField(in);
        }

        @Override
        public DynamicField[] newArray(int size) {
            return new DynamicField[size];
        }
    };

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public Integer getOrder() {
        return order;
    }
}
