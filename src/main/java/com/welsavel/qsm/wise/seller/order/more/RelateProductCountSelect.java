/*
 * Lets the user pick a related-product count filter, either all or an exact count from 0 to 8, and
 * hands the choice back to the launching activity. onCreate reads the current choice from the
 * "Type" extra, looks up ten rows and ten check marks, registers itself as click listener on the
 * rows and shows the check for that choice. onClick then updates the check marks for the tapped
 * row, returns "Type" and "TypeStr" extras with result code 1 and closes the screen. The row and
 * check ids must match the layout, and onCreate must run before any click because onClick
 * dereferences the fields it fills.
 */
package com.welsavel.qsm.wise.seller.order.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;

/**
 * 功能：关联商品数量选择
 */
public class RelateProductCountSelect extends BaseActivity implements View.OnClickListener {

    // 选择项
    private RelativeLayout rlAll;
    /**
     * Together with rlAll these are the ten tappable choices; onCreate binds each one to this
     * activity as its click listener, so onClick tells them apart only by view id.
     */
    private RelativeLayout rlZero;
    private RelativeLayout rlOne;
    private RelativeLayout rlTwo;
    private RelativeLayout rlThree;
    private RelativeLayout rlFour;
    private RelativeLayout rlFive;
    private RelativeLayout rlSix;
    private RelativeLayout rlSeven;
    private RelativeLayout rlEight;

    /**
     * One check mark per row, in the same order as the rows; onCreate shows one based on the
     * incoming type, and each tap in onClick shows the tapped row's mark and hides the other nine.
     */
    private ImageView ivAllCheck;
    private ImageView ivZeroCheck;
    private ImageView ivOneCheck;
    private ImageView ivTwoCheck;
    private ImageView ivThreeCheck;
    private ImageView ivFourCheck;
    private ImageView ivFiveCheck;
    private ImageView ivSixCheck;
    private ImageView ivSevenCheck;
    private ImageView ivEightCheck;

    // 当前选中的类型
    private String selectedType = "";

    /**
     * Each branch follows the same pattern: set the ten check marks, build a new Intent with
     * "Type" and "TypeStr", return it with result code 1 and finish. "Type" is the same key
     * onCreate reads, so passing the returned value back on the next launch reselects the same
     * row. A click from any other view id matches no branch and does nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Choosing All returns an empty Type, which onCreate's else branch maps back to the All
        // check mark, and the display text 全部 instead of a digit.
        if (id == R.id.rl_all) { // 全部选择
            Intent i0 = new Intent();
            ivAllCheck.setVisibility(View.VISIBLE);
            ivZeroCheck.setVisibility(View.GONE);
            ivOneCheck.setVisibility(View.GONE);
            ivTwoCheck.setVisibility(View.GONE);
            ivThreeCheck.setVisibility(View.GONE);
            ivFourCheck.setVisibility(View.GONE);
            ivFiveCheck.setVisibility(View.GONE);
            ivSixCheck.setVisibility(View.GONE);
            ivSevenCheck.setVisibility(View.GONE);
            ivEightCheck.setVisibility(View.GONE);
            i0.putExtra("Type", "");
            i0.putExtra("TypeStr", "全部");
            // setResult must come before finish for the Intent to reach the launching activity;
            // the result code is 1 for every choice, so the caller can tell choices apart only by
            // the extras.
            setResult(1, i0);
            finish();
        } else if (id == R.id.rl_zero) { // 0
            ivAllCheck.setVisibility(View.GONE);
            ivZeroCheck.setVisibility(View.VISIBLE);
            ivOneCheck.setVisibility(View.GONE);
            ivTwoCheck.setVisibility(View.GONE);
            ivThreeCheck.setVisibility(View.GONE);
            ivFourCheck.setVisibility(View.GONE);
            ivFiveCheck.setVisibility(View.GONE);
            ivSixCheck.setVisibility(View.GONE);
            ivSevenCheck.setVisibility(View.GONE);
            ivEightCheck.setVisibility(View.GONE);
            Intent i1 = new Intent();
            i1.putExtra("Type", "0");
            i1.putExtra("TypeStr", "0");
            setResult(1, i1);
            finish();
        } else if (id == R.id.rl_one) { // 一件
            ivAllCheck.setVisibility(View.GONE);
            ivZeroCheck.setVisibility(View.GONE);
            ivOneCheck.setVisibility(View.VISIBLE);
            ivTwoCheck.setVisibility(View.GONE);
            ivThreeCheck.setVisibility(View.GONE);
            ivFourCheck.setVisibility(View.GONE);
            ivFiveCheck.setVisibility(View.GONE);
            ivSixCheck.setVisibility(View.GONE);
            ivSevenCheck.setVisibility(View.GONE);
            ivEightCheck.setVisibility(View.GONE);
            Intent i2 = new Intent();
            i2.putExtra("Type", "1");
            i2.putExtra("TypeStr", "1");
            setResult(1, i2);
            finish();
        } else if (id == R.id.rl_two) { // 两件
            ivAllCheck.setVisibility(View.GONE);
            ivOneCheck.setVisibility(View.GONE);
            ivZeroCheck.setVisibility(View.GONE);
            ivTwoCheck.setVisibility(View.VISIBLE);
            ivThreeCheck.setVisibility(View.GONE);
            ivFourCheck.setVisibility(View.GONE);
            ivFiveCheck.setVisibility(View.GONE);
            ivSixCheck.setVisibility(View.GONE);
            ivSevenCheck.setVisibility(View.GONE);
            ivEightCheck.setVisibility(View.GONE);
            Intent i3 = new Intent();
            i3.putExtra("Type", "2");
            i3.putExtra("TypeStr", "2");
            setResult(1, i3);
            finish();
        } else if (id == R.id.rl_three) { // 三件
            ivAllCheck.setVisibility(View.GONE);
            ivZeroCheck.setVisibility(View.GONE);
            ivOneCheck.setVisibility(View.GONE);
            ivTwoCheck.setVisibility(View.GONE);
            ivThreeCheck.setVisibility(View.VISIBLE);
            ivFourCheck.setVisibility(View.GONE);
            ivFiveCheck.setVisibility(View.GONE);
            ivSixCheck.setVisibility(View.GONE);
            ivSevenCheck.setVisibility(View.GONE);
            ivEightCheck.setVisibility(View.GONE);
            Intent i4 = new Intent();
            i4.putExtra("Type", "3");
            i4.putExtra("TypeStr", "3");
            setResult(1, i4);
            finish();
        } else if (id == R.id.rl_four) { // 四件
            ivAllCheck.setVisibility(View.GONE);
            ivZeroCheck.setVisibility(View.GONE);
            ivOneCheck.setVisibility(View.GONE);
            ivTwoCheck.setVisibility(View.GONE);
            ivThreeCheck.setVisibility(View.GONE);
            ivFourCheck.setVisibility(View.VISIBLE);
            ivFiveCheck.setVisibility(View.GONE);
            ivSixCheck.setVisibility(View.GONE);
            ivSevenCheck.setVisibility(View.GONE);
            ivEightCheck.setVisibility(View.GONE);
            Intent i5 = new Intent();
            i5.putExtra("Type", "4");
            i5.putExtra("TypeStr", "4");
            setResult(1, i5);
            finish();
        } else if (id == R.id.rl_five) { // 五件
            ivAllCheck.setVisibility(View.GONE);
            ivZeroCheck.setVisibility(View.GONE);
            ivOneCheck.setVisibility(View.GONE);
            ivTwoCheck.setVisibility(View.GONE);
            ivThreeCheck.setVisibility(View.GONE);
            ivFourCheck.setVisibility(View.GONE);
            ivFiveCheck.setVisibility(View.VISIBLE);
            ivSixCheck.setVisibility(View.GONE);
            ivSevenCheck.setVisibility(View.GONE);
            ivEightCheck.setVisibility(View.GONE);
            Intent i6 = new Intent();
            i6.putExtra("Type", "5");
            i6.putExtra("TypeStr", "5");
            setResult(1, i6);
            finish();
        } else if (id == R.id.rl_six) { // 六件
            ivAllCheck.setVisibility(View.GONE);
            ivZeroCheck.setVisibility(View.GONE);
            ivOneCheck.setVisibility(View.GONE);
            ivTwoCheck.setVisibility(View.GONE);
            ivThreeCheck.setVisibility(View.GONE);
            ivFourCheck.setVisibility(View.GONE);
            ivFiveCheck.setVisibility(View.GONE);
            ivSixCheck.setVisibility(View.VISIBLE);
            ivSevenCheck.setVisibility(View.GONE);
            ivEightCheck.setVisibility(View.GONE);
            Intent i7 = new Intent();
            i7.putExtra("Type", "6");
            i7.putExtra("TypeStr", "6");
            setResult(1, i7);
            finish();
        } else if (id == R.id.rl_seven) { // 七件
            ivAllCheck.setVisibility(View.GONE);
            ivZeroCheck.setVisibility(View.GONE);
            ivOneCheck.setVisibility(View.GONE);
            ivTwoCheck.setVisibility(View.GONE);
            ivThreeCheck.setVisibility(View.GONE);
            ivFourCheck.setVisibility(View.GONE);
            ivFiveCheck.setVisibility(View.GONE);
            ivSixCheck.setVisibility(View.GONE);
            ivSevenCheck.setVisibility(View.VISIBLE);
            ivEightCheck.setVisibility(View.GONE);
            Intent i8 = new Intent();
            i8.putExtra("Type", "7");
            i8.putExtra("TypeStr", "7");
            setResult(1, i8);
            finish();
        } else if (id == R.id.rl_eight) { // 8
            ivAllCheck.setVisibility(View.GONE);
            ivZeroCheck.setVisibility(View.GONE);
            ivOneCheck.setVisibility(View.GONE);
            ivTwoCheck.setVisibility(View.GONE);
            ivThreeCheck.setVisibility(View.GONE);
            ivFourCheck.setVisibility(View.GONE);
            ivFiveCheck.setVisibility(View.GONE);
            ivSixCheck.setVisibility(View.GONE);
            ivSevenCheck.setVisibility(View.GONE);
            ivEightCheck.setVisibility(View.VISIBLE);
            Intent i9 = new Intent();
            i9.putExtra("Type", "8");
            i9.putExtra("TypeStr", "8");
            setResult(1, i9);
            finish();
        }
    }

    /**
     * Sets up the layout and title, looks up all twenty views, registers the listeners, then marks
     * the row matching the incoming Type extra. The lookups must come before the click wiring and
     * the marking below, because both dereference these fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.relate_product_count_select);
        TitleBarView titleBar = findViewById(R.id.titleBar);
        titleBar.setTitle("选择关联商品数量");
        // 当前选中的类型
        selectedType = getIntent().getStringExtra("Type");
        // These row ids are the same ids onClick compares against, so changing one in the layout
        // means changing both places.
        rlAll = findViewById(R.id.rl_all);
        rlZero = findViewById(R.id.rl_zero);
        rlOne = findViewById(R.id.rl_one);
        rlTwo = findViewById(R.id.rl_two);
        rlThree = findViewById(R.id.rl_three);
        rlFour = findViewById(R.id.rl_four);
        rlFive = findViewById(R.id.rl_five);
        rlSix = findViewById(R.id.rl_six);
        rlSeven = findViewById(R.id.rl_seven);
        rlEight = findViewById(R.id.rl_eight);
        ivAllCheck = findViewById(R.id.iv_all_check);
        ivZeroCheck = findViewById(R.id.iv_zero_check);
        ivOneCheck = findViewById(R.id.iv_one_check);
        ivTwoCheck = findViewById(R.id.iv_two_check);
        ivThreeCheck = findViewById(R.id.iv_three_check);
        ivFourCheck = findViewById(R.id.iv_four_check);
        ivFiveCheck = findViewById(R.id.iv_five_check);
        ivSixCheck = findViewById(R.id.iv_six_check);
        ivSevenCheck = findViewById(R.id.iv_seven_check);
        ivEightCheck = findViewById(R.id.iv_eight_check);

        // All ten rows share this activity as listener; routing happens in onClick by view id.
        rlAll.setOnClickListener(this);
        rlZero.setOnClickListener(this);
        rlOne.setOnClickListener(this);
        rlTwo.setOnClickListener(this);
        rlThree.setOnClickListener(this);
        rlFour.setOnClickListener(this);
        rlFive.setOnClickListener(this);
        rlSix.setOnClickListener(this);
        rlSeven.setOnClickListener(this);
        rlEight.setOnClickListener(this);

        // 选中类型
        if (selectedType.equals("0")) {
            // Mapping from incoming Type to check mark: "0" through "8" pick the matching row,
            // e.g. Type "5" shows ivFiveCheck; anything else, such as the "" that the All row
            // returns, falls through to the else branch and marks All.
            ivZeroCheck.setVisibility(View.VISIBLE);
        } else if (selectedType.equals("1")) {
            ivOneCheck.setVisibility(View.VISIBLE);
        } else if (selectedType.equals("2")) {
            ivTwoCheck.setVisibility(View.VISIBLE);
        } else if (selectedType.equals("3")) {
            ivThreeCheck.setVisibility(View.VISIBLE);
        } else if (selectedType.equals("4")) {
            ivFourCheck.setVisibility(View.VISIBLE);
        } else if (selectedType.equals("5")) {
            ivFiveCheck.setVisibility(View.VISIBLE);
        } else if (selectedType.equals("6")) {
            ivSixCheck.setVisibility(View.VISIBLE);
        } else if (selectedType.equals("7")) {
            ivSevenCheck.setVisibility(View.VISIBLE);
        } else if (selectedType.equals("8")) {
            ivEightCheck.setVisibility(View.VISIBLE);
        } else {
            // An out-of-range value such as "9" also lands here, so it marks All rather than
            // leaving no row checked.
            ivAllCheck.setVisibility(View.VISIBLE);
        }
    }
}
