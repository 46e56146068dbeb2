package com.melsator.plantas;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.melsator.plantass";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 113;
  public static final String VERSION_NAME = "3.5.1";
  // Fields from build type: release
  public static final int TIME_OUT = 45;
  public static final String URL_SERVER_V2 = "https://api.garden-guide-server.example/";
  public static final String URL_RECOVER_PASS = "https://garden-guide.example/pages/recover-password";
  public static final String URL_PRIVACY = "https://garden-guide.example/pages/privacity";
  public static final String URL_TERMS = "https://garden-guide.example/pages/terms";
  public static final String CODE_VAUE = "YOUR_CODE_VALUE";
}
