package com.melsator.plantas.models;

/**
 * Reply of a logout. status "1" means success.
 */
public class LogoutResponse {

    private String status;

    /**
     * Compared as a string. A missing status field leaves it null.
     */
    public String getStatus() {
        return status;
    }
}
