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
 * Home screen of the ERP seller app, acting as the click handler for all of its views. Most
 * branches open a page and return. Only the tip-icon branches fall through to the popup code at
 * the end of onClick.
 */
public class ERPMainFragment extends MainBaseFragment implements View.OnClickListener {
    /**
     * Null or empty changes what the feedback area opens on click.
     */
    private JSONArray dataArray;
    private View rootView;

    private TextView grossProfitText = null;
    private TextView headerSubtitleView = null;
    private TextView bottomTextView = null;
    /**
     * Empty means no AI query type is waiting. A non-empty value is sent once on the next AI
     * click, then cleared.
     */
    private String aiQueryType = "";
    private ImageView aiIconView = null;

    /**
     * Scale step of the AI icon. 0 means unscaled, and any other value n selects scaleFactors[n -
     * 1].
     */
    private int reportState = 0;
    /**
     * Bound to the looper of the thread that creates the fragment. Scale steps are queued on it
     * and cancelled before the icon is reset.
     */
    private Handler handler = new Handler();

    @Override
    public void onClick(View v) {
        // Created lazily because both popup close handlers set contentPad back to null.
        if (contentPad == null) {
            contentPad = new ContentPad(getContext());
        }
        // Cleared on every click so that only a tip branch leaves contextview non-null. That makes
        // the popup block at the end run only for tip icons.
        contextview = null;

        int viewId = v.getId();
        if (viewId == R.id.isshow_chatgpt_text) {
            // The registration gate runs before the page log and before any read flag or animation
            // state changes. Blocked users leave all of that untouched.
            if (BaseActivity.login_flag) {
                AndroidUtil.showToast("应政策要求，AI功能需实名注册才可使用，请注册后进行体验");
                return;
            }
            CommonBusiness com = new CommonBusiness(BaseActivity.baseAct);
            com.savePageLog("MB1296");

            // These preference keys are per user (lower-cased id) and per day
            // (DateUtil.getNowDateYMDStr()), so every read flag starts over each day. An example
            // key is "<userid>_AITodayRead_<today>". If today's product-share item is unread and
            // has data, only that item is marked read. Otherwise the general AI item is marked
            // read. In both cases the stored query type is cleared.
            if (StringUtil.isStringNotEmpty(aiQueryType)) {
                if (!BusiUtil.getSharedPreferencesValue(BaseActivity.baseContext, UserLoginInfo.getInstances().getUserId().toLowerCase() + "_AITodayProductShareRead_" + DateUtil.getNowDateYMDStr(), false)
                        && BusiUtil.getSharedPreferencesValue(BaseActivity.baseContext, UserLoginInfo.getInstances().getUserId().toLowerCase() + "_AITodayProductShareHasData_" + DateUtil.getNowDateYMDStr(), false)) {
                    BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext, UserLoginInfo.getInstances().getUserId().toLowerCase() + "_AITodayProductShareRead_" + DateUtil.getNowDateYMDStr(), true);
                } else {
                    BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext, UserLoginInfo.getInstances().getUserId().toLowerCase() + "_AITodayRead_" + DateUtil.getNowDateYMDStr(), true);
                }
                BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext, UserLoginInfo.getInstances().getUserId().toLowerCase() + "_AITodayQueryType_" + DateUtil.getNowDateYMDStr(), "");
            }

            // Drops any scale step still queued on handler first. Otherwise a queued step could
            // start the pulse again after the reset below.
            handler.removeCallbacks(scaleRunnable);
            // reportState 0 means the AI icon carries no scale. Any other value is used as
            // reportState - 1 to index scaleFactors, so it must stay within 1..scaleFactors.length
            // or this line throws. The animation shrinks or grows from that factor back to 1.0,
            // centred on each view.
            if (reportState != 0) {
                ScaleAnimation scaleAnimation = new ScaleAnimation(scaleFactors[reportState - 1], 1.0f,
                        scaleFactors[reportState - 1], 1.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setFillAfter(true);
                aiIconView.startAnimation(scaleAnimation);
                rootView.findViewById(R.id.isshow_chatgpt_text).startAnimation(scaleAnimation);
            }

            // The pending type is copied and then cleared. It is sent once, and the next tap opens
            // the plain AI page.
            String tempAIQueryType = aiQueryType;
            aiQueryType = "";
            try {
                String postmsg;
                if (StringUtil.isStringNotEmpty(tempAIQueryType)) {
                    // A random int is added as Version, so each call builds a different URL.
                    // nextInt() can be negative, for example "?Version=-183". Locale.CHINA fixes
                    // how %d is formatted. The result looks like
                    // javascript:toPageParamByPath('<index>?Version=42','<index>','{"Type":"<type>","PageType":1}'),
                    // with the JSON wrapped in single quotes.
                    postmsg = String.format(Locale.CHINA, "javascript:toPageParamByPath('%s?Version=%d','%s','%s')", H5Path.ChatGPT_Index,
                            new Random().nextInt(), H5Path.ChatGPT_Index, (new JSONObject()).put("Type", tempAIQueryType).put("PageType", 1).toString());
                } else {
                    postmsg = String.format(Locale.CHINA, "javascript:toPageParamByPath('%s?Version=%d','%s','%s')", H5Path.ChatGPT_Index,
                            new Random().nextInt(), H5Path.ChatGPT_Index, (new JSONObject()).put("PageType", 1).toString());
                }
                LogUtil.d("CommonHomeFragment", "Url = " + postmsg);
                initDialogView(postmsg);
            } catch (JSONException ignored) {
            }
            // Returns so the tip-popup code at the end does not run for this view.
            return;
        } else if (viewId == R.id.iv_assets_tip) {//资产)
            // Tip branches only build the view here. The popup window is created at the end of
            // onClick.
            pad_isShow = true;
            contextview = contentPad.setupForLayout(R.layout.main_assets_tip_layout);
        } else if (viewId == R.id.iv_cashflow_tip) {//资金)
            pad_isShow = true;
            contextview = contentPad.setupForLayout(R.layout.main_cashflow_tip_layout);
        } else if (viewId == R.id.iv_in_out_tip) {//收支)
            pad_isShow = true;
            contextview = contentPad.setupForLayout(R.layout.main_in_out_tip_layout);
        } else if (viewId == R.id.iv_buy_tip) {//采购)
            pad_isShow = true;
            contextview = contentPad.setupForLayout(R.layout.main_buy_tip_layout);
        } else if (viewId == R.id.iv_stock_count_tip) {//库存)
            pad_isShow = true;
            contextview = contentPad.setupForLayout(R.layout.main_stock_count_tip_layout);
        } else if (viewId == R.id.iv_product_analyse_tip) {//商品)
            pad_isShow = true;
            contextview = contentPad.setupForLayout(R.layout.main_product_analyse_tip_layout);
        } else if (viewId == R.id.iv_client_analyse_tip) {//客户)
            pad_isShow = true;
            contextview = contentPad.setupForLayout(R.layout.main_client_analyse_tip_layout);
        } else if (viewId == R.id.iv_client_receive_tip) {//客户应收款)
            pad_isShow = true;
            contextview = contentPad.setupForLayout(R.layout.main_client_receive_tip_layout);
            // The write-off row is hidden in the basic version.
            if (UserLoginInfo.getInstances().getIsBasicVersion()) {
                contextview.findViewById(R.id.ll_writeoff).setVisibility(View.GONE);
            }
        } else if (viewId == R.id.iv_employee_busi_tip) {//员工业绩)
            pad_isShow = true;
            contextview = contentPad.setupForLayout(R.layout.main_employee_busi_tip_layout);
        } else if (viewId == R.id.btn_manage_chart || viewId == R.id.btn_manage_chart_1) {//主页图表)
            Intent intent = new Intent();
            intent.setClass(getContext(), ManageMainReportActivity.class);
            getActivity().startActivity(intent);
            return;
        } else if (viewId == R.id.rl_user_guide_area) {//点击用户指南)
            Intent intent = new Intent();
            intent.setClass(getContext(), H5WebActivity.class);
            intent.putExtra("IndexPath", "/other/guide/index_erp");
            getActivity().startActivity(intent);
            return;
        } else if (viewId == R.id.iv_user_guide_close_tip) {//点关闭)
            rootView.findViewById(R.id.rl_user_guide_area).setVisibility(View.GONE);
            // Stored under a key tied to this user, so the guide stays hidden only for the user
            // who closed it.
            BusiUtil.setSharedPreferencesValue(getContext(), APPConstants.CLOSED_USER_GUIDE + UserLoginInfo.getInstances().getUserId().toLowerCase(), true);
            return;
        } else if (viewId == R.id.iv_close_guide_menu) {//点关闭)
            // The area is hidden, the per-user flag saved and the log written only after
            // confirmation. Cancel leaves everything as it was.
            BaseActivity.baseAct.confirm("友情提醒", "关闭后将不再展示，后续你可在左上角头像-帮助中心-新手成长营中查看更详细的新手向导。", "确认关闭", "取消", (dialogInterface, i) -> {
                rootView.findViewById(R.id.ll_guide_menu_area).setVisibility(View.GONE);
                BusiUtil.setSharedPreferencesValue(getContext(), APPConstants.CLOSED_USER_GUIDE_NEW + UserLoginInfo.getInstances().getUserId().toLowerCase(), true);
                CommonBusiness com = new CommonBusiness(BaseActivity.baseAct);
                com.savePageLog("MB130");
            }, (dialogInterface, i) -> {
            });
            return;
        } else if (viewId == R.id.ll_more_client_introduce) {
            Intent intent = new Intent();
            intent.setClass(getContext(), ProductPayActivity.class);
            // The page opened depends on which app build is running.
            if (BusiUtil.isZHSMApp()) {
                intent.putExtra("Url", "https://m.brand-a.example/dsxz.html");
            } else {
                intent.putExtra("Url", "https://m.brand-b.example/dsxz.html");
            }
            getActivity().startActivity(intent);
            return;
        } else if (viewId == R.id.btn_get_receive) {
            Intent intent = new Intent();
            intent.setClass(getContext(), H5WebActivity.class);
            intent.putExtra("IndexPath", "/basic/orderplus/promotion/message/index");
            intent.putExtra("BusiType", 43);
            getActivity().startActivity(intent);
            return;
        } else if (viewId == R.id.iv_demo_register_btn) {
            BaseActivity.baseAct.logout(false, false, false, "", false);
            return;
        } else if (viewId == R.id.btn_manage_quick_menu_1 || viewId == R.id.add_quick_menu) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), ManageQuickMenuActivity.class);
            // Request code 99 identifies this launch in the activity-result callback.
            startActivityForResult(intent, 99);
            return;
        } else if (viewId == R.id.ll_main_stock_count_report_area || viewId == R.id.ll_stock_count_report_inner_main) {//库存汇总列表)
            Intent intent = new Intent();
            intent.setClass(getContext(), H5WebActivity.class);
            intent.putExtra("IndexPath", "/bill/querystock/list");
            getActivity().startActivity(intent);
            return;
        } else if (viewId == R.id.ll_main_client_analyse_report_area || viewId == R.id.btn_open_client_rfm) {//客户)
            Intent intent = new Intent();
            intent.setClass(getContext(), H5WebActivity.class);
            intent.putExtra("IndexPath", "/report/rfm/index");
            getActivity().startActivity(intent);
            return;
        } else if (viewId == R.id.ll_product_total_count_area) {//商品总数)
            Intent intent = new Intent();
            intent.setClass(getContext(), H5WebActivity.class);
            intent.putExtra("IndexPath", "/basic/product/list");
            getActivity().startActivity(intent);
            return;
        } else if (viewId == R.id.ll_product_many_count_area) {//商品数量过多)
            PageUtils.toStockWarningList("1");
            return;
        } else if (viewId == R.id.ll_product_short_count_area) {
            PageUtils.toStockWarningList("2");
            return;
        } else if (viewId == R.id.tv_set_ip || viewId == R.id.tv_set_ip_order) {
            // The server-address screen opens only when HTTP_SERVER_IP does not contain the
            // checked host suffix. Otherwise the tap does nothing.
            if (!APPConstants.HTTP_SERVER_IP.toLowerCase().contains(".brand-b.example")) {
                Intent intent = new Intent(getActivity(), InputIPActivity.class);
                startActivity(intent);
            }
            return;
        } else if (viewId == R.id.ll_main_employee_busi_report_area) {
            Intent intent = new Intent();
            intent.setClass(getContext(), H5WebActivity.class);
            intent.putExtra("IndexPath", H5Path.Em_Report);
            getActivity().startActivity(intent);
            return;
        } else if (viewId == R.id.ll_main_buy_report_area) {
            Intent intent = new Intent(getContext(), H5WebActivity.class);
            intent.putExtra("routerPath", H5Path.Buy_Trend_Report);
            // routerPara is a JSON string read by the H5 page, and here it sets the default date
            // tab to the last 7 days. routerPath and IndexPath carry the same path.
            intent.putExtra("routerPara", "{\"IsFromHome\": \"1\",\"BusiDateDefaultTab\": \"近7日\"}");
            intent.putExtra("IndexPath", H5Path.Buy_Trend_Report);
            getActivity().startActivity(intent);
            return;
        } else if (viewId == R.id.ll_main_cashflow_report_area) {
            Intent intent = new Intent();
            intent.setClass(getContext(), H5WebActivity.class);
            intent.putExtra("IndexPath", "/basic/fundsflow/list");
            // Today minus 6 days through today covers 7 days inclusive. For example, an end date
            // of the 10th gives a start date of the 4th.
            intent.putExtra("StartDate", DateUtil.format(DateUtil.addDay(new Date(), -6)));
            intent.putExtra("EndDate", DateUtil.format(new Date()));
            intent.putExtra("BusiType", 42);
            getActivity().startActivity(intent);
            return;
        } else if (viewId == R.id.ll_main_online_report_area) {
            Intent intent = new Intent();
            intent.setClass(getContext(), H5WebActivity.class);
            intent.putExtra("routerPath", H5Path.OnlineSale_Ana_Report);
            intent.putExtra("routerPara", "{\"IsFromHome\": \"1\",\"BusiDateDefaultTab\": \"近7日\"}");
            intent.putExtra("IndexPath", H5Path.OnlineSale_Ana_Report);
            getActivity().startActivity(intent);
            return;
        } else if (viewId == R.id.ll_main_client_receive_report_area) {
            PageUtils.toClientReceiveList();
            return;
        } else if (viewId == R.id.ll_main_top_cash_in_area) {
            Intent intent = new Intent();
            intent.setClass(getContext(), H5WebActivity.class);
            intent.putExtra("IndexPath", "/basic/fundsflow/list");
            // Start and end are both today, so only today's flows are listed.
            intent.putExtra("StartDate", DateUtil.format(new Date()));
            intent.putExtra("EndDate", DateUtil.format(new Date()));
            intent.putExtra("FlowType", "1");
            intent.putExtra("BusiType", 42);
            getActivity().startActivity(intent);
            return;
        } else if (viewId == R.id.ll_main_top_sale_area || viewId == R.id.ll_maoli_area) {//点击头顶的销售额
            // The menu view permission and the warehouse permission are both required. Missing
            // either one shows the no-permission toast.
            if (!BusiUtil.getPermByMenuId(MenuId.saleTrendReportMenuId, BusiUtil.PERM_VIEW)
                    || !UserLoginInfo.getInstances().getUserHasWarehousePerm()) {
                AndroidUtil.showToast("对不起，您没有该操作权限！");
                return;
            }
            Intent intent = new Intent(getContext(), H5WebActivity.class);
            intent.putExtra("routerPara", "{\"IsFromHome\": \"1\",\"BusiDateDefaultTab\": \"今日\"}");
            intent.putExtra("routerPath", H5Path.Sale_Trend_Report);
            intent.putExtra("IndexPath", H5Path.Sale_Trend_Report);
            getActivity().startActivity(intent);
            return;
        } else if (viewId == R.id.ll_visit_data_1) {
            PageUtils.toVisitRecord();
            return;
        } else if (viewId == R.id.ll_visit_data_2) {
            if (BusiUtil.getPermByMenuId(MenuId.orderSaleMunuId, BusiUtil.PERM_VIEW)) {
                PageUtils.toOnlineOrderList();
            } else {
                AndroidUtil.showToastMessage(BaseActivity.baseContext, "对不起，您没有该操作权限！");
            }
            return;
        } else if (viewId == R.id.ll_to_my_store) {
            Intent intent = new Intent(getContext(), MyStorePageActivity.class);
            getActivity().startActivity(intent);
            return;
        } else if (viewId == R.id.ll_main_no_deal_area) {
            CommonBusiness com = new CommonBusiness(BaseActivity.baseAct);
            com.savePageLog("MB173");
            PageUtils.toDealIndex();
            return;
        } else if (viewId == R.id.ll_order_main_statistics_area) {//点击订单汇总数
            PageUtils.toSaleTrend(0);
            return;
        } else if (viewId == R.id.ll_order_sale_amt_area) {//点线下营业额
            PageUtils.toSaleTrend(1);
            return;
        } else if (viewId == R.id.ll_order_online_sale_amt_area) {//点线上营业额)
            PageUtils.toSaleTrend(2);
            return;
        } else if (viewId == R.id.guide_menu_main_1) {
            if (!BusiUtil.getPermByMenuId(MenuId.productMenuId, BusiUtil.PERM_ADD_EDIT)) {
                AndroidUtil.showToast("对不起，您没有该操作权限！");
            } else {
                // The expired-cloud-service check runs only on branches that open an add or create
                // page. The user is sent to renewal or the dialog is dismissed, and the page is
                // not opened in either case. View-only branches such as the stock query skip this
                // check.
                if (UserLoginInfo.getInstances().getIsOpenCloudServer() && UserLoginInfo.getInstances().getCloudServerIsExpire()) {
                    String msg = "你的云服务已于" + UserLoginInfo.getInstances().getCloudServerEndDate()
                            + "到期，暂无法继续开单，系统将保留你的数据180天，到期180天后所有数据将被清除且无法恢复，建议续费继续使用。";
                    BaseActivity.baseAct.confirm("友情提醒", msg, "去续费", "知道了",
                            (dialogInterface, position) -> PageUtils.toBuyCloudServer(), (dialogInterface, position) -> {
                            });
                    return;
                }
                // The page log code depends on quick-sale mode, while the target page is the same.
                if (UserLoginInfo.getInstances().getIsOpenQuickSale()) {
                    CommonBusiness com = new CommonBusiness(BaseActivity.baseAct);
                    com.savePageLog("MB122");
                } else {
                    CommonBusiness com = new CommonBusiness(BaseActivity.baseAct);
                    com.savePageLog("MB114");
                }

                Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                intent.putExtra("IndexPath", "/basic/product/add");
                BaseActivity.baseAct.startActivity(intent);
            }
            return;
        } else if (viewId == R.id.guide_menu_main_2) {
            // Guide items 2 to 8 open different pages, with different permission checks and log
            // codes, depending on getIsOpenQuickSale().
            if (UserLoginInfo.getInstances().getIsOpenQuickSale()) {
                if (!BusiUtil.getPermByMenuId(MenuId.clientMenuId, BusiUtil.PERM_ADD_EDIT)) {
                    AndroidUtil.showToast("对不起，您没有该操作权限！");
                } else {
                    if (UserLoginInfo.getInstances().getIsOpenCloudServer() && UserLoginInfo.getInstances().getCloudServerIsExpire()) {
                        String msg = "你的云服务已于" + UserLoginInfo.getInstances().getCloudServerEndDate()
                                + "到期，暂无法继续开单，系统将保留你的数据180天，到期180天后所有数据将被清除且无法恢复，建议续费继续使用。";
                        BaseActivity.baseAct.confirm("友情提醒", msg, "去续费", "知道了",
                                (dialogInterface, position) -> PageUtils.toBuyCloudServer(), (dialogInterface, position) -> {
                                });
                        return;
                    }
                    CommonBusiness com = new CommonBusiness(BaseActivity.baseAct);
                    com.savePageLog("MB123");
                    Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                    intent.putExtra("IndexPath", "/basic/client/add");
                    BaseActivity.baseAct.startActivity(intent);
                }
            } else {
                if (!BusiUtil.getPermByMenuId(MenuId.buyMenuId, BusiUtil.PERM_ADD)) {
                    AndroidUtil.showToast("对不起，您没有该操作权限！");
                } else {
                    if (UserLoginInfo.getInstances().getIsOpenCloudServer() && UserLoginInfo.getInstances().getCloudServerIsExpire()) {
                        String msg = "你的云服务已于" + UserLoginInfo.getInstances().getCloudServerEndDate()
                                + "到期，暂无法继续开单，系统将保留你的数据180天，到期180天后所有数据将被清除且无法恢复，建议续费继续使用。";
                        BaseActivity.baseAct.confirm("友情提醒", msg, "去续费", "知道了",
                                (dialogInterface, position) -> PageUtils.toBuyCloudServer(), (dialogInterface, position) -> {
                                });
                        return;
                    }
                    CommonBusiness com = new CommonBusiness(BaseActivity.baseAct);
                    com.savePageLog("MB115");
                    Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                    intent.putExtra("IndexPath", "/bill/buy/add");
                    BaseActivity.baseAct.startActivity(intent);
                }
            }
            return;
        } else if (viewId == R.id.guide_menu_main_3) {
            if (UserLoginInfo.getInstances().getIsOpenQuickSale()) {
                // In quick-sale mode this item is limited to admins and not gated by a menu
                // permission.
                if (!UserLoginInfo.getInstances().getIsAdmin()) {
                    AndroidUtil.showToast("对不起，您没有该操作权限！");
                } else {
                    if (UserLoginInfo.getInstances().getIsOpenCloudServer() && UserLoginInfo.getInstances().getCloudServerIsExpire()) {
                        String msg = "你的云服务已于" + UserLoginInfo.getInstances().getCloudServerEndDate()
                                + "到期，暂无法继续开单，系统将保留你的数据180天，到期180天后所有数据将被清除且无法恢复，建议续费继续使用。";
                        BaseActivity.baseAct.confirm("友情提醒", msg, "去续费", "知道了",
                                (dialogInterface, position) -> PageUtils.toBuyCloudServer(), (dialogInterface, position) -> {
                                });
                        return;
                    }
                    CommonBusiness com = new CommonBusiness(BaseActivity.baseAct);
                    com.savePageLog("MB124");
                    Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                    intent.putExtra("IndexPath", H5Path.Car_Warehouse_Add);
                    BaseActivity.baseAct.startActivity(intent);
                }
            } else {
                if (!BusiUtil.getPermByMenuId(MenuId.saleMenuId, BusiUtil.PERM_ADD)) {
                    AndroidUtil.showToast("对不起，您没有该操作权限！");
                } else {
                    if (UserLoginInfo.getInstances().getIsOpenCloudServer() && UserLoginInfo.getInstances().getCloudServerIsExpire()) {
                        String msg = "你的云服务已于" + UserLoginInfo.getInstances().getCloudServerEndDate()
                                + "到期，暂无法继续开单，系统将保留你的数据180天，到期180天后所有数据将被清除且无法恢复，建议续费继续使用。";
                        BaseActivity.baseAct.confirm("友情提醒", msg, "去续费", "知道了",
                                (dialogInterface, position) -> PageUtils.toBuyCloudServer(), (dialogInterface, position) -> {
                                });
                        return;
                    }
                    CommonBusiness com = new CommonBusiness(BaseActivity.baseAct);
                    com.savePageLog("MB116");
                    Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                    intent.putExtra("IndexPath", "/bill/sale/add");
                    BaseActivity.baseAct.startActivity(intent);
                }
            }
            return;
        } else if (viewId == R.id.guide_menu_main_4) {
            if (UserLoginInfo.getInstances().getIsOpenQuickSale()) {
                if (!BusiUtil.getPermByMenuId(MenuId.buyMenuId, BusiUtil.PERM_ADD)) {
                    AndroidUtil.showToast("对不起，您没有该操作权限！");
                } else {
                    if (UserLoginInfo.getInstances().getIsOpenCloudServer() && UserLoginInfo.getInstances().getCloudServerIsExpire()) {
                        String msg = "你的云服务已于" + UserLoginInfo.getInstances().getCloudServerEndDate()
                                + "到期，暂无法继续开单，系统将保留你的数据180天，到期180天后所有数据将被清除且无法恢复，建议续费继续使用。";
                        BaseActivity.baseAct.confirm("友情提醒", msg, "去续费", "知道了",
                                (dialogInterface, position) -> PageUtils.toBuyCloudServer(), (dialogInterface, position) -> {
                                });
                        return;
                    }
                    CommonBusiness com = new CommonBusiness(BaseActivity.baseAct);
                    com.savePageLog("MB125");
                    Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                    intent.putExtra("IndexPath", "/bill/buy/add");
                    BaseActivity.baseAct.startActivity(intent);
                }
            } else {
                if (!BusiUtil.getPermByMenuId(MenuId.querystockcountMenuId, BusiUtil.PERM_VIEW)) {
                    AndroidUtil.showToast("对不起，您没有该操作权限！");
                } else {
                    CommonBusiness com = new CommonBusiness(BaseActivity.baseAct);
                    com.savePageLog("MB117");
                    Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                    intent.putExtra("IndexPath", "/bill/querystock/list");
                    BaseActivity.baseAct.startActivity(intent);
                }
            }
            return;
        } else if (viewId == R.id.guide_menu_main_5) {
            if (UserLoginInfo.getInstances().getIsOpenQuickSale()) {
                if (!BusiUtil.getPermByMenuId(MenuId.transferMenuId, BusiUtil.PERM_ADD)) {
                    AndroidUtil.showToast("对不起，您没有该操作权限！");
                } else {
                    if (UserLoginInfo.getInstances().getIsOpenCloudServer() && UserLoginInfo.getInstances().getCloudServerIsExpire()) {
                        String msg = "你的云服务已于" + UserLoginInfo.getInstances().getCloudServerEndDate()
                                + "到期，暂无法继续开单，系统将保留你的数据180天，到期180天后所有数据将被清除且无法恢复，建议续费继续使用。";
                        BaseActivity.baseAct.confirm("友情提醒", msg, "去续费", "知道了",
                                (dialogInterface, position) -> PageUtils.toBuyCloudServer(), (dialogInterface, position) -> {
                                });
                        return;
                    }
                    CommonBusiness com = new CommonBusiness(BaseActivity.baseAct);
                    com.savePageLog("MB126");
                    Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                    intent.putExtra("IndexPath", H5Path.Transfer_Add);
                    BaseActivity.baseAct.startActivity(intent);
                }
            } else {
                if (!BusiUtil.getPermByMenuId(MenuId.clientReceiveMenuId, BusiUtil.PERM_VIEW)) {
                    AndroidUtil.showToast("对不起，您没有该操作权限！");
                } else {
                    CommonBusiness com = new CommonBusiness(BaseActivity.baseAct);
                    com.savePageLog("MB118");
                    Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                    intent.putExtra("IndexPath", "/basic/clientreceive/list");
                    BaseActivity.baseAct.startActivity(intent);
                }
            }
            return;
        } else if (viewId == R.id.guide_menu_main_6) {
            if (UserLoginInfo.getInstances().getIsOpenQuickSale()) {
                if (!BusiUtil.getPermByMenuId(MenuId.clientVisitMenuId, BusiUtil.PERM_VIEW)) {
                    AndroidUtil.showToast("对不起，您没有该操作权限！");
                } else {
                    CommonBusiness com = new CommonBusiness(BaseActivity.baseAct);
                    com.savePageLog("MB127");
                    Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                    intent.putExtra("IndexPath", H5Path.Client_Visit_List);
                    BaseActivity.baseAct.startActivity(intent);
                }
            } else {
                if (!BusiUtil.getPermByMenuId(MenuId.busiReportMenuId, BusiUtil.PERM_VIEW)) {
                    AndroidUtil.showToast("对不起，您没有该操作权限！");
                } else {
                    CommonBusiness com = new CommonBusiness(BaseActivity.baseAct);
                    com.savePageLog("MB119");
                    Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                    intent.putExtra("IndexPath", H5Path.BUSI_REPORT_Index);
                    BaseActivity.baseAct.startActivity(intent);
                }
            }
            return;
        } else if (viewId == R.id.guide_menu_main_7) {
            if (UserLoginInfo.getInstances().getIsOpenQuickSale()) {
                if (!BusiUtil.getPermByMenuId(MenuId.moneyClearMenuId, BusiUtil.PERM_VIEW)) {
                    AndroidUtil.showToast("对不起，您没有该操作权限！");
                } else {
                    CommonBusiness com = new CommonBusiness(BaseActivity.baseAct);
                    com.savePageLog("MB128");
                    Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                    intent.putExtra("IndexPath", H5Path.Money_Clear);
                    BaseActivity.baseAct.startActivity(intent);
                }
            } else {
                if (!UserLoginInfo.getInstances().getIsAdmin()) {
                    AndroidUtil.showToast("对不起，您没有该操作权限！");
                } else {
                    CommonBusiness com = new CommonBusiness(BaseActivity.baseAct);
                    com.savePageLog("MB120");
                    PageUtils.toShopManage();
                }
            }
            return;
        } else if (viewId == R.id.guide_menu_main_8) {
            if (UserLoginInfo.getInstances().getIsOpenQuickSale()) {
                if (!UserLoginInfo.getInstances().getIsAdmin()) {
                    AndroidUtil.showToast("对不起，您没有该操作权限！");
                } else {
                    CommonBusiness com = new CommonBusiness(BaseActivity.baseAct);
                    com.savePageLog("MB129");
                    Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                    intent.putExtra("IndexPath", "/basic/user/list");
                    BaseActivity.baseAct.startActivity(intent);
                }
            } else {
                if (!UserLoginInfo.getInstances().getIsAdmin()) {
                    AndroidUtil.showToast("对不起，您没有该操作权限！");
                } else {
                    CommonBusiness com = new CommonBusiness(BaseActivity.baseAct);
                    com.savePageLog("MB121");
                    startActivity(new Intent(BaseActivity.baseContext, ConfigMainActivity.class));
                }
            }
            return;
        } else if (viewId == R.id.ll_main_feed_back_area) {
            // With no feedback data, the first menu the user may view is opened, in the fixed
            // order below. If the user has none of these permissions, the tap does nothing.
            if (dataArray == null || dataArray.length() == 0) {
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
                }
            } else {
                Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                intent.putExtra("IndexPath", H5Path.Service_ShareFeedBack_List);
                startActivity(intent);
            }
            return;
        } else if (viewId == R.id.ai_fenxi ||
                viewId == R.id.ai_fenxi_buy ||
                viewId == R.id.ai_fenxi_stock ||
                viewId == R.id.ai_fenxi_employee) {
            if (BaseActivity.login_flag) {
                AndroidUtil.showToast("应政策要求，AI功能需实名注册才可使用，请注册后进行体验");
                return;
            }
            //云端AI体验

            if (v.getId() == R.id.ai_fenxi) {
                CommonBusiness com = new CommonBusiness(BaseActivity.baseAct);
                com.savePageLog("MB1857");
            } else if (v.getId() == R.id.ai_fenxi_buy) {
                CommonBusiness com = new CommonBusiness(BaseActivity.baseAct);
                com.savePageLog("MB1858");
            } else if (v.getId() == R.id.ai_fenxi_stock) {
                CommonBusiness com = new CommonBusiness(BaseActivity.baseAct);
                com.savePageLog("MB1859");
            } else if (v.getId() == R.id.ai_fenxi_employee) {
                CommonBusiness com = new CommonBusiness(BaseActivity.baseAct);
                com.savePageLog("MB1860");
            }
            // Inside the package, an expired AI service leads to the introduction page instead of
            // the analysis. A JSONException from openAnalysisPage is rethrown unchecked.
            if (UserLoginInfo.getInstances().getIsOpenAIChat()) {//套餐内
                if (UserLoginInfo.getInstances().getIsOpenAIChatExpire()) {
                    PageUtils.toChatGPTIntroduce();
                } else {
                    try {
                        openAnalysisPage(v.getId());
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
            } else {//套餐外 未开通
                //判断一下是不是体验过
                JSONObject paramObj = new JSONObject();
                try {
                    paramObj.put("ConfigCode", "AIBillCount");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AsyncRequestUtil.getInstance().request(arg0 -> {
                    // "Data" is checked as a non-empty string before being read as an object. If
                    // "Data" or "ConfigValue" is missing or empty, nothing opens. Failures are
                    // ignored, so the tap then has no visible effect.
                    if (arg0.has("Data") && StringUtil.isStringNotEmpty(arg0.getString("Data"))) {
                        JSONObject dataObj = arg0.getJSONObject("Data");
                        // 如果存在说明有体验记录了
                        if (dataObj.has("ConfigValue") && StringUtil.isStringNotEmpty(dataObj.getString("ConfigValue"))) {
                            int configValue = StringUtil.strToInteger(dataObj.getString("ConfigValue"));
                            if (configValue > 0) {
                                // Runs in the response callback, after onClick has returned. It
                                // uses the id of the view that was tapped.
                                openAnalysisPage(v.getId());
                            } else {
                                PageUtils.toChatGPTIntroduce();
                            }
                        }
                    }

                }, arg0 -> {

                }, paramObj, "User/SystemConfig/QueryRecordByonfigCode");
            }
            return;
        }
        // Reached only from the tip branches, which leave contextview set. contentPad was created
        // at the top of onClick.
        if (contextview != null) {
            getActivity().runOnUiThread(() -> {
                final int MYPOPUPWIN = 1000;
                final Context context = getContext();
                getContext();
                final WindowManager winManager = (WindowManager) context
                        .getSystemService(Context.WINDOW_SERVICE);

                // Full-screen window anchored to the bottom, using the bottom popup animation
                // style. FLAG_NOT_FOCUSABLE keeps key focus with the activity.
                final WindowManager.LayoutParams winParams = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT, MYPOPUPWIN, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        PixelFormat.RGBA_8888);
                winParams.gravity = Gravity.BOTTOM;
                winParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                winParams.windowAnimations = R.style.popwin_bottom_anim_style;

                // The close icon and the outer area tear down the popup in the same way: hide the
                // pad, clear pad_isShow, remove the view and null both fields, so the next tip tap
                // builds fresh ones. The null check on contextview stops a second removal.
                contextview.findViewById(R.id.iv_close_tip).setOnClickListener(v1 -> {
                    if (contentPad != null) {
                        contentPad.hidden();
                    }
                    pad_isShow = false;
                    if (null != winManager && null != contextview) {
                        winManager.removeView(contextview);
                    }
                    contextview = null;
                    contentPad = null;
                });
                contextview.findViewById(R.id.ll_out).setOnClickListener(v12 -> {
                    if (contentPad != null) {
                        contentPad.hidden();
                    }
                    pad_isShow = false;
                    if (null != winManager && null != contextview) {
                        winManager.removeView(contextview);
                    }
                    contextview = null;
                    contentPad = null;
                });

                // Alpha 160 of 255 leaves the panel background about 63% opaque.
                contextview.findViewById(R.id.contentpdpanel).getBackground().setAlpha(160);
                // The window is added only after both close listeners are attached.
                winManager.addView(contextview, winParams);
            });
            contentPad.setOutsideTouchEnable(true);
        }
    }


}
