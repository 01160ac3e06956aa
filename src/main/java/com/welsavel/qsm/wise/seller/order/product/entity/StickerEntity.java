/*
 * Describes one sticker offered for product images. Server stickers are built from JSON (name,
 * position code and URL) through turnJsonArrayToList, and their Bitmap starts null until
 * setImageBitmap supplies it. The public constructor builds a local entry that holds a Bitmap
 * directly and has no URL.
 */
package com.welsavel.qsm.wise.seller.order.product.entity;

import android.graphics.Bitmap;

import com.welsavel.qsm.app.core.common.BusiUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 贴纸数据
 */

public class StickerEntity {
    private String name;//贴纸名
    private int direction;//贴纸位置
    private String imageUrl;//贴纸的web链接
    private Bitmap imageBitmap;//贴纸图片

    /**
     * Reachable only through turnJsonArrayToList.
     */
    private StickerEntity(JSONObject jsonObject) {
        name = BusiUtil.getValue(jsonObject, "ImageName");
        direction = BusiUtil.getValue(jsonObject, "Position", 0);
        imageUrl = BusiUtil.getValue(jsonObject, "ImageUrl");
    }
    /**
     * Entry for the unaltered image: the name is fixed to "原图" ("original image"), direction stays
     * 0 and imageUrl stays null.
     */
    public StickerEntity(Bitmap bitmap) {
        imageBitmap = bitmap;
        name = "原图";
    }

    /**
     * Elements that are not JSON objects are printed and skipped, so the list can be shorter than
     * the input array.
     */
    public static List<StickerEntity> turnJsonArrayToList(JSONArray jsonObjects) {
        List<StickerEntity> list = new ArrayList<>(jsonObjects.length());
        for (int i = 0; i < jsonObjects.length(); i++) {
            try {
                JSONObject jsonObject = jsonObjects.getJSONObject(i);
                list.add(new StickerEntity(jsonObject));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    public int getDirection() {
        return direction;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public void setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
    }
}
