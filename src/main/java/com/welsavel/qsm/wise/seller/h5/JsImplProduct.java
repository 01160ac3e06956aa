/*
 * Product JS interface. selectProduct and scanProduct park this instance as the picker receiver
 * and then open a picking or scanning screen. The two @Subscribe methods forward the chosen or
 * scanned product JSON to the page's callback through callBackPage. printLabel moves the label
 * list out of the page JSON into a Bundle and passes the rest as extras. shareProductImages stores
 * the product list in a static field of the share screen before opening it.
 */
package com.welsavel.qsm.wise.seller.h5;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.common.WiseActions;
import com.welsavel.qsm.wise.seller.activity.goods.select.ProductSelectRepository;
import com.welsavel.qsm.wise.seller.activity.goods.select.event.ScanEvent;
import com.welsavel.qsm.wise.seller.activity.goods.select.event.ShowSelectedProductEvent;
import com.welsavel.qsm.wise.seller.activity.goods.select.util.ScanUtil;
import com.welsavel.qsm.wise.seller.activity.print.LabelPrintConfirmActivity;
import com.welsavel.qsm.wise.seller.activity.share.ShareProduct9ImagesToWeCommentActivity;
import com.welsavel.qsm.wise.seller.labelprint.LabelPrintModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 商品相关的JS接口（页面中以 ProductJsImpl 调用）：选择商品、扫描商品、打印标签、分享商品图片
 */
public class JsImplProduct extends JsImplBase {

    public JsImplProduct(CommonBus mCommonBus) {
        super(mCommonBus);
    }

    /**
     * 选择商品，采购类单据（3、4、6）打开采购选择商品界面，其余打开销售选择商品界面
     *
     * @param json 选择商品的参数（ProductSelectRepository的json），jsFunctionName为接收所选商品json的js函数名
     */
    @JavascriptInterface
    public void selectProduct(String json) {
        // waitForPick runs before the screen starts, so this instance is already registered when
        // the result event is posted.
        waitForPick(json);
        // Only billType is read here; the whole page JSON is passed on unchanged under
        // productSelectRepository.
        int billType = ProductSelectRepository.objectFromData(json).getBillType();
        Intent intent = new Intent();
        if (3 == billType || 4 == billType || 6 == billType) {
            intent.setAction(WiseActions.BuySelectProduct_Action);
        } else {
            intent.setAction(WiseActions.SaleSelectProduct_Action);
        }
        intent.putExtra("productSelectRepository", json);
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * 扫描商品加入单据：按单据类型打开扫一扫（ScanUtil）
     *
     * @param json 与选择商品相同的参数，jsFunctionName为接收扫到的商品json的js函数名
     */
    @JavascriptInterface
    public void scanProduct(String json) {
        // When ScanUtil gives no intent, nothing is registered and no screen opens, so the page
        // gets no callback.
        Intent intent = ScanUtil.getScanIntent(ProductSelectRepository.objectFromData(json));
        if (intent != null) {
            waitForPick(json);
            BaseActivity.baseAct.startActivity(intent);
        }
    }

    /**
     * Delivered on the main thread, where WebView.loadUrl in callBackPage has to run. Only the
     * instance registered by waitForPick receives it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProductSelected(ShowSelectedProductEvent event) {
        callBackPage(event.getSelectedProductJson());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProductScanned(ScanEvent event) {
        callBackPage(event.getProductJson());
    }

    /**
     * 打印商品标签
     *
     * @param json PrintModelList为标签数据列表，其余参数（ProductType、MainProductCount、SingleProductCount，均为字符串）原样传给打印确认界面
     */
    @JavascriptInterface
    public void printLabel(String json) {
        // PrintModelList is removed from the object so that startPage turns only the remaining
        // fields into extras. The list travels as a Serializable ArrayList under
        // printModelArrayList, inside the Bundle stored as BUNDLE_LABEL_PRINT.
        JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
        ArrayList<LabelPrintModel> printModels = new Gson().fromJson(jsonObject.remove("PrintModelList"),
                new TypeToken<ArrayList<LabelPrintModel>>() {
                }.getType());
        Bundle bundle = new Bundle();
        bundle.putSerializable("printModelArrayList", printModels);
        Intent intent = new Intent(BaseActivity.baseContext, LabelPrintConfirmActivity.class);
        intent.putExtra("BUNDLE_LABEL_PRINT", bundle);
        startPage(intent, jsonObject.toString());
    }

    /**
     * 分享商品图片（九宫格）到朋友圈
     *
     * @param json 分享界面的参数（ProductId、ProductImage、ProductType等，主商品另有ProductList）
     */
    @JavascriptInterface
    public void shareProductImages(String json) {
        try {
            // 主商品（IsMainProduct为1）的各单品及其单位价格，分享界面按此取价
            ShareProduct9ImagesToWeCommentActivity.productList = new JSONObject(json).optJSONArray("ProductList");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        startPage(new Intent(BaseActivity.baseContext, ShareProduct9ImagesToWeCommentActivity.class), json);
    }
}
