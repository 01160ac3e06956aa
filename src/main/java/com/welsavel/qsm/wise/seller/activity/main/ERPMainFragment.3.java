package com.welsavel.qsm.wise.seller.activity.main;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.APPConstants;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.AsyncImageLoader;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.DateUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.app.core.views.CircleImageView;
import com.welsavel.qsm.app.core.views.CustomListView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.h5.H5OtherWebActivity;
import com.welsavel.qsm.wise.seller.activity.login.LoginActivity;
import com.welsavel.qsm.wise.seller.adapter.ClientReceiveOrderListAdapter;
import com.welsavel.qsm.wise.seller.h5.PageUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home dashboard fragment. It fills the receivables, employee performance, feedback carousel and
 * user guide sections from the server and from saved preferences.
 */
public class ERPMainFragment extends MainBaseFragment implements View.OnClickListener {

    private View rootView;
    private TextView grossProfitText = null;
    private TextView headerSubtitleView = null;
    private TextView amountView = null;
    private TextView bottomTextView = null;
    private boolean amountsHidden = false;
    private boolean hasLoadedPerformance = false;
    private boolean hasFeedbackItems = false;
    private boolean grossProfitRateMissing = false;
    private CircleImageView avatarImage;
    private ImageView productImage;
    private TextView feedbackTitle;
    private TextView actionView;
    private JSONArray dataArray;
    private int carouselIndex = 0;
    private Handler handler2 = new Handler();
    /**
     * Advances the feedback carousel by one item and shows it; showDynamicItem reposts this
     * runnable.
     */
    private Runnable carouselRunnable = new Runnable() {
        @Override
        public void run() {
            // The modulo wraps the index back to the first item after the last one, e.g. with 3
            // items the index goes 0, 1, 2, 0. This relies on dataArray holding at least one item
            // whenever the carousel is running.
            carouselIndex = (carouselIndex + 1) % dataArray.length();
            showDynamicItem();
        }
    };

    /**
     * 客户应收款菜单模块
     */
    private void loadClientReceive() {
        // The request is sent with an empty JSON body.
        JSONObject jsonObject = new JSONObject();
        AsyncRequestUtil.getInstance().request(info -> {
            //客户应收总额或应收账款的展示
            JSONObject data = info.getJSONObject("Data");
            String TatalReceivablesAmt = data.getString("TatalReceivablesAmt");

            TextView tvTotalAmt = rootView.findViewById(R.id.tv_client_receive_total_amt);
            tvTotalAmt.setText(StringUtil.parseMoneySplitView(TatalReceivablesAmt, UserLoginInfo.getInstances().getPriceDecimalDigits()));

            //总逾期款的显示
            if (UserLoginInfo.getInstances().getIsOpenAccountPeriod()) {
                rootView.findViewById(R.id.rl_client_total_overdue_amt_area).setVisibility(View.VISIBLE);
                String tatalOverDureAmt = data.getString("TatalOverDureAmt");

                TextView tvOverdueTotalAmt = rootView.findViewById(R.id.tv_client_overdue_total_amt);
                tvOverdueTotalAmt.setText(StringUtil.parseMoneySplitView(tatalOverDureAmt, UserLoginInfo.getInstances().getPriceDecimalDigits()));
            } else {
                rootView.findViewById(R.id.rl_client_total_overdue_amt_area).setVisibility(View.GONE);
            }


            //客户应收list
            JSONArray array = data.getJSONArray("ClientReceivablesList");
            // The report area becomes visible only after a successful response. Taps on it and on
            // the tip icon go to this fragment's onClick.
            rootView.findViewById(R.id.ll_main_client_receive_report_area).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.ll_main_client_receive_report_area).setOnClickListener(this);
            rootView.findViewById(R.id.iv_client_receive_tip).setOnClickListener(this);

            CustomListView orderListView = rootView.findViewById(R.id.client_receive_order_list);
            List<Map<String, Object>> data2 = new LinkedList<>();
            int len = array.length();
            for (int i = 0; i < len; i++) {
                JSONObject object = array.getJSONObject(i);
                String clientName = object.getString("clientName");
                String receivables = object.getString("receivables");

                String percent = "";
                // The share is a whole percent, truncated rather than rounded, e.g. 333.33 of 1000
                // gives "33". A zero total or a non-positive receivable gives "0", which also
                // avoids dividing by zero.
                if (StringUtil.strToDouble(TatalReceivablesAmt) != 0 && StringUtil.strToDouble(receivables) > 0) {
                    percent = (int) ((StringUtil.strToDouble(receivables) / StringUtil.strToDouble(TatalReceivablesAmt)) * 100) + "";
                } else {
                    percent = "0";
                }

                Map<String, Object> map = new HashMap<>();
                map.put("ClientName", clientName);
                map.put("Percent", percent);
                map.put("ClientReceiveAmt", receivables);

                data2.add(map);
            }

            // The list is rebuilt from scratch on every successful response.
            ClientReceiveOrderListAdapter orderInfoListAdapter = new ClientReceiveOrderListAdapter(getActivity(), data2);
            orderListView.setAdapter(orderInfoListAdapter);
            // The list itself takes no clicks or focus.
            orderListView.setClickable(false);
            orderListView.setFocusable(false);

            rootView.findViewById(R.id.btn_get_receive).setOnClickListener(this);

        }, error -> {
        }, jsonObject, "User/Databorad/ClientReceiveTotal");
    }

    /**
     * 员工业绩模块
     */
    private void loadEmployeePerformance() {
        // The request is sent with an empty JSON body.
        JSONObject jsonObject = new JSONObject();

        AsyncRequestUtil.getInstance().request(info -> {
            JSONObject data = info.getJSONObject("Data");
            JSONArray array = data.getJSONArray("PerformanceListMap");

            rootView.findViewById(R.id.ll_main_employee_busi_report_area).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.ll_main_employee_busi_report_area).setOnClickListener(this);
            rootView.findViewById(R.id.iv_employee_busi_tip).setOnClickListener(this);

            //主账号且有编辑权限时显示添加员工按钮
            if (UserLoginInfo.getInstances().getIsAdmin() && LoginActivity.IsCanEditData) {
                rootView.findViewById(R.id.btn_add_user).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.btn_add_user).setOnClickListener(v -> {
                    // For product type 3 the add button opens the introduction page instead of the
                    // user list.
                    if (BusiUtil.getProductType() == 3) {
                        Intent intent = new Intent(BaseActivity.baseAct, H5OtherWebActivity.class);
                        intent.putExtra("IndexPath", "/other/introducepage/detail");
                        intent.putExtra("MoudleType", "MoreSalesMan");
                        intent.putExtra("BusiType", 46);
                        startActivity(intent);
                    } else {
                        PageUtils.toUserList();
                    }
                });
            } else {
                rootView.findViewById(R.id.btn_add_user).setVisibility(View.GONE);
            }

            List<Float> values = new ArrayList<>();
            List<Integer> colors = new ArrayList<>();
            List<String> names = new ArrayList<>();

            //如果有负数的话，饼状图不展示
            boolean hasMinValueFlag = false;
            boolean isAllZeroFlag = true;

            for (int i = 0, len = array.length(); i < len; i++) {
                JSONObject object = array.getJSONObject(i);
                String key = object.getString("key");
                String value = object.getString("value");

                values.add(StringUtil.strToFloat(value));
                names.add(key);
                //设置标题和值
                if (i == 0) {
                    TextView tv_title = rootView.findViewById(R.id.tv_employee_title_1);
                    tv_title.setText(key);
                    TextView tv_num = rootView.findViewById(R.id.tv_employee_content_1);
                    tv_num.setText(StringUtil.parseMoneySplitView(value, UserLoginInfo.getInstances().getPriceDecimalDigits()));
                    // Product type 51 uses the order_report palette. The label and the pie slice
                    // take the same color so each row matches its slice.
                    if (BusiUtil.getProductType() == 51) {
                        TextView tv_label = rootView.findViewById(R.id.tv_employee_label_1);
                        tv_label.setTextColor(getResources().getColor(R.color.order_report_01));
                        colors.add(getContext().getResources().getColor(R.color.order_report_01));
                    } else {
                        TextView tv_label = rootView.findViewById(R.id.tv_employee_label_1);
                        tv_label.setTextColor(getResources().getColor(R.color.report_01));
                        colors.add(getContext().getResources().getColor(R.color.report_01));
                    }

                    rootView.findViewById(R.id.rl_employee_line_1).setVisibility(View.VISIBLE);

                } else if (1 == i) {
                    //设置标题和值
                    TextView tv_title = rootView.findViewById(R.id.tv_employee_title_2);
                    tv_title.setText(key);
                    TextView tv_num = rootView.findViewById(R.id.tv_employee_content_2);
                    tv_num.setText(StringUtil.parseMoneySplitView(value, UserLoginInfo.getInstances().getPriceDecimalDigits()));
                    if (BusiUtil.getProductType() == 51) {
                        TextView tv_label = rootView.findViewById(R.id.tv_employee_label_2);
                        tv_label.setTextColor(getResources().getColor(R.color.order_report_02));
                        colors.add(getContext().getResources().getColor(R.color.order_report_02));
                    } else {
                        TextView tv_label = rootView.findViewById(R.id.tv_employee_label_2);
                        tv_label.setTextColor(getResources().getColor(R.color.report_02));
                        colors.add(getContext().getResources().getColor(R.color.report_02));
                    }
                    rootView.findViewById(R.id.rl_employee_line_2).setVisibility(View.VISIBLE);

                } else if (2 == i) {
                    //设置标题和值
                    TextView tv_title = rootView.findViewById(R.id.tv_employee_title_3);
                    tv_title.setText(key);
                    TextView tv_num = rootView.findViewById(R.id.tv_employee_content_3);
                    tv_num.setText(StringUtil.parseMoneySplitView(value, UserLoginInfo.getInstances().getPriceDecimalDigits()));
                    if (BusiUtil.getProductType() == 51) {
                        TextView tv_label = rootView.findViewById(R.id.tv_employee_label_3);
                        tv_label.setTextColor(getResources().getColor(R.color.order_report_03));
                        colors.add(getContext().getResources().getColor(R.color.order_report_03));
                    } else {
                        TextView tv_label = rootView.findViewById(R.id.tv_employee_label_3);
                        tv_label.setTextColor(getResources().getColor(R.color.report_03));
                        colors.add(getContext().getResources().getColor(R.color.report_03));
                    }
                    rootView.findViewById(R.id.rl_employee_line_3).setVisibility(View.VISIBLE);

                } else if (3 == i) {
                    //设置标题和值
                    TextView tv_title = rootView.findViewById(R.id.tv_employee_title_4);
                    tv_title.setText(key);
                    TextView tv_num = rootView.findViewById(R.id.tv_employee_content_4);
                    tv_num.setText(StringUtil.parseMoneySplitView(value, UserLoginInfo.getInstances().getPriceDecimalDigits()));
                    if (BusiUtil.getProductType() == 51) {
                        TextView tv_label = rootView.findViewById(R.id.tv_employee_label_4);
                        tv_label.setTextColor(getResources().getColor(R.color.order_report_04));
                        colors.add(getContext().getResources().getColor(R.color.order_report_04));
                    } else {
                        TextView tv_label = rootView.findViewById(R.id.tv_employee_label_4);
                        tv_label.setTextColor(getResources().getColor(R.color.report_04));
                        colors.add(getContext().getResources().getColor(R.color.report_04));
                    }
                    rootView.findViewById(R.id.rl_employee_line_4).setVisibility(View.VISIBLE);
                }

                if (StringUtil.strToFloat(value) < 0) {
                    hasMinValueFlag = true;
                }

                if (StringUtil.strToFloat(value) != 0) {
                    isAllZeroFlag = false;
                }
            }

            float minValue = 0;

            PieChart pc_employee_busi = rootView.findViewById(R.id.pc_employee_busi);
            // The pie is drawn only if no value is negative and at least one value is non-zero;
            // otherwise the placeholder is shown. An empty list counts as all zero and shows the
            // placeholder.
            if (!hasMinValueFlag && !isAllZeroFlag) {
                pc_employee_busi.setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.rl_employee_chart_not_draw_pie).setVisibility(View.GONE);
            } else {
                pc_employee_busi.setVisibility(View.GONE);
                rootView.findViewById(R.id.rl_employee_chart_not_draw_pie).setVisibility(View.VISIBLE);
                // Returning here leaves the chart without new data; the text rows set above stay
                // as filled in.
                return;
            }

            PieData pieData = BusiUtil.generateDataPie(getContext(), values, names, minValue, colors);
            //不绘制图例
            pc_employee_busi.setDrawLegend(false);
            pc_employee_busi.setDescription("");
            // The hole is 60 percent of the pie radius, so the chart draws as a ring.
            pc_employee_busi.setHoleRadius(60);

            pc_employee_busi.setData(pieData);
            pc_employee_busi.setClickable(false);
            // Touch is disabled, so the chart cannot be rotated or have a slice selected.
            pc_employee_busi.setTouchEnabled(false);
        }, error -> {
        }, jsonObject, "User/Databorad/PerformanceReportAnalysis");
    }


    /**
     * Shows the feedback item at carouselIndex: it picks the action text from FBType, loads the
     * avatar and product image, and formats the relative time.
     */
    private void showDynamicItem() {

        try {
            JSONObject object = dataArray.getJSONObject(carouselIndex);
            String fbDateStr = object.getString("FBDateStr");
            String fbUserLogo = object.getString("FBUserLogo");
            String fbTypeMsg = object.getString("FBTypeMsg");
            String fbUserName = object.getString("FBUserName");
            String productImg = object.getString("ProductImg");
            String fbType = object.getString("FBType");
            // Only SignUrl is optional. Any other missing key throws JSONException, which skips
            // the display update for this item.
            String signUrl = object.has("SignUrl") ? object.getString("SignUrl") : "";
            String busiType = object.getString("BusiType");

            //1查看 2留言 3确认收货 4确认单据信息 6点赞 7分享 13、14下载
            if ("1".equals(fbType)) {
                if ("2001".equals(busiType)) {
                    fbTypeMsg = "查看了商品";
                } else {
                    fbTypeMsg = "查看了单据";
                }
            } else if ("2".equals(fbType)) {
                fbTypeMsg = "给你留言了";
            } else if ("3".equals(fbType)) {
                // The "签名" prefix is added only when the item carries a signature URL; the same
                // rule applies to type 4.
                fbTypeMsg = (StringUtil.isStringNotEmpty(signUrl) ? "签名" : "") + "确认收货了";
            } else if ("4".equals(fbType)) {
                fbTypeMsg = (StringUtil.isStringNotEmpty(signUrl) ? "签名" : "") + "确认了单据信息";
            } else if ("5".equals(fbType)) {
                //类型5沿用接口返回的消息
            } else if ("6".equals(fbType)) {
                fbTypeMsg = "点赞了商品";
            } else if ("7".equals(fbType)) {
                if ("2001".equals(busiType)) {
                    fbTypeMsg = "分享了商品";
                } else {
                    fbTypeMsg = "分享了单据";
                }
            } else if ("13".equals(fbType) || "14".equals(fbType)) {
                fbTypeMsg = "下载了单据";
            }

            // Without a logo the avatar view is hidden rather than left showing the previous
            // item's image; the product image follows the same rule.
            if (StringUtil.isStringNotEmpty(fbUserLogo)) {
                AsyncImageLoader.loadImageByPicassoForLogo(BaseActivity.baseContext, avatarImage, fbUserLogo, AndroidUtil.getDefaultIcon());
                avatarImage.setVisibility(View.VISIBLE);
            } else {
                avatarImage.setVisibility(View.GONE);
            }

            if (StringUtil.isStringNotEmpty(productImg)) {
                //有图片
                AsyncImageLoader.loadImageByPicassoForLogo(BaseActivity.baseContext, productImage, productImg, null);
                productImage.setVisibility(View.VISIBLE);
            } else {
                productImage.setVisibility(View.GONE);
            }

            // Names longer than 10 characters are cut to their first 10 plus "...", e.g. a
            // 12-character name shows 10 characters followed by "...".
            if (fbUserName.length() > 10) {
                fbUserName = fbUserName.substring(0, 10) + "...";
            }

            feedbackTitle.setText(fbUserName);

            //1小时内显示成：刚刚；24小时内显示成：xx小时前；否则显示成：月日
            Long millisecond = DateUtil.getLongByDateTimeStr(fbDateStr);
            Long nowSecond = System.currentTimeMillis();
            // Integer division truncates to whole hours, e.g. 90 minutes gives 1 and shows "1小时前".
            // Anything under 60 minutes gives 0 and shows "刚刚".
            Long hours = (nowSecond - millisecond) / (1000 * 60 * 60);

            String str8 = "";

            if (hours < 1) {
                str8 = "刚刚" + fbTypeMsg;
            } else if (hours >= 1 && hours <= 24) {
                str8 = hours + "小时前" + fbTypeMsg;
            } else {
                str8 = DateUtil.getDateStrByStr(fbDateStr, "MM月dd日") + fbTypeMsg;
            }

            actionView.setText(str8);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Each call schedules the next one, so the carousel advances every 5 seconds for as long
        // as it runs. This line also runs after a JSON error, so one bad item does not stop the
        // rotation.
        handler2.postDelayed(carouselRunnable, 5000);
    }

    /**
     * 更新用户指引
     */
    private void updateUserGuide() {
        // Without edit rights the guide stays hidden, whatever the stored preference says.
        if (!LoginActivity.IsCanEditData) {
            rootView.findViewById(R.id.rl_user_guide_area).setVisibility(View.GONE);
            return;
        }

        if (BusiUtil.getProductType() == 51) {
            // The "closed" flag is stored per user, with the user id lower-cased so the key stays
            // the same whatever case the id has.
            boolean isClosedUserGuide = BusiUtil.getSharedPreferencesValue(getContext(), APPConstants.CLOSED_USER_GUIDE + UserLoginInfo.getInstances().getUserId().toLowerCase(), false);
            if (!isClosedUserGuide) {
                rootView.findViewById(R.id.rl_user_guide_area).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.rl_user_guide_area).setOnClickListener(this);
                rootView.findViewById(R.id.iv_user_guide_close_tip).setOnClickListener(this);
            }
        } else {
            //新手指引菜单
            rootView.findViewById(R.id.rl_user_guide_area).setVisibility(View.GONE);
            boolean isClosedUserGuide = BusiUtil.getSharedPreferencesValue(getContext(), APPConstants.CLOSED_USER_GUIDE_NEW + UserLoginInfo.getInstances().getUserId().toLowerCase(), false);
            if (!isClosedUserGuide) {
                rootView.findViewById(R.id.ll_guide_menu_area).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.iv_close_guide_menu).setOnClickListener(this);
            }
        }
    }
}
