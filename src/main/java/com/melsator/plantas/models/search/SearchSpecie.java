/*
 * Models a species summary that Gson reads from JSON and that is handed between screens as a
 * Parcelable. The SerializedName annotations let the three name fields accept both camelCase and
 * snake_case keys, so one class reads either shape of reply. writeToParcel and the Parcel
 * constructor walk all twenty fields in the same order. The CategoryLogo is nested as its own
 * Parcelable, booleans are stored as bytes, and the nullable levels use writeValue. Only getters
 * are exposed, so an instance is fixed once built.
 */
package com.melsator.plantas.models.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.melsator.plantas.models.plant.CategoryLogo;

/**
 * A species as lists show it (category and search results) and as a geo-plant's specie.
 * water_quantity and light_quantity are levels (1..7 and 1..4) or null.
 */
public class SearchSpecie implements Parcelable {

    private int id;
    /**
     * Gson accepts "commonName" or "common_name" here; if a reply carries both keys, the one that
     * comes last in the JSON wins.
     */
    @SerializedName(value = "commonName", alternate = {"common_name"})
    private String commonName;
    @SerializedName(value = "scientificName", alternate = {"scientific_name"})
    private String scientificName;
    @SerializedName(value = "titleName", alternate = {"title_name"})
    private String titleName;
    private String family;
    private String genre;
    private String specie;
    private String variety;
    private String photo;
    private String audio_url;
    /**
     * A primitive boolean stays false when the JSON omits the key, so an absent flag and false
     * look the same.
     */
    private boolean has_geoplants;
    private CategoryLogo category;
    private String velocity;
    private String form;
    /**
     * Boxed so a missing level stays null rather than 0; writeValue and readValue keep that null
     * across a parcel.
     */
    private Integer water_quantity;
    private String water_text;
    private Integer light_quantity;
    private String light_text;
    private boolean has_products;
    private boolean has_preparations;

    public SearchSpecie() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected SearchSpecie(Parcel in) {
        id = in.readInt();
        commonName = in.readString();
        scientificName = in.readString();
        titleName = in.readString();
        family = in.readString();
        genre = in.readString();
        specie = in.readString();
        variety = in.readString();
        photo = in.readString();
        audio_url = in.readString();
        // Booleans travel as one byte each; any non-zero byte reads back as true.
        has_geoplants = in.readByte() != 0;
        // readParcelable with CategoryLogo's class loader rebuilds the nested category through its
        // CREATOR; a null written by writeParcelable comes back as null.
        category = in.readParcelable(CategoryLogo.class.getClassLoader());
        velocity = in.readString();
        form = in.readString();
        water_quantity = (Integer) in.readValue(Integer.class.getClassLoader());
        water_text = in.readString();
        light_quantity = (Integer) in.readValue(Integer.class.getClassLoader());
        light_text = in.readString();
        has_products = in.readByte() != 0;
        has_preparations = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(commonName);
        dest.writeString(scientificName);
        dest.writeString(titleName);
        dest.writeString(family);
        dest.writeString(genre);
        dest.writeString(specie);
        dest.writeString(variety);
        dest.writeString(photo);
        dest.writeString(audio_url);
        dest.writeByte((byte) (has_geoplants ? 1 : 0));
        // The flags are passed on so the nested category is written under the same flags as its
        // parent.
        dest.writeParcelable(category, flags);
        dest.writeString(velocity);
        dest.writeString(form);
        dest.writeValue(water_quantity);
        dest.writeString(water_text);
        dest.writeValue(light_quantity);
        dest.writeString(light_text);
        dest.writeByte((byte) (has_products ? 1 : 0));
        dest.writeByte((byte) (has_preparations ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SearchSpecie> CREATOR = new Creator<SearchSpecie>() {
        @Override
        public SearchSpecie createFromParcel(Parcel in) {
            return new SearchSpecie(in);
        }

        @Override
        public SearchSpecie[] newArray(int size) {
            return new SearchSpecie[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getCommonName() {
        return commonName;
    }

    public String getScientificName() {
        return scientificName;
    }

    public String getTitleName() {
        return titleName;
    }

    public String getFamily() {
        return family;
    }

    public String getGenre() {
        return genre;
    }

    public String getSpecie() {
        return specie;
    }

    public String getVariety() {
        return variety;
    }

    public String getPhoto() {
        return photo;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public boolean getHas_geoplants() {
        return has_geoplants;
    }

    public CategoryLogo getCategory() {
        return category;
    }

    public String getVelocity() {
        return velocity;
    }

    public String getForm() {
        return form;
    }

    public Integer getWater_quantity() {
        return water_quantity;
    }

    public String getWater_text() {
        return water_text;
    }

    public Integer getLight_quantity() {
        return light_quantity;
    }

    public String getLight_text() {
        return light_text;
    }

    public boolean getHas_products() {
        return has_products;
    }

    public boolean getHas_preparations() {
        return has_preparations;
    }
}
