package com.melsator.plantas.models;

/**
 * Reply of the map browse and search. status 200 means success.
 */
public class ParksResponse {

    private int status;
    private Parks data;

    /**
     * status is a primitive int, so an absent status is 0, never 200.
     */
    public int getStatus() {
        return status;
    }

    public Parks getData() {
        return data;
    }
}
