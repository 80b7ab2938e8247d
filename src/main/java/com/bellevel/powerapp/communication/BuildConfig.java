package com.bellevel.powerapp.communication;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.bellevel.powerapp.communication";
  public static final String BUILD_TYPE = "release";
  public static final boolean COMMERCIAL_MONITOR_SUPPORTED = true;
  public static final boolean PTS2_SUPPORTED = true;
}
