package com.melsator.plantas.models.category;

import java.util.ArrayList;

/**
 * What a level of the category screen shows besides its nodes: the slider banners and the
 * background gradient colours.
 */
public class CategoryProperties {

    private ArrayList<Banner> banners;
    private String up_color;
    private String bottom_color;

    /**
     * Filled only through setters. Every field stays null until it is set, so readers must handle
     * null banners and colours.
     */
    public CategoryProperties() {
    }

    public ArrayList<Banner> getBanners() {
        return banners;
    }

    public void setBanners(ArrayList<Banner> banners) {
        this.banners = banners;
    }

    public String getUp_color() {
        return up_color;
    }

    public void setUp_color(String up_color) {
        this.up_color = up_color;
    }

    public String getBottom_color() {
        return bottom_color;
    }

    public void setBottom_color(String bottom_color) {
        this.bottom_color = bottom_color;
    }
}
