package com.welsavel.qsm.wise.seller.activity.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.APPConstants;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.CommonBusiness;
import com.welsavel.qsm.app.core.common.DateUtil;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.common.MenuId;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.h5.H5Path;
import com.welsavel.qsm.wise.seller.activity.h5.H5WebActivity;
import com.welsavel.qsm.wise.seller.activity.login.LoginActivity;
import com.welsavel.qsm.wise.seller.activity.pay.ProductPayActivity;
import com.welsavel.qsm.wise.seller.activity.setting.config.ConfigMainActivity;
import com.welsavel.qsm.wise.seller.h5.InputIPActivity;
import com.welsavel.qsm.wise.seller.h5.PageUtils;
import com.welsavel.qsm.wise.seller.views.ContentPad;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home tab fragment that handles clicks for every home widget: tip panels, report shortcuts, guide
 * menu slots and the AI entries.
 */
public class MainFragment extends MainBaseFragment implements View.OnClickListener {

    /**
     * A null or empty value changes where the feedback area sends the user.
     */
    private JSONArray bannerData;
    private View rootView;
    private TextView headerText = null;
    private TextView subtitleText = null;
    private TextView countText = null;
    private ImageView tipImage = null;

    /**
     * Pending AI query type, or empty when none. It is used and cleared by the chat icon tap.
     */
    private String aiQueryType = "";
    private ImageView chatGptIcon = null;
    /**
     * 0 means the chat icon is at normal size; otherwise the icon was last scaled by
     * scaleFactors[scaleIndex - 1].
     */
    private int scaleIndex = 0;
    /**
     * Bound to the looper of the thread that builds the fragment; the scale runnable is posted and
     * removed through it.
     */
    private Handler handler = new Handler();

    @Override
    public void onClick(View v) {
        // contentPad is created lazily and is set to null again when a tip panel closes.
        if (contentPad == null) {
            contentPad = new ContentPad(getContext());
        }
        // Reset on every click, so only a tip branch below can leave a view for the popup step at
        // the end.
        contextview = null;

        // The chat icon handles its own flow and always returns, so it never reaches the tip popup
        // code.
        if (v.getId() == R.id.isshow_chatgpt_text) {
            // With login_flag set, AI features are refused before any page log is written or state
            // is changed.
            if (BaseActivity.login_flag) {
                AndroidUtil.showToast("应政策要求，AI功能需实名注册才可使用，请注册后进行体验");
                return;
            }

            new CommonBusiness(BaseActivity.baseAct).savePageLog("MB1296");
            if (StringUtil.isStringNotEmpty(aiQueryType)) {
                // These preference keys are per user and per day: lowercased user id, a tag, then
                // today's date. A new day therefore starts with every flag unset. If today's share
                // item has data but was not read yet, only that item is marked read; otherwise the
                // general AI item is marked read.
                if (!BusiUtil.getSharedPreferencesValue(BaseActivity.baseContext, UserLoginInfo.getInstances().getUserId().toLowerCase() + "_AITodayProductShareRead_" + DateUtil.getNowDateYMDStr(), false)
                        && BusiUtil.getSharedPreferencesValue(BaseActivity.baseContext, UserLoginInfo.getInstances().getUserId().toLowerCase() + "_AITodayProductShareHasData_" + DateUtil.getNowDateYMDStr(), false)) {
                    BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext, UserLoginInfo.getInstances().getUserId().toLowerCase() + "_AITodayProductShareRead_" + DateUtil.getNowDateYMDStr(), true);
                } else {
                    BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext, UserLoginInfo.getInstances().getUserId().toLowerCase() + "_AITodayRead_" + DateUtil.getNowDateYMDStr(), true);
                }
                // Today's stored query type is reset to empty so the same pending type is not
                // offered again on the next load.
                BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext, UserLoginInfo.getInstances().getUserId().toLowerCase() + "_AITodayQueryType_" + DateUtil.getNowDateYMDStr(), "");
            }
            // Stops the pending pulse steps before the icon is reset, so a queued step cannot
            // rescale it after this tap.
            handler.removeCallbacks(scaleRunnable);

            // A scaleIndex of 0 means the icon is at normal size. Any other value must lie in
            // 1..scaleFactors.length, because the current factor is read at scaleIndex - 1.
            if(scaleIndex != 0) {
                Animation scaleAnimation = new ScaleAnimation(
                        scaleFactors[scaleIndex - 1], 1.0f,
                        scaleFactors[scaleIndex - 1], 1.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                // Without fillAfter the views would jump back to the old scale once the animation
                // ends. This keeps them at 1.0.
                scaleAnimation.setFillAfter(true);
                chatGptIcon.startAnimation(scaleAnimation);
                rootView.findViewById(R.id.isshow_chatgpt_text).startAnimation(scaleAnimation);
            }

            // The pending type is copied and the field cleared before the URL is built, so a
            // second tap opens the plain chat page. The field stays cleared even if building the
            // JSON throws.
            String str_temp_aiQueryType = aiQueryType;
            aiQueryType = "";
            try {
                String Url;
                if (StringUtil.isStringNotEmpty(str_temp_aiQueryType)){
                    // A random int, which may be negative, is appended as Version, so the query
                    // string usually differs between calls, e.g. "?Version=-184467". Locale.CHINA
                    // fixes how %d prints regardless of the device locale. The JSON uses double
                    // quotes, so it can sit inside the single-quoted JavaScript argument. The Type
                    // value must not contain a single quote.
                    Url = String.format(Locale.CHINA, "javascript:toPageParamByPath('%s?Version=%d','%s','%s')",
                            H5Path.ChatGPT_Index, new Random().nextInt(), H5Path.ChatGPT_Index, new JSONObject().put("Type", str_temp_aiQueryType).put("PageType", 1).toString());

                }else{
                    Url = String.format(Locale.CHINA, "javascript:toPageParamByPath('%s?Version=%d','%s','%s')",
                            H5Path.ChatGPT_Index, new Random().nextInt(), H5Path.ChatGPT_Index, new JSONObject().put("PageType", 1).toString());
                }
                LogUtil.d("CommonHomeFragment", "Url = " + Url);
                initDialogView(Url);
            } catch (JSONException ignore) {
            }
            return;
        }

        if (v.getId() == R.id.iv_assets_tip) {
            // Each tip branch only picks the layout and sets pad_isShow. The panel itself is shown
            // by the shared step at the end of onClick.
            pad_isShow = true;
            contextview = contentPad.setupForLayout(R.layout.main_assets_tip_layout);
        } else if (v.getId() == R.id.iv_cashflow_tip) {
            pad_isShow = true;
            contextview = contentPad.setupForLayout(R.layout.main_cashflow_tip_layout);
        } else if (v.getId() == R.id.iv_statistics_tip) {
            pad_isShow = true;
            contextview = contentPad.setupForLayout(R.layout.main_statistics_tip_layout);
        } else if (v.getId() == R.id.iv_in_out_tip) {
            pad_isShow = true;
            contextview = contentPad.setupForLayout(R.layout.main_in_out_tip_layout);
        } else if (v.getId() == R.id.iv_buy_tip) {
            pad_isShow = true;
            contextview = contentPad.setupForLayout(R.layout.main_buy_tip_layout);
        } else if (v.getId() == R.id.iv_stock_count_tip) {
            pad_isShow = true;
            contextview = contentPad.setupForLayout(R.layout.main_stock_count_tip_layout);
        } else if (v.getId() == R.id.iv_product_analyse_tip) {
            pad_isShow = true;
            contextview = contentPad.setupForLayout(R.layout.main_product_analyse_tip_layout);
        } else if (v.getId() == R.id.iv_client_analyse_tip) {
            pad_isShow = true;
            contextview = contentPad.setupForLayout(R.layout.main_client_analyse_tip_layout);
        } else if (v.getId() == R.id.iv_client_receive_tip) {
            pad_isShow = true;
            contextview = contentPad.setupForLayout(R.layout.main_client_receive_tip_layout);
            //精简版：拿掉已核销状态
            if (UserLoginInfo.getInstances().getIsBasicVersion()) {
                contextview.findViewById(R.id.ll_writeoff).setVisibility(View.GONE);
            }
        } else if (v.getId() == R.id.iv_employee_busi_tip) {
            pad_isShow = true;
            contextview = contentPad.setupForLayout(R.layout.main_employee_busi_tip_layout);
        } else if (v.getId() == R.id.btn_manage_chart || v.getId() == R.id.btn_manage_chart_1) {
            Intent intent = new Intent();
            intent.setClass(getContext(), ManageMainReportActivity.class);
            getActivity().startActivity(intent);
            return;
        } else if (v.getId() == R.id.tv_close_guide_menu) {
            // On confirm, the closed state is stored under a key made of the constant plus the
            // lowercased user id, so it applies per user. Cancel does nothing.
            BaseActivity.baseAct.confirm("友情提醒", "关闭后将不再展示，后续你可在左上角头像-帮助中心-新手成长营中查看更详细的新手向导。",
                    "确认关闭", "取消", (dialog, which) -> {
                        BusiUtil.setSharedPreferencesValue(getContext(), APPConstants.CLOSED_USER_GUIDE_NEW + UserLoginInfo.getInstances().getUserId().toLowerCase(), true);
                        hideGuideMenu();
                        new CommonBusiness(BaseActivity.baseAct).savePageLog("MB130");
                    }, (dialog, which) -> {
                    });
            return;
        } else if (v.getId() == R.id.ll_to_more) {
            Intent intent = new Intent();
            intent.putExtra("IndexPath", "/other/guide/index");
            intent.setClass(BaseActivity.baseContext, H5WebActivity.class);
            startActivity(intent);
            return;
        } else if (v.getId() == R.id.ll_more_client_introduce) {
            new CommonBusiness(BaseActivity.baseAct).savePageLog("MP115");
            Intent intent = new Intent();
            intent.setClass(getContext(), ProductPayActivity.class);
            // The page address passed to ProductPayActivity depends on BusiUtil.isZHSMApp().
            if (BusiUtil.isZHSMApp())
                intent.putExtra("Url", "https://m.brand-one.example/dsxz.html");
            else
                intent.putExtra("Url", "https://m.brand-two.example/dsxz.html");
            getActivity().startActivity(intent);
            return;
        } else if (v.getId() == R.id.btn_get_receive) {
            Intent intent = new Intent();
            intent.setClass(getContext(), H5WebActivity.class);
            intent.putExtra("IndexPath", "/basic/orderplus/promotion/message/index");
            intent.putExtra("BusiType", 43);
            getActivity().startActivity(intent);
            return;
        } else if (v.getId() == R.id.iv_demo_register_btn) {
            BaseActivity.baseAct.logout(false, false, false, "", false);
            return;
        } else if (v.getId() == R.id.btn_manage_quick_menu_1 || v.getId() == R.id.add_quick_menu) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), ManageQuickMenuActivity.class);
            // Request code 99 marks the result coming back from the quick menu editor.
            startActivityForResult(intent, 99);
            return;
        } else if (v.getId() == R.id.ll_main_stock_count_report_area || v.getId() == R.id.ll_stock_count_report_inner_main) {
            Intent intent = new Intent();
            intent.setClass(getContext(), H5WebActivity.class);
            intent.putExtra("IndexPath", "/bill/querystock/list");
            getActivity().startActivity(intent);
            return;
        } else if (v.getId() == R.id.ll_main_client_analyse_report_area || v.getId() == R.id.btn_open_client_rfm) {
            Intent intent = new Intent();
            intent.setClass(getContext(), H5WebActivity.class);
            intent.putExtra("IndexPath", "/report/rfm/index");
            getActivity().startActivity(intent);
            return;
        } else if (v.getId() == R.id.ll_product_total_count_area) {
            Intent intent = new Intent();
            intent.setClass(getContext(), H5WebActivity.class);
            intent.putExtra("IndexPath", "/basic/product/list");
            getActivity().startActivity(intent);
            return;
        } else if (v.getId() == R.id.ll_product_many_count_area) {
            // The argument picks which stock warning list opens: "1" for this area, "2" for the
            // short-stock area.
            PageUtils.toStockWarningList("1");
            return;
        } else if (v.getId() == R.id.ll_product_short_count_area) {
            PageUtils.toStockWarningList("2");
            return;
        } else if (v.getId() == R.id.tv_set_ip) {
            // The IP input screen opens only when the configured server address does not contain
            // the domain checked here; otherwise the tap is ignored.
            if(!APPConstants.HTTP_SERVER_IP.toLowerCase().contains(".brand-two.example"))
                startActivity(new Intent(getActivity(), InputIPActivity.class));
            return;
        } else if (v.getId() == R.id.ll_main_employee_busi_report_area) {
            Intent intent = new Intent();
            intent.setClass(getContext(), H5WebActivity.class);
            intent.putExtra("IndexPath", H5Path.Em_Report);
            getActivity().startActivity(intent);
            return;
        } else if (v.getId() == R.id.ll_main_my_store_area) {
            //店铺信息
            if (!UserLoginInfo.getInstances().getIsOpenPublicShop()) {
                Intent intent = new Intent(getContext(), H5WebActivity.class);
                intent.putExtra("IndexPath", H5Path.Webshop_Index);
                getActivity().startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), MyStorePageActivity.class);
                getActivity().startActivity(intent);
            }
            return;
        } else if (v.getId() == R.id.ll_main_buy_report_area) {
            // The buy report gets the same path as both routerPath and IndexPath, with a default
            // tab of the last 7 days.
            Intent intent = new Intent(getContext(), H5WebActivity.class);
            intent.putExtra("routerPath", H5Path.Buy_Trend_Report);
            intent.putExtra("routerPara", "{\"IsFromHome\": \"1\",\"BusiDateDefaultTab\": \"近7日\"}");
            intent.putExtra("IndexPath", H5Path.Buy_Trend_Report);
            getActivity().startActivity(intent);
        } else if (v.getId() == R.id.ll_main_cashflow_report_area) {
            Intent intent = new Intent();
            intent.setClass(getContext(), H5WebActivity.class);
            intent.putExtra("IndexPath", "/basic/fundsflow/list");
            // The range is the last 7 days counting today, e.g. today the 10th gives StartDate the
            // 4th and EndDate the 10th.
            intent.putExtra("StartDate", DateUtil.format(DateUtil.addDay(new Date(), -6)));
            intent.putExtra("EndDate", DateUtil.format(new Date()));
            intent.putExtra("BusiType", 42);
            getActivity().startActivity(intent);
            return;
        } else if (v.getId() == R.id.ll_main_online_report_area) {
            Intent intent = new Intent(getContext(), H5WebActivity.class);
            intent.putExtra("routerPath", H5Path.OnlineSale_Ana_Report);
            intent.putExtra("routerPara", "{\"IsFromHome\": \"1\",\"BusiDateDefaultTab\": \"近7日\"}");
            intent.putExtra("IndexPath", H5Path.OnlineSale_Ana_Report);
            getActivity().startActivity(intent);
            return;
        } else if (v.getId() == R.id.ll_main_client_receive_report_area) {
            PageUtils.toClientReceiveList();
        } else if (v.getId() == R.id.ll_main_top_cash_in_area) {
            // Without view permission on the fund flow menu, only a toast is shown.
            if (BusiUtil.getPermByMenuId(MenuId.fundFlowMenuId, BusiUtil.PERM_VIEW)) {
                Intent intent = new Intent();
                intent.setClass(getContext(), H5WebActivity.class);
                intent.putExtra("IndexPath", "/basic/fundsflow/list");
                // Start and end are both today, so only today's incoming flows (FlowType "1") are
                // listed.
                intent.putExtra("StartDate", DateUtil.format(new Date()));
                intent.putExtra("EndDate", DateUtil.format(new Date()));
                intent.putExtra("FlowType", "1");
                intent.putExtra("BusiType", 42);
                getActivity().startActivity(intent);
            } else {
                AndroidUtil.showToast("对不起，您没有该操作权限！");
            }
            return;
        } else if (v.getId() == R.id.ll_main_top_sale_area || v.getId() == R.id.ll_maoli_area) {
            // The sale trend report needs both the menu's view permission and some warehouse
            // permission.
            if (BusiUtil.getPermByMenuId(MenuId.saleTrendReportMenuId, BusiUtil.PERM_VIEW)
                    && UserLoginInfo.getInstances().getUserHasWarehousePerm()) {
                Intent intent = new Intent(getContext(), H5WebActivity.class);
                intent.putExtra("routerPara", "{\"IsFromHome\": \"1\",\"BusiDateDefaultTab\": \"今日\"}");
                intent.putExtra("routerPath", H5Path.Sale_Trend_Report);
                intent.putExtra("IndexPath", H5Path.Sale_Trend_Report);
                getActivity().startActivity(intent);
            } else {
                AndroidUtil.showToast("对不起，您没有该操作权限！");
            }
            return;
        } else if (v.getId() == R.id.ll_order_profit_title) {
            PageUtils.toSaleTrend(0);
            return;
        } else if (v.getId() == R.id.main_top_menu_1) {
            // Contacts whose id, compared in upper case, equals one of these three values open the
            // test H5 page instead of a new sale. getContactId() must not be null here.
            if ("39F134DA-6B4A-43FE-B1FE-AFF080DB8A35".equals(UserLoginInfo.getInstances().getContactId().toUpperCase())
                    || "A1C5C233-2C30-4FBB-AFC8-410F5BDD820C".equals(UserLoginInfo.getInstances().getContactId().toUpperCase())
                    || "0D5DFAA4-1A1B-4FDD-8C9A-74FE3A7668E5".equals(UserLoginInfo.getInstances().getContactId().toUpperCase())) {
                PageUtils.toTestH5();
            } else if (UserLoginInfo.getInstances().getIsOpenCloudServer() && UserLoginInfo.getInstances().getCloudServerIsExpire()) {
                String strTips = "你的云服务已于" + UserLoginInfo.getInstances().getCloudServerEndDate() + "到期，暂无法继续开单，系统将保留你的数据180天，到期180天后所有数据将被清除且无法恢复，建议续费继续使用。";
                BaseActivity.baseAct.confirm("友情提醒", strTips, "去续费", "知道了", (dialog, which) -> {
                    PageUtils.toBuyCloudServer();
                }, (dialog, which) -> {
                });
            } else {
                // IsCanEditData false blocks creating bills; the user only gets the no-edit toast.
                if (!LoginActivity.IsCanEditData) {
                    //云单据判断是否支持编辑
                    AndroidUtil.showToast(BaseActivity.baseContext.getString(R.string.balance_sob_no_edit));
                } else {
                    new CommonBusiness(BaseActivity.baseAct).savePageLog("MB140");
                    PageUtils.toSaleAdd();
                }
            }
            return;
        } else if (v.getId() == R.id.main_top_menu_2) {
            if (UserLoginInfo.getInstances().getIsOpenCloudServer() && UserLoginInfo.getInstances().getCloudServerIsExpire()) {
                String strTips = "你的云服务已于" + UserLoginInfo.getInstances().getCloudServerEndDate() + "到期，暂无法继续开单，系统将保留你的数据180天，到期180天后所有数据将被清除且无法恢复，建议续费继续使用。";
                BaseActivity.baseAct.confirm("友情提醒", strTips, "去续费", "知道了", (dialog, which) -> {
                    PageUtils.toBuyCloudServer();
                }, (dialog, which) -> {
                });
                return;
            }
            if (!LoginActivity.IsCanEditData) {
                //云单据判断是否支持编辑
                AndroidUtil.showToast(BaseActivity.baseContext.getString(R.string.balance_sob_no_edit));
            } else {
                new CommonBusiness(BaseActivity.baseAct).savePageLog("MB141");
                PageUtils.toBuyAdd();
            }
            return;
        } else if (v.getId() == R.id.main_top_menu_3) {
            new CommonBusiness(BaseActivity.baseAct).savePageLog("MB142");
            PageUtils.toProductList();
            return;
        } else if (v.getId() == R.id.main_top_menu_4) {
            new CommonBusiness(BaseActivity.baseAct).savePageLog("MB143");
            PageUtils.toStockCount();
            return;
        } else if (v.getId() == R.id.ll_order_sale_title) {
            PageUtils.toSaleTrend(1);
            return;
        } else if (v.getId() == R.id.ll_order_online_sale_title) {
            PageUtils.toSaleTrend(2);
            return;
        } else if (v.getId() == R.id.guide_menu_main_1) {
            if (UserLoginInfo.getInstances().getIsManyStoreVersion()) {
                new CommonBusiness(BaseActivity.baseAct).savePageLog("MB114001");
                // Shop management needs view permission on at least one of the two menus; the
                // toast appears only when both are missing.
                if (!BusiUtil.getPermByMenuId(MenuId.accountMenuId, BusiUtil.PERM_VIEW)
                        && !BusiUtil.getPermByMenuId(MenuId.initMenuId, BusiUtil.PERM_VIEW)) {
                    AndroidUtil.showToast("对不起，您没有该操作权限！");
                } else {
                    PageUtils.toShopManage();
                }
            } else {
                if (!BusiUtil.getPermByMenuId(MenuId.productMenuId, BusiUtil.PERM_VIEW)) {
                    AndroidUtil.showToast("对不起，您没有该操作权限！");
                } else {
                    if (UserLoginInfo.getInstances().getIsOpenQuickSale()) {
                        new CommonBusiness(BaseActivity.baseAct).savePageLog("MB122");
                    } else {
                        new CommonBusiness(BaseActivity.baseAct).savePageLog("MB114");
                    }

                    Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                    intent.putExtra("IndexPath", "/basic/product/list");
                    BaseActivity.baseAct.startActivity(intent);
                }
            }
            return;
        } else if (v.getId() == R.id.guide_menu_main_2) {
            if (UserLoginInfo.getInstances().getIsManyStoreVersion()) {
                if (!BusiUtil.getPermByMenuId(MenuId.productMenuId, BusiUtil.PERM_VIEW)) {
                    AndroidUtil.showToast("对不起，您没有该操作权限！");
                } else {
                    if (UserLoginInfo.getInstances().getIsOpenQuickSale()) {
                        new CommonBusiness(BaseActivity.baseAct).savePageLog("MB122");
                    } else {
                        new CommonBusiness(BaseActivity.baseAct).savePageLog("MB114");
                    }

                    Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                    intent.putExtra("IndexPath", "/basic/product/list");
                    BaseActivity.baseAct.startActivity(intent);
                }
            } else {
                if (UserLoginInfo.getInstances().getIsOpenQuickSale()) {
                    if (!BusiUtil.getPermByMenuId(MenuId.clientMenuId, BusiUtil.PERM_ADD_EDIT)) {
                        AndroidUtil.showToast("对不起，您没有该操作权限！");
                    } else {
                        if (UserLoginInfo.getInstances().getIsOpenCloudServer() && UserLoginInfo.getInstances().getCloudServerIsExpire()) {
                            String strTips = "你的云服务已于" + UserLoginInfo.getInstances().getCloudServerEndDate() + "到期，暂无法继续开单，系统将保留你的数据180天，到期180天后所有数据将被清除且无法恢复，建议续费继续使用。";
                            BaseActivity.baseAct.confirm("友情提醒", strTips, "去续费", "知道了", (dialog, which) -> {
                                PageUtils.toBuyCloudServer();
                            }, (dialog, which) -> {
                            });
                            return;
                        }
                        if (!LoginActivity.IsCanEditData) {
                            //云单据判断是否支持编辑
                            AndroidUtil.showToast(BaseActivity.baseContext.getString(R.string.balance_sob_no_edit));
                        } else {
                            new CommonBusiness(BaseActivity.baseAct).savePageLog("MB123");
                            Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                            intent.putExtra("IndexPath", "/basic/client/add");
                            BaseActivity.baseAct.startActivity(intent);
                        }
                    }
                } else {
                    if (!BusiUtil.getPermByMenuId(MenuId.buyMenuId, BusiUtil.PERM_VIEW)) {
                        AndroidUtil.showToast("对不起，您没有该操作权限！");
                    } else {
                        new CommonBusiness(BaseActivity.baseAct).savePageLog("MB115");
                        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                        intent.putExtra("IndexPath", "/bill/buy/list");
                        BaseActivity.baseAct.startActivity(intent);
                    }
                }
            }
            return;
        } else if (v.getId() == R.id.guide_menu_main_3) {
            if (UserLoginInfo.getInstances().getIsManyStoreVersion()) {
                if (!BusiUtil.getPermByMenuId(MenuId.buyMenuId, BusiUtil.PERM_VIEW)) {
                    AndroidUtil.showToast("对不起，您没有该操作权限！");
                } else {
                    new CommonBusiness(BaseActivity.baseAct).savePageLog("MB115");
                    Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                    intent.putExtra("IndexPath", "/bill/buy/list");
                    BaseActivity.baseAct.startActivity(intent);
                }
            } else {
                // Without the many-store version, quick sale in slot 3 is limited to admins, then
                // goes through the expiry and edit checks.
                if (UserLoginInfo.getInstances().getIsOpenQuickSale()) {
                        if (!UserLoginInfo.getInstances().getIsAdmin()) {
                            AndroidUtil.showToast("对不起，您没有该操作权限！");
                        } else {
                            if (UserLoginInfo.getInstances().getIsOpenCloudServer() && UserLoginInfo.getInstances().getCloudServerIsExpire()) {
                                String strTips = "你的云服务已于" + UserLoginInfo.getInstances().getCloudServerEndDate() + "到期，暂无法继续开单，系统将保留你的数据180天，到期180天后所有数据将被清除且无法恢复，建议续费继续使用。";
                                BaseActivity.baseAct.confirm("友情提醒", strTips, "去续费", "知道了", (dialog, which) -> {
                                    PageUtils.toBuyCloudServer();
                                }, (dialog, which) -> {
                                });
                                return;
                            }
                            if (!LoginActivity.IsCanEditData) {
                                //云单据判断是否支持编辑
                                AndroidUtil.showToast(BaseActivity.baseContext.getString(R.string.balance_sob_no_edit));
                            } else {
                                new CommonBusiness(BaseActivity.baseAct).savePageLog("MB124");
                                Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                                intent.putExtra("IndexPath", H5Path.Car_Warehouse_Add);
                                BaseActivity.baseAct.startActivity(intent);
                            }
                        }
                } else {
                    if (!BusiUtil.getPermByMenuId(MenuId.saleMenuId, BusiUtil.PERM_VIEW)) {
                        AndroidUtil.showToast("对不起，您没有该操作权限！");
                    } else {
                        new CommonBusiness(BaseActivity.baseAct).savePageLog("MB116");
                        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                        intent.putExtra("IndexPath", "/bill/sale/list");
                        BaseActivity.baseAct.startActivity(intent);
                    }
                }
            }
            return;
        } else if (v.getId() == R.id.guide_menu_main_4) {
            if (UserLoginInfo.getInstances().getIsManyStoreVersion()) {
                if (!BusiUtil.getPermByMenuId(MenuId.saleMenuId, BusiUtil.PERM_VIEW)) {
                    AndroidUtil.showToast("对不起，您没有该操作权限！");
                } else {
                    new CommonBusiness(BaseActivity.baseAct).savePageLog("MB116");
                    Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                    intent.putExtra("IndexPath", "/bill/sale/list");
                    BaseActivity.baseAct.startActivity(intent);
                }
            } else {
                if (UserLoginInfo.getInstances().getIsOpenQuickSale()) {
                    if (!BusiUtil.getPermByMenuId(MenuId.buyMenuId, BusiUtil.PERM_VIEW)) {
                        AndroidUtil.showToast("对不起，您没有该操作权限！");
                    } else {
                        new CommonBusiness(BaseActivity.baseAct).savePageLog("MB125");
                        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                        intent.putExtra("IndexPath", "/bill/buy/list");
                        BaseActivity.baseAct.startActivity(intent);
                    }
                } else {
                    if (!BusiUtil.getPermByMenuId(MenuId.querystockcountMenuId, BusiUtil.PERM_VIEW)) {
                        AndroidUtil.showToast("对不起，您没有该操作权限！");
                    } else {
                        new CommonBusiness(BaseActivity.baseAct).savePageLog("MB117");
                        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                        intent.putExtra("IndexPath", "/bill/querystock/list");
                        BaseActivity.baseAct.startActivity(intent);
                    }
                }
            }
            return;
        } else if (v.getId() == R.id.guide_menu_main_5) {
            if (UserLoginInfo.getInstances().getIsManyStoreVersion()) {
                if (!BusiUtil.getPermByMenuId(MenuId.querystockcountMenuId, BusiUtil.PERM_VIEW)) {
                    AndroidUtil.showToast("对不起，您没有该操作权限！");
                } else {
                    new CommonBusiness(BaseActivity.baseAct).savePageLog("MB117");
                    Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                    intent.putExtra("IndexPath", "/bill/querystock/list");
                    BaseActivity.baseAct.startActivity(intent);
                }
            } else {
                if (UserLoginInfo.getInstances().getIsOpenQuickSale()) {
                    if (!BusiUtil.getPermByMenuId(MenuId.transferMenuId, BusiUtil.PERM_ADD)) {
                        AndroidUtil.showToast("对不起，您没有该操作权限！");
                    } else {
                        if (UserLoginInfo.getInstances().getIsOpenCloudServer() && UserLoginInfo.getInstances().getCloudServerIsExpire()) {
                            String strTips = "你的云服务已于" + UserLoginInfo.getInstances().getCloudServerEndDate() + "到期，暂无法继续开单，系统将保留你的数据180天，到期180天后所有数据将被清除且无法恢复，建议续费继续使用。";
                            BaseActivity.baseAct.confirm("友情提醒", strTips, "去续费", "知道了", (dialog, which) -> {
                                PageUtils.toBuyCloudServer();
                            }, (dialog, which) -> {
                            });
                            return;
                        }
                        if (!LoginActivity.IsCanEditData) {
                            //云单据判断是否支持编辑
                            AndroidUtil.showToast(BaseActivity.baseContext.getString(R.string.balance_sob_no_edit));
                        } else {
                            new CommonBusiness(BaseActivity.baseAct).savePageLog("MB126");
                            Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                            intent.putExtra("IndexPath", H5Path.Transfer_Add);
                            BaseActivity.baseAct.startActivity(intent);
                        }
                    }
                } else {
                    if (!BusiUtil.getPermByMenuId(MenuId.clientReceiveMenuId, BusiUtil.PERM_VIEW)) {
                        AndroidUtil.showToast("对不起，您没有该操作权限！");
                    } else {
                        new CommonBusiness(BaseActivity.baseAct).savePageLog("MB118");
                        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                        intent.putExtra("IndexPath", "/basic/clientreceive/list");
                        BaseActivity.baseAct.startActivity(intent);
                    }
                }
            }
            return;
        } else if (v.getId() == R.id.guide_menu_main_6) {
            if (UserLoginInfo.getInstances().getIsManyStoreVersion()) {
                if (!BusiUtil.getPermByMenuId(MenuId.clientReceiveMenuId, BusiUtil.PERM_VIEW)) {
                    AndroidUtil.showToast("对不起，您没有该操作权限！");
                } else {
                    new CommonBusiness(BaseActivity.baseAct).savePageLog("MB118");
                    Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                    intent.putExtra("IndexPath", "/basic/clientreceive/list");
                    BaseActivity.baseAct.startActivity(intent);
                }
            } else {
                if (UserLoginInfo.getInstances().getIsOpenQuickSale()) {
                    if (!BusiUtil.getPermByMenuId(MenuId.clientVisitMenuId, BusiUtil.PERM_VIEW)) {
                        AndroidUtil.showToast("对不起，您没有该操作权限！");
                    } else {
                        new CommonBusiness(BaseActivity.baseAct).savePageLog("MB127");
                        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                        intent.putExtra("IndexPath", H5Path.Client_Visit_List);
                        BaseActivity.baseAct.startActivity(intent);
                    }
                } else {
                    if (!BusiUtil.getPermByMenuId(MenuId.busiReportMenuId, BusiUtil.PERM_VIEW)) {
                        AndroidUtil.showToast("对不起，您没有该操作权限！");
                    } else {
                        new CommonBusiness(BaseActivity.baseAct).savePageLog("MB119");
                        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                        intent.putExtra("IndexPath", H5Path.BUSI_REPORT_Index);
                        BaseActivity.baseAct.startActivity(intent);
                    }
                }
            }
            return;
        } else if (v.getId() == R.id.guide_menu_main_7) {
            if (UserLoginInfo.getInstances().getIsManyStoreVersion()) {
                if (!BusiUtil.getPermByMenuId(MenuId.busiReportMenuId, BusiUtil.PERM_VIEW)) {
                    AndroidUtil.showToast("对不起，您没有该操作权限！");
                } else {
                    new CommonBusiness(BaseActivity.baseAct).savePageLog("MB119");
                    Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                    intent.putExtra("IndexPath", H5Path.BUSI_REPORT_Index);
                    BaseActivity.baseAct.startActivity(intent);
                }
            } else {
                if (UserLoginInfo.getInstances().getIsOpenQuickSale()) {
                    if (!BusiUtil.getPermByMenuId(MenuId.moneyClearMenuId, BusiUtil.PERM_VIEW)) {
                        AndroidUtil.showToast("对不起，您没有该操作权限！");
                    } else {
                        new CommonBusiness(BaseActivity.baseAct).savePageLog("MB128");
                        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                        intent.putExtra("IndexPath", H5Path.Money_Clear);
                        BaseActivity.baseAct.startActivity(intent);
                    }
                } else {
                    // Without the many-store version and without quick sale, shop management in
                    // slot 7 is limited to admins.
                    if (!UserLoginInfo.getInstances().getIsAdmin()) {
                        AndroidUtil.showToast("对不起，您没有该操作权限！");
                    } else {
                        new CommonBusiness(BaseActivity.baseAct).savePageLog("MB120");
                        PageUtils.toShopManage();
                    }
                }
            }
            return;
        } else if (v.getId() == R.id.guide_menu_main_8) {
            // Slot 8 opens the user list only for quick sale outside the many-store version; every
            // other case opens the config screen. Both require admin.
            if (UserLoginInfo.getInstances().getIsOpenQuickSale() && !UserLoginInfo.getInstances().getIsManyStoreVersion()) {
                if (!UserLoginInfo.getInstances().getIsAdmin()) {
                    AndroidUtil.showToast("对不起，您没有该操作权限！");
                } else {
                    new CommonBusiness(BaseActivity.baseAct).savePageLog("MB129");
                    Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                    intent.putExtra("IndexPath", "/basic/user/list");
                    startActivity(intent);
                }
            } else {
                if (!UserLoginInfo.getInstances().getIsAdmin()) {
                    AndroidUtil.showToast("对不起，您没有该操作权限！");
                } else {
                    new CommonBusiness(BaseActivity.baseAct).savePageLog("MB121");
                    startActivity(new Intent(BaseActivity.baseContext, ConfigMainActivity.class));
                }
            }
            return;
        } else if (v.getId() == R.id.ll_main_feed_back_area) {
            // With no banner data, the area opens the first list the user may view, checked in
            // this order. If none of these permissions is granted, the tap does nothing. With
            // banner data it always opens the share feedback list.
            if (bannerData == null || bannerData.length() == 0) {
                if (BusiUtil.getPermByMenuId(MenuId.productMenuId, BusiUtil.PERM_VIEW)) {
                    PageUtils.toShareProduct();
                } else if (BusiUtil.getPermByMenuId(MenuId.saleMenuId, BusiUtil.PERM_VIEW)) {
                    PageUtils.toSaleList(false);
                } else if (BusiUtil.getPermByMenuId(MenuId.saleOrderMenuId, BusiUtil.PERM_VIEW)) {
                    PageUtils.toSaleOrderList();
                } else if (BusiUtil.getPermByMenuId(MenuId.saleReturnMenuId, BusiUtil.PERM_VIEW)) {
                    PageUtils.toSaleReturnList();
                } else if (BusiUtil.getPermByMenuId(MenuId.clientReceiveMenuId, BusiUtil.PERM_VIEW)) {
                    PageUtils.toClientReceiveList();
                } else if (BusiUtil.getPermByMenuId(MenuId.buyOrderMenuId, BusiUtil.PERM_VIEW)) {
                    PageUtils.toBuyOrderList();
                } else if (BusiUtil.getPermByMenuId(MenuId.buyMenuId, BusiUtil.PERM_VIEW)) {
                    PageUtils.toBuyList();
                } else if (BusiUtil.getPermByMenuId(MenuId.supplierPayMenuId, BusiUtil.PERM_VIEW)) {
                    PageUtils.toSupplierPayList();
                } else if (BusiUtil.getPermByMenuId(MenuId.outMenuId, BusiUtil.PERM_VIEW)) {
                    PageUtils.toOutList(false);
                } else if (BusiUtil.getPermByMenuId(MenuId.receiveMenuId, BusiUtil.PERM_VIEW)) {
                    PageUtils.toReceiveList();
                }
            } else {
                Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                intent.putExtra("IndexPath", H5Path.Service_ShareFeedBack_List);
                startActivity(intent);
            }
            return;
        } else if (v.getId() == R.id.ai_fenxi_buy || v.getId() == R.id.ai_fenxi_stock || v.getId() == R.id.ai_fenxi_employee) {
            if (BaseActivity.login_flag) {
                AndroidUtil.showToast("应政策要求，AI功能需实名注册才可使用，请注册后进行体验");
                return;
            }

            if (v.getId() == R.id.ai_fenxi_buy) {
                new CommonBusiness(BaseActivity.baseAct).savePageLog("MB1858");
            } else if (v.getId() == R.id.ai_fenxi_stock) {
                new CommonBusiness(BaseActivity.baseAct).savePageLog("MB1859");
            } else if (v.getId() == R.id.ai_fenxi_employee) {
                new CommonBusiness(BaseActivity.baseAct).savePageLog("MB1860");
            }

            // When AI chat is on, that flag decides alone and the remote count below is never
            // queried.
            if (UserLoginInfo.getInstances().getIsOpenAIChat()) {
                if (UserLoginInfo.getInstances().getIsOpenAIChatExpire()) {
                    // Product type 3 is offered a contact-support dialog when uses run out. Every
                    // other type goes to the introduction page.
                    if (3 == (BusiUtil.getProductType())) {
                        BaseActivity.baseAct.confirm("友情提醒", "使用次数已用完，请联系客服", "联系客服", "取消", (dialog, which) -> {
                            PageUtils.toOnlineAsk();
                        }, (dialog, which) -> {
                        });
                    } else {
                        PageUtils.toChatGPTIntroduce();
                    }
                } else {
                    try {
                        openChatGptPage(v.getId());
                    } catch (JSONException e) {
                        // A JSON failure while opening the page is rethrown unchecked instead of
                        // being ignored.
                        throw new RuntimeException(e);
                    }
                }
                return;
            }

            // The config code names the remaining-use setting read from the server.
            JSONObject paramsJ = new JSONObject();
            try {
                paramsJ.put("ConfigCode", "AIBillCount");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Remaining AI uses decide whether the page opens
            AsyncRequestUtil.getInstance().request((resp) -> {
                // Data must be a JSON object holding ConfigValue. If Data or ConfigValue is
                // missing or empty, nothing is shown. The failure callback is empty, so a failed
                // request is also silent.
                if (resp.has("Data") && StringUtil.isStringNotEmpty(resp.getString("Data"))) {
                    JSONObject aiDataJ = resp.getJSONObject("Data");
                    if (aiDataJ.has("ConfigValue") && StringUtil.isStringNotEmpty(aiDataJ.getString("ConfigValue"))) {
                        // Only a count above 0 opens the page; 0 or a negative count takes the
                        // exhausted path.
                        if (StringUtil.strToInteger(aiDataJ.getString("ConfigValue")) > 0) {
                            openChatGptPage(v.getId());
                        } else {
                            if (3 == (BusiUtil.getProductType())) {
                                BaseActivity.baseAct.confirm("友情提醒", "使用次数已用完，请联系客服", "联系客服", "取消", (dialog, which) -> {
                                    PageUtils.toOnlineAsk();
                                }, (dialog, which) -> {
                                });
                            } else {
                                PageUtils.toChatGPTIntroduce();
                            }
                        }
                    }
                }
            }, (resp) -> {

            }, paramsJ, "User/SystemConfig/QueryRecordByonfigCode");
            return;
        }

        // Only the tip branches above set contextview. The branches that fall through without
        // returning (buy report, client receive) leave it null, so no panel opens for them.
        if (contextview != null) {
            // onClick already runs on the UI thread, so runOnUiThread runs this block at once. The
            // panel is therefore added before setOutsideTouchEnable below is called.
            getActivity().runOnUiThread(() -> {
                WindowManager mWindowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                WindowManager.LayoutParams mWindowParams;
                // The panel is a full-screen application panel that never takes focus. Gravity and
                // the animation style make it slide in from the bottom.
                mWindowParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.TYPE_APPLICATION_PANEL, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        PixelFormat.RGBA_8888);

                mWindowParams.gravity = Gravity.BOTTOM;
                mWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                mWindowParams.windowAnimations = R.style.popwin_bottom_anim_style;

                // Both close targets do the same teardown: hide the pad, clear the flag, remove
                // the view, then drop contextview and contentPad. The next tap builds a fresh pad
                // at the top of onClick.
                contextview.findViewById(R.id.iv_close_tip).setOnClickListener(v1 -> {
                    if (contentPad != null) {
                        contentPad.hidden();
                    }
                    pad_isShow = false;
                    // The guard skips removeView if this view was already torn down by the other
                    // close target.
                    if (mWindowManager != null && contextview != null) mWindowManager.removeView(contextview);
                    contextview = null;
                    contentPad = null;
                });

                contextview.findViewById(R.id.ll_out).setOnClickListener(v1 -> {
                    if (contentPad != null) {
                        contentPad.hidden();
                    }
                    pad_isShow = false;
                    if (mWindowManager != null && contextview != null) mWindowManager.removeView(contextview);
                    contextview = null;
                    contentPad = null;
                });

                View popupWindowView = contextview.findViewById(R.id.contentpdpanel);
                // Alpha 160 out of 255 leaves the panel background about 63% opaque.
                popupWindowView.getBackground().setAlpha(160);
                mWindowManager.addView(contextview, mWindowParams);
            });
            contentPad.setOutsideTouchEnable(true);
        }
    }

}
