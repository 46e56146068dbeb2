package com.melsator.plantas.models;

import java.util.ArrayList;

/**
 * Products recommended for a species. status 0 or -1 means error.
 */
public class RecommendProductsResponse {

    private int status;
    /**
     * Gson leaves this null when the reply has no data key, so check status first.
     */
    private ArrayList<RecommendProduct> data;

    public int getStatus() {
        return status;
    }

    public ArrayList<RecommendProduct> getData() {
        return data;
    }
}
