/*
 * Holds a category's display data and moves it between Android components as a Parcelable.
 * writeToParcel writes the id as a long and then six strings in a fixed order, and the Parcel
 * constructor reads them back in that same order. CREATOR rebuilds single instances and arrays
 * from a parcel. Only getters are exposed, so values cannot change after construction.
 */
package com.melsator.plantas.models.plant;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The category of a species or geo-plant as the detail shows it: name, logo image, support texts
 * and a contact phone.
 */
public class CategoryLogo implements Parcelable {

    /**
     * A long, so it must be written with writeLong and read with readLong; using writeInt on one
     * side would shift every string after it.
     */
    private long id;
    private String name;
    private String scientific_name;
    private String image;
    private String supported_by_text;
    private String supported_by_image;
    private String contact_phone;

    public CategoryLogo() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected CategoryLogo(Parcel in) {
        id = in.readLong();
        name = in.readString();
        scientific_name = in.readString();
        image = in.readString();
        supported_by_text = in.readString();
        supported_by_image = in.readString();
        contact_phone = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field needs a write appended here and a read at the same position in the
        // constructor.
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(scientific_name);
        dest.writeString(image);
        dest.writeString(supported_by_text);
        dest.writeString(supported_by_image);
        dest.writeString(contact_phone);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CategoryLogo> CREATOR = new Creator<CategoryLogo>() {
        @Override
        public CategoryLogo createFromParcel(Parcel in) {
            return new CategoryLogo(in);
        }

        @Override
        public CategoryLogo[] newArray(int size) {
            return new CategoryLogo[size];
        }
    };

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getScientific_name() {
        return scientific_name;
    }

    public String getImage() {
        return image;
    }

    public String getSupported_by_text() {
        return supported_by_text;
    }

    public String getSupported_by_image() {
        return supported_by_image;
    }

    public String getContact_phone() {
        return contact_phone;
    }
}
