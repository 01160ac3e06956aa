package com.welsavel.qsm.wise;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "order";
  public static final int VERSION_CODE = 410;
  public static final String VERSION_NAME = "5.2.0";
  public static final boolean LOG_DEBUG = true;
  public static final int PRODUCT_TYPE = 51;
  public static final String APPLICATION_ID = "com.welsavel.qsm.wise.seller.order";
}
