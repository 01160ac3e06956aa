package com.welsavel.qsm.wise.seller.basedata;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.welsavel.qsm.wise.seller.basedata";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "order";
  public static final int VERSION_CODE = 200;
  public static final String VERSION_NAME = "2.30.0";
  public static final int PRODUCT_TYPE = 51;
  public static final String LIBRARY_PACKAGE_NAME = "com.welsavel.qsm.wise.seller.basedata";
}
