/*
 * Holds one park and carries it between components as a Parcelable, nesting its GeoPlants, photos
 * and Category. writeToParcel and the Parcel constructor must keep the same field order, since the
 * Parcel holds only values in sequence. A GeoPlant can itself hold a Park, so parceling follows
 * whatever nesting the fields contain. Only getters are exposed, so no code shown here changes a
 * Park after it is built.
 */
package com.melsator.plantas.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.melsator.plantas.models.category.Category;

import java.util.List;
import java.util.Map;

/**
 * A park on the map. The map list sends its position, marker icon, polygon (points with "lat" and
 * "lon" strings, coloured bc) and plants; the detail adds audio, photos and the info texts.
 * contributions is "&"-separated.
 */
public class Park implements Parcelable {

    /**
     * A plain int, unlike GeoPlant's Integer id, so a missing id reads as 0 and writeInt keeps it
     * 0.
     */
    private int id;
    private String name;
    private String lat;
    private String lon;
    private String icon;
    private String bc;
    /**
     * Parceled with writeList, which writes each map with writeValue; String keys and values
     * survive that round trip.
     */
    private List<Map<String, String>> points;
    private List<GeoPlant> plants;
    private Category category;
    private String audio_url;
    private List<Image> photos;
    private String information;
    private String curiosities;
    private String characteristics;
    private String contact_email;
    private String contact_image;
    private String supported_by_text;
    private String supported_by_image;
    private String contributions;

    public Park() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    @SuppressWarnings("unchecked")
    protected Park(Parcel in) {
        id = in.readInt();
        name = in.readString();
        lat = in.readString();
        lon = in.readString();
        icon = in.readString();
        bc = in.readString();
        // readArrayList returns a raw ArrayList, hence the unchecked suppression; each point comes
        // back as a HashMap of String pairs.
        points = in.readArrayList(Park.class.getClassLoader());
        // GeoPlant.CREATOR rebuilds each plant, including any nested Park, through the same Parcel
        // constructors.
        plants = in.createTypedArrayList(GeoPlant.CREATOR);
        // A category written as null is read back as null.
        category = in.readParcelable(Category.class.getClassLoader());
        audio_url = in.readString();
        photos = in.createTypedArrayList(Image.CREATOR);
        information = in.readString();
        curiosities = in.readString();
        characteristics = in.readString();
        contact_email = in.readString();
        contact_image = in.readString();
        supported_by_text = in.readString();
        supported_by_image = in.readString();
        contributions = in.readString();
    }

    /**
     * The order of these writes is the layout the Parcel constructor reads; both must change
     * together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(lat);
        dest.writeString(lon);
        dest.writeString(icon);
        dest.writeString(bc);
        dest.writeList(points);
        dest.writeTypedList(plants);
        dest.writeParcelable(category, flags);
        dest.writeString(audio_url);
        dest.writeTypedList(photos);
        dest.writeString(information);
        dest.writeString(curiosities);
        dest.writeString(characteristics);
        dest.writeString(contact_email);
        dest.writeString(contact_image);
        dest.writeString(supported_by_text);
        dest.writeString(supported_by_image);
        dest.writeString(contributions);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Park> CREATOR = new Creator<Park>() {
        @Override
        public Park createFromParcel(Parcel in) {
            return new Park(in);
        }

        @Override
        public Park[] newArray(int size) {
            return new Park[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getIcon() {
        return icon;
    }

    public String getBc() {
        return bc;
    }

    public List<Map<String, String>> getPoints() {
        return points;
    }

    public List<GeoPlant> getPlants() {
        return plants;
    }

    public Category getCategory() {
        return category;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public List<Image> getPhotos() {
        return photos;
    }

    public String getInformation() {
        return information;
    }

    public String getCuriosities() {
        return curiosities;
    }

    public String getCharacteristics() {
        return characteristics;
    }

    public String getContact_email() {
        return contact_email;
    }

    public String getContact_image() {
        return contact_image;
    }

    public String getSupported_by_text() {
        return supported_by_text;
    }

    public String getSupported_by_image() {
        return supported_by_image;
    }

    public String getContributions() {
        return contributions;
    }

    /**
     * Id and name joined by a space, as Plant.getAnalyticsName does.
     */
    public String getAnalyticsName() {
        // id is an int and never null, but a null name becomes the text "null"; for example id 3
        // with a null name gives "3 null".
        return id + " " + name;
    }
}
