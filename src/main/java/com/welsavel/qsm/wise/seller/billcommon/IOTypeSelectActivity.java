/*
 * Lets the user pick a stock movement business type and returns the chosen code and label to the
 * caller. The "Type" extra decides which rows are shown, the wording of the transfer row and the
 * result code sent back. The "Id" extra marks the current choice with a check icon. After a single
 * tap the code and label are put in "Id" and "Name", the result is set and the screen closes.
 */
package com.welsavel.qsm.wise.seller.billcommon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.bill.R;

public class IOTypeSelectActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Business type code: empty means all, otherwise one of "0" to "4" or "7" to "11"; onClick
	 * returns these codes and showSelectedIcon reads them.
	 */
	private String typeId = "";
	private TitleBarView m_vTitleBar = null;
	/**
	 * Caller context code, replaced in init by the "Type" extra; "7" to "10" select both the
	 * visible rows and the result code.
	 */
	private String type = "7";
	
	/**
	 * Maps the current code to exactly one check icon and turns it on; an unknown code shows no
	 * icon, and no icon is ever hidden here.
	 */
	private void showSelectedIcon() {
		if (StringUtil.isStringEmpty(typeId))
			((ImageView) findViewById(R.id.all))
					.setVisibility(View.VISIBLE);
		else if ("0".equals(typeId))
			((ImageView) findViewById(R.id.zero))
					.setVisibility(View.VISIBLE);
		else if ("1".equals(typeId))
			((ImageView) findViewById(R.id.one))
					.setVisibility(View.VISIBLE);
		else if ("2".equals(typeId))
			((ImageView) findViewById(R.id.two))
					.setVisibility(View.VISIBLE);
		else if ("3".equals(typeId))
			((ImageView) findViewById(R.id.three))
					.setVisibility(View.VISIBLE);
		else if ("4".equals(typeId))
			((ImageView) findViewById(R.id.four))
					.setVisibility(View.VISIBLE);
		else if ("7".equals(typeId))
			((ImageView) findViewById(R.id.seven))
					.setVisibility(View.VISIBLE);
		else if ("8".equals(typeId))
			((ImageView) findViewById(R.id.eight))
					.setVisibility(View.VISIBLE);
		else if ("9".equals(typeId))
			((ImageView) findViewById(R.id.nine))
					.setVisibility(View.VISIBLE);
		else if ("10".equals(typeId))
			((ImageView) findViewById(R.id.ten))
					.setVisibility(View.VISIBLE);
		else if ("11".equals(typeId))
			((ImageView) findViewById(R.id.eleven))
					.setVisibility(View.VISIBLE);
	}
/**
 * Types "7" and "8" show the purchase, sales return, lend return, borrow and transfer rows with
 * the transfer labelled inbound; types "9" and "10" show the sale, purchase return, borrow return,
 * lend and transfer rows with the transfer labelled outbound. Any other type leaves every row as
 * the layout declares it, and the all and opening balance rows are never touched here.
 */
private void showTypeLayout(){
	if ("7".equals(type)) {
		findViewById(R.id.ll_one).setVisibility(View.VISIBLE);
		findViewById(R.id.ll_four_).setVisibility(View.VISIBLE);
		findViewById(R.id.ll_eleven).setVisibility(View.VISIBLE);
		findViewById(R.id.ll_eight).setVisibility(View.VISIBLE);
		findViewById(R.id.ll_seven).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.tv_seven)).setText("库存调拨-调入");
	}else if ("8".equals(type)) {
		findViewById(R.id.ll_one).setVisibility(View.VISIBLE);
		findViewById(R.id.ll_four_).setVisibility(View.VISIBLE);
		findViewById(R.id.ll_eleven).setVisibility(View.VISIBLE);
		findViewById(R.id.ll_eight).setVisibility(View.VISIBLE);
		findViewById(R.id.ll_seven).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.tv_seven)).setText("库存调拨-调入");
	}else if ("9".equals(type)) {
		findViewById(R.id.ll_three).setVisibility(View.VISIBLE);
		findViewById(R.id.ll_two).setVisibility(View.VISIBLE);
		findViewById(R.id.ll_ten).setVisibility(View.VISIBLE);
		findViewById(R.id.ll_nine).setVisibility(View.VISIBLE);
		findViewById(R.id.ll_seven).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.tv_seven)).setText("库存调拨-调出");
	}else if ("10".equals(type)) {
		findViewById(R.id.ll_three).setVisibility(View.VISIBLE);
		findViewById(R.id.ll_two).setVisibility(View.VISIBLE);
		findViewById(R.id.ll_ten).setVisibility(View.VISIBLE);
		findViewById(R.id.ll_nine).setVisibility(View.VISIBLE);
		findViewById(R.id.ll_seven).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.tv_seven)).setText("库存调拨-调出");
	}
}
	/**
	 * 初始化函数
	 */
	private void init() {
		// Both extras are read before the two display helpers below, which branch on them.
		typeId = getIntent().getStringExtra("Id");
		type = getIntent().getStringExtra("Type");
		m_vTitleBar = (TitleBarView) findViewById(R.id.titleBar);
		m_vTitleBar.setTitle("业务类型");
		
		// Sets the transfer row's label that the caller will also get back as Name when row seven
		// is tapped.
		showTypeLayout();
		showSelectedIcon();

		// All eleven rows get listeners whether or not showTypeLayout made them visible.
		findViewById(R.id.ll_all).setOnClickListener(this);
		findViewById(R.id.ll_zero).setOnClickListener(this);
		findViewById(R.id.ll_one).setOnClickListener(this);
		findViewById(R.id.ll_two).setOnClickListener(this);
		findViewById(R.id.ll_three).setOnClickListener(this);
		findViewById(R.id.ll_four_).setOnClickListener(this);
		findViewById(R.id.ll_seven).setOnClickListener(this);
		findViewById(R.id.ll_eight).setOnClickListener(this);
		findViewById(R.id.ll_nine).setOnClickListener(this);
		findViewById(R.id.ll_ten).setOnClickListener(this);
		findViewById(R.id.ll_eleven).setOnClickListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.io_type_select);
		init();
	}

	@Override
	public void onClick(View v) {
		Intent iData = new Intent();

		int id = v.getId();
		// Each row returns a fixed code and label; for example a tap on the borrow return row
		// returns Id "10" and Name "借入归还".
		if (id == R.id.ll_all) {
			iData.putExtra("Id", "");
			iData.putExtra("Name", "全部");
		} else if (id == R.id.ll_zero) {
			iData.putExtra("Id", "0");
			iData.putExtra("Name", "期初");
		} else if (id == R.id.ll_one) {
			iData.putExtra("Id", "1");
			iData.putExtra("Name", "进货");
		} else if (id == R.id.ll_two) {
			iData.putExtra("Id", "2");
			iData.putExtra("Name", "进货退货");
		} else if (id == R.id.ll_three) {
			iData.putExtra("Id", "3");
			iData.putExtra("Name", "销售");
		} else if (id == R.id.ll_four_) {
			iData.putExtra("Id", "4");
			iData.putExtra("Name", "销售退货");
		} else if (id == R.id.ll_seven) {
			// The transfer row always returns Id "7", but its Name follows type so that it matches
			// the label showTypeLayout gave it: type "8" yields the inbound wording and type "9"
			// the outbound wording.
			iData.putExtra("Id", "7");
			if(type.equals("7")||type.equals("8"))
			iData.putExtra("Name", "库存调拨-调入");
			else if(type.equals("9")||type.equals("10"))
				iData.putExtra("Name", "库存调拨-调出");
		} else if (id == R.id.ll_eight) {
			iData.putExtra("Id", "8");
			iData.putExtra("Name", "借入");
		} else if (id == R.id.ll_nine) {
			iData.putExtra("Id", "9");
			iData.putExtra("Name", "借出");
		} else if (id == R.id.ll_ten) {
			iData.putExtra("Id", "10");
			iData.putExtra("Name", "借入归还");
		} else if (id == R.id.ll_eleven) {
			iData.putExtra("Id", "11");
			iData.putExtra("Name", "借出归还");
		}
		// The result code is 20 plus the type number, so type "9" gives setResult(29); for any
		// other type no result is set before finish.
		if("7".equals(type)){
			setResult(27, iData);
		}else if("8".equals(type)){
			setResult(28, iData);
		}else if("9".equals(type)){
			setResult(29, iData);
		}else if("10".equals(type)){
			setResult(30, iData);
		}
		finish();
	}
}
