package com.melsator.plantas.models;

import com.melsator.plantas.models.search.SearchSpecie;

import java.util.ArrayList;

/**
 * A list of species. status 0 or -1 means error.
 */
public class SpeciesResponse {

    private int status;
    /**
     * Gson leaves this null when the reply has no data key, so check status first.
     */
    private ArrayList<SearchSpecie> data;

    public int getStatus() {
        return status;
    }

    public ArrayList<SearchSpecie> getData() {
        return data;
    }
}
