/*
 * A menu row built on RelativeLayout. Its attribute constructor inflates second_menu_item and sets
 * itself up from XML attributes. The numeric type chooses the icon, badges, product buttons and
 * special routes, while has_add, add_action and list_action decide whether the add button shows
 * and where add and list taps go. Visibility is fixed at construction from shared static state:
 * BusiUtil menu permissions, the product type, UserLoginInfo feature flags and
 * LoginActivity.IsCanEditData. Click handlers read that state again at tap time and pass fixed
 * gates in order before navigating through PageUtils or an implicit Intent. Public setters change
 * badges, the add button, right text and a small line chart afterwards.
 */
package com.welsavel.qsm.wise.seller.views;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;
import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.APPConstants;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.CommonBusiness;
import com.welsavel.qsm.app.core.common.MenuId;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.permission.PermissionUtils;
import com.welsavel.qsm.app.core.views.StyleableUtil;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.h5.H5WebActivity;
import com.welsavel.qsm.wise.seller.activity.login.LoginActivity;
import com.welsavel.qsm.wise.seller.h5.PageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 此类描述的是：二级菜单项
 */
public class SecondMenuView extends RelativeLayout {

    /**当前菜单类型*/
    int menuType;
    /**
     * Same object as activity. It is kept as a Context for building the print-label Intent.
     */
    private Context context;
    /**
     * The constructing context cast to Activity. It is used for toasts and for startActivity in
     * the add and list handlers.
     */
    private Activity activity;

    /**
     * Inflates the row, reads the custom attributes and wires every listener once, so the setters
     * below rely on the views this constructor inflated.
     */
    public SecondMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The cast throws ClassCastException unless the view is inflated with an Activity context,
        // so it must never be inflated from an application context.
        activity = (Activity)context;
        context.obtainStyledAttributes(attrs, R.styleable.Form).recycle();
        // The type read here drives every later branch. It defaults to 0 when the attribute is
        // absent, which matches none of the special cases.
        menuType = StyleableUtil.getInt(attrs, "type", 0);
        LayoutInflater.from(context).inflate(R.layout.second_menu_item, this, true);
        String label = StyleableUtil.getString(attrs, "label");//获取标题名称
        ((TextView)findViewById(R.id.quick_menu_title)).setText(label);
        if(130601 == menuType || 209 == menuType || 555 == menuType){
            findViewById(R.id.quick_menu_plug_icon).setVisibility(View.VISIBLE);
        }
        //产品特殊处理
        if(501 == menuType){
            // Type 501 rows get a separate row of scan, print and share buttons. The new-main-page
            // flag only swaps their icons and the add icon.
            if(BaseActivity.getIsUseNewMainPage()){
                ((ImageButton)findViewById(R.id.quick_menu_add_btn)).setImageResource(R.drawable.menu_add_blue);
            }
            findViewById(R.id.ll_product_btn_area).setVisibility(View.VISIBLE);
            if(BaseActivity.baseAct.getIsUseNewMainPage()){
                ((ImageView)findViewById(R.id.iv_second_menu_scan_icon)).setImageResource(R.drawable.common_product_code_add_icon);
                ((ImageView)findViewById(R.id.iv_second_menu_print_icon)).setImageResource(R.drawable.common_product_print_label_icon);
                ((ImageView)findViewById(R.id.iv_second_menu_share_icon)).setImageResource(R.drawable.common_product_share_icon);
            }
            // Within the product area, import is hidden and code-add is shown.
            findViewById(R.id.ll_product_import).setVisibility(View.GONE);
            findViewById(R.id.ll_product_code_add).setVisibility(View.VISIBLE);
            // Scan-to-add goes through two gates in order. A read-only account gets a toast. An
            // open but expired cloud service gets a renewal dialog and never reaches the scan
            // page.
            findViewById(R.id.ll_product_code_add).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each product button logs its own page code, but only under the new main
                    // page.
                    if(BaseActivity.getIsUseNewMainPage()){
                        new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160315");
                    }
                    if(LoginActivity.IsCanEditData){
                        if(UserLoginInfo.getInstances().getIsOpenCloudServer() && UserLoginInfo.getInstances().getCloudServerIsExpire()){
                            // The end date from UserLoginInfo is placed into the message text as
                            // returned.
                            String message = "你的云服务已于" + UserLoginInfo.getInstances().getCloudServerEndDate() + "到期，暂无法继续开单，系统将保留你的数据180天，到期180天后所有数据将被清除且无法恢复，建议续费继续使用。";
                            // Only the positive button acts and opens the cloud purchase page. The
                            // negative listener is empty, so the dialog just closes.
                            BaseActivity.baseAct.confirm("友情提醒", message, "去续费", "知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    PageUtils.toBuyCloudServer();
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                        }else{
                            PageUtils.toScanAddProduct();
                        }
                    }else{
                        AndroidUtil.showToastMessage(activity, BaseActivity.baseContext.getString(R.string.balance_sob_no_edit), Toast.LENGTH_SHORT);
                    }
                }
            });
            // Print-label checks only the print permission of the product menu id, not the edit
            // flag. With permission it opens H5WebActivity at the print-tag path.
            findViewById(R.id.ll_product_print_label).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(BaseActivity.getIsUseNewMainPage()){
                        new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160316");
                    }
                    if (BusiUtil.getPermByMenuId(MenuId.productMenuId, BusiUtil.PERM_PRINT)) {
                        Intent intent = new Intent();
                        intent.setClass(context, H5WebActivity.class);
                        intent.putExtra("IndexPath", "/basic/product/printtag");
                        context.startActivity(intent);
                    }else{
                        AndroidUtil.showToastMessage(BaseActivity.baseContext, "对不起，您没有该操作权限！", Toast.LENGTH_LONG);
                    }
                }
            });
            // Share is gated only by the edit flag. The denial toast uses the no-view string
            // rather than the no-edit one.
            findViewById(R.id.ll_product_share).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(BaseActivity.getIsUseNewMainPage()){
                        new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160317");
                    }
                    if(LoginActivity.IsCanEditData){
                        PageUtils.toShareProduct();
                    }else{
                        AndroidUtil.showToastMessage(activity, BaseActivity.baseContext.getString(R.string.balance_sob_no_view), Toast.LENGTH_SHORT);
                    }
                }
            });
        }

        StyleableUtil.getInt(attrs, "moduleid_list", 0);
        StyleableUtil.getInt(attrs, "moduleid_add", 0);
        ((ImageView)findViewById(R.id.quick_menu_icon)).setImageResource(AndroidUtil.getMenuItemIcon(menuType));

        // The add button starts as allowed (default true) and the checks below can only turn it
        // off.
        boolean hasAdd = StyleableUtil.getBoolean(attrs, "has_add", true); //是否有新增
        boolean isPro = StyleableUtil.getBoolean(attrs, "is_pro", false); //获取增值服务标签
        boolean isNew = StyleableUtil.getBoolean(attrs, "is_new", false); //新功能标签
        boolean isPlug = StyleableUtil.getBoolean(attrs, "is_plug", false);
        // list_action is the Intent action for the list tap. When it is empty, no list listener is
        // attached.
        String listAction = StyleableUtil.getString(attrs, "list_action");
        if(isPlug){
            findViewById(R.id.quick_menu_plug_icon).setVisibility(View.VISIBLE);
        }
        // The pro badge needs both is_pro and product type 3. Either one alone shows nothing.
        if(isPro && 3 == BusiUtil.getProductType()){ //显示增值服务提示
            findViewById(R.id.quick_menu_pro_icon).setVisibility(View.VISIBLE);
        }
        if(isNew){
            findViewById(R.id.iv_new_icon).setVisibility(View.VISIBLE);
        }
        if((700 == menuType
                || 701 == menuType
                || 106 == menuType
                || 207 == menuType
                || 507 == menuType
                || 510 == menuType
                || 117 == menuType) && 3 == BusiUtil.getProductType()){
            hasAdd = false;
        }
        // Type 107 never shows an add button, whatever the product type or attribute.
        if(107 == menuType){
            hasAdd = false;
        }
        // Type 160302 loses its add button when the bill-gift feature is off or has expired.
        if(!UserLoginInfo.getInstances().getIsOpenBillGift() || UserLoginInfo.getInstances().getBillGiftIsExpire()){//没有领单任务
            if(160302 == menuType){
                hasAdd = false;
            }
        }
        String addAction = StyleableUtil.getString(attrs, "add_action");
        //新增按钮显示处理
        if(hasAdd && (BusiUtil.getPermByMenuId(MenuId.getMenuIdByType(menuType), BusiUtil.PERM_ADD)
                    ||BusiUtil.getPermByMenuId(MenuId.getMenuIdByType(menuType), BusiUtil.PERM_ADD_EDIT)
                    ||BusiUtil.getPermByMenuId(MenuId.getMenuIdByType(menuType), BusiUtil.PERM_REC)
                    ||BusiUtil.getPermByMenuId(MenuId.getMenuIdByType(menuType), BusiUtil.PERM_PAY))){
            // Type 209 also needs cost sharing to be open. Otherwise the button is GONE even with
            // permission.
            if(209 == menuType){
                if(UserLoginInfo.getInstances().getIsOpenCostSharing()){
                    findViewById(R.id.quick_menu_add_btn).setVisibility(View.VISIBLE);
                }else{
                    findViewById(R.id.quick_menu_add_btn).setVisibility(View.GONE);
                }
            }else{
                findViewById(R.id.quick_menu_add_btn).setVisibility(View.VISIBLE);
            }
            //添加按钮点击事件
            if(StringUtil.isStringNotEmpty(addAction)){
                final String finalAddAction = addAction;
                findViewById(R.id.quick_menu_add_btn).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An expired account stops here with the timeout dialog only when the
                        // product type is not 3. Product type 3 continues to the later checks.
                        if(UserLoginInfo.getInstances().getIsDeadLine()){
                            if(3 != BusiUtil.getProductType()){
                                BaseActivity.baseAct.showTimeoutDialog();
                                return;
                            }
                        }
                        if(!LoginActivity.IsCanEditData){
                            AndroidUtil.showToastMessage(activity, BaseActivity.baseContext.getString(R.string.balance_sob_no_edit), Toast.LENGTH_SHORT);
                            return;
                        }
                        // Type 100701 asks for fine and coarse location on Android 6.0+ when
                        // either is missing, with request code 5, and stops this tap. When both
                        // are granted it falls through to the cloud check and normal navigation.
                        if (100701 == menuType) {//签到
                            if (Build.VERSION.SDK_INT >= 23) {//android 6.0以上定位权限处理
                                if (ContextCompat.checkSelfPermission(BaseActivity.baseAct, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(BaseActivity.baseAct, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                    // The listener gets this view, so the permission result can be
                                    // handled against this row.
                                    PermissionUtils.requestPermissions(BaseActivity.baseContext, new LocationPermissionListener(SecondMenuView.this), 5);
                                    return;
                                }
                            }
                        } else if(120601 == menuType) {
                            PageUtils.toClientAIFollowUpAdd();
                            return;
                        }
                        // This is the same renewal prompt as the product scan button. An expired
                        // cloud service blocks every add route past this point.
                        if(UserLoginInfo.getInstances().getIsOpenCloudServer() && UserLoginInfo.getInstances().getCloudServerIsExpire()){
                            String message = "你的云服务已于" + UserLoginInfo.getInstances().getCloudServerEndDate() + "到期，暂无法继续开单，系统将保留你的数据180天，到期180天后所有数据将被清除且无法恢复，建议续费继续使用。";
                            BaseActivity.baseAct.confirm("友情提醒", message, "去续费", "知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    PageUtils.toBuyCloudServer();
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                        }else{
                            // turnToWebAdd returns true when it opened a page itself. Only on
                            // false does the implicit Intent with add_action run.
                            if(PageUtils.turnToWebAdd(menuType)){
                                return;
                            }
                            Intent intent = new Intent();
                            intent.setAction(finalAddAction);
                            activity.startActivity(intent);
                        }
                    }
                });
            }
        } else {
            findViewById(R.id.quick_menu_add_btn).setVisibility(View.GONE);
        }
        // 执行列表查询
        if(StringUtil.isStringNotEmpty(listAction)){
            final String finalListAction = listAction;
            findViewById(R.id.menu_list_btn).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(501 == menuType){
                        if(BaseActivity.getIsUseNewMainPage()){
                            new CommonBusiness(BaseActivity.baseAct).savePageLog("MB160314");
                        }
                    }
                    Intent intent = new Intent();
                    // These report, marketing and index routes return before any permission or
                    // edit-flag check, so no view permission is needed for them.
                    if(130199 == menuType){//销售统计
                        PageUtils.toReportChart("xs");
                        return;
                    }else if(130299 == menuType){//采购统计
                        PageUtils.toReportChart("jh");
                        return;
                    }else if(130399 == menuType){//库存统计
                        PageUtils.toReportChart("kc");
                        return;
                    }else if(130499 == menuType){
                        PageUtils.toReportChart("zw");
                        return;
                    }else if(130599 == menuType){
                        PageUtils.toReportChart("sp");
                        return;
                    }else if(666 == menuType){//AI营销助手
                        PageUtils.toAIMarketingHelper();
                        return;
                    }else if(180111 == menuType) {
                        PageUtils.toShopConduction();
                        return;
                    }else if(180222 == menuType) {//营销图像
                        PageUtils.toMarketingImage();
                        return;
                    }else if(120601 == menuType) {//AI客户跟进
                        PageUtils.toClientAIFollowUpList();
                        return;
                    }else if(180333 == menuType) {//商品分享
                        PageUtils.toProductCompShare();
                        return;
                    }else if(100199 == menuType) {
                        PageUtils.toGBIndex();
                        return;
                    }
                    // Under product type 3, types 106, 207 and 117 open the same introduce page
                    // with BusiType 46, told apart only by the MoudleType extra.
                    if(3 == BusiUtil.getProductType()){
                        if(106 == menuType){
                            Intent intent_help = new Intent(BaseActivity.baseAct, H5WebActivity.class);
                            intent_help.putExtra("IndexPath", "/other/introducepage/detail");
                            intent_help.putExtra("BusiType", 46);
                            intent_help.putExtra("MoudleType", "Transfer");//调拨
                            activity.startActivity(intent_help);
                            return;
                        }
                        if(207 == menuType){
                            Intent intent_help = new Intent(BaseActivity.baseAct, H5WebActivity.class);
                            intent_help.putExtra("IndexPath", "/other/introducepage/detail");
                            intent_help.putExtra("BusiType", 46);
                            intent_help.putExtra("MoudleType", "WriteOff");//核销
                            activity.startActivity(intent_help);
                            return;
                        }
                        if(117 == menuType){
                            Intent intent_help = new Intent(BaseActivity.baseAct, H5WebActivity.class);
                            intent_help.putExtra("IndexPath", "/other/introducepage/detail");
                            intent_help.putExtra("BusiType", 46);
                            intent_help.putExtra("MoudleType", "Assembly");//装配
                            activity.startActivity(intent_help);
                            return;
                        }
                    }
                    // Type 130601 is denied only when view permission is missing and RFM analysis
                    // is open. With the feature off it falls through, and the exclusion list below
                    // leaves it out of the general check.
                    if(130601 == menuType){//RFM模型
                        if(!BusiUtil.getPermByMenuId(MenuId.getMenuIdByType(menuType), BusiUtil.PERM_VIEW)){
                            if(UserLoginInfo.getInstances().getIsOpenClientRFMAnalysis()){
                                AndroidUtil.showToastMessage(BaseActivity.baseContext, "对不起，您没有该操作权限！", Toast.LENGTH_LONG);
                                return;
                            }
                        }
                    }
                    // Type 209 follows the same pattern, using the cost-sharing flag.
                    if(209 == menuType){//费用分摊
                        if(!BusiUtil.getPermByMenuId(MenuId.getMenuIdByType(menuType), BusiUtil.PERM_VIEW)){
                            if(UserLoginInfo.getInstances().getIsOpenCostSharing()){
                                AndroidUtil.showToastMessage(BaseActivity.baseContext, "对不起，您没有该操作权限！", Toast.LENGTH_LONG);
                                return;
                            }
                        }
                    }
                    // Type 303 follows the same pattern with the royalty flag, and it too is in
                    // the exclusion list below.
                    if(303 == menuType){//提成计算
                        if(!BusiUtil.getPermByMenuId(MenuId.getMenuIdByType(menuType), BusiUtil.PERM_VIEW)){
                            if(UserLoginInfo.getInstances().getIsOpenRoyalty()){
                                AndroidUtil.showToastMessage(BaseActivity.baseContext, "对不起，您没有该操作权限！", Toast.LENGTH_LONG);
                                return;
                            }
                        }
                    }
                    // 部分功能菜单不做查看权限校验，其余菜单校验查看权限
                    if (199 != menuType && 452 != menuType && 209 != menuType && 303 != menuType && 509 != menuType && 563 != menuType && 565 != menuType
                            && 117 != menuType && 118 != menuType && 557 != menuType && 107 != menuType && 558 != menuType && 180100 != menuType
                            && 160602 != menuType && 190131 != menuType && 1803 != menuType && 180401 != menuType && 555 != menuType && 561 != menuType
                            && 562 != menuType && 807 != menuType && 130999 != menuType && 110602 != menuType && 180888 != menuType && 130601 != menuType
                            && 180999 != menuType && 1002000 != menuType
                            && !BusiUtil.getPermByMenuId(MenuId.getMenuIdByType(menuType), BusiUtil.PERM_VIEW)) {
                        // Example: type 203 without view permission is not in the exclusion list,
                        // so it gets this toast and the red-dot flag below is never cleared.
                        AndroidUtil.showToastMessage(BaseActivity.baseContext, "对不起，您没有该操作权限！", Toast.LENGTH_LONG);
                        return;
                    }
                    //首次进入后不再显示收款红点提示
                    if(BusiUtil.getIsFirstReceive() && menuType == 203){
                        BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext
                                , UserLoginInfo.getInstances().getUserId().toLowerCase() + APPConstants.IsFirstShowReceiveRedIcon, false);
                    }
                    // Read-only accounts can still open most lists. Only these five types are
                    // blocked with the no-view toast.
                    if(!LoginActivity.IsCanEditData){
                        if(130601 == menuType
                            || 558 == menuType
                            || 450 == menuType
                            || 556 == menuType
                            || 564 == menuType ){
                            AndroidUtil.showToastMessage(BaseActivity.baseContext, BaseActivity.baseContext.getString(R.string.balance_sob_no_view), Toast.LENGTH_LONG);
                            return;
                        }
                    }
                    // Type 916 opens an H5 list page through the shared base activity, not through
                    // this view's activity.
                    if(916 == menuType){
                        intent.setClass(BaseActivity.baseContext, H5WebActivity.class);
                        intent.putExtra("IndexPath", "/basic/qpb/list");
                        BaseActivity.baseAct.startActivity(intent);
                        return;
                    }
                    if(190131 == menuType){
                        PageUtils.toDelivery();
                        return;
                    }
                    if(110602 == menuType){//智能物流
                        PageUtils.toLogistics();
                        return;
                    }
                    if(180888 == menuType){//线上商城
                        PageUtils.toOnlineClientStore();
                        return;
                    }
                    if(180999 == menuType){//客户积分
                        PageUtils.toClientPoints();
                        return;
                    }
                    // turnToWebList returns true when it routed the tap itself. Only otherwise is
                    // the list_action Intent used.
                    if(PageUtils.turnToWebList(menuType)){
                        return;
                    }
                    intent.setAction(finalListAction);
                    // Types 805 and 997 share the same action pattern and are told apart for the
                    // target screen by the activityType extra "1" or "2".
                    if(805 == menuType){
                        intent.putExtra("activityType", "1");
                    }else if(997 == menuType){
                        intent.putExtra("activityType", "2");
                    }
                    activity.startActivity(intent);
                }
            });
        }
    }

    public void setShowOverdueAccount(boolean showOverdueAccount) {
    }

    /**
     * This constructor inflates no layout and leaves menuType at 0, so the findViewById-based
     * setters have no row views to work on.
     */
    public SecondMenuView(Context context) {
        super(context);
    }

    /**
     * 菜单是否显示添加按钮
     * @param canAdd
     */
    public void setCanAdd(boolean canAdd){
        // INVISIBLE keeps the button's space, unlike the GONE the constructor uses, so the row
        // layout does not shift.
        if(!canAdd){
            findViewById(R.id.quick_menu_add_btn).setVisibility(View.INVISIBLE);
        } else {
            // With canAdd true the button only appears when one of the four add-type permissions
            // holds. Without any of them its visibility stays as it was.
            if (BusiUtil.getPermByMenuId(
                            MenuId.getMenuIdByType(menuType),
                            BusiUtil.PERM_ADD)
                    || BusiUtil.getPermByMenuId(
                            MenuId.getMenuIdByType(menuType),
                            BusiUtil.PERM_ADD_EDIT)
                    || BusiUtil.getPermByMenuId(
                            MenuId.getMenuIdByType(menuType),
                            BusiUtil.PERM_REC)
                    || BusiUtil.getPermByMenuId(
                            MenuId.getMenuIdByType(menuType),
                            BusiUtil.PERM_PAY)) {
                // This replaces any listener set in the constructor. It checks only the edit flag
                // and then calls turnToWebAdd with its result ignored, so there is no add_action
                // fallback and no deadline or cloud-expiry check.
                findViewById(R.id.quick_menu_add_btn).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!LoginActivity.IsCanEditData){
                            AndroidUtil.showToastMessage(activity, BaseActivity.baseContext.getString(R.string.balance_sob_no_edit), Toast.LENGTH_SHORT);
                        }else{
                            PageUtils.turnToWebAdd(menuType);
                        }
                    }
                });
                findViewById(R.id.quick_menu_add_btn).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置金额样式显示区域的信息
     * @param amt
     */
    public void setGoldAreaInfo(String amt){
        // tv_right_text is shared with setRightText, so whichever of the two runs last sets the
        // text. The gold icon is only ever made visible.
        findViewById(R.id.iv_gold_icon).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_right_text).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.tv_right_text)).setText(amt);
    }

    /**
     * 设置是否为插件类
     * @param isPlug
     */
    public void setIsPlug(boolean isPlug){
        // These calls override the plug badge state the constructor chose from the type and
        // is_plug.
        if(!isPlug){
            findViewById(R.id.quick_menu_plug_icon).setVisibility(View.GONE);
        }else{
            findViewById(R.id.quick_menu_plug_icon).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置专业版标示
     * @param isPro
     */
    public void setIsPro(boolean isPro){
        // This overrides the constructor's is_pro and product-type result either way.
        if(!isPro){
            findViewById(R.id.quick_menu_pro_icon).setVisibility(View.GONE);
        }else{
            findViewById(R.id.quick_menu_pro_icon).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置左上角的说明
     */
    public void setLabel(String label){
        ((TextView)findViewById(R.id.quick_menu_title)).setText(label);
    }

    /**
     * 设置图形显示
     * @param valueList
     */
    public void setLineChartData(String[] valueList){
        // Draws a minimal sparkline: no grid, labels, values, border or legend, and touch is
        // disabled, so it is display-only.
        LineChart mLineChart = (LineChart)findViewById(R.id.report_lineChart);
        //数据描述
        mLineChart.setDescription("");
        //图表基本样式
        mLineChart.setDrawVerticalGrid(false);//是否显示坐标轴上的刻度竖线
        mLineChart.setDrawXLabels(false);//显示文字
        mLineChart.setDrawYLabels(false);//显示文字
        mLineChart.setDrawHorizontalGrid(false);//是否显示坐标轴上的刻度横线
        mLineChart.setDrawGridBackground(false);
        mLineChart.setDrawYValues(false);//显示数据
        mLineChart.setDrawBorder(false);
        mLineChart.setHighlightLineWidth(2);//设置十字交叉线宽度
        //坐标轴横向labels文字设置
        XLabels xLabels = mLineChart.getXLabels();
        xLabels.setTextSize(5);
        xLabels.setCenterXLabelText(false);
        xLabels.setPosition(XLabels.XLabelPosition.BOTTOM);
        xLabels.setAvoidFirstLastClipping(true);
        //纵向值设置
        YLabels yLabels = mLineChart.getYLabels();
        yLabels.setSeparateThousands(false);
        yLabels.setLabelCount(7);
        yLabels.setTextSize(5);
        // The X label color is set here, after the Y label setup, to the same form_label color as
        // the Y labels.
        xLabels.setTextColor(getResources().getColor(R.color.form_label));
        yLabels.setTextColor(getResources().getColor(R.color.form_label));
        //不显示图例
        mLineChart.setDrawLegend(false);

        // Each value gets a blank x label, so the x axis shows no text while the label and entry
        // counts stay equal.
        ArrayList<String> xValues = new ArrayList<String>();  //x轴图表标名称
        List<Float> saleValues = new ArrayList<Float>();
        ArrayList<Entry> saleEntrys = new ArrayList<Entry>();
        int i = 0;
        for (String value : valueList) {
            xValues.add("");
            // Each string is converted with StringUtil.strToFloat and its position becomes the x
            // index. For example, {"3","5"} gives entries (3,0) and (5,1).
            saleValues.add(StringUtil.strToFloat(value));
            saleEntrys.add(new Entry(saleValues.get(i), i));
            ++i;
            //图形数据列表
            LineDataSet mLineData = new LineDataSet(saleEntrys, "");
            mLineData.setLineWidth(2);
            mLineData.setCircleSize(0);
            mLineData.setColor(getResources().getColor(R.color.report_01));//图形颜色
            // 添加进来
            ArrayList<LineDataSet> lineDataSets = new ArrayList<LineDataSet>();
            lineDataSets.add(mLineData);
            mLineChart.setData(new LineData(xValues, lineDataSets));
        }
        // Clicks and touches are turned off after the data is set.
        mLineChart.setClickable(false);
        mLineChart.setTouchEnabled(false);
        findViewById(R.id.ll_chart_area).setVisibility(View.VISIBLE);
    }

    /**
     * 设置右侧按钮
     */
    public void setRightBtn(OnClickListener onClickListener){
        // The caller's listener is attached as given, and the button is made visible with no
        // permission check.
        findViewById(R.id.right_btn).setVisibility(View.VISIBLE);
        findViewById(R.id.right_btn).setOnClickListener(onClickListener);
    }

    /**
     * 设置右侧文字显示区域
     * @param rightText
     */
    public void setRightText(String rightText){
        // This shares tv_right_text with setGoldAreaInfo but leaves the gold icon as it was.
        findViewById(R.id.tv_right_text).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.tv_right_text)).setText(rightText);
    }


}
