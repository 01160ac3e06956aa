/*
 * Bill JS interface. selectSn registers this instance for the serial-number picker result and
 * opens the picker with the page JSON as extras; onSnSelected returns the picked list to the page
 * callback. sendBill only opens the send screen with the page JSON.
 */
package com.welsavel.qsm.wise.seller.h5;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.common.WiseActions;
import com.welsavel.qsm.wise.seller.activity.goods.select.event.ShowSelectedSNEvent;
import com.welsavel.qsm.wise.seller.activity.share.SendBillActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 单据相关的JS接口（页面中以 SaleJsImpl 调用）：选择序列号、发送单据
 */
public class JsImplSale extends JsImplBase {

    public JsImplSale(CommonBus mCommonBus) {
        super(mCommonBus);
    }

    /**
     * 选择序列号
     *
     * @param json 选择序列号界面的参数（classType、ProductId、WarehouseId等），jsFunctionName为接收所选序列号json的js函数名
     */
    @JavascriptInterface
    public void selectSn(String json) {
        // Registration comes first so that ShowSelectedSNEvent reaches this instance and not an
        // earlier JS interface.
        waitForPick(json);
        startPage(new Intent(WiseActions.SelectSn_Action), json);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSnSelected(ShowSelectedSNEvent event) {
        callBackPage(event.getSnList());
    }

    /**
     * 发送单据或账单
     *
     * @param json 发送单据界面的参数（classType、BusiId、SaleNo、ClientName等）
     */
    @JavascriptInterface
    public void sendBill(String json) {
        // No waitForPick here: the send screen returns nothing to the page.
        startPage(new Intent(BaseActivity.baseContext, SendBillActivity.class), json);
    }
}
