package com.melsator.plantas.models;

/**
 * Reply of the second account deletion step (code checked). status "1" means success.
 */
public class DeleteAccountConfirmationResponse {

    private String status;

    /**
     * status is a string, so compare it to "1" with equals, not as a number.
     */
    public String getStatus() {
        return status;
    }
}
