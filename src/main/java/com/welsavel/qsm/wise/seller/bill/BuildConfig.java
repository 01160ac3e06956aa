package com.welsavel.qsm.wise.seller.bill;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.welsavel.qsm.wise.seller.bill";
  /**
   * @deprecated APPLICATION_ID is misleading in libraries. For the library package name use LIBRARY_PACKAGE_NAME
   */
  @Deprecated
  public static final String APPLICATION_ID = "com.welsavel.qsm.wise.seller.bill";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "order";
  public static final int VERSION_CODE = 410;
  public static final String VERSION_NAME = "5.2.0";
  public static final int PRODUCT_TYPE = 51;
}
