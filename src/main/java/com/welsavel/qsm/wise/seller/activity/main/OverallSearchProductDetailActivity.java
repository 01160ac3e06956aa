/*
 * Shows one product's details. onCreate starts the lookup with the ProductId intent extra. When
 * the reply arrives, handle fills the labels, or shows the server's message in a dialog if the
 * lookup failed.
 */
package com.welsavel.qsm.wise.seller.activity.main;

import android.os.Bundle;
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.CommonBusiness;
import com.welsavel.qsm.app.core.common.MessageType;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全局搜索（扫码）查到一个商品时的商品详情：按ProductId向服务端查询（全部仓库）并显示
 */
public class OverallSearchProductDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.overall_search_product_detail);
        ((TitleBarView) findViewById(R.id.titleBar)).setTitle("商品详情");
        try {
            // Empty strings go in the first two arguments and the product id in the third. A
            // JSONException while building the request is only printed, leaving the labels empty.
            new CommonBusiness(this).searchProductDetail("", "", getIntent().getStringExtra("ProductId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handle(Object obj, MessageType messageType) {
        try {
            if (obj instanceof BusinessData) {
                BusinessData data = (BusinessData) obj;
                // Every unsuccessful reply shows its RP_Message in a dialog, whatever its action,
                // because success is checked before the action name.
                if (!data.getData().getBoolean(BusinessData.RP_IsSuccess)) {
                    sendMessageToActivity(data.getData().getString(BusinessData.RP_Message), MessageType.SHOW_DIALOG);
                } else if (CommonBusiness.ACT_OverallsearchProductDetail.equals(data.getActionName())) {
                    // Fields are read from the PARAM_DATA object. A JSONException stops the
                    // filling and is only printed, so labels set before it keep their text.
                    JSONObject product = data.getData().getJSONObject(BusinessData.PARAM_DATA);
                    ((TextView) findViewById(R.id.product_name)).setText(BusiUtil.getValue(product, "ProductName"));
                    ((TextView) findViewById(R.id.product_no)).setText("商品编号：" + BusiUtil.getValue(product, "ProductCode"));
                    ((TextView) findViewById(R.id.barcode)).setText("条形码：" + BusiUtil.getValue(product, "BarCode"));
                    ((TextView) findViewById(R.id.unit_name)).setText("单位：" + BusiUtil.getValue(product, "UnitName"));
                    ((TextView) findViewById(R.id.tv_price)).setText("售价：" + BusiUtil.getValue(product, "SalePrice"));
                    ((TextView) findViewById(R.id.stock_count)).setText("库存：" + BusiUtil.getValue(product, "CurStoreCount"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
