package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Firebase's FirebaseMessagingService: an Android Service whose subclasses override
 * onMessageReceived and onNewToken. Nothing pushes here; a test calls those methods on the
 * service (for example one built by Robolectric) with a RemoteMessage it builds.
 */
public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
