package com.melsator.plantas.models;

import io.realm.RealmList;

/**
 * The latest notifications of a user or device.
 */
public class NotificationsResponse {

    private RealmList<Notifications> data;

    /**
     * This is null when the reply has no data field, and getBadgeNumber must not be given null.
     */
    public RealmList<Notifications> getData() {
        return data;
    }
}
