package com.melsator.plantas.models;

/**
 * Reply of a QR lookup. status 200 means success.
 */
public class QrResponse {

    /**
     * Success is 200 here, while StoreResponse uses 1.
     */
    private int status;
    private Qr data;

    public int getStatus() {
        return status;
    }

    public Qr getData() {
        return data;
    }
}
