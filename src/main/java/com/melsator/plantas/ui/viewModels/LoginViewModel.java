/*
 * Drives email and password login. login keeps the credentials and sends them, and createSession
 * stores the returned user and saves a session with its id and the kept email. getProfile then
 * fetches that user's profile. createSession must follow login, and getProfile must follow
 * createSession, or user is null.
 */
package com.melsator.plantas.ui.viewModels;

import androidx.lifecycle.ViewModel;

import com.melsator.plantas.ApplicationPlants;
import com.melsator.plantas.local.SessionPreferences;
import com.melsator.plantas.models.User;
import com.melsator.plantas.repository.UserRepository;

public class LoginViewModel extends ViewModel {
    public User user;
    public String emailText;
    public String passwordText;

    public void login(String emailText, String passwordText) {
        this.emailText = emailText;
        this.passwordText = passwordText;
        UserRepository.loginUser(emailText, passwordText, "LOGIN_LOGIN_SUCCESS", "LOGIN_LOGIN_ERROR");
    }

    public void createSession(User user) {
        this.user = user;
        SessionPreferences session = new SessionPreferences(ApplicationPlants.getContext());
        // The email comes from the last login call, not from the user object, so it is null if
        // login never ran.
        session.createLoginSession(user.getId(),"",emailText,"", true, false);
    }

    public void getProfile(){
        UserRepository.getProfile(user.getId(),"LOGIN_GET_PROFILE_SUCCESS", "LOGIN_GET_PROFILE_ERROR");
    }
}
