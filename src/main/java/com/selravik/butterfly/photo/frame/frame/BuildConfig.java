package com.selravik.butterfly.photo.frame.frame;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.amazing.butterfly.photo.frame";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "1.3";
  // Fields from default config.
  public static final boolean DEV_MODE = false;
  public static final String SERVER_ENDPOINT = "http://203.0.113.10/";
}
