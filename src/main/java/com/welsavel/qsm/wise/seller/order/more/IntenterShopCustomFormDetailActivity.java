/*
 * Shows the online shop's customer-composition chart for the period passed in the SelectDateType
 * extra. onCreate sets the period label, adds an InternetShopCustomFormChart to the chart_view
 * container and starts the ACT_QueryClientComponent query. The reply comes back through handle. A
 * successful reply's data object is fed to the chart, and a failed reply's message is shown in a
 * dialog. The chart field is set before the query starts, so handle always has it.
 */
package com.welsavel.qsm.wise.seller.order.more;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.MessageType;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.business.ReportBusiness;
import com.welsavel.qsm.wise.seller.views.InternetShopCustomFormChart;

import org.json.JSONException;

/**
 * 网店客户构成：网店客户分析传入的时段(SelectDateType)内各类客户的数量与占比
 */
public class IntenterShopCustomFormDetailActivity extends BaseActivity {
    /**
     * SelectDateType 1-5 的名称，与SelectTime的type 3一致
     */
    private static final String[] PERIOD_NAMES = {"7天", "15天", "30天", "60天", "90天"};
    private InternetShopCustomFormChart customFormChart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.internet_shop_custom_form_detail);
        ((TitleBarView) findViewById(R.id.title)).setTitle("网店客户构成");
        String selectDateType = BusiUtil.getValueFromIntent(getIntent(), "SelectDateType");
        // A one-character type maps to its position in "12345". For example, "3" gives index 2 and
        // the label 30天.
        int index = "12345".indexOf(selectDateType);
        // The length check is needed because indexOf returns 0 for an empty string and also
        // matches longer substrings such as "23". Any such value keeps the label from the layout.
        if (selectDateType.length() == 1 && index >= 0) {
            ((TextView) findViewById(R.id.three_time)).setText(PERIOD_NAMES[index]);
        }
        customFormChart = new InternetShopCustomFormChart(this);
        ((LinearLayout) findViewById(R.id.chart_view)).addView(customFormChart);
        new ReportBusiness(this).queryClientComponent(selectDateType, "", "");
    }

    @Override
    public void handle(Object data, MessageType messageType) {
        try {
            if (data instanceof BusinessData) {
                BusinessData businessData = (BusinessData) data;
                if (businessData.getData().getBoolean(BusinessData.RP_IsSuccess)) {
                    if ("ACT_QueryClientComponent".equals(businessData.getActionName())) {
                        customFormChart.initPieChart(businessData.getData().getJSONObject(BusinessData.PARAM_DATA));
                    }
                } else {
                    // A failed reply of any action shows RP_Message. Successful replies of other
                    // actions are ignored.
                    sendMessageToActivity(businessData.getData().getString(BusinessData.RP_Message), MessageType.SHOW_DIALOG);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
