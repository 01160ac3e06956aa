/*
 * MessageSender turns an outgoing JSON request into a JSON reply. Some paths get their reply built
 * locally from UserLoginInfo settings, and all others are posted over HTTP. sendMessage first
 * enriches the request through BusiUtil, cleans five name and id fields, and logs it. It then
 * picks a branch by path, and only unmatched paths reach postRequest. postRequest builds the URL,
 * the signed headers and the User-Agent, and moves HttpReferer from the body into a header. It
 * turns IO failures, non-200 codes and unreadable bodies into a JSON object whose
 * BusinessData.RP_IsSuccess is false.
 */
package com.welsavel.qsm.app.core.message;

import android.app.Activity;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.APPConstants;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.DateUtil;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.wise.seller.JoyinWiseApplication;
import com.welsavel.qsm.wise.seller.R;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageSender {

    /**
     * User-facing messages for a timeout, no server response, no connection, an unstable network
     * and general request trouble.
     */
    public static final String Network_Error_Tips1 = "连接服务器超时,请检查网络是否设置正常!";
    public static final String Network_Error_Tips2 = "连接服务器失败,服务器无响应!";
    public static final String Network_Error_Tips3 = "网络连接失败，请检查网络设置!";
    public static final String Network_Error_Tips4 = "您的网络目前不稳定,请重试!";
    public static final String Network_Error_Tips5 = "请求数据时遇到点麻烦,请稍后再试!";

    /**
     * Rewrites the object in place, passing each of the five fields through
     * StringUtil.replaceOtherChar only when it is present and non-empty. All five share one try,
     * so a JSONException on one field skips the fields after it.
     */
    private void sanitizeJsonFields(JSONObject json) {
        try {
            if (json.has("ClientName") && StringUtil.isStringNotEmpty(json.getString("ClientName"))) {
                json.put("ClientName", StringUtil.replaceOtherChar(json.getString("ClientName")));
            }
            if (json.has("CSName") && StringUtil.isStringNotEmpty(json.getString("CSName"))) {
                json.put("CSName", StringUtil.replaceOtherChar(json.getString("CSName")));
            }
            if (json.has("SupplierName") && StringUtil.isStringNotEmpty(json.getString("SupplierName"))) {
                json.put("SupplierName", StringUtil.replaceOtherChar(json.getString("SupplierName")));
            }
            if (json.has("ClientId") && StringUtil.isStringNotEmpty(json.getString("ClientId"))) {
                json.put("ClientId", StringUtil.replaceOtherChar(json.getString("ClientId")));
            }
            if (json.has("SupplierId") && StringUtil.isStringNotEmpty(json.getString("SupplierId"))) {
                json.put("SupplierId", StringUtil.replaceOtherChar(json.getString("SupplierId")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a local success reply in one of two shapes. With a WarehouseIds array, each element
     * gets a Perm boolean and the array becomes Data. Without it, Data is a single boolean for
     * WarehouseId. The array is fetched from rootJson and edited, so the request object logged
     * later also carries the Perm values. A missing NeedCheckUserId or WarehouseId throws to
     * sendMessage.
     */
    private JSONObject buildPermissionResponse(org.json.JSONObject rootJson) throws org.json.JSONException {
        org.json.JSONObject responseJson = new org.json.JSONObject();
        responseJson.put("IsSuccess", true);
        responseJson.put("RequstState", "0");
        responseJson.put("Message", "查询用户权限成功");
        String userId = rootJson.getString("NeedCheckUserId");
        if (rootJson.has("WarehouseIds")) {
            org.json.JSONArray warehouseIds = rootJson.getJSONArray("WarehouseIds");
            for (int i = 0; i < warehouseIds.length(); i++) {
                org.json.JSONObject item = warehouseIds.getJSONObject(i);
                String warehouseId = item.getString("WarehouseId");
                item.put("Perm", UserLoginInfo.getInstances().isUserHasPerm(userId, warehouseId));
            }
            responseJson.put("Data", warehouseIds);
        } else {
            String warehouseId = rootJson.getString("WarehouseId");
            responseJson.put("Data", UserLoginInfo.getInstances().isUserHasPerm(userId, warehouseId));
        }
        return responseJson;
    }

    /**
     * Gives a rate string only for the two tax-rate codes, and only when that setting is on. For
     * example, buy tax enabled at 13.0 gives "13.0". Any other code or a disabled setting gives
     * "".
     */
    private String getTaxRate(String configCode) {
        if (configCode.equals("IsOpenBuyTaxRate")) {
            if (UserLoginInfo.getInstances().getIsOpenBuyTaxRate()) {
                return Double.toString(UserLoginInfo.getInstances().getBuyTaxRate());
            }
        } else if (configCode.equals("IsOpenSaleTaxRate")) {
            if (UserLoginInfo.getInstances().getIsOpenSaleTaxRate()) {
                return Double.toString(UserLoginInfo.getInstances().getSaleTaxRate());
            }
        }
        return "";
    }

    /**
     * The set is rebuilt on every call and holds the same 15 codes that getConfigValue handles. A
     * code added to getConfigValue but not here is still sent to the server on the SysConfig path.
     */
    private boolean isAllowedConfigCode(String configCode) {
        Set<String> allowedConfigCodes = new HashSet<>();
        allowedConfigCodes.add("IsOpenIO");
        allowedConfigCodes.add("IsAllowNegativeInventory");
        allowedConfigCodes.add("IsOpenMultipleWarehouse");
        allowedConfigCodes.add("IsOpenProductNum");
        allowedConfigCodes.add("IsOpenAccountPeriod");
        allowedConfigCodes.add("IsOpenWriteOff");
        allowedConfigCodes.add("IsCheckSalePrice");
        allowedConfigCodes.add("CountDecimalDigits");
        allowedConfigCodes.add("PriceDecimalDigits");
        allowedConfigCodes.add("IsOpenBuyTaxRate");
        allowedConfigCodes.add("IsOpenSaleTaxRate");
        allowedConfigCodes.add("AutoCompleteSaleReceAmt");
        allowedConfigCodes.add("CommonUnitNumber");
        allowedConfigCodes.add("IsShareCustomer");
        allowedConfigCodes.add("IsShareSupplier");
        return allowedConfigCodes.contains(configCode);
    }

    /**
     * The random token only ties this request's log lines together. It is not sent to the server.
     */
    public JSONObject sendMessage(Activity context, JSONObject rootJson, String path) {
        String messageTokenStr = UUID.randomUUID().toString();
        JSONObject resultJSON = new JSONObject();
        JSONObject commonRequestJson = rootJson;
        // The login call has no session yet, so it skips the logged-in fields. A JSONException
        // leaves the request as it was.
        if (!path.equals("User/Login/Login")) {
            try {
                commonRequestJson = BusiUtil.getCommonRequestJsonForAlreadyLogin(commonRequestJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            // Common fields are added on every path, after the logged-in ones.
            commonRequestJson = BusiUtil.getCommonRequestJson(commonRequestJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Cleaning runs after enrichment, so fields added by BusiUtil are cleaned too.
        sanitizeJsonFields(commonRequestJson);
        String requestMessage = commonRequestJson.toString();
        LogUtil.e("TAG","tokenStr = " + messageTokenStr + "：url:" + path);
        LogUtil.show("TAG","tokenStr = " + messageTokenStr + "：rqStr:" + requestMessage);
        long runStartTime = System.currentTimeMillis();
        String phone = "";
        if(path.equals("User/Login/Login")){
            try {
                JSONObject json = new JSONObject(requestMessage);
                if(json.has("UserPhone")){
                    phone = json.getString("UserPhone");
                }
            } catch (JSONException e) {

            }
        }
        try {
            // The first matching branch wins. GetSOBState is answered locally with Data 1 unless
            // the product type is 2, in which case it goes to the server.
            if (BusiUtil.getProductType() != 2 && path.equals("User/StoreReserve/GetSOBState")) {
                resultJSON = new JSONObject(
                        "{\"Data\":1," +
                                "\"IsSuccess\":true," +
                                "\"RequstState\":\"0\"," +
                                "\"Message\":\"获取账套状态成功\"}");
            } else if (path.equals("User/Common/IsUserHasWarehousePerm") && commonRequestJson.has("NeedCheckUserId") && commonRequestJson.getString("NeedCheckUserId").equals(UserLoginInfo.getInstances().getUserId())) {
                // A permission check is answered locally only when NeedCheckUserId equals the
                // logged-in user's id. Checks for other users fall through to the server.
                resultJSON = buildPermissionResponse(commonRequestJson);
            } else if (path.equals("User/Config/SN")) {
                resultJSON = buildConfigResponse("IsOpenProductNum");
            } else if (path.equals("User/ConfigValue/PriceDecimalDigits")) {
                resultJSON = buildConfigResponse("PriceDecimalDigits");
            } else if (path.equals("User/Config/TaxRateBuy")) {
                resultJSON = buildConfigResponse("IsOpenBuyTaxRate");
            } else if (path.equals("User/Config/TaxRateSale")) {
                resultJSON = buildConfigResponse("IsOpenSaleTaxRate");
            } else if (path.equals("User/Common/AutoCompleteSaleReceAmt")) {
                resultJSON = buildConfigResponse("AutoCompleteSaleReceAmt");
            } else if (path.equals("User/SystemConfig/SysConfig") && isAllowedConfigCode(commonRequestJson.getString("ConfigCode"))) {
                resultJSON = buildConfigResponse(commonRequestJson.getString("ConfigCode"));
            } else {
                // Only paths that match no local branch reach the network.
                resultJSON = postRequest(requestMessage, path);
            }
        } catch (JSONException e) {
            // A JSONException during the branch choice keeps the empty object created above, and
            // no request is sent. A SysConfig request without ConfigCode is one such case.
            e.printStackTrace();
        }

        LogUtil.show("MessageSender", " pathKey: \n接口名称：" + path + "\n请求参数：\n" + commonRequestJson.toString() + "\n返回结果：\n" + resultJSON.toString());
        String longStr = resultJSON.toString();
        // Replies over 2000 characters are logged again in 2000-character pieces. A 4500-character
        // reply logs pieces of 2000, 2000 and 500. Shorter replies get only the single log above.
        if (longStr.length() > 2000)
            while (longStr.length() > 0) {
                if (longStr.length() > 2000) {
                    LogUtil.show("MessageSenderLong", longStr.substring(0, 2000));
                    longStr = longStr.substring(2000);
                } else {
                    LogUtil.show("MessageSenderLong", longStr);
                    longStr = "";
                }
            }
        // The elapsed time starts after enrichment and the request log, and covers the local or
        // network answer plus the reply logging.
        LogUtil.show("MessageSender", String.format(Locale.CHINA, "tokenStr = %s：请求运行时间:%d毫秒", messageTokenStr, System.currentTimeMillis() - runStartTime));
        return resultJSON;
    }

    /**
     * Boolean settings map to "1" or "0", and digit counts become decimal strings, so
     * PriceDecimalDigits of 2 gives "2". A code matching no case returns the default "0".
     */
    private String getConfigValue(String configCode) {
        String result = "0";

        switch (configCode) {
            case "IsOpenIO":
                result = UserLoginInfo.getInstances().getIsOpenIO() ? "1" : "0";
                break;
            case "IsAllowNegativeInventory":
                // 是否启用负库存 1开 0不开
                result = UserLoginInfo.getInstances().getIsAllowNegativeInventory() ? "1" : "0";
                break;
            case "IsOpenMultipleWarehouse":
                // 是否开启多仓库管理 1开 0不开
                result = UserLoginInfo.getInstances().getIsOpenMultiWarehouse() ? "1" : "0";
                break;
            case "IsOpenProductNum":
                // 是否开启序列号 1开 0不开
                result = UserLoginInfo.getInstances().getIsOpenSN() ? "1" : "0";
                break;
            case "IsOpenAccountPeriod":
                //  是否启用多账期 1开 0不开
                result = UserLoginInfo.getInstances().getIsOpenAccountPeriod() ? "1" : "0";
                break;
            case "IsOpenWriteOff":
                //  是否启用往来核销 1开 0不开
                result = UserLoginInfo.getInstances().getIsOpenWriteOff() ? "1" : "0";
                break;
            case "IsCheckSalePrice":
                //  销售核算是否用客户销售价 1开 0不开
                result = UserLoginInfo.getInstances().getIsCheckSalePrice() ? "1" : "0";
                break;
            case "CountDecimalDigits":
                //  分录数量小数点位数
                result = Integer.toString(UserLoginInfo.getInstances().getCountDecimalDigits());
                break;
            case "PriceDecimalDigits":
                //  分录价格小数点位数
                result = Integer.toString(UserLoginInfo.getInstances().getPriceDecimalDigits());
                break;
            case "IsOpenBuyTaxRate":
                //  采购是否使用默认税率
                result = UserLoginInfo.getInstances().getIsOpenBuyTaxRate() ? "1" : "0";
                break;
            case "IsOpenSaleTaxRate":
                //  销售是否使用默认税率
                result = UserLoginInfo.getInstances().getIsOpenSaleTaxRate() ? "1" : "0";
                break;
            case "AutoCompleteSaleReceAmt":
                //  销售是否自动填充收款金额
                result = UserLoginInfo.getInstances().getIsOpenAutoCompleteSaleReceiveAmt() ? "1" : "0";
                break;
            case "CommonUnitNumber":
                result = Integer.toString(UserLoginInfo.getInstances().getCommonUnitNumber());
                break;
            case "IsShareCustomer":
                //是否关联共享客户
                result = UserLoginInfo.getInstances().getIsShareCustomer() ? "1" : "0";
                break;
            case "IsShareSupplier":
                //是否关联共享供应商
                result = UserLoginInfo.getInstances().getIsShareSupplier() ? "1" : "0";
                break;
        }
        return result;
    }

    /**
     * Always reports success and echoes the code with its value and tax rate. TaxRate stays ""
     * except for the two enabled tax-rate codes. TaxRateBuy with buy tax on at 13.0 gives
     * ConfigValue "1" and TaxRate "13.0".
     */
    private JSONObject buildConfigResponse(String configCode) throws org.json.JSONException {
        JSONObject responseJson = new JSONObject();
        responseJson.put("Message", "获取系统设置成功");
        responseJson.put("RequstState", "0");
        responseJson.put("IsSuccess", true);
        JSONObject dataJson = new JSONObject();
        dataJson.put("ConfigCode", configCode);
        dataJson.put("ConfigValue", getConfigValue(configCode));
        dataJson.put("TaxRate", getTaxRate(configCode));
        responseJson.put("Data", dataJson);
        return responseJson;
    }

    /**
     * Synchronized, so calls on one MessageSender instance run one at a time. execute blocks the
     * calling thread until the reply or a timeout.
     */
    private synchronized JSONObject postRequest(String jsonObjectStr, String messageUrlPath) {
        String messageUrl = messageUrlPath;
        // A path containing "http" is used as the full URL. Otherwise it is appended to WEB_ROOT,
        // so "User/Login/Login" becomes WEB_ROOT followed by that path.
        if (!messageUrl.contains("http")) {
            messageUrl = APPConstants.WEB_ROOT + messageUrlPath;
        }
        LogUtil.d("MessageSender(在线模式):",messageUrl);
        // 应用
        String appId = BusiUtil.getAppId();
        // 请求流水号
        String pushMessageSign = UUID.randomUUID().toString();
        String timeStamp = DateUtil.getTimeStamp();
        String requestKey = BusiUtil.getRequestKey();

        // A new client is created for every request, so the timeouts set below apply only to this
        // call.
        OkHttpClient client = new OkHttpClient();
        // The version check gets 30-second connect and read timeouts, and every other call gets
        // 200 seconds.
        if (messageUrl.contains("User/Mobile/GetMobileVersion")) {
            client.setConnectTimeout(30, TimeUnit.SECONDS);
            client.setReadTimeout(30, TimeUnit.SECONDS);
        } else {
            client.setConnectTimeout(200, TimeUnit.SECONDS);
            client.setReadTimeout(200, TimeUnit.SECONDS);
        }

        // 自定义User-Agent
        String userAgent = "qsm";
        String referer = "";
        try {
            // ZHSM apps use zhsm_mf for app id 22 and zhsm otherwise. Household apps use qsm_jdsm.
            // Others keep qsm, or qsm_mf for 22 and qsm_erp for 302. Version, OS and phone model
            // are then appended, for example qsm_mf/<version>/Android:<os>/PhoneType:<model>.
            if (BusiUtil.isZHSMApp()) {
                if ("22".equals(BusiUtil.getAppId())) {
                    userAgent = "zhsm_mf";
                } else {
                    userAgent = "zhsm";
                }
            } else if (BusiUtil.isHouseholdApp()) {
                userAgent = "qsm_jdsm";
            } else {
                if ("22".equals(BusiUtil.getAppId())) {
                    userAgent = "qsm_mf";
                }
                if ("302".equals(BusiUtil.getAppId())) {
                    userAgent = "qsm_erp";
                }
            }
            userAgent += "/" + AndroidUtil.getProgramVersionName(JoyinWiseApplication.getContext()) + "/Android:" + AndroidUtil.getOSVersion(JoyinWiseApplication.getContext()) + "/PhoneType:" + AndroidUtil.getPhoneMode();

            // HttpReferer is taken out of the body and sent only as the Referer header. If parsing
            // throws, the body goes unchanged with an empty Referer. An exception before the
            // suffix is appended also leaves the User-Agent without it.
            JSONObject jsonObject = new JSONObject(jsonObjectStr);
            if (jsonObject.has("HttpReferer")) {
                referer = jsonObject.getString("HttpReferer");
                jsonObject.remove("HttpReferer");
                jsonObjectStr = jsonObject.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(APPConstants.JSON, jsonObjectStr);

        // Sign is the MD5 of appId, TransNo, request key and timestamp joined in that order, using
        // the same UUID and timestamp sent in their own headers. Each removeHeader before
        // addHeader keeps a single User-Agent and a single Referer.
        Request request = new Request.Builder()
                .url(messageUrl)
                .post(body)
                .addHeader("Content-type", "application/json")
                .addHeader("TransNo", pushMessageSign)
                .addHeader("AppId", BusiUtil.getAppId())
                .addHeader("VersionCode", BaseActivity.baseAct.getResources().getString(R.string.version_code))
                .addHeader("TimeStamp", timeStamp)
                .addHeader("Sign", StringUtil.getMD5Str(appId + pushMessageSign + requestKey + timeStamp))
                .addHeader("Token", UserLoginInfo.getInstances().getToken())
                .addHeader("uid", UserLoginInfo.getInstances().getContactId())
                .addHeader("ProductVersion", "" + BusiUtil.getProductType())
                .removeHeader("User-Agent")
                .addHeader("User-Agent", userAgent)
                .removeHeader("Referer")
                .addHeader("Referer", referer)
                .build();
        Response response = null;
        try {
            // Any exception from execute, such as a timeout or no connection, returns a fixed
            // network-error reply without reading a response.
            response = client.newCall(request).execute();
        } catch (Exception e) {
            JSONObject resultObj = new JSONObject();
            try {
                resultObj.put(BusinessData.RP_IsSuccess, false);
                resultObj.put(BusinessData.RP_Message, "网络请求异常，请检查网络是否可用");
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            return resultObj;
        }
        try {
            // Only status 200 counts as success, and its body must parse as JSON. A non-JSON body
            // throws, skips to the catch below and ends in the parse-error reply. Other codes
            // close the body and return the code with a status message.
            if (response.code() == 200) {
                String result = response.body().string();
                JSONObject resData = new JSONObject(result);
                return resData;
            } else {
                String errMsg = "服务器返回状态不正确。code=" + response.code() + "!";
                try {
                    response.body().close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject resultObj = new JSONObject();
                try {
                    resultObj.put(BusinessData.RP_IsSuccess, false);
                    resultObj.put(BusinessData.RP_Code, response.code());
                    resultObj.put(BusinessData.RP_Message, errMsg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return resultObj;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when reading or parsing a response threw. It returns a fixed data-parse
        // error.
        JSONObject resultObj = new JSONObject();
        try {
            resultObj.put(BusinessData.RP_IsSuccess, false);
            resultObj.put(BusinessData.RP_Message, "解析数据异常，请联系客服");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultObj;
    }

}
