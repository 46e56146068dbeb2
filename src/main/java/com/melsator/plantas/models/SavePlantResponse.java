package com.melsator.plantas.models;

/**
 * Reply of adding a favourite species. status -1 means error.
 */
public class SavePlantResponse {

    /**
     * If the reply lacks status, Gson leaves it 0, not -1.
     */
    private int status;

    public int getStatus() {
        return status;
    }
}
