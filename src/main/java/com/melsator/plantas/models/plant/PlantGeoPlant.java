/*
 * Holds one plant's map marker data (an id, an icon colour and diameter, and latitude and
 * longitude kept as strings) and lets it move between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the five fields in the same order: id,
 * icon_color, icon_diameter, latitude, longitude. A Parcel is read by position, so a mismatch
 * would shift every later field. CREATOR is the static hook the platform uses to rebuild
 * instances.
 */
package com.melsator.plantas.models.plant;

import android.os.Parcel;
import android.os.Parcelable;

public class PlantGeoPlant implements Parcelable {


    private Integer id;

    private String icon_color;

    private Double icon_diameter;

    /**
     * Coordinates are stored as strings, so any numeric parsing is left to the caller.
     */
    private String latitude;
    private String longitude;

    public PlantGeoPlant() {
    }

    protected PlantGeoPlant(Parcel in) {
        // Boxed from a primitive, so id is never null after unparcelling.
        id = in.readInt();
        icon_color = in.readString();
        // Boxed from a primitive, so icon_diameter is never null after unparcelling.
        icon_diameter = in.readDouble();
        latitude = in.readString();
        longitude = in.readString();
    }

    public Double getIcon_diameter() {
        return icon_diameter;
    }

    public void setIcon_diameter(Double icon_diameter) {
        this.icon_diameter = icon_diameter;
    }

    public String getIcon_color() {
        return icon_color;
    }

    public void setIcon_color(String icon_color) {
        this.icon_color = icon_color;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }


    /**
     * id and icon_diameter are unboxed when written here, so both must be set before an instance
     * is parcelled.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(icon_color);
        dest.writeDouble(icon_diameter);
        dest.writeString(latitude);
        dest.writeString(longitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }




    /**
     * Parcelable requires this exact static field name; the platform looks it up to rebuild single
     * objects and arrays.
     */
    public static final Creator<PlantGeoPlant> CREATOR = new Creator<PlantGeoPlant>() {
        @Override
        public PlantGeoPlant createFromParcel(Parcel in) {
            return new PlantGeoPlant(in);
        }

        @Override
        public PlantGeoPlant[] newArray(int size) {
            return new PlantGeoPlant[size];
        }
    };
}
