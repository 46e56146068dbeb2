/*
 * Holds one preparation, with its text fields and pictures, and carries it between components as a
 * Parcelable. writeToParcel and the Parcel constructor must write and read the same fields in the
 * same order, since the Parcel keeps no names. Text fields are kept as the strings received, and
 * nothing here parses or checks them.
 */
package com.melsator.plantas.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A recipe or preparation made from a species.
 */
public class Preparation implements Parcelable {

    /**
     * A plain int, so a missing id reads as 0 and is written as 0.
     */
    private int id;
    private String name;
    private String description;
    private String data;
    private String others;
    private String ingredients;
    /**
     * Gson fills this field from either the key preparationTime or preparation_time, and writes it
     * back under preparationTime.
     */
    @SerializedName(value = "preparationTime", alternate = {"preparation_time"})
    private String preparationTime;
    private String instructions;
    private ArrayList<Image> images;

    public Preparation() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected Preparation(Parcel in) {
        id = in.readInt();
        name = in.readString();
        description = in.readString();
        data = in.readString();
        others = in.readString();
        ingredients = in.readString();
        preparationTime = in.readString();
        instructions = in.readString();
        // A null images list written by writeTypedList comes back null, not empty.
        images = in.createTypedArrayList(Image.CREATOR);
    }

    /**
     * The order of these writes is the layout the Parcel constructor reads; adding a field means
     * adding it at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(data);
        dest.writeString(others);
        dest.writeString(ingredients);
        dest.writeString(preparationTime);
        dest.writeString(instructions);
        dest.writeTypedList(images);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Preparation> CREATOR = new Creator<Preparation>() {
        @Override
        public Preparation createFromParcel(Parcel in) {
            return new Preparation(in);
        }

        @Override
        public Preparation[] newArray(int size) {
            return new Preparation[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getData() {
        return data;
    }

    public String getOthers() {
        return others;
    }

    public String getIngredients() {
        return ingredients;
    }

    public String getPreparationTime() {
        return preparationTime;
    }

    public String getInstructions() {
        return instructions;
    }

    public ArrayList<Image> getImages() {
        return images;
    }
}
