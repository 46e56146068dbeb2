/*
 * Sets up process-wide services in the Application subclass and exposes them through static
 * accessors. onCreate starts Firebase Analytics and Realm and stores the instance and application
 * context in static fields, which getInstance and getContext return; both are null until onCreate
 * has run. getRealm opens a Realm with a fixed schema version and a Migration, so it depends on
 * Realm.init having already been called.
 */
package com.melsator.plantas;

import android.content.ComponentCallbacks2;
import android.content.Context;

import androidx.multidex.MultiDexApplication;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.melsator.plantas.local.Migration;
import com.squareup.leakcanary.RefWatcher;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class ApplicationPlants extends MultiDexApplication implements ComponentCallbacks2 {
    public static boolean FIRST_TIME = true;

    private RefWatcher refWatcher;
    public static RefWatcher getRefWatcher(Context context) {
        mInstance = (ApplicationPlants) context.getApplicationContext();
        return mInstance.refWatcher;
    }

    private static ApplicationPlants mInstance;
    public static synchronized ApplicationPlants getInstance() {
        return mInstance;
    }

    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseAnalytics.getInstance(this);
        mInstance = this;
        context = getApplicationContext();
        Realm.init(this);
    }

    /**
     * Each call builds a fresh configuration, and Realm runs Migration when the stored schema
     * version is lower than 12.
     */
    public static Realm getRealm() {
        return Realm.getInstance(
                new RealmConfiguration.Builder()
                        .schemaVersion(12)
                        .migration(new Migration())
                        .build()
        );
    }

    private static Context context;
    public static Context getContext() {
        return context;
    }
}
