package com.melsator.plantas.models.category;

import java.util.ArrayList;

/**
 * The whole category tree (its root nodes) and the root level's banners.
 */
public class CategoriesResponse {

    /**
     * Null when the reply has no data key.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private ArrayList<Category> categories;
        /**
         * The JSON key is the singular "banner"; renaming this field stops it from being read.
         */
        private ArrayList<Banner> banner;

        public ArrayList<Category> getCategories() {
            return categories;
        }

        public ArrayList<Banner> getBanner() {
            return banner;
        }
    }
}
