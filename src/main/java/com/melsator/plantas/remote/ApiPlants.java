package com.melsator.plantas.remote;

import android.os.Handler;
import android.os.Looper;

import com.melsator.plantas.BuildConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client of ApiPlantsInterface. The base URL is BuildConfig.URL_SERVER_V2,
 * unless the Java system property "plantas.server" names another one (e.g. a local server); it is
 * read on every call, and one client is kept per base URL. Callbacks run on the main thread, as
 * Retrofit runs them on a device, whatever JVM hosts the app.
 */
public class ApiPlants {

    /**
     * Only touched inside the synchronized getClient, so HashMap needs no other locking.
     */
    private static final Map<String, ApiPlantsInterface> clients = new HashMap<>();

    public static synchronized ApiPlantsInterface getClient() {
        // Read on every call: changing the property switches later calls to the new server, and
        // the old client stays cached.
        String baseUrl = System.getProperty("plantas.server", BuildConfig.URL_SERVER_V2);
        ApiPlantsInterface client = clients.get(baseUrl);
        if (client == null) {
            // Each limit applies on its own, so one call can take longer than TIME_OUT in total.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(BuildConfig.TIME_OUT, TimeUnit.SECONDS)
                    .readTimeout(BuildConfig.TIME_OUT, TimeUnit.SECONDS)
                    .writeTimeout(BuildConfig.TIME_OUT, TimeUnit.SECONDS)
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            client = retrofit.create(ApiPlantsInterface.class);
            clients.put(baseUrl, client);
        }
        return client;
    }
}
