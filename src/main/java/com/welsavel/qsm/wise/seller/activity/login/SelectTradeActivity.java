/*
 * Shows a fixed list of trades and saves the tapped trade's code to the server through
 * SettingBusiness.updateTrade. List positions map to codes through tradeCodes, which is built from
 * the same ordered map as the labels. When handle gets a successful ACT_UPDATE_TRADE reply, it
 * stores the code in UserLoginInfo and closes the screen. A failed reply shows the server message.
 */
package com.welsavel.qsm.wise.seller.activity.login;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.MessageType;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.business.SettingBusiness;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择所属行业，保存到服务器（User/Common/UpdateContactIndustry）
 */
public class SelectTradeActivity extends BaseActivity {
    /**
     * 行业编码 → 行业名称，按列表显示顺序
     */
    public static final Map<Integer, String> tradeCodeToStrMap;

    static {
        // LinkedHashMap keeps insertion order, so values() and keySet() both follow the list
        // order: position 0 is code 0, 1 is 4, 2 is 8 and 3 is 18.
        Map<Integer, String> map = new LinkedHashMap<>();
        map.put(0, "其他行业");
        map.put(4, "服装鞋帽");
        map.put(8, "食品饮料");
        map.put(18, "家电数码");
        // Made read-only because SelectTradeForRegisterActivity builds its list from this map too,
        // and its positions rely on this order.
        tradeCodeToStrMap = Collections.unmodifiableMap(map);
    }

    private final List<Integer> tradeCodes = new ArrayList<>(tradeCodeToStrMap.keySet());
    private int selectedTradeCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_trade);
        ListView listView = findViewById(R.id.list_view);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>(tradeCodeToStrMap.values())));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Example: tapping the third row, 食品饮料, sends code 8, not 2.
            selectedTradeCode = tradeCodes.get(position);
            // The IsFromFirstLogin extra is sent as the string "1" or "0", and an absent extra
            // counts as "0".
            String isFromFirstLogin = getIntent().getBooleanExtra("IsFromFirstLogin", false) ? "1" : "0";
            new SettingBusiness(this).updateTrade(selectedTradeCode, isFromFirstLogin);
        });
    }

    @Override
    public void handle(Object obj, MessageType messageType) {
        try {
            if (obj instanceof BusinessData && SettingBusiness.ACT_UPDATE_TRADE.equals(((BusinessData) obj).getActionName())) {
                JSONObject json = ((BusinessData) obj).getData();
                if (json.getBoolean(BusinessData.RP_IsSuccess)) {
                    // Uses the code of the last tapped row, which is the one sent unless another
                    // tap came before this reply.
                    UserLoginInfo.getInstances().setTradeId(selectedTradeCode);
                    finish();
                } else {
                    alert(json.getString(BusinessData.RP_Message));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
