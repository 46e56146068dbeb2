package com.google.firebase.messaging;

/**
 * Stand-in for Firebase's FirebaseMessaging: there is no push server here, so a topic
 * subscription reaches nothing.
 */
public final class FirebaseMessaging {
    private static FirebaseMessaging instance;

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /**
     * Returns void, while Firebase's returns a Task for the subscription.
     */
    public void subscribeToTopic(String topic) {
    }
}
