/*
 * Holds a product's specification: a free-text ProductForm value plus up to five id/name pairs for
 * custom properties. The constructor used fixes multiSpecification. That flag decides whether
 * getSpecifications and toString include the five names, which both join the non-empty names with
 * commas. loadSpecification in OrderCommodityInfoEntity picks the single-value constructor when
 * every property is empty and the eleven-argument one otherwise.
 */
package com.welsavel.qsm.wise.seller.order.product.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class OrderProductSpecificationEntity implements Serializable {
    private String specificationId1 = "";//规格属性1的Id
    private String specificationId2 = "";//规格属性2
    private String specificationId3 = "";//规格属性3
    private String specificationId4 = "";//规格属性4
    private String specificationId5 = "";//规格属性5
    private String specificationName1 = "";//规格属性1值的名称
    private String specificationName2 = "";//规格属性2
    private String specificationName3 = "";//规格属性3
    private String specificationName4 = "";//规格属性4
    private String specificationName5 = "";//规格属性5
    private String productSpecification = "";  //规格
    /**
     * Only the eleven-argument constructor sets this true. The other constructors set it false,
     * and neither setter changes it.
     */
    private boolean multiSpecification = false;

    public OrderProductSpecificationEntity() {
        multiSpecification = false;
    }

    public OrderProductSpecificationEntity(String productSpecification) {
        this.productSpecification = productSpecification;
        multiSpecification = false;
    }

    /**
     * Marks the entity multi-spec even if every name passed in is empty. In that case
     * getSpecifications returns "".
     */
    public OrderProductSpecificationEntity(String productSpecification,String specificationId1,
                                           String specificationName1,
                                           String specificationId2,
                                           String specificationName2,
                                           String specificationId3,
                                           String specificationName3,
                                           String specificationId4,
                                           String specificationName4,
                                           String specificationId5,
                                           String specificationName5) {
        this.productSpecification = productSpecification;
        this.specificationId1 = specificationId1;
        this.specificationName1 = specificationName1;
        this.specificationId2 = specificationId2;
        this.specificationName2 = specificationName2;
        this.specificationId3 = specificationId3;
        this.specificationName3 = specificationName3;
        this.specificationId4 = specificationId4;
        this.specificationName4 = specificationName4;
        this.specificationId5 = specificationId5;
        this.specificationName5 = specificationName5;
        multiSpecification = true;
    }

    public String getProductSpecification() {
        return productSpecification;
    }

    public String getSpecificationId1() {
        return specificationId1;
    }

    public String getSpecificationId2() {
        return specificationId2;
    }

    public String getSpecificationId3() {
        return specificationId3;
    }

    public String getSpecificationId4() {
        return specificationId4;
    }

    public String getSpecificationId5() {
        return specificationId5;
    }

    public String getSpecificationName1() {
        return specificationName1;
    }

    public String getSpecificationName2() {
        return specificationName2;
    }

    public String getSpecificationName3() {
        return specificationName3;
    }

    public String getSpecificationName4() {
        return specificationName4;
    }

    public String getSpecificationName5() {
        return specificationName5;
    }

    /**
     * Returns "" unless multiSpecification is true. TextUtils.isEmpty treats null and "" alike, so
     * both are skipped. For example, names "", "Red", "", "L", "" build ",Red,L" and return
     * "Red,L".
     */
    public String getSpecifications() {
        String spec1 = specificationName1;
        String spec2 = specificationName2;
        String spec3 = specificationName3;
        String spec4 = specificationName4;
        String spec5 = specificationName5;

        String specifications = "";
        if (multiSpecification) {
            specifications += TextUtils.isEmpty(spec1)?"":"," + spec1;
            specifications += TextUtils.isEmpty(spec2)?"":"," + spec2;
            specifications += TextUtils.isEmpty(spec3)?"":"," + spec3;
            specifications += TextUtils.isEmpty(spec4)?"":"," + spec4;
            specifications += TextUtils.isEmpty(spec5)?"":"," + spec5;

            // Every appended piece starts with a comma, so a non-empty result always begins with
            // one, and it is removed here.
            if (specifications.indexOf(",") == 0)
                specifications = specifications.substring(1, specifications.length());
        }
        return specifications;
    }

    public boolean isMultiSpecification() {
        return multiSpecification;
    }

    public void setProductSpecification(String productSpecification) {
        this.productSpecification = productSpecification;
    }

    @Override
    public String toString() {
        // productSpecification leads the list, and the names follow only for multi-spec entities.
        // For example, "500g" with names "Red" and "L" gives "500g,Red,L". An empty
        // productSpecification gives ",Red,L", which the check below trims to "Red,L".
        String specList = productSpecification;

        if (multiSpecification) {
            String spec1 = specificationName1;
            String spec2 = specificationName2;
            String spec3 = specificationName3;
            String spec4 = specificationName4;
            String spec5 = specificationName5;

            specList += TextUtils.isEmpty(spec1)?"":"," + spec1;
            specList += TextUtils.isEmpty(spec2)?"":"," + spec2;
            specList += TextUtils.isEmpty(spec3)?"":"," + spec3;
            specList += TextUtils.isEmpty(spec4)?"":"," + spec4;
            specList += TextUtils.isEmpty(spec5)?"":"," + spec5;

            // A comma can sit at index 0 only when productSpecification was empty, so a non-empty
            // prefix is never trimmed.
            if (specList.indexOf(",") == 0)
                specList = specList.substring(1, specList.length());
        }
        return specList;
    }

    /**
     * @param productSpecification 规格
     * @param specificationId1 规格属性1的Id
     * @param specificationName1 规格属性1值的名称
     * @param specificationId2 规格属性2的Id
     * @param specificationName2 规格属性2值的名称
     * @param specificationId3 规格属性3的Id
     * @param specificationName3 规格属性3
     * @param specificationId4 规格属性4的Id
     * @param specificationName4 规格属性4
     * @param specificationId5 规格属性5的Id
     * @param specificationName5 规格属性5
     */
    public void setProductSpecification(String productSpecification, String specificationId1,
                                        String specificationName1,
                                        String specificationId2,
                                        String specificationName2,
                                        String specificationId3,
                                        String specificationName3,
                                        String specificationId4,
                                        String specificationName4,
                                        String specificationId5,
                                        String specificationName5) {
        // Unlike the matching constructor, this overload leaves multiSpecification as it was.
        // Names stored here show in getSpecifications and toString only if the object was already
        // multi-spec.
        this.productSpecification = productSpecification;
            this.specificationId1 = specificationId1;
            this.specificationName1 = specificationName1;
            this.specificationId2 = specificationId2;
            this.specificationName2 = specificationName2;
            this.specificationId3 = specificationId3;
            this.specificationName3 = specificationName3;
            this.specificationId4 = specificationId4;
            this.specificationName4 = specificationName4;
            this.specificationId5 = specificationId5;
            this.specificationName5 = specificationName5;
    }
}
