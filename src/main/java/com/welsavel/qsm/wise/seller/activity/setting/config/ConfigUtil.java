/*
 * Builds the JSON bodies for saving system settings. The base overload sets ConfigType from the
 * Config's code and ConfigValue from the enum's int. The other Config overloads add Value1 to
 * Value3, or the account-period fields, on top of that base, while the string overload keys by
 * ConfigCode instead. Every builder catches JSONException, prints it and returns the object with
 * whatever keys were already put.
 */
package com.welsavel.qsm.wise.seller.activity.setting.config;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 组装保存系统设置（User/SystemConfig/SaveSysConfig）的请求参数
 */
public class ConfigUtil {

    /**
     * 按设置类型保存
     */
    public static JSONObject getRqJson(Config config, ConfigValue value) {
        JSONObject json = new JSONObject();
        try {
            json.put("ConfigType", config.getCode());
            // ConfigValue goes in as an int; for example OPEN gives 1 and ROUND_TO_YUAN gives 4.
            json.put("ConfigValue", value.getValue());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 按设置类型保存，带一个数值（如税率）
     */
    public static JSONObject getRqJson(Config config, ConfigValue value, String value1) {
        JSONObject json = getRqJson(config, value);
        try {
            // Value1 is sent as the caller's string, unparsed; with org.json a null value1 leaves
            // the key out.
            json.put("Value1", value1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 按设置编码保存
     */
    public static JSONObject getRqJson(String configCode, int value) {
        JSONObject json = new JSONObject();
        try {
            // This body uses the key ConfigCode rather than ConfigType, and takes a raw int, so no
            // enum limits the value.
            json.put("ConfigCode", configCode);
            json.put("ConfigValue", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 开启核销，三个选项各以 1/0 传递
     */
    public static JSONObject getRqJson(boolean isOpenConfig1, boolean isOpenConfig2, boolean isOpenConfig3) {
        // HX is always sent as OPEN and only the three flags vary; for example (true, false, true)
        // gives Value1 1, Value2 0, Value3 1.
        JSONObject json = getRqJson(Config.HX, ConfigValue.OPEN);
        try {
            json.put("Value1", isOpenConfig1 ? 1 : 0);
            json.put("Value2", isOpenConfig2 ? 1 : 0);
            json.put("Value3", isOpenConfig3 ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 客户等级价，三个等级的折扣率
     */
    public static JSONObject getRqJsonForClientRank(Config config, ConfigValue value, String rate1, String rate2, String rate3) {
        JSONObject json = getRqJson(config, value);
        try {
            json.put("Value1", rate1);
            json.put("Value2", rate2);
            json.put("Value3", rate3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 开启通用账期。字段与 User/Client/QueryGeneralAPInfo 返回的一致，授信额度的键为 CreditLimt
     */
    public static JSONObject getZQRqJson(String startDate, String accountDate, String period, String creditLimit) {
        // Always saved as OPEN; the dates, period and limit are passed on as the given strings
        // without checks.
        JSONObject json = getRqJson(Config.ZQ, ConfigValue.OPEN);
        try {
            json.put("StartDate", startDate);
            json.put("AccountDate", accountDate);
            json.put("Period", period);
            json.put("CreditLimt", creditLimit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
