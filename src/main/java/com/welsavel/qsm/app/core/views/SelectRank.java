/*
 * A four-column sort bar inflated from select_rank. Each column is a clickable group with a label
 * and an arrow container that holds up and down arrows. Tapping a column highlights its label and
 * shows only its own arrows. It then toggles the direction, records it in a four-slot state array
 * and the column index, and notifies the Rank callback, which reads getSelected and getstate.
 * Column taps also store a numeric code in shared preferences under a per-user key, which
 * setIsIntelligentSort reads back to restore the last choice with the first column turned into a
 * direction-less smart sort. setSort applies a preset without notifying, and the bar also hosts a
 * search button whose icon can turn red.
 */
package com.welsavel.qsm.app.core.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.wise.seller.R;

/**
 * <功能摘要> 排序选择界面
 */
public class SelectRank extends LinearLayout {
    /**
     * Public so host screens can reach the arrows directly. For each column the down arrow marks
     * descending and the up arrow marks ascending. The click handlers test which one is visible to
     * decide the next direction.
     */
    public ImageView iv_Data_down;
    public ImageView iv_Data_up;
    public ImageView iv_Num_down;
    public ImageView iv_Num_up;
    public ImageView iv_Name_down;
    public ImageView iv_Name_up;
    public ImageView iv_Price_down;
    public ImageView iv_Price_up;
    /**
     * One arrow container per column. Every selection path makes exactly one of them visible, so
     * the visible container marks the column currently in effect.
     */
    public LinearLayout ll_Data_iv;
    public LinearLayout ll_Num_iv;
    public LinearLayout ll_Name_iv;
    public LinearLayout ll_Price_iv;
    /**
     * Column labels. The selected label gets select_rank_selected and the other three get
     * text_color_two.
     */
    public TextView tv_data;
    public TextView tv_num;
    public TextView tv_name;
    public TextView tv_price;
    /*当前选择的排序项*/
    private int selectedIndex = 0;
    /**
     * Sort direction per column, indexed 0 data, 1 num, 2 name and 3 price. After a selection, the
     * chosen slot holds "asc" or "desc" and the other three hold "". Until the first selection,
     * every slot is null because the array is created empty.
     */
    private String[] sortStates;
    /*是否有智能排序功能，默认无*/
    private boolean intelligentSort = false;
    /**
     * Prefix of the shared-preferences key. The full key appends the user id in upper case, so
     * each user keeps their own stored code. Only setIsIntelligentSort assigns it.
     */
    private String rankKeyPrefix;
    private Context context;
    private Activity activity;

    /**
     * The context must be an Activity, because it is cast to one for the preference calls, and any
     * other context makes the cast throw ClassCastException.
     */
    public SelectRank(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.activity = (Activity) context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.select_rank, this, true);

        iv_Data_down = (ImageView) findViewById(R.id.iv_data_down);
        iv_Data_up = (ImageView) findViewById(R.id.iv_data_up);
        iv_Num_down = (ImageView) findViewById(R.id.iv_num_down);
        iv_Num_up = (ImageView) findViewById(R.id.iv_num_up);
        iv_Name_down = (ImageView) findViewById(R.id.iv_name_down);
        iv_Name_up = (ImageView) findViewById(R.id.iv_name_up);
        iv_Price_down = (ImageView) findViewById(R.id.iv_price_down);
        iv_Price_up = (ImageView) findViewById(R.id.iv_price_up);
        ll_Data_iv = (LinearLayout) findViewById(R.id.ll_data_iv);
        ll_Num_iv = (LinearLayout) findViewById(R.id.ll_num_iv);
        ll_Name_iv = (LinearLayout) findViewById(R.id.ll_name_iv);
        ll_Price_iv = (LinearLayout) findViewById(R.id.ll_price_iv);

        tv_data = (TextView) findViewById(R.id.tv_data);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_price = (TextView) findViewById(R.id.tv_price);
        LinearLayout ll_slide_class = (LinearLayout) findViewById(R.id.ll_slide_class);
        sortStates = new String[4];

        /*选择日期*/
        findViewById(R.id.ll_rank_data).setOnClickListener(v -> {
            // In intelligent mode a stored code of 0 means the smart sort is already active. The
            // tap is then ignored and no callback fires; outside intelligent mode this check never
            // returns.
            if (intelligentSort && BusiUtil.getSharedPreferencesValue(activity, rankKeyPrefix + UserLoginInfo.getInstances().getUserId().toUpperCase(), 0) == 0) {
                //如果是智能排序状态且当前排序为第一项
                return;
            }
            tv_data.setTextColor(getResources().getColor(R.color.select_rank_selected));
            tv_num.setTextColor(getResources().getColor(R.color.text_color_two));
            tv_name.setTextColor(getResources().getColor(R.color.text_color_two));
            tv_price.setTextColor(getResources().getColor(R.color.text_color_two));

            /*点选同一个则切换*/
            if (iv_Data_down.getVisibility() == View.VISIBLE && ll_Data_iv.getVisibility() == View.VISIBLE) {
                // A repeat tap on the active column while its down arrow shows flips it to
                // ascending. Every other state, including arriving from another column, takes the
                // descending branch.
                iv_Data_down.setVisibility(View.GONE);
                iv_Data_up.setVisibility(View.VISIBLE);
                sortStates[0] = "asc";
                sortStates[1] = sortStates[2] = sortStates[3] = "";
                // The data column stores code 0 for both directions, so a later restore through
                // setIsIntelligentSort cannot tell them apart and always lands on the smart-sort
                // first column.
                BusiUtil.setSharedPreferencesValue(activity, rankKeyPrefix + UserLoginInfo.getInstances().getUserId().toUpperCase(), 0);
            } else {
                iv_Data_down.setVisibility(View.VISIBLE);
                iv_Data_up.setVisibility(View.GONE);
                sortStates[0] = "desc";
                sortStates[1] = sortStates[2] = sortStates[3] = "";
                BusiUtil.setSharedPreferencesValue(activity, rankKeyPrefix + UserLoginInfo.getInstances().getUserId().toUpperCase(), 0);
            }
            // Only this column's arrow container stays visible, which is what the toggle check in
            // each handler uses to tell a repeat tap from a switch between columns.
            ll_Data_iv.setVisibility(View.VISIBLE);
            ll_Name_iv.setVisibility(View.GONE);
            ll_Num_iv.setVisibility(View.GONE);
            ll_Price_iv.setVisibility(View.GONE);
            selectedIndex = 0;


            // Both arrows are hidden, so the smart sort shows no direction. Together with the
            // guard at the top, further taps on this column are ignored until another column is
            // chosen. When the user returns to it, iv_Data_down is gone, so the descending branch
            // runs.
            if (intelligentSort) { //如果是智能排序
                iv_Data_down.setVisibility(View.GONE);
                iv_Data_up.setVisibility(View.GONE);
            }


            // The callback runs last, after selectedIndex and sortStates are updated, so the
            // listener sees the new choice.
            if (rankListener != null)
                rankListener.rankBy();
        });
        /*选择编号*/
        findViewById(R.id.ll_rank_num).setOnClickListener(v -> {
            tv_num.setTextColor(getResources().getColor(R.color.select_rank_selected));
            tv_data.setTextColor(getResources().getColor(R.color.text_color_two));
            tv_name.setTextColor(getResources().getColor(R.color.text_color_two));
            tv_price.setTextColor(getResources().getColor(R.color.text_color_two));
            /*点选同一个则切换*/
            if (iv_Num_down.getVisibility() == View.VISIBLE && ll_Num_iv.getVisibility() == View.VISIBLE) {
                // Worked example: the first tap finds ll_Num_iv gone, so the else branch runs and
                // stores "desc" with code 3. A second tap sees the down arrow and its container
                // visible, giving "asc" with code 2. A third tap sees the up arrow instead and
                // goes back to "desc" with code 3.
                iv_Num_down.setVisibility(View.GONE);
                iv_Num_up.setVisibility(View.VISIBLE);
                sortStates[0] = sortStates[2] = sortStates[3] = "";
                sortStates[1] = "asc";
                // Codes for this column are 2 for ascending and 3 for descending. These are the
                // values setIsIntelligentSort switches on.
                BusiUtil.setSharedPreferencesValue(activity, rankKeyPrefix + UserLoginInfo.getInstances().getUserId().toUpperCase(), 2);

            } else {
                iv_Num_down.setVisibility(View.VISIBLE);
                iv_Num_up.setVisibility(View.GONE);
                sortStates[0] = sortStates[2] = sortStates[3] = "";
                sortStates[1] = "desc";
                BusiUtil.setSharedPreferencesValue(activity, rankKeyPrefix + UserLoginInfo.getInstances().getUserId().toUpperCase(), 3);
            }
            ll_Data_iv.setVisibility(View.GONE);
            ll_Name_iv.setVisibility(View.GONE);
            ll_Num_iv.setVisibility(View.VISIBLE);
            ll_Price_iv.setVisibility(View.GONE);
            selectedIndex = 1;
            if (rankListener != null)
                rankListener.rankBy();
        });
        /*点选名称*/
        findViewById(R.id.ll_rank_name).setOnClickListener(v -> {
            tv_name.setTextColor(getResources().getColor(R.color.select_rank_selected));
            tv_num.setTextColor(getResources().getColor(R.color.text_color_two));
            tv_data.setTextColor(getResources().getColor(R.color.text_color_two));
            tv_price.setTextColor(getResources().getColor(R.color.text_color_two));
            /*点选同一个则切换*/
            if (iv_Name_down.getVisibility() == View.VISIBLE && ll_Name_iv.getVisibility() == View.VISIBLE) {
                iv_Name_down.setVisibility(View.GONE);
                iv_Name_up.setVisibility(View.VISIBLE);
                sortStates[0] = sortStates[1] = sortStates[3] = "";
                sortStates[2] = "asc";
                // Name column codes are 4 for ascending and 5 for descending.
                BusiUtil.setSharedPreferencesValue(activity, rankKeyPrefix + UserLoginInfo.getInstances().getUserId().toUpperCase(), 4);
            } else {
                iv_Name_down.setVisibility(View.VISIBLE);
                iv_Name_up.setVisibility(View.GONE);
                sortStates[0] = sortStates[1] = sortStates[3] = "";
                sortStates[2] = "desc";
                BusiUtil.setSharedPreferencesValue(activity, rankKeyPrefix + UserLoginInfo.getInstances().getUserId().toUpperCase(), 5);
            }
            ll_Data_iv.setVisibility(View.GONE);
            ll_Name_iv.setVisibility(View.VISIBLE);
            ll_Num_iv.setVisibility(View.GONE);
            ll_Price_iv.setVisibility(View.GONE);
            selectedIndex = 2;
            if (rankListener != null)
                rankListener.rankBy();
        });

        /*点选价格*/
        findViewById(R.id.ll_rank_price).setOnClickListener(v -> {
            tv_price.setTextColor(getResources().getColor(R.color.select_rank_selected));
            tv_num.setTextColor(getResources().getColor(R.color.text_color_two));
            tv_name.setTextColor(getResources().getColor(R.color.text_color_two));
            tv_data.setTextColor(getResources().getColor(R.color.text_color_two));

            /*点选同一个则切换*/
            if (iv_Price_down.getVisibility() == View.VISIBLE && ll_Price_iv.getVisibility() == View.VISIBLE) {
                iv_Price_down.setVisibility(View.GONE);
                iv_Price_up.setVisibility(View.VISIBLE);
                sortStates[0] = sortStates[1] = sortStates[2] = "";
                sortStates[3] = "asc";
                // Price column codes are 6 for ascending and 7 for descending.
                BusiUtil.setSharedPreferencesValue(activity, rankKeyPrefix + UserLoginInfo.getInstances().getUserId().toUpperCase(), 6);
            } else {
                iv_Price_down.setVisibility(View.VISIBLE);
                iv_Price_up.setVisibility(View.GONE);
                sortStates[0] = sortStates[1] = sortStates[2] = "";
                sortStates[3] = "desc";
                BusiUtil.setSharedPreferencesValue(activity, rankKeyPrefix + UserLoginInfo.getInstances().getUserId().toUpperCase(), 7);
            }
            ll_Data_iv.setVisibility(View.GONE);
            ll_Name_iv.setVisibility(View.GONE);
            ll_Num_iv.setVisibility(View.GONE);
            ll_Price_iv.setVisibility(View.VISIBLE);
            selectedIndex = 3;
            if (rankListener != null)
                rankListener.rankBy();
        });

    }

    /**
     * 获取日期View
     */
    public View getFirstRankView() {
        // This and the other column getters return the clickable groups themselves. Setting a
        // click listener on one replaces the handler wired in the constructor, because a View
        // keeps a single OnClickListener.
        return findViewById(R.id.ll_rank_data);
    }

    /**
     * 获取第四个排序View
     */
    public View getFourRankView() {
        return findViewById(R.id.ll_rank_price);
    }

    /**
     * 获取编号View
     */
    public View getSecondRankView() {
        return findViewById(R.id.ll_rank_num);
    }

    /**
     * 获取当前选择的排序项
     */
    public int getSelected() {
        // Ranges from 0 to 3 and is set by column taps and by setIsIntelligentSort. setSort leaves
        // it unchanged.
        return selectedIndex;
    }

    /**
     * 获取业务名称View
     */
    public View getThirdRankView() {
        return findViewById(R.id.ll_rank_name);
    }

    /**
     * 获取箭头状态
     */
    public String[] getstate() {
        // Returns the live array, not a copy. Later selections change what a caller holds, and a
        // caller's writes change this bar's state.
        return sortStates;
    }


    /**
     * 设置排序第一个文字内容
     */
    public void setDataTxt(String cont) {
        // Changes only the label text; the column keeps index 0 and its stored code.
        tv_data.setText(cont);
    }

    /**
     * 设置智能排序界面
     */
    public void setIsIntelligentSort(String rankKeyPrefix, int start) {
        // Turns intelligent mode on and stores the key prefix that the click handlers read and
        // write, and no shown code turns the mode back off. start is a stored code: 0 or 1 selects
        // the smart-sort first column.
        this.intelligentSort = true;
        this.rankKeyPrefix = rankKeyPrefix;
        tv_data.setText("智能排序");
        tv_num.setText("创建日期");
        tv_name.setText("名称");
        tv_price.setText("价格");
        /**
         * 初始化排序的高亮状态
         */
        if (start == 1 || start == 0) {
            // start 0 uses the SaleRankShow flag and start 1 uses BuyRankShow. Once a flag is true
            // for the user, the toast is skipped on later calls.
            if (start == 0 && !BusiUtil.getSharedPreferencesValue(activity, "SaleRankShow" + UserLoginInfo.getInstances().getUserId().toUpperCase(), false)) {
                AndroidUtil.showToast("已为您开启智能排序");
                BusiUtil.setSharedPreferencesValue(activity, "SaleRankShow" + UserLoginInfo.getInstances().getUserId().toUpperCase(), true);
            }
            if (start == 1 && !BusiUtil.getSharedPreferencesValue(activity, "BuyRankShow" + UserLoginInfo.getInstances().getUserId().toUpperCase(), false)) {
                AndroidUtil.showToast("已为您开启智能排序");
                BusiUtil.setSharedPreferencesValue(activity, "BuyRankShow" + UserLoginInfo.getInstances().getUserId().toUpperCase(), true);
            }
            tv_data.setTextColor(getResources().getColor(R.color.select_rank_selected));    // 第一个设定为智能排序
            tv_num.setTextColor(getResources().getColor(R.color.text_color_two));   // 第二个设定为创建日期
            tv_name.setTextColor(getResources().getColor(R.color.text_color_two));
            tv_price.setTextColor(getResources().getColor(R.color.text_color_two));
            // Both data arrows are hidden, so the smart sort shows no direction even though slot 0
            // holds "asc".
            iv_Data_down.setVisibility(View.GONE);
            iv_Data_up.setVisibility(View.GONE);
            sortStates[0] = "asc";
            sortStates[1] = sortStates[2] = sortStates[3] = "";
            ll_Data_iv.setVisibility(View.VISIBLE);
            ll_Name_iv.setVisibility(View.GONE);
            ll_Num_iv.setVisibility(View.GONE);
            ll_Price_iv.setVisibility(View.GONE);
            selectedIndex = 0;
        } else {
            // Codes 2/3, 4/5 and 6/7 pick the number, name or price column, with the even code
            // meaning asc. Any other value changes nothing here.
            switch (start) {
                case 2://编号asc
                case 3://编号desc
                    tv_data.setTextColor(getResources().getColor(R.color.text_color_two));
                    tv_num.setTextColor(getResources().getColor(R.color.select_rank_selected));
                    tv_name.setTextColor(getResources().getColor(R.color.text_color_two));
                    tv_price.setTextColor(getResources().getColor(R.color.text_color_two));
                    sortStates[0] = sortStates[2] = sortStates[3] = "";
                    ll_Data_iv.setVisibility(View.GONE);
                    ll_Name_iv.setVisibility(View.GONE);
                    ll_Num_iv.setVisibility(View.VISIBLE);
                    ll_Price_iv.setVisibility(View.GONE);
                    if (start == 2) {    //asc
                        iv_Num_down.setVisibility(View.GONE);
                        iv_Num_up.setVisibility(View.VISIBLE);
                        sortStates[1] = "asc";
                    } else {    //desc
                        iv_Num_down.setVisibility(View.VISIBLE);
                        iv_Num_up.setVisibility(View.GONE);
                        sortStates[1] = "desc";
                    }
                    selectedIndex = 1;
                    break;
                case 4://名称asc
                case 5://名称desc
                    tv_data.setTextColor(getResources().getColor(R.color.text_color_two));
                    tv_num.setTextColor(getResources().getColor(R.color.text_color_two));
                    tv_name.setTextColor(getResources().getColor(R.color.select_rank_selected));
                    tv_price.setTextColor(getResources().getColor(R.color.text_color_two));
                    sortStates[0] = sortStates[1] = sortStates[3] = "";
                    ll_Data_iv.setVisibility(View.GONE);
                    ll_Name_iv.setVisibility(View.VISIBLE);
                    ll_Num_iv.setVisibility(View.GONE);
                    ll_Price_iv.setVisibility(View.GONE);
                    if (start == 4) {    //asc
                        iv_Name_down.setVisibility(View.GONE);
                        iv_Name_up.setVisibility(View.VISIBLE);
                        sortStates[2] = "asc";
                    } else {    //desc
                        iv_Name_down.setVisibility(View.VISIBLE);
                        iv_Name_up.setVisibility(View.GONE);
                        sortStates[2] = "desc";
                    }
                    selectedIndex = 2;
                    break;
                case 6://价格asc
                case 7://价格desc
                    tv_data.setTextColor(getResources().getColor(R.color.text_color_two));
                    tv_num.setTextColor(getResources().getColor(R.color.text_color_two));
                    tv_name.setTextColor(getResources().getColor(R.color.text_color_two));
                    tv_price.setTextColor(getResources().getColor(R.color.select_rank_selected));
                    sortStates[0] = sortStates[1] = sortStates[2] = "";
                    ll_Data_iv.setVisibility(View.GONE);
                    ll_Name_iv.setVisibility(View.GONE);
                    ll_Num_iv.setVisibility(View.GONE);
                    ll_Price_iv.setVisibility(View.VISIBLE);
                    if (start == 6) {    //asc
                        iv_Price_down.setVisibility(View.GONE);
                        iv_Price_up.setVisibility(View.VISIBLE);
                        sortStates[3] = "asc";
                    } else {    //desc
                        iv_Price_down.setVisibility(View.VISIBLE);
                        iv_Price_up.setVisibility(View.GONE);
                        sortStates[3] = "desc";
                    }
                    selectedIndex = 3;
                    break;
            }
        }
        // The callback fires for every start value, including codes no case matched, in which case
        // the selection is unchanged.
        if (rankListener != null) {
            rankListener.rankBy();
        }
    }

    /**
     * 设置排序执行栏目
     */
    public void setNameTxt(String cont) {
        tv_name.setText(cont);
    }

    /**
     * 设置排序第二个文字内容
     */
    public void setNumTxt(String cont) {
        tv_num.setText(cont);
    }

    /**
     * 搜索监控
     */
    public void setOnClickSearch(OnClickListener l) {
        // Registers l on the ll_search_rank group; the bar adds no search behaviour of its own.
        findViewById(R.id.ll_search_rank).setOnClickListener(l);

    }

    /**
     * 设置排序第四个文字内容
     */
    public void setPriceTxt(String cont) {
        tv_price.setText(cont);
    }

    public void setPurchaseTxt() {
        // Labels for purchase lists; setSaleTxt differs only in the third label.
        tv_data.setText("业务日期");
        tv_num.setText("单号");
        tv_name.setText("供应商");
        tv_price.setText("金额");
    }

    /**
     * 设置排序默认文字
     */
    public void setSaleTxt() {
        tv_data.setText("业务日期");
        tv_num.setText("单号");
        tv_name.setText("客户");
        tv_price.setText("金额");
    }

    /**
     * 设置默认执行排序
     */
    public void setSort(int sort, boolean desc) {
        // Applies a preset column and direction without calling the listener and without touching
        // selectedIndex. Values of sort outside 0 to 3 change nothing. For example, setSort(3,
        // true) highlights price, shows its down arrow and leaves only slot 3 set, to "desc".
        if (sort == 0) {
            tv_data.setTextColor(getResources().getColor(R.color.select_rank_selected));
            tv_num.setTextColor(getResources().getColor(R.color.text_color_two));
            tv_name.setTextColor(getResources().getColor(R.color.text_color_two));
            tv_price.setTextColor(getResources().getColor(R.color.text_color_two));
            sortStates[0] = "asc";
            sortStates[1] = sortStates[2] = sortStates[3] = "";
            ll_Data_iv.setVisibility(View.VISIBLE);
            ll_Name_iv.setVisibility(View.GONE);
            ll_Num_iv.setVisibility(View.GONE);
            ll_Price_iv.setVisibility(View.GONE);
            if (!desc) {
                iv_Data_down.setVisibility(View.GONE);
                iv_Data_up.setVisibility(View.VISIBLE);
                // With desc false, this sets the up arrow and stores "asc". The same pairing is
                // used for every column below.
                sortStates[0] = "asc";
            } else {
                iv_Data_down.setVisibility(View.VISIBLE);
                iv_Data_up.setVisibility(View.GONE);
                sortStates[0] = "desc";
            }
        } else if (sort == 1) {
            tv_data.setTextColor(getResources().getColor(R.color.text_color_two));
            tv_num.setTextColor(getResources().getColor(R.color.select_rank_selected));
            tv_name.setTextColor(getResources().getColor(R.color.text_color_two));
            tv_price.setTextColor(getResources().getColor(R.color.text_color_two));
            sortStates[0] = sortStates[2] = sortStates[3] = "";
            ll_Data_iv.setVisibility(View.GONE);
            ll_Name_iv.setVisibility(View.GONE);
            ll_Num_iv.setVisibility(View.VISIBLE);
            ll_Price_iv.setVisibility(View.GONE);
            if (!desc) {
                iv_Num_down.setVisibility(View.GONE);
                iv_Num_up.setVisibility(View.VISIBLE);
                sortStates[1] = "asc";
            } else {
                iv_Num_down.setVisibility(View.VISIBLE);
                iv_Num_up.setVisibility(View.GONE);
                sortStates[1] = "desc";
            }
        } else if (sort == 2) {
            tv_data.setTextColor(getResources().getColor(R.color.text_color_two));
            tv_num.setTextColor(getResources().getColor(R.color.text_color_two));
            tv_name.setTextColor(getResources().getColor(R.color.select_rank_selected));
            tv_price.setTextColor(getResources().getColor(R.color.text_color_two));
            sortStates[0] = sortStates[1] = sortStates[3] = "";
            ll_Data_iv.setVisibility(View.GONE);
            ll_Name_iv.setVisibility(View.VISIBLE);
            ll_Num_iv.setVisibility(View.GONE);
            ll_Price_iv.setVisibility(View.GONE);
            if (!desc) {
                iv_Name_down.setVisibility(View.GONE);
                iv_Name_up.setVisibility(View.VISIBLE);
                sortStates[2] = "asc";
            } else {
                iv_Name_down.setVisibility(View.VISIBLE);
                iv_Name_up.setVisibility(View.GONE);
                sortStates[2] = "desc";
            }
        } else if (sort == 3) {
            tv_data.setTextColor(getResources().getColor(R.color.text_color_two));
            tv_num.setTextColor(getResources().getColor(R.color.text_color_two));
            tv_name.setTextColor(getResources().getColor(R.color.text_color_two));
            tv_price.setTextColor(getResources().getColor(R.color.select_rank_selected));
            sortStates[0] = sortStates[1] = sortStates[2] = "";
            ll_Data_iv.setVisibility(View.GONE);
            ll_Name_iv.setVisibility(View.GONE);
            ll_Num_iv.setVisibility(View.GONE);
            ll_Price_iv.setVisibility(View.VISIBLE);
            if (!desc) {
                iv_Price_down.setVisibility(View.GONE);
                iv_Price_up.setVisibility(View.VISIBLE);
                sortStates[3] = "asc";
            } else {
                iv_Price_down.setVisibility(View.VISIBLE);
                iv_Price_up.setVisibility(View.GONE);
                sortStates[3] = "desc";
            }
        }
    }

    /**
     * 控制特殊不需要的部位
     */
    public void setSpecialForCommon() {
        // Hides the price column group, the same effect as setViewGone(3).
        findViewById(R.id.ll_rank_price).setVisibility(View.GONE);
    }

    /**
     * 控制隐藏
     */
    public void setViewGone(int sort) {
        // Indexes 0 to 3 match the sortStates slots, and any other value is ignored. Hiding a
        // column leaves the selection and sortStates as they were.
        switch (sort) {
            case 0:
                findViewById(R.id.ll_rank_data).setVisibility(View.GONE);
                break;
            case 1:
                findViewById(R.id.ll_rank_num).setVisibility(View.GONE);
                break;
            case 2:
                findViewById(R.id.ll_rank_name).setVisibility(View.GONE);
                break;
            case 3:
                findViewById(R.id.ll_rank_price).setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 控制显示
     */
    public void setViewVisible(int sort) {
        // Reverses setViewGone for the same indexes.
        switch (sort) {
            case 0:
                findViewById(R.id.ll_rank_data).setVisibility(View.VISIBLE);
                break;
            case 1:
                findViewById(R.id.ll_rank_num).setVisibility(View.VISIBLE);
                break;
            case 2:
                findViewById(R.id.ll_rank_name).setVisibility(View.VISIBLE);
                break;
            case 3:
                findViewById(R.id.ll_rank_price).setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Null until setrank is called, and every notifying path checks for null first.
     */
    private Rank rankListener;

    public void setrank(Rank l) {
        this.rankListener = l;
    }

    /**
     * <功能简述>回调接口
     */
    public interface Rank {
        /**
         * Carries no data; the listener reads getSelected and getstate to learn the chosen column
         * and direction.
         */
        void rankBy();
    }

    /**
     * 是否显示搜索红色（有搜索内容）
     */
    public void showSearchRed(boolean isShow) {
        // Shows the red search drawable when isShow is true and the plain one otherwise, both on
        // iv_search.
        if (isShow) {
            ((ImageView) findViewById(R.id.iv_search)).setImageDrawable(getResources().getDrawable(R.drawable.all_search_red));
        } else {
            ((ImageView) findViewById(R.id.iv_search)).setImageDrawable(getResources().getDrawable(R.drawable.search_bg_icon));
        }
    }
}
