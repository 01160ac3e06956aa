/*
 * Turns requests to open a feature into Android activity launches, most of them an H5WebActivity
 * whose web page is chosen by the IndexPath extra. Callers use these static helpers from anywhere,
 * and most of them launch through the globally held BaseActivity.baseContext or
 * BaseActivity.baseAct, so a current activity must already be registered there. Before launching,
 * many helpers check a menu permission or the admin flag through BusiUtil and UserLoginInfo and
 * show a toast instead. Some add routerName or routerPath plus a JSON routerPara string for the
 * web router, and a few first ask the server or WeChat and launch from the callback. The
 * turnToWeb* methods map numeric or menu ids to pages and return a boolean to their caller.
 */
package com.welsavel.qsm.wise.seller.h5;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.APPConstants;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.CommonBusiness;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.common.MenuId;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.WiseActions;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.app.core.permission.PermissionListener;
import com.welsavel.qsm.app.core.permission.PermissionUtils;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.h5.H5OtherWebActivity;
import com.welsavel.qsm.wise.seller.activity.h5.H5Path;
import com.welsavel.qsm.wise.seller.activity.h5.H5WebActivity;
import com.welsavel.qsm.wise.seller.activity.main.MyStorePageActivity;
import com.welsavel.qsm.wise.seller.activity.main.household.UserSetActivity;
import com.welsavel.qsm.wise.seller.activity.pay.ProductPayActivity;
import com.welsavel.qsm.wise.seller.activity.setting.config.ConfigMainActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state of its own. Every method is static and reads the process-wide activity references
 * in BaseActivity and the login singleton from UserLoginInfo.getInstances(), calling them on each
 * use rather than caching anything here.
 */
public class PageUtils {
    /**
     * Opens the client-rank price setting page. No permission check is made, so any caller that
     * reaches this method gets the page.
     */
    public static void clientRankSet() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", "/other/setting/settingclientrankprice");
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * Launches a WeChat mini program through the Open SDK and passes the given path as the u query
     * parameter of its browser page, unless the path belongs in the system browser. The request is
     * fire-and-forget: the boolean returned by sendReq is ignored and no callback is registered
     * here.
     */
    public static void openMiniProgram(String path) {
        // Any path containing /ca/ goes to the external browser instead of WeChat and never
        // creates an IWXAPI. The path must be non-null, because indexOf runs before the emptiness
        // check below.
        if (path.indexOf("/ca/") > -1) {
            toOpenBrowser(path);
            return;
        }
        // Picks the WeChat app id from BusiUtil's app id and ZHSM flag. Traced: app id "22" with
        // ZHSM gives the first constant, and "22" without ZHSM gives the second. Any other id
        // reaches the last chain, where "2" with ZHSM gives the third, "302" the fourth, a
        // household app the fifth and everything else the sixth. The same expression appears again
        // in toOnlineAsk, so both must change together.
        String appId = !"22".equals(BusiUtil.getAppId()) || !BusiUtil.isZHSMApp() ? !"22".equals(BusiUtil.getAppId()) || BusiUtil.isZHSMApp() ? "2".equals(BusiUtil.getAppId()) && BusiUtil.isZHSMApp() ? "YOUR_WECHAT_APP_ID_3"
                : "302".equals(BusiUtil.getAppId()) ? "YOUR_WECHAT_APP_ID_4" : BusiUtil.isHouseholdApp() ? "YOUR_WECHAT_APP_ID_5" : "YOUR_WECHAT_APP_ID_6"
                : "YOUR_WECHAT_APP_ID_2" : "YOUR_WECHAT_APP_ID_1";
        // Creates a new IWXAPI for that id on every call. registerApp is not called here.
        IWXAPI api = WXAPIFactory.createWXAPI(BaseActivity.baseContext, appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        // An empty path leaves req.path unset, so WeChat opens the mini program at its default
        // entry. A non-empty path is appended as given after u=.
        if (StringUtil.isStringNotEmpty(path)) {
            req.path = "pages/browser/index?u="+path;
        }
        // Uses the release build when LogUtil.isReal() is true. Otherwise it uses type 1, which
        // the WeChat SDK defines as the test (development) build.
        if (LogUtil.isReal()) {
            req.miniprogramType = 0;// 正式版
        } else {
            req.miniprogramType = 1;
        }
        api.sendReq(req);
    }

    /**
     * Opens the AI marketing helper page, launching from BaseActivity.baseContext rather than
     * baseAct, which most helpers here use.
     */
    public static void toAIMarketingHelper() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", H5Path.AI_Marketing_Helper);
        BaseActivity.baseContext.startActivity(intent);
    }

    /**
     * Opens the fund account list with no permission check, unlike the account-transfer helpers
     * below.
     */
    public static void toAccountList() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", "/basic/account/list");
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * Checks view permission on the account-transfer menu before opening a transfer detail. On
     * denial it shows the no-permission toast and returns without launching. This
     * check-then-launch shape repeats through most detail and list helpers below, each with its
     * own menu id and permission level.
     */
    public static void toAccountTranDetail(String tranId) {
        if (!BusiUtil.getPermByMenuId(MenuId.accountTranMunuId, BusiUtil.PERM_VIEW)) {
            AndroidUtil.showToast("对不起，您没有该操作权限！");
            return;
        }
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", "/basic/transfer/detail");
        // BusiType 35 and the TranId go as plain intent extras next to IndexPath, not inside a
        // routerPara JSON. The id is passed as given, with no emptiness check.
        intent.putExtra("BusiType", 35);
        intent.putExtra("TranId", tranId);
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * Uses the same account-transfer view gate as the detail helper above, then opens the transfer
     * list.
     */
    public static void toAccountTranList() {
        if (!BusiUtil.getPermByMenuId(MenuId.accountTranMunuId, BusiUtil.PERM_VIEW)) {
            AndroidUtil.showToast("对不起，您没有该操作权限！");
            return;
        }
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", "/basic/transfer/list");
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * Adding a client needs the add/edit permission level, not view. Other creation helpers below
     * use PERM_ADD_EDIT or PERM_ADD depending on the menu.
     */
    public static void toAddClient() {
        if (!BusiUtil.getPermByMenuId(MenuId.clientMenuId, BusiUtil.PERM_ADD_EDIT)) {
            AndroidUtil.showToast("对不起，您没有该操作权限！");
            return;
        }
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", "/basic/client/add");
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * Opens the stock-take entry page with BusiType 23 and passes both the take-bill id and its
     * status as extras. Unlike the stock-take detail and list helpers, it makes no permission
     * check.
     */
    public static void toAddInvTak(String takBillId, String takStatus) {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", "/bill/invtak/add");
        intent.putExtra("BusiType", 23);
        intent.putExtra("TakBillId", takBillId);
        intent.putExtra("TakStatus", takStatus);
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * Adding a product needs add/edit on productMenuId. toScanAddProduct checks the same level,
     * but only after the camera check.
     */
    public static void toAddProduct() {
        if (!BusiUtil.getPermByMenuId(MenuId.productMenuId, BusiUtil.PERM_ADD_EDIT)) {
            AndroidUtil.showToast("对不起，您没有该操作权限！");
            return;
        }
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", "/basic/product/add");
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * Assembly detail takes its page from an H5Path constant, passes BusiType 51 and the assembly
     * id, and needs view permission on the assembly menu.
     */
    public static void toAssemblyDetail(String assemblyId) {
        if (!BusiUtil.getPermByMenuId(MenuId.assemblyMenuId, BusiUtil.PERM_VIEW)) {
            AndroidUtil.showToast("对不起，您没有该操作权限！");
            return;
        }
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", H5Path.Assembly_Detail);
        intent.putExtra("BusiType", 51);
        intent.putExtra("AssemblyId", assemblyId);
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * Opens the shared settings page H5Path.Setting_Common. The BusiType extra, 66 here, is all
     * that tells this helper apart from the other setting helpers that open the same path with
     * values such as 53, 54, 59 or 80.
     */
    public static void toAutoAdjustNegCost() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", H5Path.Setting_Common);
        intent.putExtra("BusiType", 66);
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toBestSaleProductAnalysis() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", "/report/sale/productbestselleranalysis");
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * Checks the admin flag from the login singleton instead of a menu permission, and non-admins
     * get the no-permission toast. The role, user, salesman, user-setting, system-setting and
     * car-warehouse helpers use the same check.
     */
    public static void toBranchList() {
        if (!UserLoginInfo.getInstances().getIsAdmin()) {
            AndroidUtil.showToast("对不起，您没有该操作权限！");
            return;
        }
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", "/basic/branch/list");
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * The business report needs view permission on its own menu id. turnToWebList case 130306
     * opens the same page with no check.
     */
    public static void toBusiReport() {
        if (!BusiUtil.getPermByMenuId(MenuId.busiReportMenuId, BusiUtil.PERM_VIEW)) {
            AndroidUtil.showToast("对不起，您没有该操作权限！");
            return;
        }
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", H5Path.BUSI_REPORT_Index);
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * Creating a purchase bill checks PERM_ADD, a separate level from the PERM_ADD_EDIT used for
     * clients and products. Viewing purchases checks PERM_VIEW on the same buyMenuId.
     */
    public static void toBuyAdd() {
        if (!BusiUtil.getPermByMenuId(MenuId.buyMenuId, BusiUtil.PERM_ADD)) {
            AndroidUtil.showToast("对不起，您没有该操作权限！");
            return;
        }
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", "/bill/buy/add");
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * Starts the native ProductPayActivity rather than a web page. The only extra it sets is
     * IsBuyCloudServer, set to true.
     */
    public static void toBuyCloudServer() {
        Intent intent = new Intent(BaseActivity.baseContext, ProductPayActivity.class);
        intent.putExtra("IsBuyCloudServer", true);
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * BusiType 9 is put before IndexPath here. The order of putExtra calls has no effect on the
     * resulting intent.
     */
    public static void toBuyDetail(String buyId) {
        if (!BusiUtil.getPermByMenuId(MenuId.buyMenuId, BusiUtil.PERM_VIEW)) {
            AndroidUtil.showToast("对不起，您没有该操作权限！");
            return;
        }
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("BusiType", 9);
        intent.putExtra("IndexPath", "/bill/buy/detail");
        intent.putExtra("BuyId", buyId);
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * The purchase list uses the same buyMenuId view gate as the purchase detail.
     */
    public static void toBuyList() {
        if (!BusiUtil.getPermByMenuId(MenuId.buyMenuId, BusiUtil.PERM_VIEW)) {
            AndroidUtil.showToast("对不起，您没有该操作权限！");
            return;
        }
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", "/bill/buy/list");
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * Purchase-order detail is gated on the buy-order menu, but the purchase-order list below has
     * no gate, so the list opens without that permission.
     */
    public static void toBuyOrderDetail(String buyId) {
        if (!BusiUtil.getPermByMenuId(MenuId.buyOrderMenuId, BusiUtil.PERM_VIEW)) {
            AndroidUtil.showToast("对不起，您没有该操作权限！");
            return;
        }
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", "/bill/buyorder/detail");
        intent.putExtra("BusiType", 11);
        intent.putExtra("BuyId", buyId);
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toBuyOrderList() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", "/bill/buyorder/list");
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * Purchase-return detail passes BusiType 10 and the return id, gated on buyReturnMenuId view.
     */
    public static void toBuyReturnDetail(String returnId) {
        if (!BusiUtil.getPermByMenuId(MenuId.buyReturnMenuId, BusiUtil.PERM_VIEW)) {
            AndroidUtil.showToast("对不起，您没有该操作权限！");
            return;
        }
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", "/bill/buyreturn/detail");
        intent.putExtra("BusiType", 10);
        intent.putExtra("ReturnId", returnId);
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toBuyReturnList() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", "/bill/buyreturn/list");
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * Adding a car warehouse is admin-only. turnToWebAdd case 515 opens the same page without that
     * check.
     */
    public static void toCarWarehouseAdd() {
        if (!UserLoginInfo.getInstances().getIsAdmin()) {
            AndroidUtil.showToast("对不起，您没有该操作权限！");
            return;
        }
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", H5Path.Car_Warehouse_Add);
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * Uses the implicit action WiseActions.H5WebActivity_Action instead of naming H5WebActivity,
     * so Android resolves the target through intent filters. toClientAIFollowUpMarketDetail names
     * the class directly for the same app-market page.
     */
    public static void toChatGPTIntroduce() {
        Intent intent = new Intent(WiseActions.H5WebActivity_Action);
        intent.putExtra("routerName","basic_appmarket_appDetail");
        intent.putExtra("IndexPath", H5Path.Appmarket_AppDetail);
        // routerName plus a fixed JSON routerPara choose which entry the shared
        // Appmarket_AppDetail page shows. Here it is TemplateType 23. The AI follow-up helper uses
        // 33, the message helper 8 and the public-shop helpers 19.
        intent.putExtra("routerPara","{\"TemplateType\": \"23\"}");
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * Opens the AI follow-up record entry page only when the user has view permission and the
     * feature is bought and not expired. If it is bought but expired, an expired dialog appears;
     * if it is not bought, a not-purchased dialog appears. In both dialogs the confirm button
     * jumps to the app-market detail and cancel does nothing.
     */
    public static void toClientAIFollowUpAdd() {
        if (!BusiUtil.getPermByMenuId(MenuId.clientAIFollowUpMenuId, BusiUtil.PERM_VIEW)) {
            AndroidUtil.showToast("对不起，您没有该操作权限！");
            return;
        }
        // The intent is created before the feature checks and is simply unused when a dialog is
        // shown instead.
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        if (UserLoginInfo.getInstances().getIsOpenClientAIFollowUp()) {
            // Expiry is checked only inside the bought branch, so the expired flag of a user who
            // never bought the feature has no effect.
            if (UserLoginInfo.getInstances().getIsOpenClientAIFollowUpExpire()) {
                BaseActivity.baseAct.confirm("应用已到期","购买AI客户智能跟进才可使用相关功能","去购买","取消",
                        (dialog, which) -> toClientAIFollowUpMarketDetail(),
                        (dialog, which) -> {});
            } else {
                intent.putExtra("IndexPath", "/basic/clientAIFollowUpRecord/add");
                BaseActivity.baseAct.startActivity(intent);
            }
        } else {
            BaseActivity.baseAct.confirm("应用未购买","购买AI客户智能跟进才可使用相关功能","去购买","取消",
                    (dialog, which) -> toClientAIFollowUpMarketDetail(),
                    (dialog, which) -> {});
        }
    }

    /**
     * Uses the same three-way gate as toClientAIFollowUpAdd and differs only in opening the record
     * list page.
     */
    public static void toClientAIFollowUpList() {
        if (!BusiUtil.getPermByMenuId(MenuId.clientAIFollowUpMenuId, BusiUtil.PERM_VIEW)) {
            AndroidUtil.showToast("对不起，您没有该操作权限！");
            return;
        }
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        if (UserLoginInfo.getInstances().getIsOpenClientAIFollowUp()) {
            if (UserLoginInfo.getInstances().getIsOpenClientAIFollowUpExpire()) {
                BaseActivity.baseAct.confirm("应用已到期","购买AI客户智能跟进才可使用相关功能","去购买","取消",
                        (dialog, which) -> toClientAIFollowUpMarketDetail(),
                        (dialog, which) -> {});
            } else {
                intent.putExtra("IndexPath", "/basic/clientAIFollowUpRecord/list");
                BaseActivity.baseAct.startActivity(intent);
            }
        } else {
            BaseActivity.baseAct.confirm("应用未购买","购买AI客户智能跟进才可使用相关功能","去购买","取消",
                    (dialog, which) -> toClientAIFollowUpMarketDetail(),
                    (dialog, which) -> {});
        }
    }

    /**
     * Reached from the purchase dialogs above. It has no permission or purchase check of its own,
     * so it always launches.
     */
    public static void toClientAIFollowUpMarketDetail() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("routerName","basic_appmarket_appDetail");
        intent.putExtra("IndexPath", H5Path.Appmarket_AppDetail);
        intent.putExtra("routerPara","{\"TemplateType\": \"33\"}");
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * Opens the client audit list with no permission check.
     */
    public static void toClientAuditList() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", "/basic/client/auditlist");
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * Client detail passes BusiType 3 and the client id as extras, with no permission check.
     */
    public static void toClientDetail(String clientId) {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", "/basic/client/detail");
        intent.putExtra("BusiType", 3);
        intent.putExtra("ClientId", clientId);
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * Chooses between the points settings page and the points opening page using only the
     * client-points flag. The intent is built first, and only its IndexPath differs between the
     * two outcomes.
     */
    public static void toClientPoints() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        if (UserLoginInfo.getInstances().getIsOpenClientPoints()) {
            intent.putExtra("IndexPath", H5Path.Client_Points_Set);
        } else {
            intent.putExtra("IndexPath", H5Path.Open_Client_Points);
        }
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toClientRFM() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", "/report/rfm/index");
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toClientReceiveAdd() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", "/basic/clientreceive/add");
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * Opens the receivable detail for one client with BusiType 18. toReceiveDetail opens a
     * different page under the same receivable menu with BusiType 15.
     */
    public static void toClientReceiveDetail(String clientId) {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", "/basic/clientreceive/detail");
        intent.putExtra("BusiType", 18);
        intent.putExtra("ClientId", clientId);
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * The receivable list needs view permission on clientReceiveMenuId, the same menu
     * toReceiveDetail checks.
     */
    public static void toClientReceiveList() {
        if (!BusiUtil.getPermByMenuId(MenuId.clientReceiveMenuId, BusiUtil.PERM_VIEW)) {
            AndroidUtil.showToast("对不起，您没有该操作权限！");
            return;
        }
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", "/basic/clientreceive/list");
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * The client visit list is gated on clientVisitMenuId view. turnToWebList case 100701 opens
     * the same page with no check.
     */
    public static void toClientVisitList() {
        if (!BusiUtil.getPermByMenuId(MenuId.clientVisitMenuId, BusiUtil.PERM_VIEW)) {
            AndroidUtil.showToast("对不起，您没有该操作权限！");
            return;
        }
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", H5Path.Client_Visit_List);
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toCostShareingList() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", "/bill/costsharing/list");
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toDealIndex() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", H5Path.Deal_Index);
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * Opens the delivery order list unless the delivery feature is on and the user lacks view
     * permission on its menu.
     */
    public static void toDelivery() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        // Truth table: with the feature off, the list opens whatever the permission; with the
        // feature on and view permission, it opens; with the feature on and no permission, the
        // toast shows. So the permission matters only once the feature is enabled.
        if (!UserLoginInfo.getInstances().getIsOpenDelivery() || BusiUtil.getPermByMenuId(MenuId.deliveryMenuId, BusiUtil.PERM_VIEW)) {
            intent.putExtra("IndexPath", "/bill/deliveryorder/list");
            BaseActivity.baseAct.startActivity(intent);
        } else {
            AndroidUtil.showToast("对不起，您没有该操作权限！");
        }
    }

    public static void toDeliverySet() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", H5Path.Setting_Delivery);
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toDistributionAuditList() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", "/bill/distributor/list");
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * Sends an ACTION_VIEW intent for a fixed download page, so whichever installed app handles
     * web links opens it. No check is made that such an app exists.
     */
    public static void toDownloadQSM() {
        Intent qsmIntroduceIntent = new Intent();
        qsmIntroduceIntent.setAction(Intent.ACTION_VIEW);
        qsmIntroduceIntent.setData(Uri.parse("https://www.download-site.example/xiazai.html"));
        BaseActivity.baseAct.startActivity(qsmIntroduceIntent);
    }

    /**
     * Another Setting_Common entry, told apart from the others only by BusiType 59.
     */
    public static void toFC() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", H5Path.Setting_Common);
        intent.putExtra("BusiType", 59);
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toFinancialSet() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", H5Path.basic_financial_config);
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * Another Setting_Common entry, with BusiType 54.
     */
    public static void toFirstSaleType() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", H5Path.Setting_Common);
        intent.putExtra("BusiType", 54);
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toFoudFlow() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", "/basic/fundsflow/list");
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toGBIndex() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", H5Path.Sale_GBIndex);
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * Adding a salesman is admin-only. turnToWebAdd case 512 opens the same add page without the
     * admin check.
     */
    public static void toGuideAdd() {
        if (!UserLoginInfo.getInstances().getIsAdmin()) {
            AndroidUtil.showToast("对不起，您没有该操作权限！");
            return;
        }
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", "/basic/salesman/add");
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toGuideList() {
        if (!UserLoginInfo.getInstances().getIsAdmin()) {
            AndroidUtil.showToast("对不起，您没有该操作权限！");
            return;
        }
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", "/basic/salesman/list");
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * Replaces any open H5OtherWebActivity with a new one showing the given path. Earlier
     * instances tracked in BaseActivity.activityList are finished before the new one starts.
     */
    public static void toH5OtherWebPage(String mIndexPath) {
        // Walks BaseActivity.activityList, finishing each H5OtherWebActivity and dropping it from
        // that list so the list no longer holds the closed screen.
        for (Activity act : BaseActivity.activityList) {
            if (act instanceof H5OtherWebActivity) {
                BaseActivity.activityList.remove(act);
                act.finish();
            }
        }
        Intent intent = new Intent(BaseActivity.baseContext, H5OtherWebActivity.class);
        // Also writes the path into the static H5WebActivity.mIndexPath, which is shared across
        // screens. It is set even though the class being launched is H5OtherWebActivity.
        H5WebActivity.mIndexPath = mIndexPath;
        intent.putExtra("IndexPath", mIndexPath);
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * Generic entry for any web path supplied by the caller. There are no permission checks, so
     * any gating must happen before this call.
     */
    public static void toH5Page(String mIndexPath) {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", mIndexPath);
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * Opens the completed inbound detail directly with BusiType 13. Only the pending version below
     * asks the server first.
     */
    public static void toIOInDetail(String Id) {
        if (!BusiUtil.getPermByMenuId(MenuId.inMenuId, BusiUtil.PERM_VIEW)) {
            AndroidUtil.showToast("对不起，您没有该操作权限！");
            return;
        }
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", "/bill/instorage/alreadyindetail");
        intent.putExtra("BusiType", 13);
        intent.putExtra("IOId", Id);
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * Asks the server about the inbound bill before opening its pending page. A bill that is
     * already stocked in or revoked gets a toast instead of the page.
     */
    public static void toIONotInDetail(String Id) {
        if (!BusiUtil.getPermByMenuId(MenuId.inMenuId, BusiUtil.PERM_VIEW)) {
            AndroidUtil.showToast("对不起，您没有该操作权限！");
            return;
        }
        // put with a literal key and a String value cannot hit JSONException's null-key or
        // non-finite-number cases, so the request below is always sent.
        JSONObject params = new JSONObject();
        try {
            params.put("IOId", Id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The lambda runs when User/IO/QueryIOINDetail answers and handles only the response
        // object. Error delivery is left to AsyncRequestUtil.
        AsyncRequestUtil.getInstance().request(response -> {
            JSONObject data = response.getJSONObject("Data");
            // The page opens only when WriteBack is 0 and IOState is non-zero. For example,
            // WriteBack 0 with IOState 1 opens waitindetail with BusiType 30. WriteBack 1, or
            // IOState 0, shows the already-stocked-in/revoked toast instead.
            if (data.getInt("WriteBack") == 0 && data.getInt("IOState") != 0) {
                Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                intent.putExtra("IndexPath", "/bill/instorage/waitindetail");
                intent.putExtra("BusiType", 30);
                intent.putExtra("IOId", Id);
                BaseActivity.baseAct.startActivity(intent);
            } else {
                AndroidUtil.showToast("该单已入库/已撤销");
            }
        }, params, "User/IO/QueryIOINDetail");
    }

    /**
     * Outbound counterpart of toIONotInDetail. It uses the same request shape and the same
     * WriteBack/IOState rule, but calls User/IO/QueryIOOUTDetail, opens waitoutdetail with
     * BusiType 29 and is gated on the outbound menu.
     */
    public static void toIONotOutDetail(String Id) {
        if (!BusiUtil.getPermByMenuId(MenuId.outMenuId, BusiUtil.PERM_VIEW)) {
            AndroidUtil.showToast("对不起，您没有该操作权限！");
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("IOId", Id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AsyncRequestUtil.getInstance().request(response -> {
            JSONObject data = response.getJSONObject("Data");
            if (data.getInt("WriteBack") == 0 && data.getInt("IOState") != 0) {
                Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                intent.putExtra("IndexPath", "/bill/outstorage/waitoutdetail");
                intent.putExtra("BusiType", 29);
                intent.putExtra("IOId", Id);
                BaseActivity.baseAct.startActivity(intent);
            } else {
                AndroidUtil.showToast("该单已出库/已撤销");
            }
        }, params, "User/IO/QueryIOOUTDetail");
    }

    /**
     * Opens the completed outbound detail with BusiType 12 and no server round trip, gated on
     * outMenuId view like its pending counterpart.
     */
    public static void toIOOutDetail(String Id) {
        if (!BusiUtil.getPermByMenuId(MenuId.outMenuId, BusiUtil.PERM_VIEW)) {
            AndroidUtil.showToast("对不起，您没有该操作权限！");
            return;
        }
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", "/bill/outstorage/alreadyoutdetail");
        intent.putExtra("BusiType", 12);
        intent.putExtra("IOId", Id);
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toInComeAndPayList() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", "/basic/incomeandpay/list");
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * The inbound list opens with no permission check, although both inbound detail helpers check
     * inMenuId.
     */
    public static void toInList() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", "/bill/instorage/list");
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * Sends the caller's type and id as the IncomeAndPayType and CapitalId extras with BusiType
     * 14. The arguments come in the order id, then type.
     */
    public static void toIncomeAndPayDetail(String id, String type) {
        if (!BusiUtil.getPermByMenuId(MenuId.incomeAndPayMenuId, BusiUtil.PERM_VIEW)) {
            AndroidUtil.showToast("对不起，您没有该操作权限！");
            return;
        }
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", "/basic/incomeandpay/detail");
        intent.putExtra("BusiType", 14);
        intent.putExtra("IncomeAndPayType", type);
        intent.putExtra("CapitalId", id);
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toInstallAdd() {
        if (!BusiUtil.getPermByMenuId(MenuId.installMenuId, BusiUtil.PERM_ADD_EDIT)) {
            AndroidUtil.showToast("对不起，您没有该操作权限！");
            return;
        }
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", H5Path.Install_Add);
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * Install-order detail passes its id only inside routerPara, next to routerName, not as a
     * plain extra. For example, orderId A12 gives {"OrderId": "A12"}.
     */
    public static void toInstallDetail(String orderId) {
        if (!BusiUtil.getPermByMenuId(MenuId.installMenuId, BusiUtil.PERM_VIEW)) {
            AndroidUtil.showToast("对不起，您没有该操作权限！");
            return;
        }
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", H5Path.Install_Detail);
        intent.putExtra("routerName", "bill_installorder_detail");
        // The id is inserted between quotes as given, so routerPara is valid JSON only while the
        // id has no quote or backslash. The other concatenated routerPara strings in this class
        // share this limit.
        intent.putExtra("routerPara","{\"OrderId\": \""+orderId+"\"}");
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * The int install type becomes a quoted string in routerPara; for example, installType 2 gives
     * {"Type": "2"}. This helper sets routerPath, not routerName, to the same page as IndexPath.
     */
    public static void toInstallList(int installType) {
        if (!BusiUtil.getPermByMenuId(MenuId.installMenuId, BusiUtil.PERM_VIEW)) {
            AndroidUtil.showToast("对不起，您没有该操作权限！");
            return;
        }
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("routerPath", H5Path.Install_List);
        intent.putExtra("routerPara","{\"Type\": \""+installType+"\"}");
        intent.putExtra("IndexPath", H5Path.Install_List);
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * Stock-take detail passes BusiType 22 and the take-bill id, gated on invMenuId view like the
     * list below.
     */
    public static void toInvDetail(String takBillId) {
        if (!BusiUtil.getPermByMenuId(MenuId.invMenuId, BusiUtil.PERM_VIEW)) {
            AndroidUtil.showToast("对不起，您没有该操作权限！");
            return;
        }
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", "/bill/invtak/detail");
        intent.putExtra("BusiType", 22);
        intent.putExtra("TakBillId", takBillId);
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toInvList() {
        if (!BusiUtil.getPermByMenuId(MenuId.invMenuId, BusiUtil.PERM_VIEW)) {
            AndroidUtil.showToast("对不起，您没有该操作权限！");
            return;
        }
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", "/bill/invtak/list");
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toInvitationFriendFace() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", H5Path.Other_Friend_Index);
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * Same rule as toDelivery, applied to the logistics helper flag and menu: the list opens
     * unless the helper is on and view permission is missing.
     */
    public static void toLogistics() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        if (!UserLoginInfo.getInstances().getIsOpenLogisticsHelper() || BusiUtil.getPermByMenuId(MenuId.logisticsMenuId, BusiUtil.PERM_VIEW)) {
            intent.putExtra("IndexPath", "/bill/logistics/list");
            BaseActivity.baseAct.startActivity(intent);
        } else {
            AndroidUtil.showToast("对不起，您没有该操作权限！");
        }
    }

    /**
     * The MZ activity list is gated on tcMenuId, the same menu id that toTCList checks.
     */
    public static void toMZList() {
        if (!BusiUtil.getPermByMenuId(MenuId.tcMenuId, BusiUtil.PERM_VIEW)) {
            AndroidUtil.showToast("对不起，您没有该操作权限！");
            return;
        }
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", H5Path.MZ_Activity_List);
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * The distribution flag decides between the distribution index and its introduction page.
     * turnToWebList case 1803 repeats this choice.
     */
    public static void toMallDistribution() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        if (UserLoginInfo.getInstances().getIsOpenMallDistribution()) {
            intent.putExtra("IndexPath", H5Path.Mall_Distribution_Index);
        } else {
            intent.putExtra("IndexPath", H5Path.Mall_Distribution_Intr);
        }
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * Opens the points-mall introduction unless both the mall-points and client-points features
     * are on. With both on, it opens the points index with a Type in routerPara.
     */
    public static void toMallPoints(String type) {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        if (!UserLoginInfo.getInstances().getIsOpenMallPoints() || !UserLoginInfo.getInstances().getIsOpenClientPoints()){
            intent.putExtra("IndexPath", H5Path.Mall_Points_Intr);
        } else {
            // Type override: a user without points-mall view but with points-exchange view gets
            // Type "1", whatever the caller passed. For example, caller "0" with no mall view and
            // with exchange view gives {"Type": "1"}. Any other permission mix keeps the caller's
            // value.
            if (!BusiUtil.getPermByMenuId(MenuId.pointsMallMenuId, BusiUtil.PERM_VIEW)) {
                if (BusiUtil.getPermByMenuId(MenuId.pointsExchangeMenuId, BusiUtil.PERM_VIEW)) {
                    type = "1";
                }
            }
            intent.putExtra("IndexPath", H5Path.Mall_Points_Index);
            intent.putExtra("routerName", "bill_Integral_main");
            intent.putExtra("routerPara","{\"Type\": \""+type+"\"}");
        }
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * Setting_Common entry with BusiType 53.
     */
    public static void toManyWarehouseCosePrice() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", H5Path.Setting_Common);
        intent.putExtra("BusiType", 53);
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toMarketHome() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", H5Path.Market_Home);
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * Writes page-log code MB1513 through a new CommonBusiness instance on every call, before
     * launching. There is no permission check.
     */
    public static void toMarketingImage() {
        new CommonBusiness(BaseActivity.baseAct).savePageLog("MB1513");
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", H5Path.Marketing_Image);
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toMessageDetail() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("routerName","basic_appmarket_appDetail");
        intent.putExtra("IndexPath", H5Path.Appmarket_AppDetail);
        intent.putExtra("routerPara","{\"TemplateType\": \"8\"}");
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toMessageList() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", "/basic/orderplus/promotion/message/index");
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toMobilePayIndex() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", H5Path.Mobile_Pay_Index);
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * The money-clear page needs moneyClearMenuId view here. turnToWebList case 130701 opens the
     * same page with no check.
     */
    public static void toMoneyClear() {
        if (!BusiUtil.getPermByMenuId(MenuId.moneyClearMenuId, BusiUtil.PERM_VIEW)) {
            AndroidUtil.showToast("对不起，您没有该操作权限！");
            return;
        }
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", H5Path.Money_Clear);
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toMoreUnitPrice() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", H5Path.Setting_Common);
        intent.putExtra("BusiType", 61);
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toMultiPropertySet() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", H5Path.Setting_Common);
        intent.putExtra("BusiType", 48);
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * News detail carries the news id in routerPara and also sets routerPath to the same page as
     * IndexPath.
     */
    public static void toNewsDetail(String newsId) {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("routerPath", H5Path.News_Detail);
        intent.putExtra("routerPara","{\"NewsId\": \""+newsId+"\"}");
        intent.putExtra("IndexPath", H5Path.News_Detail);
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toOfflineClientStore() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", "/bill/offlineclientstore/main");
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * Passes an empty string so that the one-argument overload falls back to the online service
     * URL stored in the login singleton.
     */
    public static void toOnlineAsk() {
        toOnlineAsk("");
    }

    /**
     * The online client store flag decides between its index page and its introduction page.
     */
    public static void toOnlineClientStore() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        if (UserLoginInfo.getInstances().getIsOpenOnlineClientStore()) {
            intent.putExtra("IndexPath", H5Path.Online_ClientStore_Index);
        } else {
            intent.putExtra("IndexPath", H5Path.Online_ClientStore_Intr);
        }
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toOnlineOrderList() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", "/bill/onlinestoreorder/list");
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * Online order detail is gated on orderSaleMunuId view and passes BusiType 8 with the sale id.
     */
    public static void toOnlineSaleOrderDetail(String saleId) {
        if (!BusiUtil.getPermByMenuId(MenuId.orderSaleMunuId, BusiUtil.PERM_VIEW)) {
            AndroidUtil.showToast("对不起，您没有该操作权限！");
            return;
        }
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", "/bill/onlinestoreorder/detail");
        intent.putExtra("BusiType", 8);
        intent.putExtra("SaleId", saleId);
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * Opens the sale-order list filtered to saleOrderType 2 in both branches.
     */
    public static void toOnlineSaleOrderList(int type) {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        // Type 1 adds ShowAllBill 1 and addresses the page by routerPath, giving {"saleOrderType":
        // "2","ShowAllBill": "1"}. Any other value addresses it by routerName bill_saleorder_list
        // with only the order type.
        if (1 == type) {
            intent.putExtra("routerPara", "{\"saleOrderType\": \"2\",\"ShowAllBill\": \"1\"}");
            intent.putExtra("routerPath", "/bill/saleorder/list");
        } else {
            intent.putExtra("routerName", "bill_saleorder_list");
            intent.putExtra("routerPara","{\"saleOrderType\": \"2\"}");
        }
        intent.putExtra("IndexPath", "/bill/saleorder/list");
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toOnlineShopAudit() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", H5Path.Online_Shop_Audit);
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * Hands any string to the system as an ACTION_VIEW URI. Uri.parse does no validation, so
     * whether anything opens depends on an installed app matching the scheme.
     */
    public static void toOpenBrowser(String desc) {
        Intent intent = new Intent();
        intent.setData(Uri.parse(desc));
        intent.setAction(Intent.ACTION_VIEW);
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * Requires the print-setting PERM_SET permission. If the POS cloud-print flag is already on,
     * it opens the printer list; otherwise it asks the server whether any POS printer exists.
     */
    public static void toOpenCloudPrintPos() {
        if (!BusiUtil.getPermByMenuId(MenuId.PrintSetMenuId, BusiUtil.PERM_SET)) {
            AndroidUtil.showToast("您无此操作权限！");
            return;
        }
        if (UserLoginInfo.getInstances().getIsOpenCloudPrint_POS()) {
            Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
            intent.putExtra("IndexPath", H5Path.CloudPrint_POS_List);
            BaseActivity.baseAct.startActivity(intent);
        } else {
            // Page 1 with Rp 1 and IsPos 1 asks for at most one record, which is enough to tell
            // whether the list is empty.
            JSONObject params = new JSONObject();
            try {
                params.put("IsPos", 1);
                params.put("Page", 1);
                params.put("Rp", 1);
                // The request sits inside the try, so it is sent only after all three puts
                // succeed.
                AsyncRequestUtil.getInstance().request(response -> {
                    JSONObject data = response.getJSONObject("Data");
                    Intent intent1 = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                    // At least one POS printer leads to the printer list; none leads to the POS
                    // index page. For example, a List of length 0 opens CloudPrint_POS_Index.
                    if (data.getJSONArray("List").length() > 0) {
                        intent1.putExtra("IndexPath", H5Path.CloudPrint_POS_List);
                    } else {
                        intent1.putExtra("IndexPath", H5Path.CloudPrint_POS_Index);
                    }
                    BaseActivity.baseAct.startActivity(intent1);
                }, params, "User/CloudPrint/QueryPrintList");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the same PERM_SET gate and toast text as the POS helper, then opens the cloud print
     * template page with no server call.
     */
    public static void toOpenCloudPrintTemp() {
        if (!BusiUtil.getPermByMenuId(MenuId.PrintSetMenuId, BusiUtil.PERM_SET)) {
            AndroidUtil.showToast("您无此操作权限！");
            return;
        }
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", H5Path.CloudPrint_Temp_Index);
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toOrderMessageList() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", H5Path.Order_Message_Index);
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toOutArrear() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", H5Path.other_out_arrear);
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * needSend carries the caller's boolean. toSaleList and turnToWebList case 902 use the same
     * key.
     */
    public static void toOutList(boolean justNeedSend) {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", "/bill/outstorage/list");
        intent.putExtra("needSend", justNeedSend);
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * Passes the barcode to the global search page through routerPara; for example, 6901234567890
     * gives {"BarCode": "6901234567890"}, and an empty string gives {"BarCode": ""}.
     */
    public static void toOverallSearch(String barCode) {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", H5Path.OverallSearch);
        intent.putExtra("routerPath", H5Path.OverallSearch);
        intent.putExtra("routerPara","{\"BarCode\": \""+barCode+"\"}");
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * Combination-product detail reuses the ordinary product detail page, adding ProductType 2 to
     * routerPara. It checks the pjMenuId view permission rather than productMenuId.
     */
    public static void toPJDetail(String busiId) {
        if (!BusiUtil.getPermByMenuId(MenuId.pjMenuId, BusiUtil.PERM_VIEW)) {
            AndroidUtil.showToast("对不起，您没有该操作权限！");
            return;
        }
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("routerName", "basic_product_detail");
        intent.putExtra("IndexPath", "/basic/product/detail");
        intent.putExtra("routerPara","{\"productId\": \""+busiId+"\",\"ProductType\": \"2\"}");
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * Unlike the other helpers, takes its launching activity from the supplied CommonBus object
     * instead of the global BaseActivity references.
     */
    public static void toPage(CommonBus bus, String index) {
        Intent intent = new Intent(bus.getActivity(), H5WebActivity.class);
        intent.putExtra("IndexPath", index);
        bus.getActivity().startActivity(intent);
    }

    /**
     * Supplier payment detail list, with BusiType 16 and the supplier id passed under the generic
     * Id extra.
     */
    public static void toPayDetail(String supplierId) {
        if (!BusiUtil.getPermByMenuId(MenuId.supplierPayMenuId, BusiUtil.PERM_VIEW)) {
            AndroidUtil.showToast("对不起，您没有该操作权限！");
            return;
        }
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", "/basic/supplierrepay/billdetailpaylist");
        intent.putExtra("BusiType", 16);
        intent.putExtra("Id", supplierId);
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * The supplier pay list checks payMenuId, while toPayDetail checks supplierPayMenuId.
     */
    public static void toPayList() {
        if (!BusiUtil.getPermByMenuId(MenuId.payMenuId, BusiUtil.PERM_VIEW)) {
            AndroidUtil.showToast("对不起，您没有该操作权限！");
            return;
        }
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", "/basic/supplierrepay/paylist");
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * Logs a page-view code chosen by the plan code and by whether the plan is open, then opens
     * the plan or guide page with the code as the routerPara Type.
     */
    public static void toPlanPage(int planType, String planCode, boolean isOpenPlan) {
        // Each of the twelve known codes, F1001 to F1004 and G1001 to G1008, maps to one log code
        // in the opened branch and a different one in the not-opened branch. An unknown code logs
        // nothing but still navigates.
        if (isOpenPlan) {
            if ("F1001".equals(planCode)) {
                new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160105");
            } else if ("F1002".equals(planCode)) {
                new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160109");
            } else if ("F1003".equals(planCode)) {
                new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160106");
            } else if ("F1004".equals(planCode)) {
                new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160110");
            } else if ("G1001".equals(planCode)) {
                new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160108");
            } else if ("G1002".equals(planCode)) {
                new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160111");
            } else if ("G1003".equals(planCode)) {
                new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160107");
            } else if ("G1004".equals(planCode)) {
                new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160112");
            } else if ("G1005".equals(planCode)) {
                new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160113");
            } else if ("G1006".equals(planCode)) {
                new CommonBusiness(BaseActivity.baseAct).savePageLog("MB1516");
            } else if ("G1007".equals(planCode)) {
                new CommonBusiness(BaseActivity.baseAct).savePageLog("MB1517");
            } else if ("G1008".equals(planCode)) {
                new CommonBusiness(BaseActivity.baseAct).savePageLog("MB1518");
            }
        } else {
            if ("F1001".equals(planCode)) {
                new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160303");
            } else if ("F1002".equals(planCode)) {
                new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160305");
            } else if ("F1003".equals(planCode)) {
                new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160304");
            } else if ("F1004".equals(planCode)) {
                new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160307");
            } else if ("G1001".equals(planCode)) {
                new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160302");
            } else if ("G1002".equals(planCode)) {
                new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160308");
            } else if ("G1003".equals(planCode)) {
                new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160306");
            } else if ("G1004".equals(planCode)) {
                new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160309");
            } else if ("G1005".equals(planCode)) {
                new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160310");
            } else if ("G1006".equals(planCode)) {
                new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160371");
            } else if ("G1007".equals(planCode)) {
                new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160372");
            } else if ("G1008".equals(planCode)) {
                new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160373");
            }
        }
        // planType 1 selects Common_Plan_Index, and any other value, including 0, selects
        // Common_Guid_Index. For example, planType 1 with planCode G1003 and isOpenPlan true logs
        // MB160107 and opens the plan page with {"Type": "G1003"}.
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        if (1 == planType) {
            intent.putExtra("IndexPath", H5Path.Common_Plan_Index);
            intent.putExtra("routerPath", H5Path.Common_Plan_Index);
        } else {
            intent.putExtra("IndexPath", H5Path.Common_Guid_Index);
            intent.putExtra("routerPath", H5Path.Common_Guid_Index);
        }
        intent.putExtra("routerPara","{\"Type\": \""+planCode+"\"}");
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * The points record detail is gated on pointsExchangeMenuId view and sends the record id
     * inside routerPara.
     */
    public static void toPointsRecordDetail(String id) {
        if (!BusiUtil.getPermByMenuId(MenuId.pointsExchangeMenuId, BusiUtil.PERM_VIEW)) {
            AndroidUtil.showToast("对不起，您没有该操作权限！");
            return;
        }
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", H5Path.Integral_Detail);
        intent.putExtra("routerName", "bill_Integral_detail");
        intent.putExtra("routerPara","{\"Id\": \""+id+"\"}");
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * 分享商品拼图的价格设置：setType 1 为优惠价，2 为销售价
     */
    public static void toPriceSet(int setType, int priceType, String unitList, String favPriceList, String salePriceList, String isMainProduct) {
        // Builds routerPara with JSONObject, so quotes inside the list strings are escaped.
        // setType and priceType are stored as strings; for example, 1 and 2 give "SetType":"1" and
        // "PriceType":"2".
        JSONObject para = new JSONObject();
        try {
            para.put("SetType", String.valueOf(setType));
            para.put("PriceType", String.valueOf(priceType));
            para.put("UnitList", unitList);
            para.put("FavPriceList", favPriceList);
            para.put("SalePriceList", salePriceList);
            para.put("IsMainProduct", isMainProduct);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // IndexPath and routerPath both name the PRICESET page. A null argument leaves its key
        // out, because JSONObject.put with a null value removes the key.
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", H5Path.PRICESET);
        intent.putExtra("routerPath", H5Path.PRICESET);
        intent.putExtra("routerPara", para.toString());
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * Requires PERM_SET on the print-setting menu. Business type 13 is special: a type-1 product
     * without a public shop opens the web-shop index. Any other case opens the print settings page
     * with PrintBusiType in routerPara; for example, "7" gives {"PrintBusiType": "7"}.
     */
    public static void toPrintSetPage(String businessType) {
        if (!BusiUtil.getPermByMenuId(MenuId.PrintSetMenuId, BusiUtil.PERM_SET)) {
            AndroidUtil.showToast("对不起，您没有该操作权限！");
            return;
        }
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        if ("13".equals(businessType)) {
            if (1 == BusiUtil.getProductType() && (!UserLoginInfo.getInstances().getIsOpenPublicShop())){
                intent.putExtra("IndexPath", H5Path.Webshop_Index);
            } else {
                intent.putExtra("routerName", "setting_print_setting");
                intent.putExtra("IndexPath", H5Path.PRINT_SET_PAGE);
                intent.putExtra("routerPara","{\"PrintBusiType\": \""+businessType+"\"}");
            }
        } else {
            intent.putExtra("routerName", "setting_print_setting");
            intent.putExtra("IndexPath", H5Path.PRINT_SET_PAGE);
            intent.putExtra("routerPara","{\"PrintBusiType\": \""+businessType+"\"}");
        }
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toPrintWarehouse() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", H5Path.PRINT_WAREHOUSE_PAGE);
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * When BaseActivity.login_flag is set, AI features are refused with a toast asking the user to
     * complete real-name registration. Otherwise page log MB1514 is written and the
     * composition-share page opens.
     */
    public static void toProductCompShare() {
        if (BaseActivity.login_flag) {
            AndroidUtil.showToast("应政策要求，AI功能需实名注册才可使用，请注册后进行体验");
            return;
        }
        new CommonBusiness(BaseActivity.baseAct).savePageLog("MB1514");
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", H5Path.Product_Comp_Share);
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * Product detail passes the product id only through routerPara. toPJDetail adds ProductType 2
     * when opening the same page.
     */
    public static void toProductDetail(String productId) {
        if (!BusiUtil.getPermByMenuId(MenuId.productMenuId, BusiUtil.PERM_VIEW)) {
            AndroidUtil.showToast("对不起，您没有该操作权限！");
            return;
        }
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("routerName", "basic_product_detail");
        intent.putExtra("IndexPath", "/basic/product/detail");
        intent.putExtra("routerPara","{\"productId\": \""+productId+"\"}");
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toProductList() {
        if (!BusiUtil.getPermByMenuId(MenuId.productMenuId, BusiUtil.PERM_VIEW)) {
            AndroidUtil.showToast("对不起，您没有该操作权限！");
            return;
        }
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", "/basic/product/list");
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toProductRelateSupplier() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", H5Path.Setting_Common);
        intent.putExtra("BusiType", 81);
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * Product stock detail opens with no permission check, unlike the stock list helpers, which
     * need querystockcount view.
     */
    public static void toProductStockDetail(String productId) {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("routerName", "bill_querystock_detail");
        intent.putExtra("IndexPath", "/bill/querystock/detail");
        intent.putExtra("routerPara","{\"ProductId\": \""+productId+"\"}");
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * Launches the promotion page from baseContext, as toAIMarketingHelper does.
     */
    public static void toPromotionShop() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", H5Path.WX_QQ_Index);
        BaseActivity.baseContext.startActivity(intent);
    }

    public static void toPushlicShopDetail() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("routerName","basic_appmarket_appDetail");
        intent.putExtra("IndexPath", H5Path.Appmarket_AppDetail);
        intent.putExtra("routerPara","{\"TemplateType\": \"19\"}");
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toQpbIndex() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", H5Path.basic_qpb_config);
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * Receivable detail for a client uses BusiType 15 and the generic Id extra under the
     * clientReceiveMenuId view gate.
     */
    public static void toReceiveDetail(String id) {
        if (!BusiUtil.getPermByMenuId(MenuId.clientReceiveMenuId, BusiUtil.PERM_VIEW)) {
            AndroidUtil.showToast("对不起，您没有该操作权限！");
            return;
        }
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", "/basic/clientreceive/billdetailpaylist");
        intent.putExtra("BusiType", 15);
        intent.putExtra("Id", id);
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * The receipt list checks receiveMenuId, a different menu id from the receivable list's
     * clientReceiveMenuId.
     */
    public static void toReceiveList() {
        if (!BusiUtil.getPermByMenuId(MenuId.receiveMenuId, BusiUtil.PERM_VIEW)) {
            AndroidUtil.showToast("对不起，您没有该操作权限！");
            return;
        }
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", "/basic/clientreceive/receivelist");
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * Repair entry needs add/edit on repairMenuId. turnToWebAdd and turnToWebAddByMenuId open the
     * same page without that check.
     */
    public static void toRepairAdd() {
        if (!BusiUtil.getPermByMenuId(MenuId.repairMenuId, BusiUtil.PERM_ADD_EDIT)) {
            AndroidUtil.showToast("对不起，您没有该操作权限！");
            return;
        }
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", H5Path.Repair_Add);
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * Repair detail mirrors install detail: the order id goes only in routerPara, with routerName
     * bill_repairorder_detail.
     */
    public static void toRepairDetail(String orderId) {
        if (!BusiUtil.getPermByMenuId(MenuId.repairMenuId, BusiUtil.PERM_VIEW)) {
            AndroidUtil.showToast("对不起，您没有该操作权限！");
            return;
        }
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", H5Path.Repair_Detail);
        intent.putExtra("routerName", "bill_repairorder_detail");
        intent.putExtra("routerPara","{\"OrderId\": \""+orderId+"\"}");
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * Repair list mirrors the install list: the int type is quoted into routerPara, and routerPath
     * equals IndexPath.
     */
    public static void toRepairList(int repairType) {
        if (!BusiUtil.getPermByMenuId(MenuId.repairMenuId, BusiUtil.PERM_VIEW)) {
            AndroidUtil.showToast("对不起，您没有该操作权限！");
            return;
        }
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("routerPath", H5Path.Repair_List);
        intent.putExtra("routerPara","{\"Type\": \""+repairType+"\"}");
        intent.putExtra("IndexPath", H5Path.Repair_List);
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * The tab string chooses the dashboard tab through routerPara. An empty string, as
     * turnToWebList case 130999 passes, gives {"tab": ""}.
     */
    public static void toReportChart(String tab) {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("routerName","report_dashboard");
        intent.putExtra("routerPara","{\"tab\": \""+tab+"\"}");
        intent.putExtra("IndexPath", H5Path.Chart_Report_Index);
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toRoleAdd() {
        if (!UserLoginInfo.getInstances().getIsAdmin()) {
            AndroidUtil.showToast("对不起，您没有该操作权限！");
            return;
        }
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", "/basic/role/add");
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toRoleList() {
        if (!UserLoginInfo.getInstances().getIsAdmin()) {
            AndroidUtil.showToast("对不起，您没有该操作权限！");
            return;
        }
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", "/basic/role/list");
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * Creating a sale needs PERM_ADD on saleMenuId, the same level the purchase add helper checks.
     */
    public static void toSaleAdd() {
        if (!BusiUtil.getPermByMenuId(MenuId.saleMenuId, BusiUtil.PERM_ADD)) {
            AndroidUtil.showToast("对不起，您没有该操作权限！");
            return;
        }
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", "/bill/sale/add");
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * Sale detail passes BusiType 7 and the sale id as plain extras.
     */
    public static void toSaleDetail(String saleId) {
        if (!BusiUtil.getPermByMenuId(MenuId.saleMenuId, BusiUtil.PERM_VIEW)) {
            AndroidUtil.showToast("对不起，您没有该操作权限！");
            return;
        }
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("BusiType", 7);
        intent.putExtra("IndexPath", "/bill/sale/detail");
        intent.putExtra("SaleId", saleId);
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * The sale list takes the caller's flag under the needSend key, under the same view gate as
     * sale detail.
     */
    public static void toSaleList(boolean canSend) {
        if (!BusiUtil.getPermByMenuId(MenuId.saleMenuId, BusiUtil.PERM_VIEW)) {
            AndroidUtil.showToast("对不起，您没有该操作权限！");
            return;
        }
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", "/bill/sale/list");
        intent.putExtra("needSend", canSend);
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toSaleOrderCanEdit() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", H5Path.Setting_Common);
        intent.putExtra("BusiType", 57);
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * Sale-order detail passes BusiType 17 and the sale id, gated on saleOrderMenuId view. The
     * no-argument sale-order list helper has no gate.
     */
    public static void toSaleOrderDetail(String saleId) {
        if (!BusiUtil.getPermByMenuId(MenuId.saleOrderMenuId, BusiUtil.PERM_VIEW)) {
            AndroidUtil.showToast("对不起，您没有该操作权限！");
            return;
        }
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", "/bill/saleorder/detail");
        intent.putExtra("SaleId", saleId);
        intent.putExtra("BusiType", 17);
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toSaleOrderFollowUp() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", H5Path.Setting_Common);
        intent.putExtra("BusiType", 70);
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toSaleOrderList() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", "/bill/saleorder/list");
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toSalePayNegative() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", H5Path.Setting_Common);
        intent.putExtra("BusiType", 65);
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * Sale-return detail uses routerName and puts the returnId inside routerPara instead of a
     * plain extra.
     */
    public static void toSaleReturnDetail(String returnId) {
        if (!BusiUtil.getPermByMenuId(MenuId.saleReturnMenuId, BusiUtil.PERM_VIEW)) {
            AndroidUtil.showToast("对不起，您没有该操作权限！");
            return;
        }
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("routerName", "bill_salereturn_detail");
        intent.putExtra("IndexPath", "/bill/salereturn/detail");
        intent.putExtra("routerPara","{\"returnId\": \""+returnId+"\"}");
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toSaleReturnList() {
        if (!BusiUtil.getPermByMenuId(MenuId.saleReturnMenuId, BusiUtil.PERM_VIEW)) {
            AndroidUtil.showToast("对不起，您没有该操作权限！");
            return;
        }
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", "/bill/salereturn/list");
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toSaleReturnToSaleOrder() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", H5Path.Setting_Common);
        intent.putExtra("BusiType", 56);
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toSaleSendUser() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", H5Path.Setting_Common);
        intent.putExtra("BusiType", 55);
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * Types 1 and 2 set IsShopOrder to 0 and 1; any other value leaves IsShopOrder out. All three
     * keep IsFromHome 1 and the default date tab 今日 (today); for example, type 2 gives
     * {"IsShopOrder": "1","IsFromHome": "1","BusiDateDefaultTab": "今日"}.
     */
    public static void toSaleTrend(int type) {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("routerPath", H5Path.Sale_Trend_Report);
        if (1 == type) {
            intent.putExtra("routerPara", "{\"IsShopOrder\": \"0\",\"IsFromHome\": \"1\",\"BusiDateDefaultTab\": \"今日\"}");
        } else if (2 == type) {
            intent.putExtra("routerPara", "{\"IsShopOrder\": \"1\",\"IsFromHome\": \"1\",\"BusiDateDefaultTab\": \"今日\"}");
        } else {
            intent.putExtra("routerPara", "{\"IsFromHome\": \"1\",\"BusiDateDefaultTab\": \"今日\"}");
        }
        intent.putExtra("IndexPath", H5Path.Sale_Trend_Report);
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * Before the scan-to-add page, checks for camera permission on Android 6.0 (M) and later,
     * where permissions are granted at runtime.
     */
    public static void toScanAddProduct() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (BaseActivity.baseAct.checkSelfPermission(Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                // Hands the request to PermissionUtils with the value 7 and a listener whose three
                // callbacks are empty, so a grant does not resume this flow. The method returns,
                // and the user must start it again once the camera is allowed.
                PermissionUtils.requestPermissions(BaseActivity.baseContext, new PermissionListener() {
                    @Override
                    public void onGranted(String[] permissions) {

                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {

                    }

                    @Override
                    public void onAskAgain(List<String> alwaysDenyPermissions) {

                    }
                }, 7);
                return;
            }
        }
        // The product add/edit permission is checked only after the camera check passes, so a user
        // without it still sees the camera prompt first.
        if (!BusiUtil.getPermByMenuId(MenuId.productMenuId, BusiUtil.PERM_ADD_EDIT)) {
            AndroidUtil.showToast("对不起，您没有该操作权限！");
            return;
        }
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", H5Path.Product_Scan_Add);
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toServiceAI() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", "/aicustomer");
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toSetDepositArrearType() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", H5Path.Setting_Common);
        intent.putExtra("BusiType", 80);
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toSetHX() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", H5Path.Setting_Common);
        intent.putExtra("BusiType", 75);
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toSetIO() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", H5Path.Setting_Common);
        intent.putExtra("BusiType", 68);
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toSetInstallSimpleSN() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", H5Path.Setting_Common);
        intent.putExtra("BusiType", 71);
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toSetMultiInstall() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", H5Path.Setting_Common);
        intent.putExtra("BusiType", 64);
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toSetMultiWarehouse() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", H5Path.Setting_Common);
        intent.putExtra("BusiType", 69);
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toSetNegative() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", H5Path.Set_Negative);
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * The int flag is quoted into routerPara; for example, 1 gives {"IsFromSettingWarning": "1"}.
     * This helper launches from baseContext.
     */
    public static void toSetOnline(int IsFromSettingWarning) {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", "/other/setting/settingonline");
        intent.putExtra("routerPath", "/other/setting/settingonline");
        intent.putExtra("routerPara","{\"IsFromSettingWarning\": \""+IsFromSettingWarning+"\"}");
        BaseActivity.baseContext.startActivity(intent);
    }

    public static void toSetPosition() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", H5Path.Setting_Common);
        intent.putExtra("BusiType", 58);
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toSetProductSN() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", H5Path.Setting_Common);
        intent.putExtra("BusiType", 67);
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toSetSaleDetailDiscount() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", H5Path.Setting_Common);
        intent.putExtra("BusiType", 74);
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toSetSaleOdd() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", H5Path.Setting_Common);
        intent.putExtra("BusiType", 72);
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toSetSaleReturnOdd() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", H5Path.Setting_Common);
        intent.putExtra("BusiType", 73);
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toSetZQ() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", H5Path.Setting_Common);
        intent.putExtra("BusiType", 76);
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * Product sharing needs only productMenuId view. turnToWebList case 5011 opens the same list
     * with no check.
     */
    public static void toShareProduct() {
        if (!BusiUtil.getPermByMenuId(MenuId.productMenuId, BusiUtil.PERM_VIEW)) {
            AndroidUtil.showToast("对不起，您没有该操作权限！");
            return;
        }
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", "/basic/product/shareproductlist");
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * Same real-name gate as toProductCompShare, but it logs MB1515 before opening the shop page.
     */
    public static void toShopConduction() {
        if (BaseActivity.login_flag) {
            AndroidUtil.showToast("应政策要求，AI功能需实名注册才可使用，请注册后进行体验");
            return;
        }
        new CommonBusiness(BaseActivity.baseAct).savePageLog("MB1515");
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", H5Path.Shop_Conduction);
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toShopInfoSet() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", "/bill/sale/shopinfo");
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toShopManage() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", H5Path.Shop_Manage);
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * toStockCount and toStockQuery open the same stock list behind the same gate and differ only
     * in name.
     */
    public static void toStockCount() {
        if (!BusiUtil.getPermByMenuId(MenuId.querystockcountMenuId, BusiUtil.PERM_VIEW)) {
            AndroidUtil.showToast("对不起，您没有该操作权限！");
            return;
        }
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", "/bill/querystock/list");
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toStockKeepAnalysis() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", "/report/stock/stockkeepanalysis");
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toStockQuery() {
        if (!BusiUtil.getPermByMenuId(MenuId.querystockcountMenuId, BusiUtil.PERM_VIEW)) {
            AndroidUtil.showToast("对不起，您没有该操作权限！");
            return;
        }
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", "/bill/querystock/list");
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toStockTrunoverAnalysis() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", "/report/stock/stockturnoveranalysis");
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * SelectType picks the warning list filter through routerPara and is passed as a quoted
     * string.
     */
    public static void toStockWarningList(String selectType) {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", H5Path.StockWarning_List);
        intent.putExtra("routerPath", H5Path.StockWarning_List);
        intent.putExtra("routerPara","{\"SelectType\": \""+selectType+"\"}");
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toSupplierDetail(String supplierId) {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", "/basic/supplier/detail");
        intent.putExtra("BusiType", 4);
        intent.putExtra("SupplierId", supplierId);
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toSupplierPayAdd() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", "/basic/supplierrepay/add");
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toSupplierPayDetail(String supplierId) {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", "/basic/supplierrepay/detail");
        intent.putExtra("BusiType", 19);
        intent.putExtra("SupplierId", supplierId);
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toSupplierPayList() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", "/basic/supplierrepay/list");
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toSysReset() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", H5Path.SYS_RESET_INDEX);
        BaseActivity.baseContext.startActivity(intent);
    }

    /**
     * Admin-only native configuration screen, started from baseContext rather than as an H5 page.
     */
    public static void toSystemSet() {
        if (!UserLoginInfo.getInstances().getIsAdmin()) {
            AndroidUtil.showToast("对不起，您没有该操作权限！");
            return;
        }
        Intent intent = new Intent(BaseActivity.baseContext, ConfigMainActivity.class);
        BaseActivity.baseContext.startActivity(intent);
    }

    /**
     * The TC activity list is gated on tcMenuId view, shared with toMZList.
     */
    public static void toTCList() {
        if (!BusiUtil.getPermByMenuId(MenuId.tcMenuId, BusiUtil.PERM_VIEW)) {
            AndroidUtil.showToast("对不起，您没有该操作权限！");
            return;
        }
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", H5Path.TC_Activity_List);
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * The TJ activity list is gated on tjMenuId view.
     */
    public static void toTJList() {
        if (!BusiUtil.getPermByMenuId(MenuId.tjMenuId, BusiUtil.PERM_VIEW)) {
            AndroidUtil.showToast("对不起，您没有该操作权限！");
            return;
        }
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", H5Path.TJ_Activity_List);
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toTaxSet() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", H5Path.Setting_Common);
        intent.putExtra("BusiType", 63);
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toTestH5() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", "/businessFlow/index");
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * A transfer entry needs PERM_ADD on transferMenuId. turnToWebAdd case 106 opens the same page
     * with no check.
     */
    public static void toTransferAdd() {
        if (!BusiUtil.getPermByMenuId(MenuId.transferMenuId, BusiUtil.PERM_ADD)) {
            AndroidUtil.showToast("对不起，您没有该操作权限！");
            return;
        }
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", H5Path.Transfer_Add);
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * Transfer detail puts the tranId in routerPara with routerName product_transfer_detail.
     */
    public static void toTransferDetail(String tranId) {
        if (!BusiUtil.getPermByMenuId(MenuId.transferMenuId, BusiUtil.PERM_VIEW)) {
            AndroidUtil.showToast("对不起，您没有该操作权限！");
            return;
        }
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("routerName", "product_transfer_detail");
        intent.putExtra("IndexPath", H5Path.Transfer_Detail);
        intent.putExtra("routerPara","{\"tranId\": \""+tranId+"\"}");
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toTransferPrice() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", H5Path.Setting_Common);
        intent.putExtra("BusiType", 60);
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toUnsaleableProductAnalysis() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", "/report/sale/productunsalableanalysis");
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * For product type 3, opens the multi-salesman introduction page (MoudleType MoreSalesMan,
     * BusiType 46) in H5WebActivity instead of the add-user page. turnToWebList case 510 shows the
     * same introduction in H5OtherWebActivity. There is no admin check here, unlike toUserList.
     */
    public static void toUserAdd() {
        if (3 == BusiUtil.getProductType()) {
            Intent introduceIntent = new Intent(BaseActivity.baseAct, H5WebActivity.class);
            introduceIntent.putExtra("IndexPath", "/other/introducepage/detail");
            introduceIntent.putExtra("MoudleType", "MoreSalesMan");
            introduceIntent.putExtra("BusiType", 46);
            BaseActivity.baseAct.startActivity(introduceIntent);
        } else {
            Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
            intent.putExtra("IndexPath", "/basic/user/add");
            BaseActivity.baseAct.startActivity(intent);
        }
    }

    public static void toUserList() {
        if (!UserLoginInfo.getInstances().getIsAdmin()) {
            AndroidUtil.showToast("对不起，您没有该操作权限！");
            return;
        }
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", "/basic/user/list");
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * Admin-only native UserSetActivity.
     */
    public static void toUserSet() {
        if (!UserLoginInfo.getInstances().getIsAdmin()) {
            AndroidUtil.showToast("对不起，您没有该操作权限！");
            return;
        }
        Intent intent = new Intent(BaseActivity.baseContext, UserSetActivity.class);
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * The visit record list needs shopVisitRecordMenuId view and launches from baseContext.
     */
    public static void toVisitRecord() {
        if (!BusiUtil.getPermByMenuId(MenuId.shopVisitRecordMenuId, BusiUtil.PERM_VIEW)) {
            AndroidUtil.showToast("对不起，您没有该操作权限！");
            return;
        }
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", "/bill/accessRecords/list");
        BaseActivity.baseContext.startActivity(intent);
    }

    /**
     * The warehouse list needs warehouseMenuId view. turnToWebList case 507 opens it with no
     * check, except for product type 3.
     */
    public static void toWarehouseList() {
        if (!BusiUtil.getPermByMenuId(MenuId.warehouseMenuId, BusiUtil.PERM_VIEW)) {
            AndroidUtil.showToast("对不起，您没有该操作权限！");
            return;
        }
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", "/basic/warehouse/list");
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toWarningList() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", H5Path.Warning_List);
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * Write-off detail is gated on clearanceMenuId view and sends busiId inside routerPara.
     */
    public static void toWriteOffDetail(String busiId) {
        if (!BusiUtil.getPermByMenuId(MenuId.clearanceMenuId, BusiUtil.PERM_VIEW)) {
            AndroidUtil.showToast("对不起，您没有该操作权限！");
            return;
        }
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("routerName", "bill_writeoff_detail");
        intent.putExtra("IndexPath", H5Path.Bill_WriteOff_Detail);
        intent.putExtra("routerPara","{\"busiId\": \""+busiId+"\"}");
        BaseActivity.baseAct.startActivity(intent);
    }

    public static void toWriteOffList() {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", H5Path.Bill_WriteOff_List);
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * Maps a numeric function id to its create page and starts it through the implicit H5 action.
     * For an id it does not know, it returns false without launching, so callers can fall back to
     * their own handling.
     */
    public static boolean turnToWebAdd(int Id) {
        // The intent is built before the switch, and each case only fills IndexPath, so every
        // recognised id opens the same action and differs only in the page.
        Intent intent = new Intent(WiseActions.H5WebActivity_Action);
        switch (Id) {
            case 100103:
                intent.putExtra("IndexPath", H5Path.Sale_Exchange_Add);
                break;
            case 100701:
                intent.putExtra("IndexPath", H5Path.Client_Visit_Add);
                break;
            case 160302:
                intent.putExtra("IndexPath", H5Path.MZ_Activity_Add);
                break;
            case 802:
                intent.putExtra("IndexPath", H5Path.TC_Activity_Add);
                break;
            case 805:
                intent.putExtra("IndexPath", H5Path.TJ_Activity_Add);
                break;
            case 100303:
                intent.putExtra("IndexPath", "/bill/borrow/add");
                break;
            case 100304:
                intent.putExtra("IndexPath", "/bill/lend/add");
                break;
            case 105: //盘点
                intent.putExtra("IndexPath", "/bill/invtak/add");
                break;
            case 106: //调拨
                intent.putExtra("IndexPath", H5Path.Transfer_Add);
                break;
            case 117: //拼装
                intent.putExtra("IndexPath", H5Path.Assembly_Add);
                break;
            case 201: // 收支
                intent.putExtra("IndexPath", "/basic/incomeandpay/add");
                break;
            // 203 and 2031 fall through to the same receipt-add page, and 204 and 2041 do the same
            // for supplier payment below.
            case 203: // 收款
            case 2031: // 收款
                intent.putExtra("IndexPath", "/basic/clientreceive/add");
                break;
            case 204: // 付款
            case 2041: // 付款
                intent.putExtra("IndexPath", "/basic/supplierrepay/add");
                break;
            case 206: // 转账
                intent.putExtra("IndexPath", "/basic/transfer/add");
                break;
            case 207: // 核销
                intent.putExtra("IndexPath", H5Path.Bill_WriteOff_Add);
                break;
            case 209: //成本分摊
                intent.putExtra("IndexPath", "/bill/costsharing/add");
                break;
            case 103: //采购
                intent.putExtra("IndexPath", "/bill/buy/add");
                break;
            case 102: //销售退货
                intent.putExtra("IndexPath", "/bill/salereturn/add");
                break;
            case 101: //销售
                intent.putExtra("IndexPath", "/bill/sale/add");
                break;
            case 599:
                intent.putExtra("IndexPath", H5Path.Bill_Positions_Add);
                break;
            case 104: // 采购退货单
                intent.putExtra("IndexPath", "/bill/buyreturn/add");
                break;
            case 301: // 新增客户
                intent.putExtra("IndexPath", "/basic/client/add");
                break;
            case 302: // 新增供应商
                intent.putExtra("IndexPath", "/basic/supplier/add");
                break;
            case 501: // 新增商品
                intent.putExtra("IndexPath", "/basic/product/add");
                break;
            case 507: // 新增仓库
                intent.putExtra("IndexPath", "/basic/warehouse/add");
                break;
            case 510: // 新增用户
                intent.putExtra("IndexPath", "/basic/user/add");
                break;
            case 511: // 新增角色权限
                intent.putExtra("IndexPath", "/basic/role/add");
                break;
            case 512: // 新增业务员
                intent.putExtra("IndexPath", "/basic/salesman/add");
                break;
            case 505: // 新增账户
                intent.putExtra("IndexPath", "/basic/account/add");
                break;
            case 506: // 新增分部
                intent.putExtra("IndexPath", "/basic/branch/add");
                break;
            case 700: //销售订单
                intent.putExtra("IndexPath", "/bill/saleorder/add");
                break;
            case 701: //采购订单
                intent.putExtra("IndexPath", "/bill/buyorder/add");
                break;
            case 515: // 车仓新增
                intent.putExtra("IndexPath", H5Path.Car_Warehouse_Add);
                break;
            case 180101:
                intent.putExtra("IndexPath", H5Path.Install_Add);
                break;
            // Unknown ids return here, before startActivity, so no H5 page opens for them.
            default:
                return false;
        }
        // Reached only after a case has set IndexPath; true means a launch was made.
        BaseActivity.baseAct.startActivity(intent);
        return true;
    }

    /**
     * Maps a menu id string to its create page by testing equality in the listed order, so the
     * first matching MenuId constant wins. menuId must be non-null, since equals is called on it.
     */
    public static boolean turnToWebAddByMenuId(String menuId) {
        Intent intent = new Intent(WiseActions.H5WebActivity_Action);
        if (menuId.equals(MenuId.saleMenuId)) {
            intent.putExtra("IndexPath", "/bill/sale/add");
        } else if (menuId.equals(MenuId.saleReturnMenuId)) {
            intent.putExtra("IndexPath", "/bill/salereturn/add");
        } else if (menuId.equals(MenuId.invMenuId)) {
            intent.putExtra("IndexPath", "/bill/invtak/add");
        } else if (menuId.equals(MenuId.saleOrderMenuId)) {
            intent.putExtra("IndexPath", "/bill/saleorder/add");
        } else if (menuId.equals(MenuId.productMenuId)) {
            intent.putExtra("IndexPath", "/basic/product/add");
        } else if (menuId.equals(MenuId.accountMenuId)) {
            intent.putExtra("IndexPath", "/basic/account/add");
        } else if (menuId.equals(MenuId.warehouseMenuId)) {
            intent.putExtra("IndexPath", "/basic/warehouse/add");
        } else if (menuId.equals(MenuId.receiveMenuId)) {
            intent.putExtra("IndexPath", "/basic/clientreceive/add");
        }else if (menuId.equals(MenuId.clientReceiveMenuId)) {
            intent.putExtra("IndexPath", "/basic/clientreceive/add");
        }else if (menuId.equals(MenuId.supplierPayMenuId)) {
            intent.putExtra("IndexPath", "/basic/supplierrepay/add");
        } else if (menuId.equals(MenuId.incomeAndPayMenuId)) {
            intent.putExtra("IndexPath", "/basic/incomeandpay/add");
        } else if (menuId.equals(MenuId.clientMenuId)) {
            intent.putExtra("IndexPath", "/basic/client/add");
        } else if (menuId.equals(MenuId.supplierMenuId)) {
            intent.putExtra("IndexPath", "/basic/supplier/add");
        } else if (menuId.equals(MenuId.accountTranMunuId)) {
            intent.putExtra("IndexPath", "/basic/transfer/add");
        } else if (menuId.equals(MenuId.buyMenuId)) {
            intent.putExtra("IndexPath", "/bill/buy/add");
        } else if (menuId.equals(MenuId.buyReturnMenuId)) {
            intent.putExtra("IndexPath", "/bill/buyreturn/add");
        } else if (menuId.equals(MenuId.buyOrderMenuId)) {
            intent.putExtra("IndexPath", "/bill/buyorder/add");
        } else if (menuId.equals(MenuId.costSharingMenuId)) {
            intent.putExtra("IndexPath", "/bill/costsharing/add");
        } else if (menuId.equals(MenuId.tjMenuId)) {
            intent.putExtra("IndexPath", H5Path.TJ_Activity_Add);
        } else if (menuId.equals(MenuId.tcMenuId)) {
            intent.putExtra("IndexPath", H5Path.TC_Activity_Add);
        } else if (menuId.equals(MenuId.installMenuId)) {
            intent.putExtra("IndexPath", H5Path.Install_Add);
        } else if (menuId.equals(MenuId.repairMenuId)) {
            intent.putExtra("IndexPath", H5Path.Repair_Add);
        }
        // The launch and the true result follow the chain unconditionally. When no branch matched,
        // the intent carries no IndexPath.
        BaseActivity.baseAct.startActivity(intent);
        return true;
    }

    /**
     * Maps a numeric function id to its list, report or introduction page and returns true once
     * something has been started, or false for an unknown id. Most cases fill IndexPath on the
     * implicit H5 intent and fall through to the shared launch. Some start their own intent and
     * return early, and some replace the intent with an explicit one.
     */
    public static boolean turnToWebList(int Id) {
        Intent intent = new Intent(WiseActions.H5WebActivity_Action);
        switch (Id) {
            case 180100:
                intent.putExtra("IndexPath", "/other/wechatSub/index");
                break;
            case 101: //销售
                intent.putExtra("IndexPath", "/bill/sale/list");
                break;
            case 100104: //零售单
                intent.putExtra("IndexPath", "/bill/saledetail/list");
                break;
            case 102: //销售退货
                intent.putExtra("IndexPath", "/bill/salereturn/list");
                break;
            case 103: //采购
                intent.putExtra("IndexPath", "/bill/buy/list");
                break;
            // The combination-product list reuses the product list page with ProductType 2 in
            // routerPara, as toPJDetail does for details.
            case 110401: //组合品管理
                intent.putExtra("routerName", "basic_product_list");
                intent.putExtra("routerPara","{\"ProductType\": \"2\"}");
                intent.putExtra("IndexPath", "/basic/product/list");
                break;
            case 110601: //成本调整单
                intent.putExtra("IndexPath", "/bill/costadjustments/list");
                break;
            case 100701: //客户访问
                intent.putExtra("IndexPath", H5Path.Client_Visit_List);
                break;
            case 104: //采购退货
                intent.putExtra("IndexPath", "/bill/buyreturn/list");
                break;
            case 105: //盘点
                intent.putExtra("IndexPath", "/bill/invtak/list");
                break;
            case 106: //调拨
                intent.putExtra("IndexPath", H5Path.Transfer_List);
                break;
            case 117: //拼装
                intent.putExtra("IndexPath", H5Path.Assembly_List);
                break;
            case 120501: //采购发票管理
                // Product type 3 is sent to /other/introducepage/detail in H5OtherWebActivity,
                // with BusiType 46 and a MoudleType naming the module, here BuyInvoice. Branches
                // of this kind start their own intent and return true, skipping the shared launch.
                if (3 == BusiUtil.getProductType()) {
                    Intent introduceIntent = new Intent(BaseActivity.baseAct, H5OtherWebActivity.class);
                    introduceIntent.putExtra("IndexPath", "/other/introducepage/detail");
                    introduceIntent.putExtra("MoudleType", "BuyInvoice");
                    introduceIntent.putExtra("BusiType", 46);
                    BaseActivity.baseAct.startActivity(introduceIntent);
                    return true;
                } else {
                    intent.putExtra("IndexPath", "/bill/buyinvoice/list");
                }
                break;
            case 208: //销售发票管理
                if (3 == BusiUtil.getProductType()) {
                    Intent introduceIntent = new Intent(BaseActivity.baseAct, H5OtherWebActivity.class);
                    introduceIntent.putExtra("IndexPath", "/other/introducepage/detail");
                    introduceIntent.putExtra("MoudleType", "SaleInvoice");
                    introduceIntent.putExtra("BusiType", 46);
                    BaseActivity.baseAct.startActivity(introduceIntent);
                    return true;
                } else {
                    intent.putExtra("IndexPath", "/bill/saleinvoice/list");
                }
                break;
            case 107: //销售订购单
                if (3 == BusiUtil.getProductType()) {
                    Intent introduceIntent = new Intent(BaseActivity.baseAct, H5OtherWebActivity.class);
                    introduceIntent.putExtra("IndexPath", "/other/introducepage/detail");
                    introduceIntent.putExtra("BusiType", 46);
                    introduceIntent.putExtra("MoudleType", "SaleBuyOrder");
                    BaseActivity.baseAct.startActivity(introduceIntent);
                    return true;
                } else {
                    intent.putExtra("IndexPath", "/bill/buyorder/salebuyorder");
                }
                break;
            case 501: //商品管理
                intent.putExtra("IndexPath", "/basic/product/list");
                break;
            case 505: //资金账户
                intent.putExtra("IndexPath", "/basic/account/list");
                break;
            case 506: //分部
                intent.putExtra("IndexPath", "/basic/branch/list");
                break;
            case 507: //仓库
                if (3 == BusiUtil.getProductType()) {
                    Intent introduceIntent = new Intent(BaseActivity.baseAct, H5OtherWebActivity.class);
                    introduceIntent.putExtra("IndexPath", "/other/introducepage/detail");
                    introduceIntent.putExtra("BusiType", 46);
                    introduceIntent.putExtra("MoudleType", "MultiWatehouse");
                    BaseActivity.baseAct.startActivity(introduceIntent);
                    return true;
                } else {
                    intent.putExtra("IndexPath", "/basic/warehouse/list");
                }
                break;
            case 511: //角色
                intent.putExtra("IndexPath", "/basic/role/list");
                break;
            case 3011: //往来
                intent.putExtra("IndexPath", "/basic/client/list");
                break;
            case 109: //库存查询
                intent.putExtra("IndexPath", "/bill/querystock/list");
                break;
            case 130307: //调拨总表（商品汇总）
                intent.putExtra("IndexPath", H5Path.Transfer_For_Product_Report);
                break;
            case 130308: // 盘点总表（商品汇总）
                intent.putExtra("IndexPath", H5Path.Invtak_For_Product_Report);
                break;
            case 199: //缺货列表
                intent.putExtra("IndexPath", H5Path.Out_Of_Stock_List);
                break;
            case 130999: //报表一览
                intent.putExtra("routerName", "report_dashboard");
                intent.putExtra("routerPara","{\"tab\": \"\"}");
                intent.putExtra("IndexPath", H5Path.Chart_Report_Index);
                break;
            case 130106: //销售退货（商品汇总）
                intent.putExtra("IndexPath", H5Path.Sale_Return_Report);
                break;
            case 130301: //购销存总表（商品汇总）
                // A user whose custom function config equals that fixed string gets the
                // alternative Sale_Buy_Report_1 page; everyone else gets Sale_Buy_Report.
                if ("13800000000".equals(UserLoginInfo.getInstances().getCustomFunctionConfig())) {
                    intent.putExtra("IndexPath", H5Path.Sale_Buy_Report_1);
                } else {
                    intent.putExtra("IndexPath", H5Path.Sale_Buy_Report);
                }
                break;
            case 512: // 业务员
                intent.putExtra("IndexPath", "/basic/salesman/list");
                break;
            case 130101: //销售趋势
                intent.putExtra("IndexPath", H5Path.Sale_Trend_Report);
                break;
            case 130107: //销售订单（商品汇总）
                intent.putExtra("IndexPath", H5Path.SaleOrder_Product_Report);
                break;
            case 130108: //零售明细（订单筛选）
                intent.putExtra("IndexPath", H5Path.SaleDetail_Bill_Report);
                break;
            case 130109: //销售仓库统计
                intent.putExtra("IndexPath", H5Path.Sale_Warehouse_Report);
                break;
            case 130205: //采购明细（订单筛选）
                intent.putExtra("IndexPath", H5Path.BuyDetail_Bill_Report);
                break;
            case 130200: //采购订单（商品汇总）
                intent.putExtra("IndexPath", H5Path.Buy_Order_Product_Report);
                break;
            case 130201: //采购趋势
                intent.putExtra("IndexPath", H5Path.Buy_Trend_Report);
                break;
            case 130202: //采购排行（商品汇总统计）
                intent.putExtra("IndexPath", H5Path.Product_Buy_Rank_Report);
                break;
            case 130102: //销售商品排行（商品汇总）
                intent.putExtra("IndexPath", H5Path.Product_SaleRank_Report);
                break;
            case 130103: //销售客户排行（客户汇总）
                intent.putExtra("IndexPath", H5Path.Client_SaleRate_Report);
                break;
            case 130203: //采购供应商排行（供应商汇总）
                intent.putExtra("IndexPath", H5Path.Supplier_BuyRate_Report);
                break;
            case 130204: //采购赠品排行（商品汇总）
                intent.putExtra("IndexPath", H5Path.Buy_Gift_Report);
                break;
            case 130104: //销售明细（订单筛选）
                intent.putExtra("IndexPath", H5Path.Sale_Detail_Report);
                break;
            case 130105: //销售赠品排行（商品汇总）
                intent.putExtra("IndexPath", H5Path.Sale_Gift_Report);
                break;
            case 130303: //周转率分析（商品汇总）
                intent.putExtra("IndexPath", H5Path.Stock_Turn_Analyse_Report);
                break;
            case 130304: //库存保有量分析（商品汇总）
                intent.putExtra("IndexPath", H5Path.Stock_Keep_Analyse_Report);
                break;
            case 130305: //仓库库存
                intent.putExtra("IndexPath", H5Path.Warehouse_Stock_Report);
                break;
            case 130306: //经营概况
                intent.putExtra("IndexPath", H5Path.BUSI_REPORT_Index);
                break;
            case 130302: //进销存变化（商品汇总）
                intent.putExtra("IndexPath", H5Path.Product_Stock_Chanage_Report);
                break;
            case 130401: //员工数据（员工汇总）
                intent.putExtra("IndexPath", H5Path.Em_Report);
                break;
            case 130501: //最畅（商品汇总）
                intent.putExtra("IndexPath", H5Path.Product_Best_Sale_Report);
                break;
            case 130502: //滞销（商品汇总）
                intent.putExtra("IndexPath", H5Path.Product_Unable_Sale_Report);
                break;
            case 130503: //调价记录（商品汇总）
                intent.putExtra("IndexPath", H5Path.Product_Price_Tread_Report);
                break;
            case 130504: //常销热销（商品汇总）
                intent.putExtra("IndexPath", H5Path.Product_Hot_Report);
                break;
            case 130402://收支明细
                intent.putExtra("IndexPath", H5Path.IncomeAndPay_Tread_Report);
                break;
            case 130403://收支概况
                intent.putExtra("IndexPath", H5Path.IncomeAndPay_Rate_Report);
                break;
            case 160602: // 电子优惠凭证
                intent.putExtra("IndexPath", "/other/coupon/list");
                break;
            case 130404://利润分析
                intent.putExtra("IndexPath", H5Path.Profit_Report);
                break;
            case 130601:
                intent.putExtra("IndexPath", "/report/rfm/index");
                break;
            case 130602:
                // Type-1 products without a public shop go to the app-market detail with
                // TemplateType 19 instead of the online-sales report. The same redirect recurs for
                // cases 130603, 130604, 450, 509, 513, 514, 806, 556, 558 and 562.
                if (1 == BusiUtil.getProductType() && (!UserLoginInfo.getInstances().getIsOpenPublicShop())){
                    intent.putExtra("routerName", "basic_appmarket_appDetail");
                    intent.putExtra("IndexPath", H5Path.Appmarket_AppDetail);
                    intent.putExtra("routerPara","{\"TemplateType\": \"19\"}");
                } else {
                    intent.putExtra("IndexPath", H5Path.OnlineSale_Ana_Report);
                }
                break;
            case 130603:
                if (1 == BusiUtil.getProductType() && (!UserLoginInfo.getInstances().getIsOpenPublicShop())){
                    intent.putExtra("routerName", "basic_appmarket_appDetail");
                    intent.putExtra("IndexPath", H5Path.Appmarket_AppDetail);
                    intent.putExtra("routerPara","{\"TemplateType\": \"19\"}");
                } else {
                    intent.putExtra("IndexPath", H5Path.OnlineSale_State_Report);
                }
                break;
            case 130604:
                if (1 == BusiUtil.getProductType() && (!UserLoginInfo.getInstances().getIsOpenPublicShop())){
                    intent.putExtra("routerName", "basic_appmarket_appDetail");
                    intent.putExtra("IndexPath", H5Path.Appmarket_AppDetail);
                    intent.putExtra("routerPara","{\"TemplateType\": \"19\"}");
                } else {
                    intent.putExtra("IndexPath", H5Path.OnlineSale_Product_Report);
                }
                break;
            case 130701:
                intent.putExtra("IndexPath", H5Path.Money_Clear);
                break;
            case 130801:
                intent.putExtra("IndexPath", H5Path.Repair_Report);
                break;
            case 130901:
                intent.putExtra("IndexPath", H5Path.Install_Report);
                break;
            case 130907:
                intent.putExtra("IndexPath", H5Path.Delivery_Report);
                break;
            case 905: // 应收列表
                intent.putExtra("IndexPath", "/basic/clientreceive/list");
                intent.putExtra("BusiType", 25);
                break;
            case 904: // 应付列表
                intent.putExtra("IndexPath", "/basic/supplierrepay/list");
                break;
            // Case 902 always sets needSend to true and opens the outbound list when the IO
            // feature is on, or the sale list otherwise. Case 900 opens the outbound list without
            // needSend.
            case 902: // 应出列表
                intent.putExtra("needSend", true);
                if (UserLoginInfo.getInstances().getIsOpenIO()) {
                    intent.putExtra("IndexPath", "/bill/outstorage/list");
                } else {
                    intent.putExtra("IndexPath", "/bill/sale/list");
                }
                break;
            case 901: // 应入列表
                intent.putExtra("IndexPath", "/bill/instorage/list");
                break;
            case 900: // 应出列表
                intent.putExtra("IndexPath", "/bill/outstorage/list");
                break;
            // Here, type-1 products without a public shop go to the web-shop index, not to the
            // app-market page used by the cases above.
            case 908: // 网购列表
                if (1 == BusiUtil.getProductType() && (!UserLoginInfo.getInstances().getIsOpenPublicShop())){
                    intent.putExtra("IndexPath", H5Path.Webshop_Index);
                } else {
                    intent.putExtra("IndexPath", "/bill/onlinestoreorder/list");
                }
                break;
            case 907: // 网购列表
                intent.putExtra("IndexPath", "/bill/saleorder/list");
                intent.putExtra("routerName", "bill_saleorder_list");
                intent.putExtra("routerPara","{\"saleOrderType\": \"2\"}");
                break;
            case 909: // 负库存汇总
                intent.putExtra("IndexPath", "/bill/querystock/neg");
                break;
            case 2031: // 收款列表
                intent.putExtra("IndexPath", "/basic/clientreceive/receivelist");
                break;
            case 2041: // 付款列表
                intent.putExtra("IndexPath", "/basic/supplierrepay/paylist");
                break;
            // Cost sharing opens its list only when the feature is on, and its index page
            // otherwise.
            case 209: //费用管理
                if (UserLoginInfo.getInstances().getIsOpenCostSharing()) {
                    intent.putExtra("IndexPath", "/bill/costsharing/list");
                } else {
                    intent.putExtra("IndexPath", "/bill/costsharing/index");
                }
                break;
            case 203: // 客户应收账
                intent.putExtra("IndexPath", "/basic/clientreceive/list");
                break;
            case 210: // 账期
                if (3 == BusiUtil.getProductType()) {
                    Intent introduceIntent = new Intent(BaseActivity.baseAct, H5OtherWebActivity.class);
                    introduceIntent.putExtra("IndexPath", "/other/introducepage/detail");
                    introduceIntent.putExtra("MoudleType", "AccountPeriod");
                    introduceIntent.putExtra("BusiType", 46);
                    BaseActivity.baseAct.startActivity(introduceIntent);
                    return true;
                } else {
                    intent.putExtra("IndexPath", "/basic/clientreceive/list");
                }
                break;
            case 700: //销售订单
                if (3 == BusiUtil.getProductType()) {
                    Intent introduceIntent = new Intent(BaseActivity.baseAct, H5OtherWebActivity.class);
                    introduceIntent.putExtra("IndexPath", "/other/introducepage/detail");
                    introduceIntent.putExtra("BusiType", 46);
                    introduceIntent.putExtra("MoudleType", "SaleOrder");
                    BaseActivity.baseAct.startActivity(introduceIntent);
                    return true;
                } else {
                    intent.putExtra("IndexPath", "/bill/saleorder/list");
                }
                break;
            case 701: //采购订单
                if (3 == BusiUtil.getProductType()) {
                    Intent introduceIntent = new Intent(BaseActivity.baseAct, H5OtherWebActivity.class);
                    introduceIntent.putExtra("IndexPath", "/other/introducepage/detail");
                    introduceIntent.putExtra("MoudleType", "BuyOrder");
                    introduceIntent.putExtra("BusiType", 46);
                    BaseActivity.baseAct.startActivity(introduceIntent);
                    return true;
                } else {
                    intent.putExtra("IndexPath", "/bill/buyorder/list");
                }
                break;
            // Replaces the implicit intent with an explicit H5WebActivity one. The guide page
            // depends first on the household app flag, then on product type 51, and otherwise
            // falls back to the generic guide.
            case 801: //引导页
                intent = new Intent(BaseActivity.baseAct, H5WebActivity.class);
                if (BusiUtil.isHouseholdApp()) {
                    intent.putExtra("IndexPath", "/other/householdguide/guide");
                } else if (51 == BusiUtil.getProductType()) {
                    intent.putExtra("IndexPath", "/other/guide/index_erp");
                } else {
                    intent.putExtra("IndexPath", "/other/guide/index");
                }
                break;
            // Client rank shows its introduction for every product type and returns without using
            // the shared launch.
            case 113: //客户等级
                Intent introduceIntent = new Intent(BaseActivity.baseAct, H5OtherWebActivity.class);
                introduceIntent.putExtra("IndexPath", "/other/introducepage/detail");
                introduceIntent.putExtra("MoudleType", "ClientRank");
                introduceIntent.putExtra("BusiType", 46);
                BaseActivity.baseAct.startActivity(introduceIntent);
                return true;
            case 510: // 用户
                if (3 == BusiUtil.getProductType()) {
                    Intent userIntent = new Intent(BaseActivity.baseAct, H5OtherWebActivity.class);
                    userIntent.putExtra("IndexPath", "/other/introducepage/detail");
                    userIntent.putExtra("MoudleType", "MoreSalesMan");
                    userIntent.putExtra("BusiType", 46);
                    BaseActivity.baseAct.startActivity(userIntent);
                    return true;
                } else {
                    intent.putExtra("IndexPath", "/basic/user/list");
                }
                break;
            // Cases 118, 114, 115 and 116 swap in an explicit H5OtherWebActivity intent carrying
            // an introduction MoudleType, and the shared launch at the end starts it. The
            // product-type-3 branches, by contrast, launch their intent themselves.
            case 118: //借出
                intent = new Intent(BaseActivity.baseAct, H5OtherWebActivity.class);
                intent.putExtra("IndexPath", "/other/introducepage/detail");
                intent.putExtra("MoudleType", "BorrowLend");
                intent.putExtra("BusiType", 46);
                break;
            case 114: //套餐
                intent = new Intent(BaseActivity.baseAct, H5OtherWebActivity.class);
                intent.putExtra("IndexPath", "/other/introducepage/detail");
                intent.putExtra("BusiType", 46);
                intent.putExtra("MoudleType", "ProductPackage");
                break;
            case 110: //串号查询
                intent.putExtra("IndexPath", H5Path.Query_SN_List);
                break;
            case 112: //应入列表
                if (3 == BusiUtil.getProductType()) {
                    Intent introduceIntent1 = new Intent(BaseActivity.baseAct, H5OtherWebActivity.class);
                    introduceIntent1.putExtra("IndexPath", "/other/introducepage/detail");
                    introduceIntent1.putExtra("BusiType", 46);
                    introduceIntent1.putExtra("MoudleType", "OutInStorage");
                    BaseActivity.baseAct.startActivity(introduceIntent1);
                    return true;
                } else {
                    intent.putExtra("IndexPath", "/bill/instorage/list");
                }
                break;
            case 111: //应出列表
                if (3 == BusiUtil.getProductType()) {
                    Intent introduceIntent1 = new Intent(BaseActivity.baseAct, H5OtherWebActivity.class);
                    introduceIntent1.putExtra("IndexPath", "/other/introducepage/detail");
                    introduceIntent1.putExtra("BusiType", 46);
                    introduceIntent1.putExtra("MoudleType", "OutInStorage");
                    BaseActivity.baseAct.startActivity(introduceIntent1);
                    return true;
                } else {
                    intent.putExtra("IndexPath", "/bill/outstorage/list");
                }
                break;
            case 115: //双图展示
                intent = new Intent(BaseActivity.baseAct, H5OtherWebActivity.class);
                intent.putExtra("IndexPath", "/other/introducepage/detail");
                intent.putExtra("BusiType", 46);
                intent.putExtra("MoudleType", "ProductDT");
                break;
            case 116: //工序合并
                intent = new Intent(BaseActivity.baseAct, H5OtherWebActivity.class);
                intent.putExtra("IndexPath", "/other/introducepage/detail");
                intent.putExtra("BusiType", 46);
                intent.putExtra("MoudleType", "MergeProcess");
                break;
            case 201: // 收支列表
                intent.putExtra("IndexPath", "/basic/incomeandpay/list");
                break;
            case 205: // 资金流水
                intent.putExtra("IndexPath", "/basic/fundsflow/list");
                break;
            case 206: // 转账单
                intent.putExtra("IndexPath", "/basic/transfer/list");
                break;
            case 204: // 付款列表
                intent.putExtra("IndexPath", "/basic/supplierrepay/list");
                break;
            case 302: // 供应商列表
                intent.putExtra("IndexPath", "/basic/supplier/list");
                break;
            case 301: // 客户列表
                intent.putExtra("IndexPath", "/basic/client/list");
                break;
            case 303:
                // Royalty opens its settings only when the feature is on and not expired;
                // otherwise it opens the royalty index page.
                if (UserLoginInfo.getInstances().getIsOpenRoyalty() && !UserLoginInfo.getInstances().getRoyaltyIsExpire()) {
                    intent.putExtra("IndexPath", "/basic/royalty/set");
                } else {
                    intent.putExtra("IndexPath", "/basic/royalty/index");
                }
                break;
            case 450:
                if (1 == BusiUtil.getProductType() && (!UserLoginInfo.getInstances().getIsOpenPublicShop())){
                    intent.putExtra("routerName", "basic_appmarket_appDetail");
                    intent.putExtra("IndexPath", H5Path.Appmarket_AppDetail);
                    intent.putExtra("routerPara","{\"TemplateType\": \"19\"}");
                } else {
                    intent.putExtra("IndexPath", H5Path.Product_Label_Index);
                }
                break;
            case 451:
                intent.putExtra("IndexPath", H5Path.Product_Relate_Index);
                break;
            case 452:
                intent.putExtra("IndexPath", H5Path.Order_Message_Index);
                break;
            case 509:
                if (1 == BusiUtil.getProductType() && (!UserLoginInfo.getInstances().getIsOpenPublicShop())){
                    intent.putExtra("routerName", "basic_appmarket_appDetail");
                    intent.putExtra("IndexPath", H5Path.Appmarket_AppDetail);
                    intent.putExtra("routerPara","{\"TemplateType\": \"19\"}");
                } else {
                    intent.putExtra("IndexPath", H5Path.Product_AutoMerge_Index);
                }
                break;
            case 513:
                if (1 == BusiUtil.getProductType() && (!UserLoginInfo.getInstances().getIsOpenPublicShop())){
                    intent.putExtra("routerName", "basic_appmarket_appDetail");
                    intent.putExtra("IndexPath", H5Path.Appmarket_AppDetail);
                    intent.putExtra("routerPara","{\"TemplateType\": \"19\"}");
                } else {
                    intent.putExtra("IndexPath", H5Path.Net_Product_List);
                }
                break;
            case 514:
                if (1 == BusiUtil.getProductType() && (!UserLoginInfo.getInstances().getIsOpenPublicShop())){
                    intent.putExtra("routerName", "basic_appmarket_appDetail");
                    intent.putExtra("IndexPath", H5Path.Appmarket_AppDetail);
                    intent.putExtra("routerPara","{\"TemplateType\": \"19\"}");
                } else {
                    intent.putExtra("IndexPath", H5Path.Net_Product_Class_Index);
                }
                break;
            case 515: // 车仓
                intent.putExtra("IndexPath", H5Path.Car_Warehouse_List);
                break;
            case 599:
                intent.putExtra("IndexPath", H5Path.Bill_Positions_List);
                break;
            case 170101: // 拜访线路
                intent.putExtra("IndexPath", "/basic/clientroute/list");
                break;
            // Writes page-log code MB816 before navigating. Cases 562, 565, 563 and 560 do the
            // same with their own codes.
            case 557: // 个人小程序
                new CommonBusiness(BaseActivity.baseAct).savePageLog("MB816");
                intent.putExtra("IndexPath", H5Path.Self_MiniProgram_Index);
                break;
            case 555: // 礼品配置
                intent.putExtra("IndexPath", "/bill/gift/index");
                break;
            case 806:
                if (1 == BusiUtil.getProductType() && (!UserLoginInfo.getInstances().getIsOpenPublicShop())){
                    intent.putExtra("routerName", "basic_appmarket_appDetail");
                    intent.putExtra("IndexPath", H5Path.Appmarket_AppDetail);
                    intent.putExtra("routerPara","{\"TemplateType\": \"19\"}");
                } else {
                    intent.putExtra("IndexPath", H5Path.Order_Red_List);
                }
                break;
            case 807: // 单据通知
                intent.putExtra("IndexPath", "/basic/orderplus/promotion/message/index");
                break;
            case 556: // 公告
                if (1 == BusiUtil.getProductType() && (!UserLoginInfo.getInstances().getIsOpenPublicShop())){
                    intent.putExtra("routerName", "basic_appmarket_appDetail");
                    intent.putExtra("IndexPath", H5Path.Appmarket_AppDetail);
                    intent.putExtra("routerPara","{\"TemplateType\": \"19\"}");
                } else {
                    intent.putExtra("IndexPath", H5Path.Notice_List);
                }
                break;
            case 559: //直播
                intent.putExtra("IndexPath", H5Path.LIVEVIDEO_INDEX);
                break;
            case 558: //网站分享
                if (1 == BusiUtil.getProductType() && (!UserLoginInfo.getInstances().getIsOpenPublicShop())){
                    intent.putExtra("routerName", "basic_appmarket_appDetail");
                    intent.putExtra("IndexPath", H5Path.Appmarket_AppDetail);
                    intent.putExtra("routerPara","{\"TemplateType\": \"19\"}");
                } else {
                    intent.putExtra("IndexPath", H5Path.WX_QQ_Index);
                }
                break;
            case 562: //店铺装修
                new CommonBusiness(BaseActivity.baseAct).savePageLog("MB815");
                if (1 == BusiUtil.getProductType() && (!UserLoginInfo.getInstances().getIsOpenPublicShop())){
                    intent.putExtra("routerName", "basic_appmarket_appDetail");
                    intent.putExtra("IndexPath", H5Path.Appmarket_AppDetail);
                    intent.putExtra("routerPara","{\"TemplateType\": \"19\"}");
                } else {
                    intent.putExtra("IndexPath", H5Path.Online_Shop_Renovation);
                }
                break;
            case 564: //线上开店
                intent.putExtra("IndexPath", "/other/setting/settingonline");
                break;
            // Without a public shop, the web-shop index opens. With one, the intent is replaced by
            // the native MyStorePageActivity, dropping the implicit action.
            case 565: //我的小店
                new CommonBusiness(BaseActivity.baseAct).savePageLog("MB817");
                if (!UserLoginInfo.getInstances().getIsOpenPublicShop()) {
                    intent.putExtra("IndexPath", H5Path.Webshop_Index);
                } else {
                    intent = new Intent(BaseActivity.baseAct, MyStorePageActivity.class);
                }
                break;
            case 563: //广告管理
                new CommonBusiness(BaseActivity.baseAct).savePageLog("MB814");
                intent.putExtra("IndexPath", H5Path.AdManage_Index);
                break;
            // Chooses the product introduction by the first enabled edition flag, in the order
            // quick sale, clothing, household, hardware, passing upgradeProduct 7, 8, 9 or 10.
            // With none enabled, it opens UPDATE_PRODUCT_NEW. For example, with clothing and
            // household both on, the value is 8.
            case 560: //升级会员
                new CommonBusiness(BaseActivity.baseAct).savePageLog("MB10009");
                if (UserLoginInfo.getInstances().getIsOpenQuickSale()) {
                    intent.putExtra("routerName", "other_productintroduce_detail");
                    intent.putExtra("IndexPath", H5Path.UPDATE_PRODUCT_DETAIL);
                    intent.putExtra("routerPara","{\"upgradeProduct\": \"7\"}");
                } else if (UserLoginInfo.getInstances().getIsOpenClothing()) {
                    intent.putExtra("routerName", "other_productintroduce_detail");
                    intent.putExtra("IndexPath", H5Path.UPDATE_PRODUCT_DETAIL);
                    intent.putExtra("routerPara","{\"upgradeProduct\": \"8\"}");
                } else if (UserLoginInfo.getInstances().getIsOpenHousehold()) {
                    intent.putExtra("routerName", "other_productintroduce_detail");
                    intent.putExtra("IndexPath", H5Path.UPDATE_PRODUCT_DETAIL);
                    intent.putExtra("routerPara","{\"upgradeProduct\": \"9\"}");
                } else if (UserLoginInfo.getInstances().getIsOpenHardware()) {
                    intent.putExtra("routerName", "other_productintroduce_detail");
                    intent.putExtra("IndexPath", H5Path.UPDATE_PRODUCT_DETAIL);
                    intent.putExtra("routerPara","{\"upgradeProduct\": \"10\"}");
                } else {
                    intent.putExtra("IndexPath", H5Path.UPDATE_PRODUCT_NEW);
                }
                break;
            case 561: //快速销售
                intent.putExtra("IndexPath", H5Path.QuickSale_Index);
                break;
            case 100603:
                intent.putExtra("IndexPath", H5Path.DialogAdManage_Index);
                break;
            case 919:
                intent.putExtra("IndexPath", "/basic/qpb/tracklist");
                break;
            case 920: //库存预警
                intent.putExtra("IndexPath", H5Path.Warehouse_Warning);
                break;
            // 914 and 915 open the same list with State 2 or 3, and 916 opens it with no State.
            // All three carry BusiType 21.
            case 914:
                intent.putExtra("IndexPath", "/basic/qpb/list");
                intent.putExtra("State", "2");
                intent.putExtra("BusiType", 21);
                break;
            case 915:
                intent.putExtra("IndexPath", "/basic/qpb/list");
                intent.putExtra("State", "3");
                intent.putExtra("BusiType", 21);
                break;
            case 916:
                intent.putExtra("IndexPath", "/basic/qpb/list");
                intent.putExtra("BusiType", 21);
                break;
            case 1002000:
                intent.putExtra("IndexPath", "/bill/aiBuyOrder/index");
                break;
            case 190131:
                intent.putExtra("IndexPath", "/bill/deliveryorder/list");
                break;
            case 160302: //买赠活动
                intent.putExtra("IndexPath", H5Path.MZ_Activity_List);
                break;
            case 802: //套餐活动
                intent.putExtra("IndexPath", H5Path.TC_Activity_List);
                break;
            case 805: //特价活动
                intent.putExtra("IndexPath", H5Path.TJ_Activity_List);
                break;
            case 5011: //产品分享
                intent.putExtra("IndexPath", "/basic/product/shareproductlist");
                break;
            case 1803: //商城分销
                if (UserLoginInfo.getInstances().getIsOpenMallDistribution()) {
                    intent.putExtra("IndexPath", H5Path.Mall_Distribution_Index);
                } else {
                    intent.putExtra("IndexPath", H5Path.Mall_Distribution_Intr);
                }
                break;
            // Follows the same points-mall rules as toMallPoints but starts from an empty Type, so
            // without the exchange-only override the routerPara is {"Type": ""}.
            case 180401: //积分商城
                if (!UserLoginInfo.getInstances().getIsOpenMallPoints() || !UserLoginInfo.getInstances().getIsOpenClientPoints()){
                    intent.putExtra("IndexPath", H5Path.Mall_Points_Intr);
                } else {
                    String type = "";
                    if (!BusiUtil.getPermByMenuId(MenuId.pointsMallMenuId, BusiUtil.PERM_VIEW)) {
                        if (BusiUtil.getPermByMenuId(MenuId.pointsExchangeMenuId, BusiUtil.PERM_VIEW)) {
                            type = "1";
                        }
                    }
                    intent.putExtra("IndexPath", H5Path.Mall_Points_Index);
                    intent.putExtra("routerName", "bill_Integral_main");
                    intent.putExtra("routerPara","{\"Type\": \""+type+"\"}");
                }
                break;
            case 180101:
                intent.putExtra("IndexPath", H5Path.Install_List);
                break;
            case 180201:
                intent.putExtra("IndexPath", H5Path.Repair_List);
                break;
            case 190111:
                intent.putExtra("IndexPath", H5Path.Fault_Type_List);
                break;
            case 180501: // 线下商城
                intent.putExtra("IndexPath", "/bill/offlineclientstore/main");
                break;
            case 100103:
                intent.putExtra("IndexPath", H5Path.Sale_Exchange_List);
                break;
            case 100303:
                intent.putExtra("IndexPath", "/bill/borrow/list");
                break;
            case 100304:
                intent.putExtra("IndexPath", "/bill/lend/list");
                break;
            case 207: //核销单
                intent.putExtra("IndexPath", H5Path.Bill_WriteOff_List);
                break;
            case 170100://拜访记录
                intent.putExtra("IndexPath", "/bill/accessRecords/list");
                break;
            // Unknown ids return false before any launch.
            default:
                return false;
        }
        // Shared launch for every case that only filled in or replaced the intent.
        BaseActivity.baseAct.startActivity(intent);
        return true;
    }

    /**
     * Opens a WeChat customer-service chat for the given URL. An empty URL falls back to the
     * login's online service URL, and a URL containing /ca/ goes to the system browser instead.
     */
    public static void toOnlineAsk(String url) {
        if (StringUtil.isStringEmpty(url)) {
            url = UserLoginInfo.getInstances().getOnlineServiceUrl();
        }
        // The /ca/ test runs after the fallback, so a stored service URL containing /ca/ also goes
        // to the browser.
        if (url.indexOf("/ca/") > -1) {
            toOpenBrowser(url);
            return;
        }
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        // Copied into a separate local because url is reassigned above, and a lambda can capture
        // only effectively final variables.
        String finalUrl = url;
        // isClientValid reports through this callback whether the WeChat client is usable, and all
        // further work happens inside it.
        wechat.isClientValid(isValid -> {
            if (isValid) {
                // Uses the same app-id choice as openMiniProgram; the two expressions must stay in
                // step.
                String appId = !"22".equals(BusiUtil.getAppId()) || !BusiUtil.isZHSMApp() ? !"22".equals(BusiUtil.getAppId()) || BusiUtil.isZHSMApp() ? "2".equals(BusiUtil.getAppId()) && BusiUtil.isZHSMApp() ? "YOUR_WECHAT_APP_ID_3"
                        : "302".equals(BusiUtil.getAppId()) ? "YOUR_WECHAT_APP_ID_4" : BusiUtil.isHouseholdApp() ? "YOUR_WECHAT_APP_ID_5" : "YOUR_WECHAT_APP_ID_6"
                        : "YOUR_WECHAT_APP_ID_2" : "YOUR_WECHAT_APP_ID_1";
                IWXAPI api = WXAPIFactory.createWXAPI(BaseActivity.baseContext, appId);
                // The chat needs the installed WeChat to report at least that supported API level.
                // An older client gets a toast saying the current version cannot open a
                // customer-service session.
                if (api.getWXAppSupportAPI() >= 671090490) {
                    WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                    // The chat request carries the enterprise id from APPConstants.CorpId and the
                    // chosen URL.
                    req.corpId = APPConstants.CorpId;
                    req.url = finalUrl;
                    api.sendReq(req);
                } else {
                    AndroidUtil.showToast("当前版本不支持拉起客服会话");
                }
            } else {
                // Without a usable WeChat client, the user sees the wechat_client_inavailable
                // string resource as a toast.
                AndroidUtil.showToast(BaseActivity.baseAct.getString(R.string.wechat_client_inavailable));
            }
        });
    }

    /**
     * Overload of the no-argument toSaleOrderList that adds a follow-up filter and also sets
     * routerPath.
     */
    public static void toSaleOrderList(int busiType) {
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("IndexPath", "/bill/saleorder/list");
        intent.putExtra("routerPath", "/bill/saleorder/list");
        // FollowUpType is written as a bare number rather than a quoted string; for example,
        // busiType 3 gives {"FollowUpType": 3}.
        intent.putExtra("routerPara","{\"FollowUpType\": " + busiType+"}");
        BaseActivity.baseAct.startActivity(intent);
    }
}
