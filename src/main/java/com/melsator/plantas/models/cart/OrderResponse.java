package com.melsator.plantas.models.cart;

/**
 * Reply of sending an order. status 200 means success.
 */
public class OrderResponse {

    /**
     * Success is 200, the same code that QrResponse uses.
     */
    private int status;

    public int getStatus() {
        return status;
    }
}
