package com.wb.gzsj2;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ggb.wb.az.gz";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "out_GooglePlay_ad";
  public static final int VERSION_CODE = 1760;
  public static final String VERSION_NAME = "1.7.6";
}
