package com.melsator.plantas.models;

/**
 * Reply of a geo-plant detail. status 200 means success.
 */
public class GeoPlantResponse {

    private int status;
    private GeoPlant data;

    /**
     * status is an int here, so a missing field reads as 0, not 200.
     */
    public int getStatus() {
        return status;
    }

    public GeoPlant getData() {
        return data;
    }
}
