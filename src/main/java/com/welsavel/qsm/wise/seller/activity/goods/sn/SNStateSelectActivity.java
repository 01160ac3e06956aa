/*
 * Lets the user choose a serial-number state filter. The incoming Id extra marks the current
 * choice: empty for all, "1" for shipped out, and any other value for in stock. Tapping a row
 * returns that state's Id ("", "0" or "1") and its Name with result code 66, then closes the
 * screen.
 */
package com.welsavel.qsm.wise.seller.activity.goods.sn;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;

public class SNStateSelectActivity extends BaseActivity implements View.OnClickListener
{
	private String stateId = "";

	private TitleBarView titleBar = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sn_state_select);
		init();
	}

	private void init()
	{
		stateId = getIntent().getStringExtra("Id");

		titleBar = (TitleBarView) findViewById(R.id.titleBar);
		titleBar.setTitle("序列号状态");

		// Exactly one of the three check marks is shown. A non-empty Id other than "1" falls
		// through to in stock.
		if (StringUtil.isStringEmpty(stateId))// 全选
		{
			(((ImageView) findViewById(R.id.all_select))).setVisibility(View.VISIBLE);
			(((ImageView) findViewById(R.id.not_in))).setVisibility(View.INVISIBLE);
			(((ImageView) findViewById(R.id.in))).setVisibility(View.INVISIBLE);
		}
		else if ("1".equals(stateId))// 已出库
		{
			(((ImageView) findViewById(R.id.not_in))).setVisibility(View.VISIBLE);
			(((ImageView) findViewById(R.id.all_select))).setVisibility(View.INVISIBLE);
			(((ImageView) findViewById(R.id.in))).setVisibility(View.INVISIBLE);
		}
		else
		// 在库
		{
			(((ImageView) findViewById(R.id.not_in))).setVisibility(View.INVISIBLE);
			(((ImageView) findViewById(R.id.all_select))).setVisibility(View.INVISIBLE);
			(((ImageView) findViewById(R.id.in))).setVisibility(View.VISIBLE);
		}

		findViewById(R.id.ll_all).setOnClickListener(this);
		findViewById(R.id.ll_in).setOnClickListener(this);
		findViewById(R.id.ll_not_in).setOnClickListener(this);

	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent();
		switch (v.getId())
		{
			case R.id.ll_all:
				intent.putExtra("Id", "");
				intent.putExtra("Name", "全部");
				break;

			case R.id.ll_in:
				intent.putExtra("Id", "0");
				intent.putExtra("Name", "在库");
				break;
			case R.id.ll_not_in:
				intent.putExtra("Id", "1");
				intent.putExtra("Name", "已出库");
				break;
			default:
				break;
		}
		// The caller reads both the Id and the Name extras from this result.
		setResult(66, intent);
		finish();
	}
}
