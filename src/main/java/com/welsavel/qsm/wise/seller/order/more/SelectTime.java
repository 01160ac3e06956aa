/*
 * Lets the user pick a time period, either one of up to five presets or a custom start and end
 * date, and returns it to the caller with result code 789. onCreate runs getData, createTitleBar
 * and createView in that order, because the last two branch on the "Id" and "type" extras that
 * getData reads. createView restores the incoming choice, and onClick changes it on each tap by
 * updating selectedOption, selectedName and the check images. The title bar's finish handler reads
 * those fields and the date fields, and it validates dates only when selectedOption is empty,
 * which means a custom range; queryType decides which rules apply.
 */
package com.welsavel.qsm.wise.seller.order.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.views.SearchDropDownView;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 功能：时段选择
 */
public class SelectTime extends BaseActivity implements View.OnClickListener {

    /**
     * Kept as a field because createTitleBar sets its title and attaches the finish button to it.
     */
    private TitleBarView titleBar = null;// 标题

    /**
     * Preselected option code from the "Id" extra; createView maps "1" to "5" to the preset
     * periods, and any other value, including a missing extra, to custom dates.
     */
    private String auditStatus = null;// 传入的选中项
    /**
     * Empty means custom date range; "1" to "5" means a preset. The finish handler checks for
     * empty to decide whether to validate and return dates.
     */
    private String selectedOption = "";// 选中的选项


    /**
     * Label returned as "Name"; its wording depends on queryType, e.g. option "3" is 30天 for type
     * "3" and 近1个月 otherwise.
     */
    private String selectedName = "";
    /**
     * From the "type" extra; "1" and "2" select the date rules applied on finish, and "3" switches
     * the screen to calculation-period mode with 60 and 90 day rows.
     */
    private String queryType = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_time);
        init();
    }

    /**
     * getData must run first because createTitleBar and createView both read queryType, and
     * createView also reads auditStatus.
     */
    private void init() {
        getData();
        createTitleBar();
        createView();
    }

    private void getData() {
        auditStatus = getIntent().getStringExtra("Id");
        queryType = getIntent().getStringExtra("type");
    }

    // 顶部标题栏
    private void createTitleBar() {
        titleBar = findViewById(R.id.titleBar);
        titleBar.setTitle("选择时段");
        // In type "3" the custom-range row is hidden, the 60 and 90 day rows and their separators
        // are shown, and the first three labels become plain day counts.
        if (queryType.equals("3")) {
            findViewById(R.id.six).setVisibility(View.GONE);
            findViewById(R.id.ll_sixtyDay).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_nintyDay).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.sevenDay)).setText("7天");
            ((TextView) findViewById(R.id.fiftyDay)).setText("15天");
            ((TextView) findViewById(R.id.oneMouth)).setText("30天");

            findViewById(R.id.line1).setVisibility(View.VISIBLE);
            findViewById(R.id.line2).setVisibility(View.VISIBLE);

            titleBar.setTitle("计算周期");
        }
        ((SearchDropDownView) findViewById(R.id.createStartDate)).setBackgroundWhite();
        ((SearchDropDownView) findViewById(R.id.createEndDate)).setBackgroundWhite();
        // With a preset selected, this returns only Id and Name; with a custom range it checks the
        // two date texts according to queryType and also adds startDate and endDate. Each failed
        // check shows a message and returns without finishing, so the user stays on the screen.
        titleBar.setBtnRightFirst(R.drawable.title_finish_btn, v -> {
            String startDate = ((SearchDropDownView) findViewById(R.id.createStartDate)).getText();
            String endDate = ((SearchDropDownView) findViewById(R.id.createEndDate)).getText();
            Intent it = new Intent();
            if (StringUtil.isStringEmpty(selectedOption)) {

                // Type "1" requires both dates, start not after end, and end strictly after start.
                // The dates are compared as strings, which orders correctly for the yyyy-MM-dd
                // text parsed below; compareTo is positive when the first string sorts later, so
                // >= 1 means later.
                if (queryType.equals("1")) {
                    if (StringUtil.isStringEmpty(startDate) || StringUtil.isStringEmpty(endDate)) {
                        AndroidUtil.showToastMessage(this, "请填写查询日期", Toast.LENGTH_SHORT);
                        return;
                    } else if (StringUtil.isStringNotEmpty(startDate) && StringUtil.isStringNotEmpty(endDate)
                            && startDate.compareTo(endDate) >= 1) {
                        alert("开始日期不能大于结束日期");
                        return;
                    } else if (StringUtil.isStringNotEmpty(startDate) && StringUtil.isStringNotEmpty(endDate)
                            && endDate.compareTo(startDate) < 1) {
                        // Equal dates reach this branch: compareTo returns 0, which is < 1, so a
                        // one-day range is rejected and two distinct days are needed.
                        alert("查询时段不可小于2天");
                        return;
                    }
                } else if (queryType.equals("2")) {
                    // Type "2" rejects only when both fields are empty, so a lone start or end
                    // date is accepted and returned with the other one empty.
                    if (StringUtil.isStringEmpty(startDate) && StringUtil.isStringEmpty(endDate)) {
                        AndroidUtil.showToastMessage(this, "请填写查询日期", Toast.LENGTH_SHORT);
                        return;
                    }
                }
                // Applies to every type when both dates are filled; for type "1" it repeats what
                // the branch above already enforced.
                if (StringUtil.isStringNotEmpty(startDate) && StringUtil.isStringNotEmpty(endDate)
                        && startDate.compareTo(endDate) >= 1) {
                    alert("开始日期不能大于结束日期");
                    return;
                }
                // Type "1" also caps the span: dividing the millisecond difference by 86,400,000
                // gives whole days, so dates 62 days apart pass and 63 days apart show the
                // two-month limit message.
                if (queryType.equals("1")) {
                    Date date1 = null;
                    Date date2 = null;
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        date1 = sdf.parse(startDate);
                        date2 = sdf.parse(endDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    long diff = date2.getTime() - date1.getTime();
                    long days = diff / (1000 * 60 * 60 * 24);
                    if (days > 62) {
                        AndroidUtil.showToastMessage(this, "查询时长最大为2个月，请修改", Toast.LENGTH_SHORT);
                        return;
                    }
                }
                // Only reached for a custom range; presets send no date extras.
                it.putExtra("startDate", startDate);
                it.putExtra("endDate", endDate);
            }
            // Sent in both cases; for a custom range both are empty strings, since selectedName is
            // left or reset to "" whenever selectedOption is "".
            it.putExtra("Id", selectedOption);
            it.putExtra("Name", selectedName);
            this.setResult(789, it);
            finish();
        }, "完成");
    }

    /**
     * Wires the six rows to onClick, then restores the incoming selection: codes "1" to "5" show
     * the matching check image and set selectedOption and selectedName; any other value opens the
     * custom date area and fills it from the "startDate" and "endDate" extras.
     */
    private void createView() {
        // 创建视图
        findViewById(R.id.ll_sevenDay).setOnClickListener(this);
        findViewById(R.id.ll_fiftyDay).setOnClickListener(this);
        findViewById(R.id.ll_oneMouth).setOnClickListener(this);
        findViewById(R.id.ll_sixtyDay).setOnClickListener(this);
        findViewById(R.id.ll_nintyDay).setOnClickListener(this);
        findViewById(R.id.six).setOnClickListener(this);

        // 当前选中的状态
        if ("1".equals(auditStatus)) {
            findViewById(R.id.all_audit_select_img).setVisibility(View.VISIBLE);
            selectedOption = "1";
            if (queryType.equals("3")) {
                selectedName = "7天";
            } else {
                selectedName = "近7天";
            }
        } else if ("2".equals(auditStatus)) {
            findViewById(R.id.none_audit_select_img).setVisibility(View.VISIBLE);
            selectedOption = "2";
            if (queryType.equals("3")) {
                selectedName = "15天";
            } else {
                selectedName = "近15天";
            }
        } else if ("3".equals(auditStatus)) {
            findViewById(R.id.already_audit_select_img).setVisibility(View.VISIBLE);
            selectedOption = "3";
            if (queryType.equals("3")) {
                selectedName = "30天";
            } else {
                selectedName = "近1个月";
            }
        } else if ("4".equals(auditStatus)) {
            findViewById(R.id.iv_check_partToSale).setVisibility(View.VISIBLE);
            selectedOption = "4";
            if (queryType.equals("3")) {
                selectedName = "60天";
            } else {
                selectedName = "近2个月";
            }
        } else if ("5".equals(auditStatus)) {
            findViewById(R.id.iv_check_allToSale).setVisibility(View.VISIBLE);
            selectedOption = "5";
            if (queryType.equals("3")) {
                selectedName = "90天";
            } else {
                selectedName = "近3个月";
            }
        } else {
            // Custom mode: selectedOption stays empty, so the finish handler checks and returns
            // these restored dates.
            findViewById(R.id.selfdateLL).setVisibility(View.VISIBLE);
            findViewById(R.id.ima_six).setVisibility(View.VISIBLE);
            selectedOption = "";
            ((SearchDropDownView) findViewById(R.id.createStartDate)).setText(getIntent().getStringExtra("startDate"));
            ((SearchDropDownView) findViewById(R.id.createEndDate)).setText(getIntent().getStringExtra("endDate"));
        }
    }

    /**
     * Each preset tap shows its own check image, hides the other four along with the custom area
     * and its image, sets the same code and label that createView would, and clears both date
     * fields so that switching back to custom starts empty.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_sevenDay) { // 最近七天
            findViewById(R.id.all_audit_select_img).setVisibility(View.VISIBLE);
            findViewById(R.id.none_audit_select_img).setVisibility(View.GONE);
            findViewById(R.id.already_audit_select_img).setVisibility(View.GONE);
            findViewById(R.id.iv_check_partToSale).setVisibility(View.GONE);
            findViewById(R.id.iv_check_allToSale).setVisibility(View.GONE);
            findViewById(R.id.selfdateLL).setVisibility(View.GONE);
            findViewById(R.id.ima_six).setVisibility(View.GONE);
            ((SearchDropDownView) findViewById(R.id.createStartDate)).setText("");
            ((SearchDropDownView) findViewById(R.id.createEndDate)).setText("");
            selectedOption = "1";
            if (queryType.equals("3")) {
                selectedName = "7天";
            } else {
                selectedName = "近7天";
            }
        } else if (id == R.id.ll_fiftyDay) { // 最近15天
            findViewById(R.id.all_audit_select_img).setVisibility(View.GONE);
            findViewById(R.id.none_audit_select_img).setVisibility(View.VISIBLE);
            findViewById(R.id.already_audit_select_img).setVisibility(View.GONE);
            findViewById(R.id.iv_check_partToSale).setVisibility(View.GONE);
            findViewById(R.id.iv_check_allToSale).setVisibility(View.GONE);
            findViewById(R.id.selfdateLL).setVisibility(View.GONE);
            findViewById(R.id.ima_six).setVisibility(View.GONE);
            ((SearchDropDownView) findViewById(R.id.createStartDate)).setText("");
            ((SearchDropDownView) findViewById(R.id.createEndDate)).setText("");
            selectedOption = "2";
            if (queryType.equals("3")) {
                selectedName = "15天";
            } else {
                selectedName = "近15天";
            }
        } else if (id == R.id.ll_oneMouth) { // 最近一个月
            findViewById(R.id.all_audit_select_img).setVisibility(View.GONE);
            findViewById(R.id.none_audit_select_img).setVisibility(View.GONE);
            findViewById(R.id.already_audit_select_img).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_check_partToSale).setVisibility(View.GONE);
            findViewById(R.id.iv_check_allToSale).setVisibility(View.GONE);
            findViewById(R.id.selfdateLL).setVisibility(View.GONE);
            findViewById(R.id.ima_six).setVisibility(View.GONE);
            ((SearchDropDownView) findViewById(R.id.createStartDate)).setText("");
            ((SearchDropDownView) findViewById(R.id.createEndDate)).setText("");
            selectedOption = "3";
            if (queryType.equals("3")) {
                selectedName = "30天";
            } else {
                selectedName = "近1个月";
            }
        } else if (id == R.id.ll_sixtyDay) { // 最近两个月
            findViewById(R.id.all_audit_select_img).setVisibility(View.GONE);
            findViewById(R.id.none_audit_select_img).setVisibility(View.GONE);
            findViewById(R.id.already_audit_select_img).setVisibility(View.GONE);
            findViewById(R.id.iv_check_partToSale).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_check_allToSale).setVisibility(View.GONE);
            findViewById(R.id.selfdateLL).setVisibility(View.GONE);
            findViewById(R.id.ima_six).setVisibility(View.GONE);
            ((SearchDropDownView) findViewById(R.id.createStartDate)).setText("");
            ((SearchDropDownView) findViewById(R.id.createEndDate)).setText("");
            selectedOption = "4";
            if (queryType.equals("3")) {
                selectedName = "60天";
            } else {
                selectedName = "近2个月";
            }
        } else if (id == R.id.ll_nintyDay) { //最近三个月
            findViewById(R.id.all_audit_select_img).setVisibility(View.GONE);
            findViewById(R.id.none_audit_select_img).setVisibility(View.GONE);
            findViewById(R.id.already_audit_select_img).setVisibility(View.GONE);
            findViewById(R.id.iv_check_partToSale).setVisibility(View.GONE);
            findViewById(R.id.iv_check_allToSale).setVisibility(View.VISIBLE);
            findViewById(R.id.selfdateLL).setVisibility(View.GONE);
            findViewById(R.id.ima_six).setVisibility(View.GONE);
            ((SearchDropDownView) findViewById(R.id.createStartDate)).setText("");
            ((SearchDropDownView) findViewById(R.id.createEndDate)).setText("");
            selectedOption = "5";
            if (queryType.equals("3")) {
                selectedName = "90天";
            } else {
                selectedName = "近3个月";
            }
        } else if (id == R.id.six) { // 自定义
            // Hides all five preset checks and shows the date area with its check image.
            findViewById(R.id.all_audit_select_img).setVisibility(View.GONE);
            findViewById(R.id.none_audit_select_img).setVisibility(View.GONE);
            findViewById(R.id.already_audit_select_img).setVisibility(View.GONE);
            findViewById(R.id.iv_check_partToSale).setVisibility(View.GONE);
            findViewById(R.id.iv_check_allToSale).setVisibility(View.GONE);
            findViewById(R.id.selfdateLL).setVisibility(View.VISIBLE);
            findViewById(R.id.ima_six).setVisibility(View.VISIBLE);
            // This clears only the code and the name. The date fields keep their text, and the
            // finish button switches to date validation.
            selectedOption = "";
            selectedName = "";
        }
    }
}
