/*
 * Backs the notifications screen. It forwards category and notification fetches to the
 * repositories with success and error codes chosen by the caller, and resets the stored unread
 * count.
 */
package com.melsator.plantas.ui.viewModels;

import androidx.lifecycle.ViewModel;

import com.melsator.plantas.ApplicationPlants;
import com.melsator.plantas.local.SessionPreferences;
import com.melsator.plantas.local.UserController;
import com.melsator.plantas.models.User;
import com.melsator.plantas.repository.CategoryRepository;
import com.melsator.plantas.repository.NotificationRepository;

public class NotificationsViewModel extends ViewModel {
    public int categoryId;
    private SessionPreferences session;

    public NotificationsViewModel() {
        // The session is created from the application context once, at construction.
        session = new SessionPreferences(ApplicationPlants.getContext());
    }

    public User getUser() {
        return UserController.getUser();
    }

    public void getCategory(int categoryId, String successCode, String errorCode) {
        // The requested id is stored before the call so the result can later be matched to it.
        this.categoryId = categoryId;
        CategoryRepository.getCategory(categoryId, successCode, errorCode);
    }

    /**
     * When no user is logged in, the request is sent with a null user id; isRead is passed on
     * unchanged.
     */
    public void getNotifications(byte isRead, String successCode, String errorCode) {
        User user = UserController.getUser();
        if (user != null) {
            NotificationRepository.getNotifications(user.getId(), isRead, successCode, errorCode);
        } else {
            NotificationRepository.getNotifications(null, isRead, successCode, errorCode);
        }
    }

    public void setReadNotifications() {
        // Sets the stored unread count to 0.
        session.setNotifications(0);
    }
}
