package com.obrovex.alreadertest;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.obrovex.alreaderpro";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "andrpro";
  public static final int VERSION_CODE = 2404071;
  public static final String VERSION_NAME = "1.15";
}
