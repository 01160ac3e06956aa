/*
 * Lets the user pick an inbound or outbound stock status from a fixed list and hands the choice
 * back to the calling screen. The "IsIn" extra decides which half of the layout is shown and wired
 * up, and the "Id" extra marks the current choice with a check icon. A tap on any shown row puts
 * the code in "Id" and a label in "Name", sets the result and closes the screen.
 */
package com.welsavel.qsm.wise.seller.billcommon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.bill.R;

/**
 * 入库/出库状态选择
 */
public class IOStateSelectActivity extends BaseActivity implements
		View.OnClickListener {

	private TitleBarView m_vTitleBar = null;
	/**
	 * Status code shared by the inbound and outbound lists: empty means all, "0" fully done, "1"
	 * not done, "2" partly done; onClick returns the same codes.
	 */
	private String selectedId = "";
	/**
	 * Defaults to the inbound list, matching the default that init passes to getBooleanExtra for
	 * "IsIn".
	 */
	private boolean isIn = true;
	/**
	 * Only ever turns one check icon on and never hides any, so it is meant to run once after init
	 * has read both extras; a code outside the four known ones leaves every icon as the layout
	 * declares it.
	 */
	private void showSelectedIcon() {
		if (isIn) {
			if (StringUtil.isStringEmpty(selectedId))
				((ImageView) findViewById(R.id.all_select_in))
						.setVisibility(View.VISIBLE);
			else if ("1".equals(selectedId))
				((ImageView) findViewById(R.id.not_in_select_img))
						.setVisibility(View.VISIBLE);
			else if ("0".equals(selectedId))
				((ImageView) findViewById(R.id.all_in_select_img))
						.setVisibility(View.VISIBLE);
			else if ("2".equals(selectedId))
				((ImageView) findViewById(R.id.partial_in_select_img))
						.setVisibility(View.VISIBLE);
		} else {
			// Outbound mirror of the branch above, using the same status codes on the outbound
			// icons.
			if (StringUtil.isStringEmpty(selectedId))
				((ImageView) findViewById(R.id.all_select_out))
						.setVisibility(View.VISIBLE);
			else if ("1".equals(selectedId))
				((ImageView) findViewById(R.id.not_out_select_img))
						.setVisibility(View.VISIBLE);
			else if ("0".equals(selectedId))
				((ImageView) findViewById(R.id.all_out_select_img))
						.setVisibility(View.VISIBLE);
			else if ("2".equals(selectedId))
				((ImageView) findViewById(R.id.partial_out_select_img))
						.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 初始化函数
	 */
	private void init() {
		// Both extras must be read before showSelectedIcon runs at the end of init, because it
		// branches on them.
		selectedId = getIntent().getStringExtra("Id");
		isIn = getIntent().getBooleanExtra("IsIn", true);
		m_vTitleBar = (TitleBarView) findViewById(R.id.titleBar);
		// Only one section is made visible, and only its four rows get this activity as click
		// listener, so onClick only ever sees rows from that section.
		if (isIn) {
			m_vTitleBar.setTitle("入库状态");
			findViewById(R.id.in_ll).setVisibility(View.VISIBLE);
			findViewById(R.id.out_ll).setVisibility(View.GONE);
			findViewById(R.id.all_ll_in).setOnClickListener(this);
			findViewById(R.id.not_in_ll).setOnClickListener(this);
			findViewById(R.id.partial_in_ll).setOnClickListener(this);
			findViewById(R.id.all_in_ll).setOnClickListener(this);
		} else {
			m_vTitleBar.setTitle("出库状态");
			findViewById(R.id.out_ll).setVisibility(View.VISIBLE);
			findViewById(R.id.in_ll).setVisibility(View.GONE);
			findViewById(R.id.all_ll_out).setOnClickListener(this);
			findViewById(R.id.not_out_ll).setOnClickListener(this);
			findViewById(R.id.partial_out_ll).setOnClickListener(this);
			findViewById(R.id.all_out_ll).setOnClickListener(this);
		}
		
		// Called last because it needs both selectedId and isIn to be set.
		showSelectedIcon();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before init, since every findViewById call in init needs it.
		setContentView(R.layout.io_state_select);
		init();
	}

	@Override
	public void onClick(View v) {
		Intent iData = new Intent();

		int id = v.getId();
		// Each row maps to a fixed code and label; for example a tap on the partial inbound row
		// returns Id "2" and Name "部分入库".
		if (id == R.id.all_ll_in) {
			iData.putExtra("Id", "");
			iData.putExtra("Name", "全部");
		} else if (id == R.id.not_in_ll) {
			iData.putExtra("Id", "1");
			iData.putExtra("Name", "未入库");
		} else if (id == R.id.partial_in_ll) {
			iData.putExtra("Id", "2");
			iData.putExtra("Name", "部分入库");
		} else if (id == R.id.all_in_ll) {
			iData.putExtra("Id", "0");
			iData.putExtra("Name", "全部入库");
		} else if (id == R.id.all_ll_out) {
			iData.putExtra("Id", "");
			iData.putExtra("Name", "全部");
		} else if (id == R.id.not_out_ll) {
			iData.putExtra("Id", "1");
			iData.putExtra("Name", "未出库");
		} else if (id == R.id.partial_out_ll) {
			iData.putExtra("Id", "2");
			iData.putExtra("Name", "部分出库");
		} else if (id == R.id.all_out_ll) {
			iData.putExtra("Id", "0");
			iData.putExtra("Name", "全部出库");
		}
		
		// Result code 30 is the same for both directions, so the caller tells the choices apart by
		// the returned Id and Name.
		setResult(30, iData);
		finish();
	}
}
