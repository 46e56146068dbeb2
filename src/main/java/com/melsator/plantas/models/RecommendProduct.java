/*
 * Carries one recommended product between screens as a Parcelable. writeToParcel flattens its ten
 * scalar fields and its image list into a Parcel, and the Parcel constructor, reached through
 * CREATOR, rebuilds it field by field in the same order. Past that the class only exposes getters,
 * so an instance is read-only once Gson or a Parcel has filled it.
 */
package com.melsator.plantas.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A product recommended for a species.
 */
public class RecommendProduct implements Parcelable {

    private int id;
    private String name;
    private String description;
    private String features;
    private String use;
    private String cautions;
    private String recommendations;
    private String data;
    private String tips;
    private String others;
    private List<Image> images;

    public RecommendProduct() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected RecommendProduct(Parcel in) {
        id = in.readInt();
        name = in.readString();
        description = in.readString();
        features = in.readString();
        use = in.readString();
        cautions = in.readString();
        recommendations = in.readString();
        data = in.readString();
        tips = in.readString();
        others = in.readString();
        // images is read last because writeTypedList writes it last. A null list is written as a
        // -1 count and comes back as null, not as an empty list.
        images = in.createTypedArrayList(Image.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        // writeString accepts null, so a missing text field survives the round trip as null rather
        // than as an empty string.
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(features);
        dest.writeString(use);
        dest.writeString(cautions);
        dest.writeString(recommendations);
        dest.writeString(data);
        dest.writeString(tips);
        dest.writeString(others);
        dest.writeTypedList(images);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild instances from a Parcel. newArray only sizes the array and
     * leaves its slots null.
     */
    public static final Creator<RecommendProduct> CREATOR = new Creator<RecommendProduct>() {
        @Override
        public RecommendProduct createFromParcel(Parcel in) {
            return new RecommendProduct(in);
        }

        @Override
        public RecommendProduct[] newArray(int size) {
            return new RecommendProduct[size];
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

    public String getFeatures() {
        return features;
    }

    public String getUse() {
        return use;
    }

    public String getCautions() {
        return cautions;
    }

    public String getRecommendations() {
        return recommendations;
    }

    public String getData() {
        return data;
    }

    public String getTips() {
        return tips;
    }

    public String getOthers() {
        return others;
    }

    public List<Image> getImages() {
        return images;
    }
}
