package com.welsavel.qsm.wise.seller.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.BreathingLight;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.MenuId;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.setting.ModPasswordActivity;
import com.welsavel.qsm.wise.seller.views.MainBottomBarWithFragmentsView;
import com.welsavel.qsm.wise.seller.views.SelfWebview;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ERPMainFragment extends MainBaseFragment implements View.OnClickListener {
    private MainBottomBarWithFragmentsView bottomBar;

    private View rootView;

    private TextView saleAmtCaption = null;
    private TextView grossProfitText = null;
    private TextView footerTextView = null;
    private TextView grossProfitRateLabel = null;
    private TextView headerSubtitleView = null;
    private TextView returnCountView = null;
    private TextView saleAmtRate = null;
    private TextView receivableView = null;
    private TextView onlineSaleAmountText = null;
    private TextView onlineSaleAmountLabel = null;

    private boolean amountsHidden = false;
    private boolean grossProfitRateMissing = false;
    private BreathingLight breathingLight = null;
    private ImageView aiIconView = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.order_main_fragment, container, false);
        // The hide-amounts flag is stored per user id, so each account keeps its own choice. It
        // defaults to false.
        amountsHidden = BusiUtil.getSharedPreferencesValue(getActivity(), "SaleNeedHidden" + UserLoginInfo.getInstances().getUserId(), false);

        // selfWebView is a shared static field and is replaced on every view creation. It is built
        // from BaseActivity.baseContext, not from this fragment's activity.
        MainBaseFragment.selfWebView = new SelfWebview(BaseActivity.baseContext);
        // This runs after rootView is inflated because the views are looked up from rootView.
        initViews();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // bottomBar is used here without a null check, so it must be assigned before the first
        // resume.
        bottomBar.setManageAccountBottomButton();

        //刷新销售概览数据
        loadSaleOverview();
        //检测版本
        checkErpUpgrade();
        updateUserGuide();
        //刷新分组卡片状态
        setupReportSections();

        // The feedback list loads only if the user can view at least one of these eight menus.
        // Keep this list the same as the one in sendRequestToServer.
        if (BusiUtil.getPermByMenuId(MenuId.productMenuId, BusiUtil.PERM_VIEW)
                || BusiUtil.getPermByMenuId(MenuId.saleMenuId, BusiUtil.PERM_VIEW)
                || BusiUtil.getPermByMenuId(MenuId.saleOrderMenuId, BusiUtil.PERM_VIEW)
                || BusiUtil.getPermByMenuId(MenuId.saleReturnMenuId, BusiUtil.PERM_VIEW)
                || BusiUtil.getPermByMenuId(MenuId.clientReceiveMenuId, BusiUtil.PERM_VIEW)
                || BusiUtil.getPermByMenuId(MenuId.buyOrderMenuId, BusiUtil.PERM_VIEW)
                || BusiUtil.getPermByMenuId(MenuId.buyMenuId, BusiUtil.PERM_VIEW)
                || BusiUtil.getPermByMenuId(MenuId.supplierPayMenuId, BusiUtil.PERM_VIEW)) {
            loadFeedbackList();
        }

        //刷新待处理数据
        loadNeedDealCount();

        updateShopArea();

        // 顶部新闻轮播
        loadTopNews();

        // 初始化 AI 入口
        initAiArea();
    }

    public boolean popupWindowIsShow() {
        return pad_isShow;
    }


    public void redrawMenu() {
        JSONArray menuLists = loadQuickMenuData();
        showQuickMenu(menuLists);
    }

    /**
     * This repeats most of onResume, but it also loads home ads and skips the user guide and AI
     * entry setup.
     */
    @Override
    public void sendRequestToServer() {
        super.sendRequestToServer();
        //刷新销售概览数据
        loadSaleOverview();

        //检测版本
        checkErpUpgrade();

        // 刷新分组卡片状态
        setupReportSections();
        // 刷新首页广告位
        loadHomeAds();

        if (BusiUtil.getPermByMenuId(MenuId.productMenuId, BusiUtil.PERM_VIEW)
                || BusiUtil.getPermByMenuId(MenuId.saleMenuId, BusiUtil.PERM_VIEW)
                || BusiUtil.getPermByMenuId(MenuId.saleOrderMenuId, BusiUtil.PERM_VIEW)
                || BusiUtil.getPermByMenuId(MenuId.saleReturnMenuId, BusiUtil.PERM_VIEW)
                || BusiUtil.getPermByMenuId(MenuId.clientReceiveMenuId, BusiUtil.PERM_VIEW)
                || BusiUtil.getPermByMenuId(MenuId.buyOrderMenuId, BusiUtil.PERM_VIEW)
                || BusiUtil.getPermByMenuId(MenuId.buyMenuId, BusiUtil.PERM_VIEW)
                || BusiUtil.getPermByMenuId(MenuId.supplierPayMenuId, BusiUtil.PERM_VIEW)) {
            loadFeedbackList();
        }

        //刷新待处理数据
        loadNeedDealCount();

        updateShopArea();

        // 顶部新闻轮播
        loadTopNews();
    }

    /**
     * 查询移动支付账户未使用天数
     */
    private void queryMobilePayDays() {
        try {
            if (UserLoginInfo.getInstances().getIsOpenBFPay()) {
                AsyncRequestUtil.getInstance().request(object -> {
                    // Data is checked for a non-empty string first, so getJSONObject only runs
                    // when a payload is present.
                    if (object.has("Data") && StringUtil.isStringNotEmpty(object.getString("Data"))) {
                        JSONObject data = object.getJSONObject("Data");
                        int day = 0;
                        if (data.has("PayDays") && StringUtil.isStringNotEmpty(data.getString("PayDays"))) {
                            day = data.getInt("PayDays");
                        }

                        // 未使用30天或60天发出提醒，临近90天提示冻结
                        if (30 == day || 60 == day) {
                            ((TextView) rootView.findViewById(R.id.tv_mobilepay_tip1))
                                    .setText("您已有" + day + "天未使用移动支付。");
                            ((TextView) rootView.findViewById(R.id.tv_mobilepay_tip2))
                                    .setText("超过90天未使用账户将被冻结。");
                            rootView.findViewById(R.id.rl_mobilepay_tip).setVisibility(View.VISIBLE);
                        } else if (day >= 83 && day <= 89) {
                            ((TextView) rootView.findViewById(R.id.tv_mobilepay_tip1))
                                    .setText("您的移动支付账户将于" + (90 - day) + "天后冻结。");
                            ((TextView) rootView.findViewById(R.id.tv_mobilepay_tip2))
                                    .setText("请尽快完成一笔交易。");
                            rootView.findViewById(R.id.rl_mobilepay_tip).setVisibility(View.VISIBLE);
                        }

                        // The close handler is attached on every response with Data, even when
                        // neither branch made the tip visible.
                        rootView.findViewById(R.id.ib_mobilepay_tip_close).setOnClickListener(view -> {
                            rootView.findViewById(R.id.rl_mobilepay_tip).setVisibility(View.GONE);
                        });
                    }
                }, object -> {
                }, new JSONObject().put("ContactId", UserLoginInfo.getInstances().getContactId()),
                        "Pay/PayOrderTrade/QueryLastPayDays");
            }
        } catch (JSONException e) {
        }
    }

    /**
     * 显示修改密码提示
     */
    private void showModPasswordTip() {
        RelativeLayout relativeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_mod_password_tip);
        // Opening the password screen also hides the tip and clears
        // BaseActivity.isShouldModPassword, the same as the close button does.
        relativeLayout.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setClass(getActivity(), ModPasswordActivity.class);
            startActivity(intent);
            updateDueTip();
            BaseActivity.isShouldModPassword = false;
            relativeLayout.setVisibility(View.GONE);
        });
        rootView.findViewById(R.id.ib_mod_password_tip_close).setOnClickListener(view -> {
            relativeLayout.setVisibility(View.GONE);
            updateDueTip();
            BaseActivity.isShouldModPassword = false;
        });
        ((TextView) rootView.findViewById(R.id.tv_mod_password_label)).setText(UserLoginInfo.getInstances().getUserLoginName());
        relativeLayout.setVisibility(View.VISIBLE);
    }
}
