package com.melsator.plantas.local;

import android.content.Context;
import android.content.SharedPreferences;

// Class to handle user session using shared preferences
public class SessionPreferences {

  // Shared Preferences
  private SharedPreferences pref;

  // Editor for Shared preferences
  private SharedPreferences.Editor editor;

  // Shared pref mode
  int PRIVATE_MODE = Context.MODE_PRIVATE;

  // Sharedpref file name
  private static final String PREFERENCES_NAME = "AndroidHivePref";

  // All Shared Preferences Keys
  private static final String IS_LOGIN = "key_is_logged_in";
  /**
   * Kept apart from IS_LOGIN so an anonymous session can be told apart from a full login.
   */
  private static final String ANONYMOUS_LOGIN = "key_anonymous_logged_in";

  private static final String KEY_NAME = "key_name";
  private static final String KEY_USERNAME = "key_username";

  private static final String KEY_EMAIL = "key_email";

  private static final String KEY_ID = "key_id";

  private static final String KEY_ADDRESS = "key_address";

  private static final String KEY_LATITUDE = "key_latitude";

  private static final String KEY_LONGITUDE = "key_longitude";

  private static final String KEY_NOTIFICATIONS = "key_notifications";

  // Constructor
  public SessionPreferences(Context context){
    pref = context.getSharedPreferences(PREFERENCES_NAME, PRIVATE_MODE);
    // A single editor is reused for every write; each setter commits right away.
    editor = pref.edit();
  }

  /**
   * Create login session
   * */
  public void createLoginSession(String id, String name, String email,
                                 String username, boolean isLoggedIn, boolean isAnonymousLoggedIn){
    // Storing login state
    editor.putBoolean(IS_LOGIN, isLoggedIn);
    // The id is parsed with Integer.parseInt and stored as a long. A non-numeric id throws before
    // commit, and the staged values stay pending on the shared editor.
    editor.putBoolean(ANONYMOUS_LOGIN, isAnonymousLoggedIn);

    // Storing id in pref
    editor.putLong(KEY_ID, Integer.parseInt(id));

    // Storing name in pref
    editor.putString(KEY_NAME, name);

    // Storing username in pref
    editor.putString(KEY_USERNAME, username);

    // Storing email in pref
    editor.putString(KEY_EMAIL, email);

    // commit changes
    editor.commit();
  }

  public Long getId(){
    // 0 means no id has been stored.
    return pref.getLong(KEY_ID, 0);
  }

  public void setId(Long id){
    editor.putLong(KEY_ID, id);
    // commit changes
    editor.commit();
  }

  /**
   * Get stored session data
   * */
  public String getName(){
    return pref.getString(KEY_NAME, null);
  }

  public String getEmail(){
    return pref.getString(KEY_EMAIL, null);
  }

  public String getAddress(){
    // An empty string, not null, is returned when no address is stored.
    return pref.getString(KEY_ADDRESS, "");
  }

  public void setAddress(String address){
    editor.putString(KEY_ADDRESS, address);
    // commit changes
    editor.commit();
  }

  public Float getLatitude(){
    return pref.getFloat(KEY_LATITUDE, 0.0F);
  }

  public void setLatitude(Float latitude){
    editor.putFloat(KEY_LATITUDE, latitude);
    // commit changes
    editor.commit();
  }

  public Float getLongitude(){
    return pref.getFloat(KEY_LONGITUDE, 0.0F);
  }

  public void setLongitude(Float longitude){
    editor.putFloat(KEY_LONGITUDE, longitude);
    // commit changes
    editor.commit();
  }

  public Integer getNotifications(){
    return pref.getInt(KEY_NOTIFICATIONS, 0);
  }

  /**
   * Set stored session data
   * */
  public void setNotifications(Integer notifications){
    editor.putInt(KEY_NOTIFICATIONS, notifications);
    // commit changes
    editor.commit();
  }

  /**
   * Returns the stored login state
   * */
  public boolean isLoggedIn(){
    return pref.getBoolean(IS_LOGIN, false);
  }

  public boolean isAnonymousLoggedIn(){
    return pref.getBoolean(ANONYMOUS_LOGIN, false);
  }

  /**
   * Clear session details
   * */
  public void logoutUser(){
    // Clearing all data from Shared Preferences
    editor.clear();
    // This clears every key in the file, including address, coordinates and notifications, not
    // only the login data.
    editor.commit();
  }


}
