package com.melsator.plantas.models;

/**
 * Reply of the first account deletion step (code sent). status "1" means success.
 */
public class DeleteAccountResponse {

    private String status;

    /**
     * This is null when the reply carries no status field.
     */
    public String getStatus() {
        return status;
    }
}
