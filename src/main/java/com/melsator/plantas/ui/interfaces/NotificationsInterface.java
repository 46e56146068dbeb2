/*
 * Callback telling its implementer which notification the user selected.
 */
package com.melsator.plantas.ui.interfaces;

import com.melsator.plantas.models.Notifications;

public interface NotificationsInterface {
    void selectNotification(Notifications notification);
}
