package com.sy277.apk.master;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.game277.btgame";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prcOfficial";
  public static final String FLAVOR_area = "prc";
  public static final String FLAVOR_apk = "official";
  public static final int VERSION_CODE = 44004;
  public static final String VERSION_NAME = "4.4.4-26330";
  public static final int UPDATEID = 1;
}
