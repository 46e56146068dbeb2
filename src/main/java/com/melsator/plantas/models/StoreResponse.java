package com.melsator.plantas.models;

/**
 * Reply of a nursery detail. status 1 means success.
 */
public class StoreResponse {

    /**
     * Success is 1 here, while QrResponse uses 200.
     */
    private int status;
    private Store data;

    public int getStatus() {
        return status;
    }

    public Store getData() {
        return data;
    }
}
