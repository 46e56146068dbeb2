package com.melsator.plantas.models;

/**
 * Reply of a park detail. status 200 means success.
 */
public class ParkResponse {

    private int status;
    private Park data;

    /**
     * A missing status field reads as 0, which is not success.
     */
    public int getStatus() {
        return status;
    }

    public Park getData() {
        return data;
    }
}
