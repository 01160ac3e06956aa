/*
 * Holds one product's label data. Gson fills it from the page's PrintModelList by matching field
 * names, and it travels between print screens inside a Serializable list in a Bundle. Most fields
 * have only getters; form and the five property fields also have setters, so callers can overwrite
 * them after parsing.
 */
package com.welsavel.qsm.wise.seller.labelprint;

import java.io.Serializable;

/**
 * 一种商品的标签数据：页面（ProductJsImpl.printLabel）以JSON传入，用Gson按字段名解析，放进Bundle在打印页面间传递
 */
public class LabelPrintModel implements Serializable {

    /**
     * A fixed version id keeps the serialized copies passed in a Bundle readable by the receiving
     * screen.
     */
    private static final long serialVersionUID = 1L;

    private String productId;

    private String productName;

    private String productCode;

    /** 商品条码，标签首选条形码时打印 */
    private String barCode;

    private String productUnitName;

    private String productForm;

    /** 商品属性（如“浅蓝，L”） */
    private String productAttr;

    /** 商品属性的另一种写法，通用57*40mm、40*30mm标签用 */
    private String productAttrExce;

    /**
     * Kept as text, as sent by the page; this class does no number parsing.
     */
    private String salePrice;

    /** 这种商品要打印的标签张数 */
    private int printCount;

    /**
     * Five free property slots. Unlike the fixed fields, they can be reassigned through their
     * setters after parsing.
     */
    private String productProperty1;

    private String productProperty2;

    private String productProperty3;

    private String productProperty4;

    private String productProperty5;

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getBarCode() {
        return barCode;
    }

    public String getProductUnitName() {
        return productUnitName;
    }

    public String getProductForm() {
        return productForm;
    }

    public void setProductForm(String productForm) {
        this.productForm = productForm;
    }

    public String getProductAttr() {
        return productAttr;
    }

    public String getProductAttrExce() {
        return productAttrExce;
    }

    public String getSalePrice() {
        return salePrice;
    }

    /**
     * Stays 0 when the JSON omits the count, because Gson leaves an unset primitive field at its
     * default.
     */
    public int getPrintCount() {
        return printCount;
    }

    public String getProductProperty1() {
        return productProperty1;
    }

    public void setProductProperty1(String productProperty1) {
        this.productProperty1 = productProperty1;
    }

    public String getProductProperty2() {
        return productProperty2;
    }

    public void setProductProperty2(String productProperty2) {
        this.productProperty2 = productProperty2;
    }

    public String getProductProperty3() {
        return productProperty3;
    }

    public void setProductProperty3(String productProperty3) {
        this.productProperty3 = productProperty3;
    }

    public String getProductProperty4() {
        return productProperty4;
    }

    public void setProductProperty4(String productProperty4) {
        this.productProperty4 = productProperty4;
    }

    public String getProductProperty5() {
        return productProperty5;
    }

    public void setProductProperty5(String productProperty5) {
        this.productProperty5 = productProperty5;
    }
}
