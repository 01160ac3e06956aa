package com.welsavel.qsm.wise.seller.activity.main;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;
import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.BreathingLight;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.DateUtil;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.common.MenuId;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.app.core.db.LoginUserDBHelper;
import com.welsavel.qsm.wise.seller.R;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainFragment extends MainBaseFragment implements View.OnClickListener
{
    private TextView headerText = null;
    private TextView maskedSaleAmtText = null;
    private TextView subtitleText = null;
    private ImageView tipImage = null;
    private boolean aiReady = false;
    
    private BreathingLight breathingLight = null;
    private String aiQueryType = "";
    private ImageView chatGptIcon = null;
    /**
     * Built with no Looper argument, so posts run on the looper of the thread that constructs the
     * fragment.
     */
    private Handler handler = new Handler();
    

    // 指引菜单视图
    private View cashFlowReportView = null;

    private View rootView;

    


    /**
     * 获取现金流量表数据
     */
    private void loadCashFlowChart()
    {
        // 现金流量折线图
        JSONObject paramObj = new JSONObject();
        try
        {
            paramObj.put("Type", 1);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        // Type 1 is sent as the only request parameter for the cash trend.
        AsyncRequestUtil.getInstance().request(resultObj -> {
            JSONObject dataObj = resultObj.getJSONObject("Data");
            JSONArray outcomeArrays = dataObj.getJSONArray("OutcomeDayList");
            JSONArray incomeArrays = dataObj.getJSONArray("IncomeDayList");

            // The area is only set visible and clickable after a successful response. The error
            // callback is empty, so on failure the area keeps the visibility from the layout.
            rootView.findViewById(R.id.ll_main_cashflow_report_area).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.iv_cashflow_tip).setOnClickListener(this);
            rootView.findViewById(R.id.ll_main_cashflow_report_area).setOnClickListener(this);
            LineChart mChart = (LineChart) rootView.findViewById(R.id.cashFlow_lineChart);
            mChart.setDescription("");

            mChart.setDrawVerticalGrid(false);// 不显示竖向网格
            mChart.setDrawGridBackground(false);// 不显示表格颜色

            mChart.setDrawYValues(false);// 不显示Y轴的值

            XLabels xLabels = mChart.getXLabels();// 拿到x轴 代表的是比如10 20 30之类x轴数据
            xLabels.setTextSize(11f);
            xLabels.setCenterXLabelText(false);// 是否居中显示X轴数据
            xLabels.setPosition(XLabels.XLabelPosition.BOTTOM);// 设置x轴 数据在底部
            // This keeps the first and last date labels inside the chart width.
            xLabels.setAvoidFirstLastClipping(true);
            xLabels.setAdjustXLabels(false);

            YLabels yLabels = mChart.getYLabels();

            yLabels.setSeparateThousands(false);
            // Fixes the y axis at 7 labels whatever the value range.
            yLabels.setLabelCount(7);
            yLabels.setTextSize(8f);
            
            mChart.setBackground(getResources().getDrawable(R.drawable.linerlayout_radius_gray_bg));

            xLabels.setTextColor(getResources().getColor(R.color.quick_menu_text_content));
            yLabels.setTextColor(getResources().getColor(R.color.quick_menu_text_content));
            mChart.setDrawLegend(false);

            // 日期数组
            ArrayList<String> dateList = new ArrayList<>();
            // 收入折线数组
            List<Float> inSums = new ArrayList<>();
            // 支出折线数组
            List<Float> outSums = new ArrayList<>();
            // 收入点位数组
            ArrayList<Entry> inEntrys = new ArrayList<Entry>();
            // 支出点位数组
            ArrayList<Entry> outEntrys = new ArrayList<Entry>();
            int len = outcomeArrays.length();

            // The loop runs over OutcomeDayList's length and reads IncomeDayList at the same
            // index, so the income list must have at least that many entries. Index j is both the
            // x position of each Entry and the slot in dateList. The two have to stay aligned for
            // the labels to match the points.
            for (int j = 0; j < len; j++)
            {
                dateList.add(outcomeArrays.getJSONObject(j).getString("key")+"日");
                inSums.add(StringUtil.strToFloat(incomeArrays.getJSONObject(j).getString("value")));
                outSums.add(Float.valueOf(StringUtil.strToFloat(outcomeArrays.getJSONObject(j).getString("value"))));

                inEntrys.add(new Entry(inSums.get(j), j));
                outEntrys.add(new Entry(outSums.get(j), j));
            }

            // 收入折线
            LineDataSet lineDataSet1 = new LineDataSet(inEntrys, "");
            lineDataSet1.setLineWidth(2f);
            // Circle size 0 draws the line without point markers.
            lineDataSet1.setCircleSize(0.0f);
            lineDataSet1.setDrawCubic(true);
            lineDataSet1.setColor(getResources().getColor(R.color.in_color_7));
            ArrayList<LineDataSet> allLineList = new ArrayList<LineDataSet>();// 折线集合
            allLineList.add(lineDataSet1);


            // 支出折线
            LineDataSet lineDataSet2 = new LineDataSet(outEntrys, "");
            lineDataSet2.setLineWidth(2f);
            lineDataSet2.setCircleSize(0.0f);
            lineDataSet2.setDrawCubic(true);
            lineDataSet2.setColor(getResources().getColor(R.color.out_color_7));

            allLineList.add(lineDataSet2);
            // The x labels come from dateList by index, so both data sets share one x axis, one
            // point per day.
            LineData cpLineData = new LineData(dateList, allLineList);
            mChart.setData(cpLineData);


            // 设置图表不触摸事件
            mChart.setClickable(false);
            // With touch disabled the chart does not consume gestures, so taps reach the area's
            // own click listener set above.
            mChart.setTouchEnabled(false);


        }, error -> {

        }, paramObj, "User/Databorad/Cashtrend");
    }

    /** AI分析区域 */
    private void setupAiArea()
    {
        rootView.findViewById(R.id.ai_fenxi_buy).setOnClickListener(this);
        rootView.findViewById(R.id.ai_fenxi_stock).setOnClickListener(this);
        rootView.findViewById(R.id.ai_fenxi_employee).setOnClickListener(this);
        chatGptIcon = rootView.findViewById(R.id.isshow_chatgpt);
        // When the static flag is off, the AI area is hidden and no AI request is made.
        if (BaseActivity.mainPageIsShowChatGPT)
        {
            rootView.findViewById(R.id.rl_ai_area).setVisibility(View.VISIBLE);

            rootView.findViewById(R.id.isshow_chatgpt_text).setOnClickListener(this);
            breathingLight = new BreathingLight(chatGptIcon);
            breathingLight.start();

            // Every flag key is lower-cased user id + name + today's date string. The flags are
            // per user and start over each day, and a user id that differs only in case maps to
            // the same key.
            aiQueryType = BusiUtil.getSharedPreferencesValue(BaseActivity.baseContext, UserLoginInfo.getInstances().getUserId().toLowerCase() + "_AITodayQueryType_" + DateUtil.getNowDateYMDStr());
            boolean isQueryAI = BusiUtil.getSharedPreferencesValue(BaseActivity.baseContext, UserLoginInfo.getInstances().getUserId().toLowerCase() + "_AITodayQuery_" + DateUtil.getNowDateYMDStr(), false);
            if(!isQueryAI){
                JSONObject paramObj = new JSONObject();
                // 获取当天推荐的分析类型
                AsyncRequestUtil.getInstance().request(resultObj -> {
                    // Only a non-empty Data is taken as today's recommendation. It is read as an
                    // int, so a non-numeric Data throws inside the callback.
                    if(resultObj.has("Data") && StringUtil.isStringNotEmpty(resultObj.getString("Data"))){
                        aiQueryType = resultObj.getInt("Data")+"";
                        BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext,UserLoginInfo.getInstances().getUserId().toLowerCase()+"_AITodayQueryType_"+DateUtil.getNowDateYMDStr(),aiQueryType);
                        // Posted through handler rather than run inline, so scaleRunnable runs on
                        // the handler's looper and not inside the request callback.
                        handler.post(scaleRunnable);
                    }else{
                        // 没有数据时重新加载
                        setupAiArea();
                    }
                    // Once set, later visits take the else branch and rely on the stored type,
                    // without asking the server again today.
                    BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext,UserLoginInfo.getInstances().getUserId().toLowerCase()+"_AITodayQuery_"+DateUtil.getNowDateYMDStr(),true);
                }, error -> {
                }, paramObj, "User//Report/GetRecommendType");
            }else{
                
                // 判断是否阅读过
                boolean isRead = BusiUtil.getSharedPreferencesValue(BaseActivity.baseContext, UserLoginInfo.getInstances().getUserId().toLowerCase() + "_AITodayRead_" + DateUtil.getNowDateYMDStr(), false);
                // Today's recommendation banner is shown only if it has not been read and a type
                // was stored. Otherwise the product-share check is tried.
                if(!isRead && StringUtil.isStringNotEmpty(aiQueryType)){
                    handler.post(scaleRunnable);
                }else {
                    // 判断当天是否运行过商品分享洞察
                    boolean isQueryProductShare = BusiUtil.getSharedPreferencesValue(BaseActivity.baseContext, UserLoginInfo.getInstances().getUserId().toLowerCase() + "_AITodayProductShareQuery_" + DateUtil.getNowDateYMDStr(), false);
                    if(!isQueryProductShare){
                        JSONObject paramObj = new JSONObject();
                        try
                        {
                            paramObj.put("IsReturnProductInfo", 0);
                        }
                        catch (JSONException e)
                        {
                            // put with a literal key and an int value does not throw here, so this
                            // branch is not reached in practice.
                            throw new RuntimeException(e);
                        }
                        // 查询商品分享洞察
                        AsyncRequestUtil.getInstance().request(resultObj -> {
                            if(resultObj.has("Data") && StringUtil.isStringNotEmpty(resultObj.getString("Data"))){
                                // Data must be an object holding IsExists, and only 1 counts as
                                // having data. Both flags are stored for any IsExists, so the
                                // check runs once a day. With empty or missing Data nothing is
                                // stored and the request repeats on the next setup.
                                int isExists = resultObj.getJSONObject("Data").getInt("IsExists");
                                if(1==isExists){
                                    // aiQueryType is assigned before scaleRunnable is posted.
                                    aiQueryType = "9";
                                    handler.post(scaleRunnable);
                                }
                                BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext,UserLoginInfo.getInstances().getUserId().toLowerCase()+"_AITodayProductShareQuery_"+DateUtil.getNowDateYMDStr(),true);
                                BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext,UserLoginInfo.getInstances().getUserId().toLowerCase()+"_AITodayProductShareHasData_"+DateUtil.getNowDateYMDStr(),1==isExists);
                            }
                        }, error -> {
                        }, paramObj, "User//Product/GetStoreTafficProduct");
                    }else{
                        // The product-share prompt is replayed from the stored flags only while it
                        // is unread and today's check found data.
                        if(!BusiUtil.getSharedPreferencesValue(BaseActivity.baseContext,UserLoginInfo.getInstances().getUserId().toLowerCase()+"_AITodayProductShareRead_"+DateUtil.getNowDateYMDStr(),false) && BusiUtil.getSharedPreferencesValue(BaseActivity.baseContext,UserLoginInfo.getInstances().getUserId().toLowerCase()+"_AITodayProductShareHasData_"+DateUtil.getNowDateYMDStr(),false)){
                            aiQueryType = "9";
                            handler.post(scaleRunnable);
                        }
                    }
                }
            }
        }
        else
        {
            rootView.findViewById(R.id.rl_ai_area).setVisibility(View.GONE);
        }
    }

    /** 指引菜单 */
    private void setupGuideMenu()
    {
        cashFlowReportView.findViewById(R.id.tv_close_guide_menu).setOnClickListener(this);
        cashFlowReportView.findViewById(R.id.ll_to_more).setOnClickListener(this);
        
        cashFlowReportView.findViewById(R.id.guide_menu_main_1).setOnClickListener(this);
        cashFlowReportView.findViewById(R.id.guide_menu_main_2).setOnClickListener(this);
        cashFlowReportView.findViewById(R.id.guide_menu_main_3).setOnClickListener(this);
        cashFlowReportView.findViewById(R.id.guide_menu_main_4).setOnClickListener(this);
        cashFlowReportView.findViewById(R.id.guide_menu_main_5).setOnClickListener(this);
        cashFlowReportView.findViewById(R.id.guide_menu_main_6).setOnClickListener(this);
        // Product type 3 hides items 7 and 8 with INVISIBLE, so they keep their place in the grid.
        // Types other than 1 and 3 leave 7 and 8 visible but without a click listener.
        if(3 == BusiUtil.getProductType()){
            cashFlowReportView.findViewById(R.id.guide_menu_main_7).setVisibility(View.INVISIBLE);
            cashFlowReportView.findViewById(R.id.guide_menu_main_8).setVisibility(View.INVISIBLE);
        }else if(1 == BusiUtil.getProductType()){
            cashFlowReportView.findViewById(R.id.guide_menu_main_7).setOnClickListener(this);
            cashFlowReportView.findViewById(R.id.guide_menu_main_8).setOnClickListener(this);
            // The variants are checked in order: many-store first, then quick sale, then basic. An
            // account with several flags gets the first match.
            if(UserLoginInfo.getInstances().getIsManyStoreVersion())
            {
                // 多门店版本
                cashFlowReportView.findViewById(R.id.ll_five_arraw_area).setVisibility(View.VISIBLE);

                cashFlowReportView.findViewById(R.id.ll_guide_menu_area_1).setBackground(getResources().getDrawable(R.drawable.main_guide_icon_radius_blue_bg));
                ((ImageView)cashFlowReportView.findViewById(R.id.guide_menu_icon_1)).setImageResource(R.drawable.icon_140999);
                ((TextView)cashFlowReportView.findViewById(R.id.guide_menu_title_1)).setText("店铺管理");

                cashFlowReportView.findViewById(R.id.ll_guide_menu_area_2).setBackground(getResources().getDrawable(R.drawable.main_guide_icon_radius_blue_bg));
                ((ImageView)cashFlowReportView.findViewById(R.id.guide_menu_icon_2)).setImageResource(R.drawable.icon_501);
                ((TextView)cashFlowReportView.findViewById(R.id.guide_menu_title_2)).setText("录商品");

                cashFlowReportView.findViewById(R.id.ll_guide_menu_area_3).setBackground(getResources().getDrawable(R.drawable.main_guide_icon_radius_green_bg));
                ((ImageView)cashFlowReportView.findViewById(R.id.guide_menu_icon_3)).setImageResource(R.drawable.icon_103);
                ((TextView)cashFlowReportView.findViewById(R.id.guide_menu_title_3)).setText("进货");

                cashFlowReportView.findViewById(R.id.ll_guide_menu_area_4).setBackground(getResources().getDrawable(R.drawable.main_guide_icon_radius_green_bg));
                ((ImageView)cashFlowReportView.findViewById(R.id.guide_menu_icon_4)).setImageResource(R.drawable.icon_101);
                ((TextView)cashFlowReportView.findViewById(R.id.guide_menu_title_4)).setText("销售");

                cashFlowReportView.findViewById(R.id.ll_guide_menu_area_5).setBackground(getResources().getDrawable(R.drawable.main_guide_icon_radius_blue_bg));
                ((ImageView)cashFlowReportView.findViewById(R.id.guide_menu_icon_5)).setImageResource(R.drawable.icon_109);
                ((TextView)cashFlowReportView.findViewById(R.id.guide_menu_title_5)).setText("查库存");

                cashFlowReportView.findViewById(R.id.ll_guide_menu_area_6).setBackground(getResources().getDrawable(R.drawable.main_guide_icon_radius_yellow_bg));
                ((ImageView)cashFlowReportView.findViewById(R.id.guide_menu_icon_6)).setImageResource(R.drawable.icon_203);
                ((TextView)cashFlowReportView.findViewById(R.id.guide_menu_title_6)).setText("查欠款");

                cashFlowReportView.findViewById(R.id.ll_guide_menu_area_7).setBackground(getResources().getDrawable(R.drawable.main_guide_icon_radius_yellow_bg));
                ((ImageView)cashFlowReportView.findViewById(R.id.guide_menu_icon_7)).setImageResource(R.drawable.icon_130306);
                ((TextView)cashFlowReportView.findViewById(R.id.guide_menu_title_7)).setText("看报表");

                cashFlowReportView.findViewById(R.id.ll_guide_menu_area_8).setBackground(getResources().getDrawable(R.drawable.main_guide_icon_radius_blue_bg));
                ((ImageView)cashFlowReportView.findViewById(R.id.guide_menu_icon_8)).setImageResource(R.drawable.icon_set);
                ((TextView)cashFlowReportView.findViewById(R.id.guide_menu_title_8)).setText("功能设置");
            }
            else if(UserLoginInfo.getInstances().getIsOpenQuickSale())
            {
                cashFlowReportView.findViewById(R.id.ll_five_arraw_area).setVisibility(View.VISIBLE);

                cashFlowReportView.findViewById(R.id.ll_guide_menu_area_2).setBackground(getResources().getDrawable(R.drawable.main_guide_icon_radius_blue_bg));
                ((ImageView)cashFlowReportView.findViewById(R.id.guide_menu_icon_2)).setImageResource(R.drawable.icon_301);
                ((TextView)cashFlowReportView.findViewById(R.id.guide_menu_title_2)).setText("录客户");

                cashFlowReportView.findViewById(R.id.ll_guide_menu_area_3).setBackground(getResources().getDrawable(R.drawable.main_guide_icon_radius_blue_bg));
                ((ImageView)cashFlowReportView.findViewById(R.id.guide_menu_icon_3)).setImageResource(R.drawable.icon_515);
                ((TextView)cashFlowReportView.findViewById(R.id.guide_menu_title_3)).setText("录车辆");

                cashFlowReportView.findViewById(R.id.ll_guide_menu_area_4).setBackground(getResources().getDrawable(R.drawable.main_guide_icon_radius_green_bg));
                ((ImageView)cashFlowReportView.findViewById(R.id.guide_menu_icon_4)).setImageResource(R.drawable.icon_103);
                ((TextView)cashFlowReportView.findViewById(R.id.guide_menu_title_4)).setText("进货");

                cashFlowReportView.findViewById(R.id.ll_guide_menu_area_5).setBackground(getResources().getDrawable(R.drawable.main_guide_icon_radius_green_bg));
                ((ImageView)cashFlowReportView.findViewById(R.id.guide_menu_icon_5)).setImageResource(R.drawable.icon_106);
                ((TextView)cashFlowReportView.findViewById(R.id.guide_menu_title_5)).setText("调货装车");

                cashFlowReportView.findViewById(R.id.ll_guide_menu_area_6).setBackground(getResources().getDrawable(R.drawable.main_guide_icon_radius_blue_bg));
                ((ImageView)cashFlowReportView.findViewById(R.id.guide_menu_icon_6)).setImageResource(R.drawable.icon_100701);
                ((TextView)cashFlowReportView.findViewById(R.id.guide_menu_title_6)).setText("拜访开单");

                cashFlowReportView.findViewById(R.id.ll_guide_menu_area_7).setBackground(getResources().getDrawable(R.drawable.main_guide_icon_radius_blue_bg));
                ((ImageView)cashFlowReportView.findViewById(R.id.guide_menu_icon_7)).setImageResource(R.drawable.icon_130701);
                ((TextView)cashFlowReportView.findViewById(R.id.guide_menu_title_7)).setText("钱货日清");

                cashFlowReportView.findViewById(R.id.ll_guide_menu_area_8).setBackground(getResources().getDrawable(R.drawable.main_guide_icon_radius_blue_bg));
                ((ImageView)cashFlowReportView.findViewById(R.id.guide_menu_icon_8)).setImageResource(R.drawable.icon_510);
                ((TextView)cashFlowReportView.findViewById(R.id.guide_menu_title_8)).setText("员工管理");
            }
            else if(UserLoginInfo.getInstances().getIsBasicVersion()){
                ((TextView)cashFlowReportView.findViewById(R.id.guide_menu_title_7)).setText("员工");
            }
        }
    }

    /**
     * 获取quick菜单
     */
    private JSONArray queryQuickMenu()
    {
        // userId is used as stored in SQL values, while preference keys use its lower-cased form.
        final String userId = UserLoginInfo.getInstances().getUserId();
        // The default seed runs only while this per-user first-use flag is still true, and it
        // defaults to true for a user never seen.
        if(BusiUtil.getSharedPreferencesValue(getActivity(),"IsFirstUse_" + UserLoginInfo.getInstances().getUserId().toLowerCase(),true)){
            List<String> insertSql = new LinkedList<>();
            if (BusiUtil.getPermByMenuId(MenuId.saleMenuId, BusiUtil.PERM_VIEW))
                insertSql.add("insert into local_user_quickMenu(id,userId,menuId,UpdateDate) values('" + UUID.randomUUID().toString() + "','" + userId + "','100101','" + StringUtil.toDateTimeStr(DateUtil.addSeconds(new Date(),-10),18)
                        .replace(" ", "T") + "')");

            if (BusiUtil.getPermByMenuId(MenuId.buyMenuId, BusiUtil.PERM_VIEW))
                insertSql.add("insert into local_user_quickMenu(id,userId,menuId,UpdateDate) values('" + UUID.randomUUID().toString() + "','" + userId + "','100201','" + StringUtil.toDateTimeStr(DateUtil.addSeconds(new Date(),-20),18)
                        .replace(" ", "T") + "')");

            if (BusiUtil.getPermByMenuId(MenuId.querystockcountMenuId, BusiUtil.PERM_VIEW))
                insertSql.add("insert into local_user_quickMenu(id,userId,menuId,UpdateDate) values('" + UUID.randomUUID().toString() + "','" + userId + "','100305','" + StringUtil.toDateTimeStr(DateUtil.addSeconds(new Date(),-30),18)
                        .replace(" ", "T") + "')");

            if (BusiUtil.getPermByMenuId(MenuId.productMenuId, BusiUtil.PERM_VIEW))
                insertSql.add("insert into local_user_quickMenu(id,userId,menuId,UpdateDate) values('" + UUID.randomUUID().toString() + "','" + userId + "','140101','" + StringUtil.toDateTimeStr(DateUtil.addSeconds(new Date(),-40),18)
                        .replace(" ", "T") + "')");

            if (BusiUtil.getPermByMenuId(MenuId.clientMenuId, BusiUtil.PERM_VIEW))
                insertSql.add("insert into local_user_quickMenu(id,userId,menuId,UpdateDate) values('" + UUID.randomUUID().toString() + "','" + userId + "','120101','" + StringUtil.toDateTimeStr(DateUtil.addSeconds(new Date(),-50),18)
                        .replace(" ", "T") + "')");

            if (BusiUtil.getPermByMenuId(MenuId.clientReceiveMenuId, BusiUtil.PERM_VIEW))
                insertSql.add("insert into local_user_quickMenu(id,userId,menuId,UpdateDate) values('" + UUID.randomUUID().toString() + "','" + userId + "','110201','" + StringUtil.toDateTimeStr(DateUtil.addSeconds(new Date(),-60),18)
                        .replace(" ", "T") + "')");

            if (BusiUtil.getPermByMenuId(MenuId.incomeAndPayMenuId, BusiUtil.PERM_VIEW))
                insertSql.add("insert into local_user_quickMenu(id,userId,menuId,UpdateDate) values('" + UUID.randomUUID().toString() + "','" + userId + "','110101','" + StringUtil.toDateTimeStr(DateUtil.addSeconds(new Date(),-70),18)
                        .replace(" ", "T") + "')");
                    
            // This row is added without a permission check, so every first-time user gets it.
            insertSql.add("insert into local_user_quickMenu(id,userId,menuId,UpdateDate) values('" + UUID.randomUUID().toString() + "','" + userId + "','160888','" + StringUtil.toDateTimeStr(DateUtil.addSeconds(new Date(),-80),18)
                            .replace(" ", "T") + "')");

            // The first-use flag is cleared before the inserts run, so if the batch below fails,
            // the defaults are not seeded again on a later call and the list stays as it is.
            BusiUtil.setSharedPreferencesValue(getActivity(),"IsFirstUse_" + UserLoginInfo.getInstances().getUserId().toLowerCase(),false);
            try
            {
                LoginUserDBHelper.exeSQLList(insertSql);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                LogUtil.e("MainFragment","queryQuickMenuData异常" + e.toString());
            }
        }

        // The left join gives NULL MenuName when a quick-menu row has no local_menu match. `NULL
        // <> ''` is not true, so those rows are dropped along with empty names. The user match is
        // case-insensitive on both sides.
        String querySQL = "select a.id as Id,b.menuName as MenuName,a.MenuId as MenuId,b.menuIcon as MenuIcon,b.menuDetail as MenuDetail,b.ListAct as ListAct,b.NewAct as NewAct,b.CanAdd as CanAdd,b.MenuType as MenuType,a.updateDate,datetime(a.updateDate) updateDate1 from local_user_quickmenu a left join local_menu b on a.menuId = b.menuId where lower(a.userid)=lower('" + userId
                + "') and MenuName <> '' order by datetime(a.updateDate) desc";
        JSONArray quickMenuArray = null;
        try
        {
            quickMenuArray = LoginUserDBHelper.queryJSONArray(querySQL, null);
            LogUtil.d("QuickMenuItem","已选菜单：" + quickMenuArray.toString());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // This is null if the query threw JSONException, so callers must handle a null array.
        return quickMenuArray;

    }




}
