/*
 * Backs the startup screen. It triggers downloads of dynamic layouts and types, reads the splash
 * background entry from the shared Realm, creates a placeholder session and reports the session's
 * login state. setPush and removePush hold an optional push payload in map under the key "Push",
 * leaving map null when none is pending.
 */
package com.melsator.plantas.ui.viewModels;

import androidx.lifecycle.ViewModel;

import com.melsator.plantas.ApplicationPlants;
import com.melsator.plantas.local.SessionPreferences;
import com.melsator.plantas.local.UserController;
import com.melsator.plantas.models.User;
import com.melsator.plantas.models.dynamic.Dynamic;
import com.melsator.plantas.models.dynamic.DynamicEnum;
import com.melsator.plantas.repository.DynamicLayoutRepository;
import com.melsator.plantas.repository.TypeRepository;

import io.realm.Realm;

import java.io.Serializable;
import java.util.HashMap;

public class InitViewModel extends ViewModel {
    /**
     * Static, so it is fetched once when the class loads and shared by every instance.
     */
    private static Realm realm = ApplicationPlants.getRealm();
    final SessionPreferences session = new SessionPreferences(ApplicationPlants.getContext());
    public boolean hide_splash = false;
    public HashMap map = null;

    public void getDynamics() {
        DynamicLayoutRepository.getDynamics();
    }

    public void getTypes() {
        TypeRepository.getTypes();
    }

    public Dynamic getCurrentDynamic() {
        // Returns the first stored Dynamic whose name equals the splash-background key, or null
        // when none is stored.
        return realm.where(Dynamic.class)
                .equalTo("name", DynamicEnum.SplashBackground.key()).findFirst();
    }

    public void setPush(Serializable value) {
        map = new HashMap();
        map.put("Push", value);
    }

    public void removePush(){
        map = null;
    }


    /**
     * Create login session
     */
    public void createSession() {
        // Uses id "0", blank fields and the flag pair false, true, the reverse of the true, false
        // pair that LoginViewModel passes for an email login.
        session.createLoginSession("0","","","",false,true);
    }

    public boolean isLoggedIn() {
        return session.isLoggedIn();
    }

    public boolean isAnonymousLoggedIn() {
        return session.isAnonymousLoggedIn();
    }
    public Long getSessionId() {
        return session.getId();
    }

    public User getUser() {
        return UserController.getUser();
    }
}
