/*
 * Shows the serial numbers of one product line, identified by the ProductId, BusiId and
 * BusiDetailId extras. onCreate inflates the layout, binds the views, reads the extras and sends
 * one request. That request is queryInvertorySn with the WarehouseId extra when isInvertory is
 * set, and querySn with the IsIO and BillIsOpenIO values otherwise. handle takes the reply under
 * CommonBusiness.ACT_Query_Sn_Detail and either builds a new SNDisplayListAdapter over its Data
 * array or shows the no-data image.
 */
package com.welsavel.qsm.wise.seller.activity.goods.sn;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.common.CommonBusiness;
import com.welsavel.qsm.app.core.common.MessageType;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.adapter.SNDisplayListAdapter;
import com.welsavel.qsm.wise.seller.business.SaleAndStorageBusiness;

import org.json.JSONArray;
import org.json.JSONException;

public class SNDisplayActivity extends BaseActivity
{

	SaleAndStorageBusiness saleAndStorageBusiness = null;
	SNDisplayListAdapter adapter = null;
	/**
	 * Replaced by the reply's Data array on each successful query.
	 */
	JSONArray data = new JSONArray();
	ImageView noDataView = null;

	private TitleBarView titleBar = null;
	private TextView productNameView = null;
	private ListView listView = null;
	private String productId = "";
	private String busiDetailId = "";
	private String busiId = "";// 商品ID，业务ID，业务明细ID三者决定唯一的序列号
	// 从单据传过来
	private String productName = "";

	/**
	 * Chooses between the two query calls. It is read from the isInvertory extra and defaults to
	 * false.
	 */
	private boolean isInvertory = false;
	private boolean isIO = false;
	private int billIsOpenIO = 0;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sn_display_list);
		// initUI must run first, because initData writes the title and product name into the views
		// it binds.
		initUI();
		initData();
	}

	/**
	 * 初始化视图
	 */
	public void initUI()
	{
		titleBar = (TitleBarView) findViewById(R.id.titleBar);
		productNameView = (TextView) findViewById(R.id.productName);
		listView = (ListView) findViewById(R.id.list_view);
		noDataView = (ImageView)findViewById(R.id.llNoDataRoot);
	}

	/**
	 * 查询序列号
	 */
	public void query()
	{
		try
		{
			// The result arrives later in handle. A JSONException here is only printed.
			if (isInvertory)
			{
				String warehouseId = getIntent().getStringExtra("WarehouseId");
				saleAndStorageBusiness.queryInvertorySn(warehouseId, productId, busiId, busiDetailId);
			}
			else
			{
				saleAndStorageBusiness.querySn(productId, busiId, busiDetailId, isIO, billIsOpenIO);
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 初始化数据
	 */
	public void initData()
	{
		titleBar.setTitle("序列号");
		isIO = getIntent().getBooleanExtra("IsIO", false);
		billIsOpenIO = getIntent().getIntExtra("BillIsOpenIO", 0);
		isInvertory = getIntent().getBooleanExtra("isInvertory", false);
		// Missing string extras come back as null and are passed to the query as they are. The
		// boolean and int extras default to false and 0.
		productId = getIntent().getStringExtra("ProductId");
		busiDetailId = getIntent().getStringExtra("BusiDetailId");
		busiId = getIntent().getStringExtra("BusiId");
		productName = getIntent().getStringExtra("ProductName");
		productNameView.setText(productName);
		saleAndStorageBusiness = new SaleAndStorageBusiness(this);
		// query uses saleAndStorageBusiness, so this call must stay after it is created.
		query();
	}

	@Override
	public void handle(Object obj, MessageType msgType)
	{
		try
		{
			// 如果是数据请求返回信息
			if (obj instanceof BusinessData)
			{
				BusinessData businessData = (BusinessData) obj;
				if (businessData.getData().getBoolean(BusinessData.RP_IsSuccess))
				{
					if (CommonBusiness.ACT_Query_Sn_Detail.equals(businessData.getActionName()))
					{
						data = businessData.getData().getJSONArray("Data");
						// A null or empty array shows the no-data image. Otherwise a new adapter,
						// given isInvertory, replaces any earlier one.
						if (data == null)
						{
							setNoData(true);
						}
						else if (data.length() == 0)
						{
							setNoData(true);
						}
						else
						{
							setNoData(false);
							adapter = new SNDisplayListAdapter(this, data, isInvertory);
							listView.setAdapter(adapter);
						}
					}
				}
				else
				{
					// A failed reply for any action shows the server message as a dialog.
					sendMessageToActivity(businessData.getData().getString(BusinessData.RP_Message), MessageType.SHOW_DIALOG);
				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 切换列表与无数据显示布局
	 */
	public void setNoData(boolean isNoData)
	{
		if (isNoData)
		{
			listView.setVisibility(View.GONE);// 隐藏当前的listview
			// 显示当前的提示界面
			noDataView.setVisibility(View.VISIBLE);
		}
		else
		{
			listView.setVisibility(View.VISIBLE);// 显示当前的listview
			noDataView.setVisibility(View.GONE);
		}
	}
}
