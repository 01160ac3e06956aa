/*
 * Describes one product image. It is either a real image with a remote URL (and optionally a local
 * path) or, through the no-argument constructor, the placeholder tile for adding an image.
 * getImagesJSONArray in OrderCommodityInfoEntity skips placeholders and calls toJson on the rest.
 */
package com.welsavel.qsm.wise.seller.order.product.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品图片数据
 */

public class OrderProductImageEntity implements Serializable {
    private boolean isMain = false;
    private boolean add = false;//true的时候表示图片为商品图片展示中的添加图片按钮，false则表示图片路径合法
    private String imageUrl;//图片路径
    private String localUrl;//图片本地地址
    public OrderProductImageEntity(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public OrderProductImageEntity(String imageUrl, String localUrl) {
        this.imageUrl = imageUrl;
        this.localUrl = localUrl;
    }

    /**
     * Placeholder constructor: imageUrl stays null and add is true.
     */
    public OrderProductImageEntity() {
        this.add = true;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public boolean isAdd() {
        return add;
    }

    public boolean isMain() {
        return isMain;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMain(boolean main) {
        isMain = main;
    }

    /**
     * The URL is written under both "ImageUrl" and "imageUrl". isMain becomes 1 or 0, isDel is
     * always 0, and showOrder is whatever position the caller passes.
     */
    public JSONObject toJson(int showOrder) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ImageUrl", imageUrl);
            jsonObject.put("imageUrl", imageUrl);
            jsonObject.put("showOrder", showOrder);
            jsonObject.put("isMainImage", isMain?1:0);
            jsonObject.put("isDel", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
