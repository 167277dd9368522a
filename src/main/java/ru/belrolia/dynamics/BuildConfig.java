package ru.belrolia.dynamics;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.sputniknews.trending";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "trending";
  public static final int VERSION_CODE = 59;
  public static final String VERSION_NAME = "2.0.27";
}
