/*
 * Gathers the home screen's location, session and server requests. initGeocoder,
 * initGoogleApiClient and initSessionManager must run before the methods that use geocoder,
 * mGoogleApiClient or pref. In the location path, requestLocationUpdates subscribes a listener to
 * fused location. When a fix arrives, getAddressFromLocation saves the coordinates,
 * reverse-geocodes them to at most one address, stores its first line, tells the HomeInterface and
 * stops updates. The remaining methods pass ids and action codes to repositories and return
 * nothing.
 */
package com.melsator.plantas.ui.viewModels;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.ViewModel;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.firebase.iid.FirebaseInstanceId;
import com.melsator.plantas.local.SessionPreferences;
import com.melsator.plantas.local.UserController;
import com.melsator.plantas.models.User;
import com.melsator.plantas.repository.CategoryRepository;
import com.melsator.plantas.repository.NotificationRepository;
import com.melsator.plantas.repository.QrRepository;
import com.melsator.plantas.repository.UserRepository;
import com.melsator.plantas.ui.interfaces.HomeInterface;
import com.melsator.plantas.utils.PlantsUtils;
import com.melsator.plantas.utils.QrManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class HomeViewModel extends ViewModel {
    private SessionPreferences pref;
    public Geocoder geocoder;
    public GoogleMap mGoogleMap;
    public GoogleApiClient mGoogleApiClient;
    public int categoryId;

    public void initGeocoder(Context context) {
        geocoder = new Geocoder(context);
    }

    public void initGoogleApiClient(Context context, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener mConnectionFailedListener) {
        mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(connectionCallbacks)
                .addOnConnectionFailedListener(mConnectionFailedListener)
                .addApi(LocationServices.API).build();
    }

    /**
     * The caller must already hold location permission, and mGoogleApiClient must be built and
     * connected before this runs.
     */
    @SuppressLint("MissingPermission")
    public void requestLocationUpdates(LocationListener locationListener) {
        LocationRequest mLocationRequest = new LocationRequest();
        // Both intervals are in milliseconds, so updates come about once per second, at
        // balanced-power accuracy rather than the highest precision.
        mLocationRequest.setInterval(1000);
        mLocationRequest.setFastestInterval(1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, locationListener);
    }

    public void initSessionManager(Context context) {
        pref = new SessionPreferences(context);
    }

    public String getUserAddress() {
        return pref.getAddress();
    }

    public Integer getNotifications() {
        return pref.getNotifications();
    }

    public void setNotifications(int notifications) {
        pref.setNotifications(notifications);
    }

    public int getQrId() {
        return QrManager.getInstance().getQrId();
    }

    public void clearQr(){
        QrManager.getInstance().clear();
    }

    public User getUser() {
        return UserController.getUser();
    }


    public void updateProfileFirebaseToken(ContentResolver contentResolver) {
        // Skips the upload when there is no Firebase token yet or the device is offline.
        if (TextUtils.isEmpty(FirebaseInstanceId.getInstance().getToken()) || !PlantsUtils.isNetworkOnline())
            return;
        User user = getUser();
        // With no stored user, the token, device id and last saved coordinates are still sent,
        // with null in place of the user id.
        if(user == null){
            UserRepository.updateProfileFirebaseToken(null, FirebaseInstanceId.getInstance().getToken(),
                    Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID),
                    pref.getLatitude(),pref.getLongitude());
        }else{
            UserRepository.updateProfileFirebaseToken(user.getId(), FirebaseInstanceId.getInstance().getToken(),
                    Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID),
                    pref.getLatitude(),pref.getLongitude());
        }
    }

    public void getCategory(int category_id) {
        // The id is kept in categoryId before the request goes out, so it can still be read while
        // the response is pending.
        categoryId = category_id;
        CategoryRepository.getCategory(category_id, "HOME_GET_CATEGORY_SUCCESS", "HOME_GET_CATEGORY_ERROR");
    }

    public void getQrDetail(int id, String successCode, String errorCode){
        QrRepository.getQrDetail(id, successCode, errorCode);
    }

    public void getNotifications(String userId, byte isRead, String success_action, String errorAction) {
        NotificationRepository.getNotifications(userId, isRead, success_action, errorAction);
    }

    public void getAddressFromLocation(HomeInterface homeInterface, LocationListener locationListener, final double latitude, final double longitude) {
        try {
            // Coordinates are saved as floats before geocoding, so they persist even when no
            // address is found; the cast keeps only about seven significant digits.
            pref.setLatitude((float) latitude);
            pref.setLongitude((float) longitude);
            // A null result from a failed lookup skips the loop entirely.
            List<Address> locationList = findGeocoder(latitude, longitude);
            if (locationList != null) {
                List<Address> foundAdresses = new ArrayList<>();
                Log.e("getAddress", String.valueOf(locationList.size()));
                // findGeocoder asks for at most one result, so this loop runs zero or one time.
                // With one address, its first line becomes the stored address, the UI is told to
                // show it, and updates stop so no further lookups fire. With an empty list,
                // updates continue and the next fix retries.
                for (int i = 0; i < locationList.size(); i++) {
                    Address address = locationList.get(i);
                    Log.e("getAddressLine", address.getAddressLine(0));
                    pref.setAddress(address.getAddressLine(0));
                    homeInterface.showLocation();
                    LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, locationListener);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private List<Address> findGeocoder(Double latitude, Double longitude) {
        try {
            // Asks for at most one address. I/O failures and latitude or longitude outside the
            // valid ranges land in the catch blocks and give null.
            return geocoder.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return null;
    }
}
