package com.melsator.plantas.models;

import java.util.ArrayList;

/**
 * Preparations of a species. status 0 or -1 means error.
 */
public class PreparationsResponse {

    private int status;
    private ArrayList<Preparation> data;

    /**
     * A missing status field reads as 0, which counts as an error.
     */
    public int getStatus() {
        return status;
    }

    public ArrayList<Preparation> getData() {
        return data;
    }
}
