/*
 * Builds notifications with read flags 0 and 1 and expects the badge number to count only those
 * flagged 0, and to be 0 for an empty list.
 */
package com.melsator.plantas.models;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import io.realm.RealmList;

/** Home's badge counts the unread notifications. */
public class NotificationsTest {

    @Test
    public void theBadgeCountsOnlyUnreadNotifications() {
        RealmList<Notifications> list = new RealmList<>();
        assertEquals(0, Notifications.getBadgeNumber(list));
        // The flags 0, 1, 0, 1, 0 give three unread notifications, the count asserted below.
        for (int read : new int[]{0, 1, 0, 1, 0}) {
            Notifications notification = Notifications.initNotification("Aviso", "Texto", 7L, "", "");
            notification.setIs_read((byte) read);
            list.add(notification);
        }
        assertEquals(3, Notifications.getBadgeNumber(list));
    }
}
