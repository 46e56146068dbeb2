/*
 * Holds one geo-located plant and carries it between Android components as a Parcelable. A Parcel
 * has no field names, so writeToParcel and the Parcel constructor must handle the same fields in
 * the same order, and CREATOR hands that constructor to the framework. The nested Park, Client,
 * CategoryLogo, SearchSpecie and PlantPhoto objects are parceled along with it. Only park_id has a
 * setter.
 */
package com.melsator.plantas.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.melsator.plantas.models.client.Client;
import com.melsator.plantas.models.plant.CategoryLogo;
import com.melsator.plantas.models.search.SearchSpecie;

import java.util.List;

/**
 * A plant at a point on the map. The map list sends its marker fields (position, icon colour and
 * diameter, names, specie); the detail adds the rest. plant_id is the species to open, park_id is
 * set by the app from the park holding it. contributions and sales are "&"-separated.
 */
public class GeoPlant implements Parcelable {

    /**
     * Boxed Integer so a missing id stays null; writeValue and readValue keep that null across a
     * Parcel, which writeInt could not.
     */
    private Integer id;
    private Integer park_id;
    private Park park;
    /**
     * Coordinates are kept as the strings received; any conversion to numbers is left to the
     * caller.
     */
    private String lat;
    private String lon;
    private String icon_color;
    private Double icon_diameter;
    private String common_name;
    private String scientific_name;
    private String name;
    private String audio_url;
    private Integer plant_id;
    private Client client;
    private List<PlantPhoto> photos;
    private CategoryLogo category;
    private String uuid;
    private String trunk_diameter;
    private String cup_diameter;
    private String comments;
    private String data;
    private String author;
    private String contributions;
    private String sales;
    private String height;
    private Double diameter;
    private SearchSpecie specie;

    public GeoPlant() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected GeoPlant(Parcel in) {
        // readValue with the Integer class loader returns a boxed Integer or null, mirroring the
        // writeValue calls in writeToParcel.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        park_id = (Integer) in.readValue(Integer.class.getClassLoader());
        // readParcelable returns null where writeParcelable wrote null, so park, client, category
        // and specie may each be null after a round trip.
        park = in.readParcelable(Park.class.getClassLoader());
        lat = in.readString();
        lon = in.readString();
        icon_color = in.readString();
        icon_diameter = (Double) in.readValue(Double.class.getClassLoader());
        common_name = in.readString();
        scientific_name = in.readString();
        name = in.readString();
        audio_url = in.readString();
        plant_id = (Integer) in.readValue(Integer.class.getClassLoader());
        client = in.readParcelable(Client.class.getClassLoader());
        // createTypedArrayList returns null when writeTypedList was given null, so a null photos
        // list stays null rather than becoming empty.
        photos = in.createTypedArrayList(PlantPhoto.CREATOR);
        category = in.readParcelable(CategoryLogo.class.getClassLoader());
        uuid = in.readString();
        trunk_diameter = in.readString();
        cup_diameter = in.readString();
        comments = in.readString();
        data = in.readString();
        author = in.readString();
        contributions = in.readString();
        sales = in.readString();
        height = in.readString();
        diameter = (Double) in.readValue(Double.class.getClassLoader());
        specie = in.readParcelable(SearchSpecie.class.getClassLoader());
    }

    /**
     * Any field added to the class must be written here and read in the Parcel constructor at the
     * same position; otherwise every later field is read from the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(park_id);
        dest.writeParcelable(park, flags);
        dest.writeString(lat);
        dest.writeString(lon);
        dest.writeString(icon_color);
        dest.writeValue(icon_diameter);
        dest.writeString(common_name);
        dest.writeString(scientific_name);
        dest.writeString(name);
        dest.writeString(audio_url);
        dest.writeValue(plant_id);
        dest.writeParcelable(client, flags);
        dest.writeTypedList(photos);
        dest.writeParcelable(category, flags);
        dest.writeString(uuid);
        dest.writeString(trunk_diameter);
        dest.writeString(cup_diameter);
        dest.writeString(comments);
        dest.writeString(data);
        dest.writeString(author);
        dest.writeString(contributions);
        dest.writeString(sales);
        dest.writeString(height);
        dest.writeValue(diameter);
        dest.writeParcelable(specie, flags);
    }

    /**
     * 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Also used by Park to rebuild its plants list, so a change in this class's Parcel layout
     * affects every Park that nests plants.
     */
    public static final Creator<GeoPlant> CREATOR = new Creator<GeoPlant>() {
        @Override
        public GeoPlant createFromParcel(Parcel in) {
            return new GeoPlant(in);
        }

        @Override
        public GeoPlant[] newArray(int size) {
            return new GeoPlant[size];
        }
    };

    public Integer getId() {
        return id;
    }

    public Integer getPark_id() {
        return park_id;
    }

    /**
     * Overwrites any park_id already read from the reply or the Parcel.
     */
    public void setPark_id(Integer park_id) {
        this.park_id = park_id;
    }

    public Park getPark() {
        return park;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getIcon_color() {
        return icon_color;
    }

    public Double getIcon_diameter() {
        return icon_diameter;
    }

    public String getCommon_name() {
        return common_name;
    }

    public String getScientific_name() {
        return scientific_name;
    }

    public String getName() {
        return name;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public Integer getPlant_id() {
        return plant_id;
    }

    public Client getClient() {
        return client;
    }

    public List<PlantPhoto> getPhotos() {
        return photos;
    }

    public CategoryLogo getCategory() {
        return category;
    }

    public String getUuid() {
        return uuid;
    }

    public String getTrunk_diameter() {
        return trunk_diameter;
    }

    public String getCup_diameter() {
        return cup_diameter;
    }

    public String getComments() {
        return comments;
    }

    public String getData() {
        return data;
    }

    public String getAuthor() {
        return author;
    }

    public String getContributions() {
        return contributions;
    }

    public String getSales() {
        return sales;
    }

    public String getHeight() {
        return height;
    }

    public Double getDiameter() {
        return diameter;
    }

    public SearchSpecie getSpecie() {
        return specie;
    }

    /**
     * Id and common name joined by a space, as Plant.getAnalyticsName does.
     */
    public String getAnalyticsName() {
        // String concatenation turns a null id or name into the text "null"; for example id 12
        // with a null common name gives "12 null".
        return id + " " + common_name;
    }
}
