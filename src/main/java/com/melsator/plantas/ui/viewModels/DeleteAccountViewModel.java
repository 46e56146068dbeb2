/*
 * Wraps account removal as three steps: a request by user id, a confirmation call that carries the
 * same user id and a code, and clearData, which wipes locally stored types and ends the session.
 */
package com.melsator.plantas.ui.viewModels;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.melsator.plantas.local.SessionPreferences;
import com.melsator.plantas.local.TypesController;
import com.melsator.plantas.local.UserController;
import com.melsator.plantas.models.User;
import com.melsator.plantas.repository.UserRepository;

public class DeleteAccountViewModel extends ViewModel {

    public User getUser() {
        return UserController.getUser();
    }

    public void deleteAccount(int id) {
        UserRepository.deleteAccount(id);
    }

    public void deleteAccountConfirmation(int user_id, int code){
        UserRepository.deleteAccountConfirmation(user_id, code);
    }

    public void clearData(Context context) {
        // Nothing is cleared when no context is given.
        if(context != null){
            SessionPreferences session_manager = new SessionPreferences(context);
            TypesController.clearData();
            session_manager.logoutUser();
        }
    }
}
