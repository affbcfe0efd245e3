package com.selvovia.kaa;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.selvovia.kuta";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "productionKuta";
  public static final int VERSION_CODE = 9;
  public static final String VERSION_NAME = "1.0.3";
  public static final String dbName = "KUTADatabase";
  public static final String envPrefix = "";
  public static final String apiPrefix = "api.";
  public static final String wildcardPrefix = "%s.";
  public static final String domain = "service.example/";
  public static final String realtimeUrl = "https://realtime.example";
  public static final String protocol = "https://";
  public static final String FLAVOR_product = "kuta";
  public static final String FLAVOR_environment = "production";
}
