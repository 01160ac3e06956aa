/*
 * Holds only key-name constants, for the price, discounted price, count and amount of a returned
 * line.
 */
package com.welsavel.qsm.wise.seller.adapter;

/**
 * 退货单商品行数据的键名（与服务器返回的退货明细JSON及商品行Map的键一致）
 */
public class ReturnedPurchasedDetailDataAdapter {

    public static String PARAM_ReturnPrice = "ReturnPrice";

    public static String PARAM_DiscountPrice = "DiscountPrice";

    public static String PARAM_ReturnCount = "ReturnCount";

    public static String PARAM_ReturnAmt = "ReturnAmt";
}
