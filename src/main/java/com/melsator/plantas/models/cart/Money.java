/*
 * Holds a price entry that Gson parses from JSON, Android passes between components as a
 * Parcelable, and the app formats as a display label. The SerializedName annotations map
 * snake_case JSON keys onto the camel-case fields. Parcelling writes and reads all nine fields in
 * one shared order, using writeValue and readValue for the Integer fields. getDisplayName joins
 * the price name, sign and formatted price, and the sign position decides whether the sign goes
 * before or after the price.
 */
package com.melsator.plantas.models.cart;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Unlike LineItem and Order, this is not a RealmObject, so its getters and setters touch the
 * fields directly.
 */
public class Money implements Parcelable {

    /**
     * Gson and callers start from this empty constructor; every field stays null until it is set.
     */
    public Money() {
    }

    private Integer id;
    private String name;
    private String sign;
    /**
     * Gson fills this from the sign_position key, and getDisplayName compares it with "inicio".
     */
    @SerializedName("sign_position")
    private String signPosition;
    private Integer decimals;
    private String description;
    @SerializedName("relationship_id")
    private Integer relationshipId;
    @SerializedName("formatted_price")
    private String formattedPrice;
    @SerializedName("price_name")
    private String priceName;

    /**
     * Fields are read in the same order writeToParcel writes them; the two must change together.
     * The Integer fields travel as values, so a missing one stays null.
     */
    protected Money(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        name = in.readString();
        sign = in.readString();
        signPosition = in.readString();
        decimals = (Integer) in.readValue(Integer.class.getClassLoader());
        description = in.readString();
        relationshipId = (Integer) in.readValue(Integer.class.getClassLoader());
        formattedPrice = in.readString();
        priceName = in.readString();
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSignPosition() {
        return signPosition;
    }

    public void setSignPosition(String signPosition) {
        this.signPosition = signPosition;
    }

    public Integer getDecimals() {
        return decimals;
    }

    public void setDecimals(Integer decimals) {
        this.decimals = decimals;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getRelationshipId() {
        return relationshipId;
    }

    public void setRelationshipId(Integer relationshipId) {
        this.relationshipId = relationshipId;
    }

    public String getFormattedPrice() {
        return formattedPrice;
    }

    public void setFormattedPrice(String formattedPrice) {
        this.formattedPrice = formattedPrice;
    }

    public String getPriceName() {
        return priceName;
    }

    public void setPriceName(String priceName) {
        this.priceName = priceName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order must match the parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        // writeString accepts null, and the matching readString returns it as null.
        dest.writeString(name);
        dest.writeString(sign);
        dest.writeString(signPosition);
        dest.writeValue(decimals);
        dest.writeString(description);
        dest.writeValue(relationshipId);
        dest.writeString(formattedPrice);
        dest.writeString(priceName);
    }


    /**
     * Only getDisplayName uses this literal; it is not parcelled, so every instance starts with
     * the same value.
     */
    private String INICIO = "inicio";


    // The sign goes before the price when its position is "inicio", otherwise after it
    public String getDisplayName() {
        // Calling equals on the constant sends a null signPosition to the sign-after branch
        // instead of throwing. With priceName "Pot", sign "$" and formattedPrice "10.00", "inicio"
        // gives "Pot $10.00" and any other value gives "Pot 10.00$". A null part prints as "null".
        if (INICIO.equals(getSignPosition())) {
            return getPriceName() + " " + getSign() + getFormattedPrice();
        }
        return getPriceName() + " " + getFormattedPrice() + getSign();
    }

    /**
     * Android calls createFromParcel to rebuild a Money through the Parcel constructor and
     * newArray to allocate typed arrays.
     */
    public static final Creator<Money> CREATOR = new Creator<Money>() {
        @Override
        public Money createFromParcel(Parcel in) {
            return new Money(in);
        }

        @Override
        public Money[] newArray(int size) {
            return new Money[size];
        }
    };

}
