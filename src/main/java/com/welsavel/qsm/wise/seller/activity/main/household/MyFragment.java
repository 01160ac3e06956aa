/*
 * Builds a user account screen: onCreateView inflates the layout, initMenuItems shows, hides and
 * wires each row from the UserLoginInfo singleton, BaseActivity static flags and menu permissions,
 * and loadActivityAd fetches an activity banner. The fragment itself is the click listener for
 * most rows, and onClick routes by view id to settings, purchase, help, shop, kf, registration,
 * role change, shop management, coupon and invitation pages. Coupon counts arrive later through
 * sendRequestToServer and are kept in fields that the gift row click reads. Rows that need an
 * unexpired account show showPayDialog instead when the account is past its deadline.
 */
package com.welsavel.qsm.wise.seller.activity.main.household;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.AsyncImageLoader;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.CommonBusiness;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.common.MenuId;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.WiseActions;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.app.core.views.CircleImageView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.h5.H5Path;
import com.welsavel.qsm.wise.seller.activity.h5.H5WebActivity;
import com.welsavel.qsm.wise.seller.activity.h5.VueCommonActivity;
import com.welsavel.qsm.wise.seller.activity.login.LoginActivity;
import com.welsavel.qsm.wise.seller.activity.login.SelectRoleActivity;
import com.welsavel.qsm.wise.seller.activity.loginregister.RegisterNewActivity;
import com.welsavel.qsm.wise.seller.activity.main.AdActivity;
import com.welsavel.qsm.wise.seller.activity.main.DeadLineActivity;
import com.welsavel.qsm.wise.seller.activity.main.MainBaseFragment;
import com.welsavel.qsm.wise.seller.activity.pay.ProductPayActivity;
import com.welsavel.qsm.wise.seller.activity.setting.AccountInfoActivity;
import com.welsavel.qsm.wise.seller.h5.PageUtils;
import com.welsavel.qsm.wise.seller.views.MainBottomBarWithFragmentsHouseholdView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so one onClick method serves every row registered with
 * setOnClickListener(this) in initMenuItems.
 */
public class MyFragment extends MainBaseFragment implements View.OnClickListener {
    private MainBottomBarWithFragmentsHouseholdView bottomBarView;
    private View rootView = null;
    private CircleImageView logoView;
    public final static int PERMISSIONS_REQUEST_CODE_ADDRESS = 200;
    /**
     * Static, so the value outlives this instance and is shared by all instances; loadActivityAd
     * sets it to the server URL or back to empty, and an empty value makes the buy row open the
     * pay screen instead of the ad page.
     */
    public static String adUrl = "";
    private String couponCount = "0"; // 优惠券数量
    /**
     * Both counts stay as the server's strings and are "0" until loadCouponCount gets a response,
     * so a gift row click before then takes the zero-coupon path.
     */
    private String nearOverdueCount = "0";
    /**
     * Assigned only in initSobArea when BaseActivity.login_flag is false; setSobInfo writes to it,
     * so setSobInfo must not run before that assignment.
     */
    public TextView cursobvalue;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.my_fragment, container, false);
        // Throws ClassCastException unless the host is MainWithFragmentsHouseholdActivity; the bar
        // obtained here is used later in handleQueryIOStateOnSuccess.
        bottomBarView = ((MainWithFragmentsHouseholdActivity) getActivity()).getBottomBarView();
        initMenuItems();
        // Runs after rootView is assigned, because the ad response callback looks up the title
        // view inside it.
        loadActivityAd();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initTop() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posts the app id and version name to User/Activity/GetHome; a response with a Data object
     * stores ActivityMobileHomeUrl in adUrl and shows ActivityTitle, otherwise adUrl is cleared.
     * Errors are ignored, so adUrl keeps its previous value when the request fails.
     */
    private void loadActivityAd() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("AppId", BusiUtil.getAppId());
            // If building the body throws, the request is still sent with whatever fields were
            // already put.
            jsonObject.put("AppVers", AndroidUtil.getAppVersionName(BaseActivity.baseContext));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AsyncRequestUtil.getInstance().request(response -> {
            if (response.has("Data") && (response.optJSONObject("Data") != null)) {
                JSONObject jsonObject1 = response.getJSONObject("Data");
                if (jsonObject1 != null) {
                    adUrl = jsonObject1.getString("ActivityMobileHomeUrl");
                    String activityId = jsonObject1.getString("ActivityId");
                    String title = jsonObject1.getString("ActivityTitle");
                    TextView titleView = rootView.findViewById(R.id.tv_activity_title);
                    titleView.setText(title);
                }
                else {
                    adUrl = "";
                }
            }
            else {
                adUrl = "";
            }
        }, error -> {}, jsonObject, "User/Activity/GetHome");
    }

    /**
     * Called only from onCreateView, so row visibility and listeners reflect the login and
     * permission state at view creation.
     */
    private void initMenuItems() {
        rootView.findViewById(R.id.ll_my_frament_top_bg).setBackgroundColor(getResources().getColor(R.color.household_main_top_color));
        logoView = rootView.findViewById(R.id.logo);
        // The logo opens account info only when getLoginFlag() is false and the user is an admin;
        // otherwise this class gives it no click handler.
        if (!UserLoginInfo.getInstances().getLoginFlag() && UserLoginInfo.getInstances().getIsAdmin()) {
            bindLogoClick();
        }
        AsyncImageLoader.loadImageByPicassoForLogo(BaseActivity.baseContext, logoView, UserLoginInfo.getInstances().getContactLogo(), AndroidUtil.getDefaultIcon());
        ((TextView)rootView.findViewById(R.id.tv_com_name)).setText(UserLoginInfo.getInstances().getContactName());
        ((TextView)rootView.findViewById(R.id.tv_user_name)).setText(UserLoginInfo.getInstances().getUserName());
        rootView.findViewById(R.id.rl_set_area).setOnClickListener(this);

        //权限控制不显示
       if (!UserLoginInfo.getInstances().getIsAdmin()) {
            if (BusiUtil.getPermByMenuId(MenuId.PrintSetMenuId, BusiUtil.PERM_SET)) {
                ((TextView) rootView.findViewById(R.id.tv_set_text)).setText("");
            } else {
                ((TextView) rootView.findViewById(R.id.tv_set_text)).setText("");
            }
        }

        // The shop-management row shows if the user can view either the account menu or the init
        // menu. Admins see all sections, with the store section dropped outside multi-store
        // versions, while a non-admin sees only the settlement-account label and only with account
        // view permission.
        if (BusiUtil.getPermByMenuId(MenuId.accountMenuId, BusiUtil.PERM_VIEW) ||
                (BusiUtil.getPermByMenuId(MenuId.initMenuId, BusiUtil.PERM_VIEW))
        ) {
            rootView.findViewById(R.id.rl_shop_manage_area).setVisibility(View.VISIBLE);
            // 若是管理员登录，显示“门店 | 仓库 | 结算账户 | 员工”
            // 若是员工登录，则只显示有权限的
            TextView tv = rootView.findViewById(R.id.tv_shop_manage);
            if (UserLoginInfo.getInstances().getIsAdmin()) {
                if (UserLoginInfo.getInstances().getIsManyStoreVersion())  tv.setText("门店 | 仓库｜结算账户 | 员工");
                else tv.setText("仓库｜结算账户 | 员工");
            } else {
                if (BusiUtil.getPermByMenuId(MenuId.accountMenuId, BusiUtil.PERM_VIEW)) tv.setText("结算账户");
                else tv.setText("");
            }
            rootView.findViewById(R.id.rl_shop_manage_area).setOnClickListener(this);
        } else {
            rootView.findViewById(R.id.rl_shop_manage_area).setVisibility(View.GONE);
        }

        // When BaseActivity.login_flag is true the role switch and register rows show and the buy
        // row is hidden; the gift row gets its listener without a visibility change.
        if (BaseActivity.login_flag) {
            rootView.findViewById(R.id.tv_change_role).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.rl_register_area).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.tv_change_role).setOnClickListener(this);
            rootView.findViewById(R.id.rl_buy_area).setVisibility(View.GONE);
            rootView.findViewById(R.id.rl_register_area).setOnClickListener(this);
            rootView.findViewById(R.id.rl_gift_area).setOnClickListener(this);
        } else {
            rootView.findViewById(R.id.tv_change_role).setVisibility(View.GONE);
            rootView.findViewById(R.id.rl_register_area).setVisibility(View.GONE);
            // For a joint version the buy and gift rows are hidden and get no listeners; otherwise
            // the buy row is shown and, for a paid account, relabelled and re-iconed as a renewal.
            if (UserLoginInfo.getInstances().getIsYYMJJointVersion()) {
                //联营版本不显示购买和优惠券入口
                rootView.findViewById(R.id.rl_buy_area).setVisibility(View.GONE);
                rootView.findViewById(R.id.rl_gift_area).setVisibility(View.GONE);
            } else {
                rootView.findViewById(R.id.rl_buy_area).setOnClickListener(this);
                if (UserLoginInfo.getInstances().getIsPay()) {
                    ((TextView)rootView.findViewById(R.id.tv_buy_title)).setText("续费");
                    ((ImageView)rootView.findViewById(R.id.iv_buy)).setImageResource(R.drawable.household_rebuy_icon);
                }
                rootView.findViewById(R.id.rl_buy_area).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.rl_gift_area).setOnClickListener(this);
            }
        }

        rootView.findViewById(R.id.rl_help_area).setOnClickListener(this);

        // When the channel name equals the fixed string and the app is in its checking state, the
        // shop row is hidden and gets no listener.
        if ("华为".equals(AndroidUtil.getChannelName(getContext())) && UserLoginInfo.getInstances().getAppIsChecking()) {
            //华为应用市场在审核状态不显示此按钮
            rootView.findViewById(R.id.rl_shop_area).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.rl_shop_area).setOnClickListener(this);
        }

        // When kf_is_add is true the kf row keeps its layout visibility and gets no listener.
        if (!BaseActivity.kf_is_add) {
            rootView.findViewById(R.id.rl_kf_area).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.rl_kf_area).setOnClickListener(this);
        }

        // Invitation rows appear and respond only for paid accounts outside the joint version.
        if (UserLoginInfo.getInstances().getIsPay() && (!UserLoginInfo.getInstances().getIsYYMJJointVersion())) {
            rootView.findViewById(R.id.rl_invitation_friend).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.rl_invitation_friend_face).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.rl_invitation_friend).setOnClickListener(this);
            rootView.findViewById(R.id.rl_invitation_friend_face).setOnClickListener(this);
        }

        initSobArea();

    }

    /**
     * Asks Pm/ContactCoupon/CouponCountByCondition for the coupon totals of this contact, user and
     * SOBId with MaxTermDays 3; Count and NearOverdueCount replace the fields and the gift row
     * text. Errors are ignored, leaving the previous counts and text in place.
     */
    private void loadCouponCount() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ContactId", UserLoginInfo.getInstances().getContactId());
            jsonObject.put("ProductType", 1);
            jsonObject.put("UserId", UserLoginInfo.getInstances().getUserId());
            jsonObject.put("ProductVersion", BusiUtil.getProductType());
            jsonObject.put("MaxTermDays", 3);
            jsonObject.put("SOBId", UserLoginInfo.getInstances().getSobId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AsyncRequestUtil.getInstance().request(response -> {
            if (response.has("Data") && (response.getJSONObject("Data") != null)) {
                JSONObject jsonObject1 = response.getJSONObject("Data");
                this.couponCount = jsonObject1.getString("Count");
                this.nearOverdueCount = jsonObject1.getString("NearOverdueCount");
                // A Count of "0" shows the how-to-get prompt; for example Count "5" with
                // NearOverdueCount "2" gives "5张可用 | 即将到期2张".
                if (StringUtil.StringToInt(this.couponCount) == 0) {
                    ((TextView)rootView.findViewById(R.id.tv_gift)).setText("0张可用 | 如何获取优惠券？");
                } else {
                    StringUtil.strToInteger(this.nearOverdueCount).intValue();
                    ((TextView)rootView.findViewById(R.id.tv_gift)).setText(this.couponCount + "张可用 | 即将到期" + this.nearOverdueCount + "张");
                }
            }
        }, error -> {}, jsonObject, "Pm/ContactCoupon/CouponCountByCondition");
    }

    /**
     * 登录 LOGO 触发点击事件
     */
    private void bindLogoClick() {
        // Opens AccountInfoActivity from the fragment's context; attached only by initMenuItems
        // under the admin condition.
        logoView.setOnClickListener((v) -> {
            Intent intent = new Intent();
            intent.setClass(getContext(), AccountInfoActivity.class);
            startActivity(intent);
        });
    }

    /**
     * Finishes only the list entry that is this fragment's host activity, then leaves
     * BaseActivity.activityList holding just that host. Clearing happens after the loop, since
     * changing the list while iterating it would throw ConcurrentModificationException.
     */
    public void finishOtherActivity() {
        Iterator itro = BaseActivity.activityList.iterator();

        while(itro.hasNext()) {
            Activity ac = (Activity)itro.next();
            if (ac == this.getActivity()) {
                ac.finish();
            }
        }

        BaseActivity.activityList.clear();
        BaseActivity.activityList.add(this.getActivity());
    }

    /**
     * The row text comes from BaseActivity.curSob when that is set; otherwise from
     * LoginActivity.OnceBalanceTime moved one month on, and with both empty the row is hidden.
     * Requires cursobvalue to be assigned first by initSobArea.
     */
    public void setSobInfo() {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM");
        String onceBalanceTime = LoginActivity.OnceBalanceTime;
        if (StringUtil.isStringEmpty(BaseActivity.curSob)) {
            if (StringUtil.isStringEmpty(onceBalanceTime)) {
                rootView.findViewById(R.id.rl_cur_sob).setVisibility(View.GONE);
            } else {
                rootView.findViewById(R.id.rl_cur_sob).setVisibility(View.VISIBLE);
                try {
                    Date lastDate = fmt.parse(onceBalanceTime);
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(lastDate);
                    // Calendar carries the year, so a December value yields January of the next
                    // year; the result is formatted back as yyyy-MM and suffixed with 至今.
                    cal.add(Calendar.MONTH, 1);
                    String curTime = fmt.format(cal.getTime());
                    cursobvalue.setText(curTime + "至今");
                } catch (ParseException e) {
                    // A value that is not in yyyy-MM form leaves the row visible with its previous
                    // text.
                    e.printStackTrace();
                }
            }
        } else {
            cursobvalue.setText(BaseActivity.curSob);
        }
    }

    private void initSobArea() {
        // The current-period row is wired only when login_flag is false; otherwise cursobvalue
        // stays null.
        if (!BaseActivity.login_flag) {
            cursobvalue = rootView.findViewById(R.id.cur_sob_value);
            setSobInfo();
            rootView.findViewById(R.id.rl_cur_sob).setOnClickListener(v -> {
                if(UserLoginInfo.getInstances().getIsDeadLine()) {
                    showPayDialog();
                } else {
                    Intent intent = new Intent();
                    intent.setAction(WiseActions.SobSettingActivity_Action);
                    intent.putExtra("curtimeStr", cursobvalue.getText().toString());
                    // Started from the host activity with request code 20, so the result goes to
                    // the activity's onActivityResult; the displayed period text is passed as
                    // curtimeStr.
                    getActivity().startActivityForResult(intent, 20);
                }
            });
        }
    }

    /**
     * Dispatches on view id; each branch matches a row registered in initMenuItems, and ids
     * without a branch do nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_set_area) {
            // An account past its deadline gets the pay dialog instead of the settings screen, as
            // the period row does.
            if(UserLoginInfo.getInstances().getIsDeadLine()) {
                showPayDialog();
            } else {
                Intent intent = new Intent();
                intent.setAction(WiseActions.settingActivity_Action);
                BaseActivity.baseContext.startActivity(intent);
            }
        } else if (v.getId() == R.id.rl_buy_area) {
            // A non-empty adUrl from loadActivityAd takes precedence over the pay screen.
            // Parameters are joined with & when the URL already has ?, else with ?; for example
            // "a?x=1" becomes "a?x=1&ContactId=..." and "a" becomes "a?ContactId=...".
            if (StringUtil.isStringNotEmpty(adUrl)) {
                Intent intent = new Intent();
                intent.setClass(BaseActivity.baseContext, AdActivity.class);
                String url = adUrl;
                if (url.indexOf("?") > -1) {
                    url = url + "&";
                } else {
                    url = url + "?";
                }
                url = url + "ContactId=" + UserLoginInfo.getInstances().getContactId() + "&UserId=" + UserLoginInfo.getInstances().getUserId() + "&GetSource=3";
                intent.putExtra("AdUrl", url);
                BaseActivity.baseContext.startActivity(intent);
            } else {
                // Without an ad URL, only a session with login_flag false may open
                // ProductPayActivity; otherwise a toast refuses payment.
                if (!BaseActivity.login_flag) {
                    Intent intent = new Intent();
                    intent.setClass(BaseActivity.baseContext, ProductPayActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(BaseActivity.baseAct, "当前为演示帐号，不能缴费", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (v.getId() == R.id.rl_help_area) {
            Intent intent = new Intent();
            intent.setAction(WiseActions.about_Action);
            BaseActivity.baseContext.startActivity(intent);
        } else if (v.getId() == R.id.rl_shop_area) {
            PageUtils.toOpenBrowser("https://shop.vendor.example/#/pages/main/init?ShortKey=J7OJPpQ");
        } else if (v.getId() == R.id.rl_kf_area) {
            PageUtils.openMiniProgram(BaseActivity.kf_gzh_link);
        } else if (v.getId() == R.id.rl_register_area) {
            // Trims the shared activity list down to the host before opening registration with
            // backToLoginSelect set.
            finishOtherActivity();
            Intent intent = new Intent();
            intent.putExtra("backToLoginSelect", true);
            intent.setClass(getContext(), RegisterNewActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.tv_change_role) {
            SelectRoleActivity.launchActivityForChangeRole(getActivity(), 0, BaseActivity.demoSelectRole, 1, UserLoginInfo.getInstances().getIsManyStoreVersion());
        } else if (v.getId() == R.id.rl_shop_manage_area) {
            PageUtils.toShopManage();
        } else if (v.getId() == R.id.rl_gift_area) {
            // couponCount, filled by loadCouponCount, chooses between the online-ask page for zero
            // coupons and the coupon list page.
            if (StringUtil.StringToInt(couponCount) == 0) {
                PageUtils.toOnlineAsk();
            } else {
                Intent intent = new Intent();
                intent.setClass(BaseActivity.baseContext, H5WebActivity.class);
                intent.putExtra("IndexPath", H5Path.Coupon_List);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.rl_invitation_friend) {
            // Logs a page visit code before opening the invitation page.
            CommonBusiness commonBusiness = new CommonBusiness(BaseActivity.baseAct);
            commonBusiness.savePageLog("MB10004");
            Intent intent = new Intent();
            String url = getResources().getString(R.string.invitation_friend_url);
            // When LogUtil.isReal() is true, a fixed URL replaces the string resource value.
            if(LogUtil.isReal()) {
                url = "https://vendor.example/activity-h5/";
            }
            intent.putExtra("MainUrl", url);
            intent.setClass(BaseActivity.baseContext, VueCommonActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.rl_invitation_friend_face) {
            CommonBusiness commonBusiness = new CommonBusiness(BaseActivity.baseAct);
            commonBusiness.savePageLog("MB1000402");
            PageUtils.toInvitationFriendFace();
        }
    }

    /**
     * Extends the base refresh with the coupon count request, so each call re-fetches the gift row
     * text.
     */
    @Override
    public void sendRequestToServer() {
        super.sendRequestToServer();
        loadCouponCount();
    }

    @Override
    public void handleQueryIOStateOnSuccess(BusinessData bd) throws JSONException {
        super.handleQueryIOStateOnSuccess(bd);
        // Refreshes the bottom bar's manage-goods button after the base class has handled the
        // result.
        bottomBarView.setManageGoodsBottomButton();
    }

    /**
     * Shows a confirm dialog naming the deadline date, worded as buy or, for a paid account,
     * renew. The first click handler opens ProductPayActivity and the second DeadLineActivity.
     */
    public void showPayDialog(){
        String deadLineDate = UserLoginInfo.getInstances().getDeadLineDate();
        String dialogContent = "你的账户已于\"" + deadLineDate + "\" 到期，请先购买！";
        String okBtnText = "立即购买";
        if (UserLoginInfo.getInstances().getIsPay()) {
            dialogContent = "你的账户已于\"" + deadLineDate + "\" 到期，请先续费！";
            okBtnText = "立即续费";
        }
        BaseActivity.baseAct.confirm("账号已到期", dialogContent
                , okBtnText, "稍后", (dialog, which) -> {
                    Intent intent = new Intent(BaseActivity.baseContext, ProductPayActivity.class);
                    startActivity(intent);
                }, (dialog, which) -> {
                    Intent intent = new Intent(BaseActivity.baseContext, DeadLineActivity.class);
                    startActivity(intent);
        });
    }
}
