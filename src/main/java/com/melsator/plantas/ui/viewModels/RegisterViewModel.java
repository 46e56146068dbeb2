/*
 * Carries the credentials through registration. register and login store the email and password
 * before calling the repository, and createSession keeps the user and writes a login session with
 * the stored email. getProfile reads the saved user, so createSession must run before it.
 */
package com.melsator.plantas.ui.viewModels;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.melsator.plantas.ApplicationPlants;
import com.melsator.plantas.local.SessionPreferences;
import com.melsator.plantas.models.User;
import com.melsator.plantas.repository.UserRepository;

public class RegisterViewModel extends ViewModel {
    public String email;
    public String password;
    public User user;

    public void initSession(Context context) {
        // Builds a SessionPreferences and discards it, keeping no reference.
        new SessionPreferences(context);
    }

    public void register(String email, String password) {
        this.email = email;
        this.password = password;
        UserRepository.registerUser(email, password);
    }

    public void login(String email, String password) {
        this.email = email;
        this.password = password;
        // Uses fixed register-specific result codes so this flow's login results can be told
        // apart.
        UserRepository.loginUser(email, password, "REGISTER_LOGIN_SUCCESS", "REGISTER_LOGIN_ERROR");
    }

    public void createSession(User user) {
        this.user = user;
        SessionPreferences session = new SessionPreferences(ApplicationPlants.getContext());
        // The email is whatever the last register or login call stored; it is null if neither has
        // run.
        session.createLoginSession(user.getId(), "", this.email, "", true, false);
    }

    public void getProfile() {
        UserRepository.getProfile(user.getId(), "REGISTER_GET_PROFILE_SUCCESS", "REGISTER_GET_PROFILE_ERROR");
    }

}
