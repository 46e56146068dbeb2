package com.melsator.plantas.models.category;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.melsator.plantas.models.Park;

import java.util.ArrayList;

/**
 * A node of the category tree. A node without children is a leaf that lists species; park, when
 * set, is shown as the category's header. banners belong to the node, globalBanners are the slider
 * of its level, up_color and bottom_color its background gradient.
 */
public class Category implements Parcelable {

    private int id;
    private String name;
    private String image;
    private Park park;
    private ArrayList<Category> children;
    private ArrayList<Banner> banners;
    /**
     * Gson reads either key and always writes "globalBanners".
     */
    @SerializedName(value = "globalBanners", alternate = {"global_banners"})
    private ArrayList<Banner> globalBanners;
    private String up_color;
    private String bottom_color;

    public Category() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected Category(Parcel in) {
        id = in.readInt();
        name = in.readString();
        image = in.readString();
        park = in.readParcelable(Park.class.getClassLoader());
        // Each child is read with this same constructor, so the whole subtree comes back.
        children = in.createTypedArrayList(Category.CREATOR);
        banners = in.createTypedArrayList(Banner.CREATOR);
        globalBanners = in.createTypedArrayList(Banner.CREATOR);
        up_color = in.readString();
        bottom_color = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(image);
        // A null park is written as null and read back as null.
        dest.writeParcelable(park, flags);
        // Writes every descendant recursively, so the parcel grows with the size of the tree.
        dest.writeTypedList(children);
        dest.writeTypedList(banners);
        dest.writeTypedList(globalBanners);
        dest.writeString(up_color);
        dest.writeString(bottom_color);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    /**
     * Searches the given nodes and, depth first, their subtrees for the category with this id.
     * Returns null when there is none.
     */
    public static Category getCategoryById(int id, ArrayList<Category> categories) {
        // This also ends the recursion at nodes whose children list is null.
        if (categories == null) {
            return null;
        }
        // Pre-order: a node is checked before its subtree, and later siblings after that. With
        // duplicate ids the first one met wins; for roots [1 with child 2, then 2], id 2 returns
        // the child.
        for (Category category : categories) {
            if (category.getId() == id) {
                return category;
            }
            Category found = getCategoryById(id, category.getChildren());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public Park getPark() {
        return park;
    }

    public ArrayList<Category> getChildren() {
        return children;
    }

    public ArrayList<Banner> getBanners() {
        return banners;
    }

    public ArrayList<Banner> getGlobalBanners() {
        return globalBanners;
    }

    public String getUp_color() {
        return up_color;
    }

    public String getBottom_color() {
        return bottom_color;
    }
}
