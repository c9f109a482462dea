package com.bratelor.kanatlarim;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.bratelor.kanatlarim";
  public static final String BUILD_TYPE = "debug";
  public static final String DEFAULT_API = "https://api.example";
  public static final String UPDATE_URL = "https://updates.example/app/version.json";
  public static final int VERSION_CODE = 10;
  public static final String VERSION_NAME = "0.7.3";
  public static final boolean DEBUG = Boolean.parseBoolean("true");
}
