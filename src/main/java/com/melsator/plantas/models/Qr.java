/*
 * Holds a scanned QR code and the ids of the screens it can open, and carries them between
 * components as a Parcelable. Each target id is boxed and parceled with writeValue and readValue,
 * so a null id survives the round trip. The @SerializedName annotations let Gson accept both
 * camelCase and snake_case keys for every target id. origins nest full Park objects, each parceled
 * through Park.CREATOR.
 */
package com.melsator.plantas.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A scanned QR code and its targets. Each target id is null when the QR does not offer that
 * action; the field names match the QrActionEnum keys. origins are the parks the plant comes from.
 */
public class Qr implements Parcelable {

    /**
     * Boxed so a missing id stays null rather than becoming 0.
     */
    private Integer id;
    private String name;
    private String description;
    private String image;
    /**
     * Gson reads either key into this field and writes it back under specieId; the same holds for
     * the other six target ids below.
     */
    @SerializedName(value = "specieId", alternate = {"specie_id"})
    private Integer specieId;
    @SerializedName(value = "geoPlantId", alternate = {"geo_plant_id"})
    private Integer geoPlantId;
    @SerializedName(value = "parkId", alternate = {"park_id"})
    private Integer parkId;
    @SerializedName(value = "nurseryId", alternate = {"nursery_id"})
    private Integer nurseryId;
    @SerializedName(value = "recommendProductsId", alternate = {"recommend_products_id"})
    private Integer recommendProductsId;
    @SerializedName(value = "categoryId", alternate = {"category_id"})
    private Integer categoryId;
    @SerializedName(value = "preparationsId", alternate = {"preparations_id"})
    private Integer preparationsId;
    private List<Park> origins;

    public Qr() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected Qr(Parcel in) {
        // Each readValue with the Integer class loader returns a boxed Integer or null in the
        // order writeToParcel used; swapping two of these lines would silently swap two target
        // ids.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        name = in.readString();
        description = in.readString();
        image = in.readString();
        specieId = (Integer) in.readValue(Integer.class.getClassLoader());
        geoPlantId = (Integer) in.readValue(Integer.class.getClassLoader());
        parkId = (Integer) in.readValue(Integer.class.getClassLoader());
        nurseryId = (Integer) in.readValue(Integer.class.getClassLoader());
        recommendProductsId = (Integer) in.readValue(Integer.class.getClassLoader());
        categoryId = (Integer) in.readValue(Integer.class.getClassLoader());
        preparationsId = (Integer) in.readValue(Integer.class.getClassLoader());
        // Parks are rebuilt through Park.CREATOR, and a null origins list stays null rather than
        // becoming empty.
        origins = in.createTypedArrayList(Park.CREATOR);
    }

    /**
     * The order of these writes is the layout the Parcel constructor reads; both must change
     * together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(image);
        dest.writeValue(specieId);
        dest.writeValue(geoPlantId);
        dest.writeValue(parkId);
        dest.writeValue(nurseryId);
        dest.writeValue(recommendProductsId);
        dest.writeValue(categoryId);
        dest.writeValue(preparationsId);
        dest.writeTypedList(origins);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Qr> CREATOR = new Creator<Qr>() {
        @Override
        public Qr createFromParcel(Parcel in) {
            return new Qr(in);
        }

        @Override
        public Qr[] newArray(int size) {
            return new Qr[size];
        }
    };

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    /**
     * Returns the boxed value; unboxing it to int when it is null throws NullPointerException.
     */
    public Integer getSpecieId() {
        return specieId;
    }

    public Integer getGeoPlantId() {
        return geoPlantId;
    }

    public Integer getParkId() {
        return parkId;
    }

    public Integer getNurseryId() {
        return nurseryId;
    }

    public Integer getRecommendProductsId() {
        return recommendProductsId;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public Integer getPreparationsId() {
        return preparationsId;
    }

    public List<Park> getOrigins() {
        return origins;
    }
}
