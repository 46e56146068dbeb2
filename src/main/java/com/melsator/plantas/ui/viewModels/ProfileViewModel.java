/*
 * Serves the profile screen. It reads the current user and the stored notification count, and
 * forwards profile, type-toggle and logout requests to the repositories. clearData wipes the local
 * types and the session.
 */
package com.melsator.plantas.ui.viewModels;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.ViewModel;

import com.melsator.plantas.ApplicationPlants;
import com.melsator.plantas.local.SessionPreferences;
import com.melsator.plantas.local.TypesController;
import com.melsator.plantas.local.UserController;
import com.melsator.plantas.models.Type;
import com.melsator.plantas.models.User;
import com.melsator.plantas.repository.TypeRepository;
import com.melsator.plantas.repository.UserRepository;

import io.realm.RealmList;

import java.util.HashMap;
import java.util.Map;

public class ProfileViewModel extends ViewModel {

    public User getUser() {
        return UserController.getUser();
    }

    public boolean isAnonymous() {
        User anonymousUser = getUser();
        // A user counts as anonymous when there is no user, the id is empty, or the id is "0".
        if (anonymousUser == null || TextUtils.isEmpty(anonymousUser.getId()) || anonymousUser.getId().equals("0")){
            return  true;
        }
        return false;
    }

    public Integer getNotifications() {
        SessionPreferences session = new SessionPreferences(ApplicationPlants.getContext());
        return session.getNotifications();
    }

    /**
     * Expects a logged-in user; with none, user.getId() throws NullPointerException.
     */
    public void getProfile(String successCode, String errorCode) {
        User user = getUser();
        UserRepository.getProfile(user.getId(), successCode, errorCode);
    }

    public RealmList<Type> getAnonymousTypes() {
        return TypesController.getArrayData();
    }

    public void setType(String userId, Type type) {
        Map<String, String> params = new HashMap<>();
        // Sends a toggle keyed by the type name: "0" when is_selected is 1, otherwise "1", so both
        // 0 and 2 become "1".
        if (type.getIs_selected() == 1) {
            params.put(type.getName(), "0");
        } else {
            params.put(type.getName(), "1");
        }
        TypeRepository.setType(userId, params);
    }

    public void logout(String userId, String deviceId) {
        UserRepository.logout(userId, deviceId);
    }

    public void clearData(Context context) {
        // A null context clears nothing; otherwise the types are cleared before the session is
        // logged out.
        if (context != null) {
            SessionPreferences session = new SessionPreferences(context);
            TypesController.clearData();
            session.logoutUser();
        }
    }

}
