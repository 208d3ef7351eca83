/**
 * Automatically generated file. DO NOT MODIFY
 */
package com.hikvision.hikmicrosightGoogle;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.hikvision.hikmicrosightGoogle";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "google";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
  // Field from product flavor: google
  public static final boolean isAgm = false;
  // Field from product flavor: google
  public static final boolean isWildCoverVersion = true;
}
