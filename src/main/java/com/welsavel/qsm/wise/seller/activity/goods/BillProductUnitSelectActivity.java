/*
 * Lists the units of a product from the JSON array in the "UnitList" extra and lets the user pick
 * one. init parses the array and passes it to fillUnitList. fillUnitList first finds the main
 * unit, then builds one row per unit, labelling each secondary unit with its ratio to the main
 * unit. It checks the row whose id matches the "UnitId" extra, and it collects that unit's prices
 * unless the "IsTransfer" extra is present. Tapping a row returns the unit fields and any prices
 * found under result code 1 and closes the screen.
 */
package com.welsavel.qsm.wise.seller.activity.goods;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillProductUnitSelectActivity extends BaseActivity {

    private TitleBarView titleBar = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bill_product_unit_select);
        init();
    }

    private void init() {
        titleBar = (TitleBarView) findViewById(R.id.titleBar);
        titleBar.setTitle("选择单位");
        String unitListStr = getIntent().getStringExtra("UnitList");
        // If the extra is not a valid JSON array, the exception is only printed and the screen
        // opens with no unit rows.
        try {
            JSONArray unitList = new JSONArray(unitListStr);

            fillUnitList(unitList);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void fillUnitList(JSONArray unitList) {
        try {
            // Both this id and each unit id are lower-cased, so ids that differ only in letter
            // case still count as the selected unit.
            String defultUnitId = getIntent().getStringExtra("UnitId").toLowerCase();
            LinearLayout unitListLayout = (LinearLayout) findViewById(R.id.unitList);

            //得到主单位
            int len = unitList.length();
            // The main unit is the first entry whose IsMainUnit is "1"; if there is none, both
            // values stay "", and secondary-unit labels end with nothing after the ratio.
            String mainUnitName = "";
            String balincDecimal = "";
            for (int i = 0; i < len; i++) {
                JSONObject unit = unitList.getJSONObject(i);
                if (unit.getString("IsMainUnit").equals("1")) {
                    mainUnitName = unit.getString("UnitName");
                    // The main unit's IsDecimal, not the row's own, decides which of the two
                    // ratio-formatting paths below is used.
                    balincDecimal = unit.getString("IsDecimal");
                    break;
                }
            }

            // The second pass adds a row for every unit, the main unit included, in array order.
            int unitLen = unitList.length();
            for (int i = 0; i < unitLen; i++) {
                JSONObject unit = unitList.getJSONObject(i);
                // All prices start empty and stay empty when the "IsTransfer" extra is present;
                // only the extra's presence is tested, not its value.
                String buyPrice = "", salePrice = "", pfPrice = "", lowerPrice = "";
                String specialPrice = "",nearPrice = "";
                String clientPrice = "";
                String priceType = "";
                View unitItem = this.getLayoutInflater().inflate(R.layout.bill_product_unit_select_list_item, null);
                final String unitName = unit.getString("UnitName");
                final String unitId = unit.getString("UnitId").toLowerCase();
                //得到价格 如果有
                String clientRank = "";
                if (getIntent().hasExtra("ClientRank")) {
                    clientRank = getIntent().getStringExtra("ClientRank");
                }
                if (!getIntent().hasExtra("IsTransfer")) {
                    if (unit.has("BuyPrice")) buyPrice = unit.getString("BuyPrice");
                    if (unit.has("SalePrice")) salePrice = unit.getString("SalePrice");
                    // BusiUtil.getValue is used here instead of a has() check, so a unit without
                    // LowerPrice gets whatever that helper returns for a missing key.
                    lowerPrice = BusiUtil.getValue(unit, "LowerPrice");
                    if (unit.has("PFPrice")) pfPrice = unit.getString("PFPrice");
                    // The client rank picks one price: PFPrice1 to PFPrice3 are tried before
                    // ClientPFPrice1 to ClientPFPrice3. For example, with rank "2" and both
                    // PFPrice2 and ClientPFPrice2 present, PFPrice2 wins. Any rank other than "1",
                    // "2" or "3" leaves clientPrice and priceType empty. priceType becomes "99"
                    // only when a rank price is found.
                    if (clientRank.equals("1") && unit.has("PFPrice1")) {
                        clientPrice = unit.getString("PFPrice1");
                        priceType = "99";
                    } else if (clientRank.equals("2") && unit.has("PFPrice2")) {
                        clientPrice = unit.getString("PFPrice2");
                        priceType = "99";
                    } else if (clientRank.equals("3") && unit.has("PFPrice3")) {
                        clientPrice = unit.getString("PFPrice3");
                        priceType = "99";
                    } else if (clientRank.equals("1") && unit.has("ClientPFPrice1")) {
                        clientPrice = unit.getString("ClientPFPrice1");
                        priceType = "99";
                    } else if (clientRank.equals("2") && unit.has("ClientPFPrice2")) {
                        clientPrice = unit.getString("ClientPFPrice2");
                        priceType = "99";
                    } else if (clientRank.equals("3") && unit.has("ClientPFPrice3")) {
                        clientPrice = unit.getString("ClientPFPrice3");
                        priceType = "99";
                    }
                    if (unit.has("NearPrice")) nearPrice = unit.getString("NearPrice");
                    // When a unit has both keys, SpecialPrice is read last and so overwrites
                    // NearSpecialPrice.
                    if (unit.has("NearSpecialPrice")) specialPrice  = unit.getString("NearSpecialPrice");
                    if (unit.has("SpecialPrice")) specialPrice = unit.getString("SpecialPrice");
                }
                // The click lambda can capture only effectively final locals, so the reassigned
                // price variables are copied into finals.
                final String buyPriceCopy = buyPrice, salePriceCopy = salePrice, pfPriceCopy = pfPrice, lowerPriceCopy=lowerPrice;
                final String clientPriceCopy = clientPrice;
                final String specialPriceCopy = specialPrice,nearPriceCopy = nearPrice,priceTypeCopy = priceType;
                // These three keys are read with getString, so a unit missing any of them throws;
                // the catch below then stops the loop, and only the rows already added stay on
                // screen.
                final String unitDecimal = unit.getString("IsDecimal");
                final String isMainUnit = unit.getString("IsMainUnit");
                final String unitRatio = unit.getString("UnitRatio");
                TextView unitTv = (TextView) unitItem.findViewById(R.id.unitName);
                final ImageView ivCheck = (ImageView) unitItem.findViewById(R.id.iv_check);
                if (isMainUnit.equals("1")) {
                    unitTv.setText(unitName);
                } else {
                    // A secondary unit with name "Box", ratio "12" and main unit "Piece" gets the
                    // label "Box ( = " + formatted ratio + "Piece )". The ratio is formatted to
                    // the login's count-digit setting, and the two branches differ only in whether
                    // the parsed double is turned back into a string before formatting.
                    if ("1".equals(balincDecimal)) {
                        unitTv.setText(unitName + " ( = " + StringUtil.formatCount(StringUtil.doubleToString(StringUtil.strToDouble(unitRatio)), UserLoginInfo.getInstances().getCountDecimalDigits()) + mainUnitName + " )");
                    } else {
                        unitTv.setText(unitName + " ( = " + StringUtil.formatCount(StringUtil.strToDouble(unitRatio), UserLoginInfo.getInstances().getCountDecimalDigits()) + mainUnitName + " )");
                    }
                }
                // Only a unit whose lower-cased id equals the requested id shows its check mark,
                // so at most one row is marked when unit ids are unique.
                if (defultUnitId.equals(unitId)) {
                    ivCheck.setVisibility(View.VISIBLE);
                } else {
                    ivCheck.setVisibility(View.GONE);
                }
                // 添加选择事件
                unitItem.findViewById(R.id.ll_select).setOnClickListener(v -> {
                        Intent intent = new Intent();
                        intent.putExtra("BuyPrice", buyPriceCopy);
                        intent.putExtra("SalePrice", salePriceCopy);
                        intent.putExtra("PFPrice", pfPriceCopy);
                        intent.putExtra("UnitId", unitId);
                        intent.putExtra("UnitName", unitName);
                        intent.putExtra("IsDecimal", unitDecimal);
                        intent.putExtra("IsMainUnit", isMainUnit);
                        intent.putExtra("UnitRatio", unitRatio);
                        intent.putExtra("LowerPrice", lowerPriceCopy);
                        // ClientPrice is included, even when empty, only if client-rank pricing is
                        // switched on for the login and the user has that base permission.
                        if (UserLoginInfo.getInstances().isOpenClientRankPrice() && BusiUtil.getBasePerm(BusiUtil.Perm_ClientRankPrice)) {
                            intent.putExtra("ClientPrice", clientPriceCopy);
                        }
                        // These three extras are added only when non-empty, so the caller can tell
                        // a missing value apart with hasExtra.
                        if (StringUtil.isStringNotEmpty(specialPriceCopy)) {
                            intent.putExtra("SpecialPrice", specialPriceCopy);
                        }
                        if (StringUtil.isStringNotEmpty(nearPriceCopy)) {
                            intent.putExtra("NearPrice", nearPriceCopy);
                        }
                        if (StringUtil.isStringNotEmpty(priceTypeCopy)) {
                            intent.putExtra("PriceType", priceTypeCopy);
                        }
                        setResult(1, intent);
                        baseAct.finish();
                    }
                );
                unitListLayout.addView(unitItem);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
