/*
 * Manages the serial numbers of one product in one warehouse: it loads an existing list from
 * intent extras, lets the user add a single serial or a generated range, removes or soft-deletes
 * rows on long press, and returns the result in a format chosen by the ClassType extra. onCreate
 * runs initViews before initData, which builds the business helper, queries the IO config and
 * loads the initial rows. The add button runs addSnFromInput, which validates input and checks for
 * duplicates, then either adds rows at once through partMethod or asks the server via
 * checkSnExist, whose answer in handle calls addSerialToList. Leaving through the title bar or the
 * back key runs saveAndExit, buildResult and goBack. snViews, deletedCount and stockCount are
 * shared by all these paths and must stay consistent.
 */
package com.welsavel.qsm.wise.seller.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.MessageType;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.WiseActions;
import com.welsavel.qsm.app.core.views.FormEditText;
import com.welsavel.qsm.app.core.views.SNFormEditText;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.goods.select.event.ShowSelectedSNEvent;
import com.welsavel.qsm.wise.seller.business.SaleAndStorageBusiness;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own add and toggle clicks, and receives server responses through handle.
 */
public class SNAddActivity extends BaseActivity
		implements View.OnClickListener
{

	/**
	 * Set from the ClassType extra in initData. Nearly every method branches on its string value
	 * by calling equals on it directly, so it must be set before any handler runs.
	 */
	public String subclassType;//子类型，用来使用一个类适应由多个界面进入该界面的情况
	//UI
	
	private LinearLayout singleAddLayout = null;
	/**
	 * Only one of the two input layouts is visible at a time; initViews and toggleBulkMode switch
	 * them together with the toggle icon.
	 */
	private LinearLayout bulkAddLayout = null;
	private ImageView bulkInputToggle = null;
		
	/**
	 * Single-entry serial field; validateInput copies its trimmed text into singleSn.
	 */
	private FormEditText snEditText = null;
	private FormEditText remarkEditText = null;

	/**
	 * Bulk inputs: an optional prefix, a starting number and how many serials to generate.
	 */
	private FormEditText prefixEditText = null;
	private FormEditText firstNoEditText = null;
	private FormEditText countEditText = null;

	/**
	 * Holds the visible rows only. Soft-deleted original rows are taken out of it but stay in
	 * snViews.
	 */
	private LinearLayout snListLayout = null;

	/**
	 * Its text is the live count, snViews.size() - deletedCount. The limit checks in
	 * addSerialToList parse this text back into a number, so it must always hold a plain integer.
	 */
	private TextView snCountView = null;
	//data
	SaleAndStorageBusiness business = null;
	
	//传回的序列号结果
	JSONArray selectedSnList = null;
	/**
	 * Parsed from the SnList or SNList extra. buildResult matches rows against it by SerialNo, and
	 * removeSn uses it to decide between soft and hard deletion.
	 */
	JSONArray originalSnList = null;
	 
	/**
	 * Nothing shown reassigns it, so the editable branches are the ones taken.
	 */
	boolean editable = true;
	
	

	/**
	 * false means single entry. It decides which inputs validateInput reads and which branch
	 * addSerialToList runs.
	 */
	private boolean bulkMode = false;
	
	//输入的数据: 序列号、前缀、起始号、个数
	private String singleSn= "";

	/**
	 * Filled by validateInput and consumed later by addSerialToList and the duplicate loops.
	 */
	private String prefix= "";
	private String firstNo= "";
	
	
	/**
	 * After validation it lies between 1 and 100.
	 */
	private int bulkCount = 0;

	/**
	 * Created as a LinkedList in initData. Holds every row, including original rows flagged
	 * deleted, so duplicate checks and buildResult still see them.
	 */
	private List<SNFormEditText> snViews= null;
	
	/**
	 * Starts from the ProductCount extra, or 0 without it. It is raised to the serial count in
	 * addSerialToList and lowered by one on removals when not IsReferenced. It is returned as
	 * ProductCount for the product types.
	 */
	private int stockCount = 0;//商品库存数
	private String warehouseId = "";//仓库id
	private String productId = "";//商品id
	
	/**
	 * Gives each row a distinct view id. The click handlers compare ids to tell the clicked row
	 * from the others.
	 */
	private int idCounter = 0;
	
	/**
	 * Number of rows in snViews that are flagged deleted; every displayed count subtracts it.
	 */
	private int deletedCount = 0;

	/**
	 * Builds one row per entry, and only while editable. Entries with IsDel non-zero become hidden
	 * rows counted in deletedCount. Example: three entries, one with IsDel 1, gives three rows in
	 * snViews and a shown count of 2.
	 */
	private void loadSnList(JSONArray snList, boolean isNeedEdit) {
		try {
			if (snList != null && snList.length() != 0) {
				// The list section is shown only when there is at least one entry.
				findViewById(R.id.sn_list_ll).setVisibility(View.VISIBLE);
				for (int i = 0; i < snList.length(); i++) {
					JSONObject snObject = snList.getJSONObject(i);
					final SNFormEditText sn = new SNFormEditText(this);
					sn.setId(idCounter++);
					sn.setAllText(snObject.getString("SerialNo"), BusiUtil.getValue(snObject, "SerialRemark"));
					if (editable) { //可编辑
						sn.hideArrow(false);
						// Collapses the remark of every other row, then toggles this row's remark,
						// so one click leaves at most one remark open.
						sn.setOnClickListener(view -> { //单击显示和隐藏备注
							for (int k = 0; k < snViews.size(); k++) {
								SNFormEditText snFormEditText = snViews.get(k);
								if (snFormEditText.getId() != sn.getId()) {
									snFormEditText.isShowRemark = false;
									snFormEditText.onClickListenerChange(false);
								}
							}
							sn.isShowRemark =  !sn.isShowRemark;
							sn.onClickListenerChange(sn.isShowRemark);
						});
						// After confirmation, removeSn decides whether the row is soft-deleted (it
						// exists in originalSnList) or removed outright.
						sn.setOnLongClickListener(view -> { //长按删除
							confirm("确定要删除选中的序列号吗？", (dialog, which) -> {
								try {
									removeSn(sn);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							});
							return true;
						});
						// A missing IsDel is treated as 0, so the entry is shown.
						if (BusiUtil.getValue(snObject, "IsDel", 0) == 0) { //未删除的存入
							snListLayout.addView(sn);
							snViews.add(sn);
						} else { //已删除的待返回到上一个界面时改为已删除状态;这里存入是为了判断添加时是否重复
							// The hidden row is never added to snListLayout, but it stays in
							// snViews for duplicate detection and for the result.
							sn.setVisibility(View.INVISIBLE);//隐藏, 之后不修改了
							sn.setIsDel(true);
							snViews.add(sn);
							deletedCount++;
							snCountView.setText(snViews.size() - deletedCount +"");
						}
						
					}
				}
				// Recomputed after the loop so the final count excludes deleted entries.
				snCountView.setText(snViews.size() - deletedCount +"");
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 添加序列号到列表
	 */
	
	private void addSerialToList(){
		
		// Runs only after validation and duplicate checks, and after the server check for some
		// types. Each type first enforces an upper limit from the extras: the shown count plus one
		// must not exceed it. Example: maxReturnCount 3 and a shown count of 3 gives 3 < 4, so an
		// alert appears and nothing is added.
		if(!bulkMode)//单个序列号方式
		   {
			
				if(subclassType.equals("BorrowOutReturnReturn")){		
					// Without the extra the limit is 0, so any single addition is rejected for
					// this type.
					int maxReturnCount=getIntent().getIntExtra("maxReturnCount",0);
					if(maxReturnCount < StringUtil.StringToInt(snCountView.getText().toString()) + 1){
						alert("最大归还序列号数量为" + maxReturnCount);
						return;
					}
				}
				
				else if(subclassType.equals("returnedSale_selectBuy")){
					int returnCount=StringUtil.StringToInt(getIntent().getStringExtra("ReturnCount"));
					if(returnCount < StringUtil.StringToInt(snCountView.getText().toString()) + 1){
						alert("最大退货序列号数量为" + returnCount);
						return;
					}
				} else if (subclassType.equals("addSaleReturnProductEdit")) {
					// Without NeedReturnCount the limit is Integer.MAX_VALUE, which does not
					// restrict additions in practice.
					double returnCount = Integer.MAX_VALUE;
					if (getIntent().hasExtra("NeedReturnCount")){
						returnCount= getIntent().getDoubleExtra("NeedReturnCount", 0);//需要退货序列号
					}
					if (returnCount < StringUtil.StringToInt(snCountView.getText().toString()) + 1) {
						alert("最大退货序列号数量为" + returnCount);
						return;
					}
				}else if (subclassType.equals("IOIn") || subclassType.equals("IOInEdit")) {
					int maxReturnCount = StringUtil.StringToInt(getIntent().getStringExtra("IONCount"));// 最大入库序列号数量
					if (maxReturnCount < StringUtil.StringToInt(snCountView.getText().toString()) + 1) {
						alert("最大入库序列号数量为" + maxReturnCount);
						return;
					}
				}
				
				
				
				
				//因为添加前输入框里的值是正确的序列号，所以点击添加时，清空输入框
					
				snEditText.setText("");
				AndroidUtil.showToastMessage(this, "添加成功", 1);
				
				remarkEditText.clearFocus();
				snEditText.clearFocus();

				final SNFormEditText	newRow = new SNFormEditText(this);
				
				// The remark is read before the field is cleared on the next line.
				newRow.setAllText(singleSn,  remarkEditText.getText().toString());
				remarkEditText.setText("");
								
				newRow.setId(idCounter++);
				
				if (editable) {
					newRow.hideArrow(false);
					newRow.setOnClickListener(view -> {
						for (int k = 0; k < snViews.size(); k++) {
							SNFormEditText view1 = snViews.get(k);
							if (view1.getId() != newRow.getId()) {
								view1.isShowRemark = false;
								view1.onClickListenerChange(false);
							}
						}
						newRow.isShowRemark = !newRow.isShowRemark;
						newRow.onClickListenerChange(newRow.isShowRemark);
					});
					
				}else {
					newRow.hideArrow(true);
				}
				// Rows added in this session do not exist in originalSnList, so they are removed
				// from snViews outright instead of going through removeSn. stockCount still drops
				// by one unless IsReferenced.
				newRow.setOnLongClickListener(view -> {
                    confirm("确定要删除选中的序列号吗？", (dialog, which) -> {
                        snViews.remove(newRow);
                        snListLayout.removeView(newRow);
                        snCountView.setText((snViews.size() - deletedCount) + "");
                        if (snViews.size() - deletedCount == 0) {//隐藏序列号列表
                            findViewById(R.id.sn_list_ll).setVisibility(View.GONE);
                        }

                        if (!getIntent().getBooleanExtra("IsReferenced", false)) {//引用的商品不改变库存数量
                        stockCount--;
                        String unitName=getIntent().getStringExtra("UnitName");
                        TextView txt_stock = (TextView) findViewById(R.id.stock_count);
                        // Only IsOpenIO values 0 and 1 relabel the stock; any other value leaves
                        // the label unchanged.
                        if (IsOpenIO == 0) {
                            txt_stock.setText("【" + "库存数量 " +  stockCount +unitName + "】");
                        } else if (IsOpenIO == 1) {
                            txt_stock.setText("【" + "当前存货 " + stockCount + unitName + "】");
                        }
                        }
                    });
					return true;
				});
				
				// The row goes into snViews before the count is recomputed from its size.
				snViews.add(newRow);
				snListLayout.addView(newRow);
			
				snCountView.setText((snViews.size() - deletedCount) + "");
				
				findViewById(R.id.sn_list_ll).setVisibility(View.VISIBLE);
			
			
		}
		else{//批量添加序列号
			// Bulk mode uses the same per-type limits, adding bulkCount instead of one. Example:
			// limit 10, shown count 8 and count 5 gives 10 < 13, so the batch is rejected.
			if(subclassType.equals("BorrowOutReturnReturn")){
				int maxReturnCount = getIntent().getIntExtra("maxReturnCount", 0);
				if(maxReturnCount < StringUtil.StringToInt(snCountView.getText().toString()) + bulkCount){
					alert("最大归还序列号数量为" + maxReturnCount);
					return;
				}
			}
			else if (subclassType.equals("returnedSale_selectBuy")){
				int returnCount = StringUtil.StringToInt(getIntent().getStringExtra("ReturnCount"));
                if(returnCount < StringUtil.StringToInt(snCountView.getText().toString()) + bulkCount){
                    alert("最大退货序列号数量为" + returnCount);
                    return;
                }
			}else if (subclassType.equals("addSaleReturnProductEdit")) {
				double returnCount = Integer.MAX_VALUE;
				if (getIntent().hasExtra("NeedReturnCount")){
					returnCount= getIntent().getDoubleExtra("NeedReturnCount", 0);//需要退货序列号
				}
				if (returnCount < StringUtil.StringToInt(snCountView.getText().toString()) + bulkCount) {
					alert("最大退货序列号数量为" + returnCount);
					return;
				}
			}else if (subclassType.equals("IOIn") || subclassType.equals("IOInEdit")) {
				int maxReturnCount = StringUtil.StringToInt(getIntent().getStringExtra("IONCount"));// 最大入库序列号数量
				if (maxReturnCount < StringUtil.StringToInt(snCountView.getText().toString()) + bulkCount) {
					alert("最大入库序列号数量为" + maxReturnCount);
					return;
				}
			}
			
			prefixEditText.setText("");
			countEditText.setText("");
			AndroidUtil.showToastMessage(this, "添加成功", 1);
			// The count is written from bulkCount before the rows are built.
			snCountView.setText((snViews.size() + bulkCount - deletedCount) + "");
			
			// firstNo is read again from the field before the field is cleared.
			firstNo = firstNoEditText.getText().toString().trim();
			firstNoEditText.setText("");
			
			String sn = firstNo;
			// Each serial is prefix plus the current number string, and StringUtil.stringNoAddOne
			// produces the next number string after each row.
			for (int i = 0; i < bulkCount; i++) {
				String tempSn = prefix + sn;
				// Returning here keeps the rows this loop has already added.
				if (tempSn.length() > 50) {
					alert("序列号长度不允许大于50");
					return;
				}
				
				final SNFormEditText newRow = new SNFormEditText(this);
				newRow.setId(idCounter++);
				newRow.setAllText(tempSn, "");
				
				if (editable) {
					newRow.hideArrow(false);
					newRow.setOnClickListener(view -> {
						for (int k = 0; k < snViews.size(); k++) {
							SNFormEditText view1 = snViews.get(k);
							if (view1.getId() != newRow.getId()) {
								view1.isShowRemark = false;
								view1.onClickListenerChange(false);
							}
						}
						newRow.isShowRemark = !newRow.isShowRemark;
						newRow.onClickListenerChange(newRow.isShowRemark);
					});
				} else {
					newRow.hideArrow(true);
				}
				// Unlike single-entry rows, this removal leaves stockCount unchanged.
				newRow.setOnLongClickListener(view -> {
					confirm("确定要删除选中的序列号吗？", (dialog, which) -> {
						snViews.remove(newRow);
						snListLayout.removeView(newRow);
						snCountView.setText((snViews.size() - deletedCount) + "");
						if (snViews.size() - deletedCount == 0) {//隐藏序列号列表
							findViewById(R.id.sn_list_ll).setVisibility(View.GONE);
						}
					});
					return true;
				});
				
				snListLayout.addView(newRow);
				snViews.add(newRow);
				sn = StringUtil.stringNoAddOne(sn);
			}
			
			findViewById(R.id.sn_list_ll).setVisibility(View.VISIBLE);
			
		}
		
		// Reached after either branch when no early return occurs. If the serial count exceeds
		// stockCount, or the type is AddMerchandise, the stock takes the serial count unless
		// IsReferenced. Example: stock 2 and 3 serials sets the stock to 3 and relabels it.
		int serialNoCount = Integer.valueOf(snCountView.getText().toString());
		if((stockCount < serialNoCount   || subclassType.equals("AddMerchandise")) 
			&& ! getIntent().getBooleanExtra("IsReferenced", false)){//临时增加商品，序列号数量大于库存数量时，将序列号数量赋给库存数量，引用的商品加入序列号不修改数量
			stockCount = serialNoCount;
			String unitName=getIntent().getStringExtra("UnitName");
			TextView txt_stock = (TextView) findViewById(R.id.stock_count);
			if (IsOpenIO == 0) {
				txt_stock.setText("【" +   "库存数量 " + stockCount +unitName + "】");
			} else if (IsOpenIO == 1) {
				txt_stock.setText("【" + "当前存货 " + stockCount + unitName + "】");
			}
		}
	}
	
	/**
	 * 改变序列号加入方式
	 */
	private void toggleBulkMode(){
		
		// Only the mode flag, icon and layout visibility change; the contents of the input fields
		// are kept.
		if(bulkMode){//批量->单个
			
			bulkMode = false;
			bulkInputToggle.setImageResource(R.drawable.unable);
			bulkAddLayout.setVisibility(View.GONE);
			singleAddLayout.setVisibility(View.VISIBLE);
			
		}else{//单个->批量
			
			bulkMode = true;
			bulkInputToggle.setImageResource(R.drawable.able);
			bulkAddLayout.setVisibility(View.VISIBLE);
			singleAddLayout.setVisibility(View.GONE);
			
		}
		
	}
	
	
	/**
	 * 回传选中的序列号
	 */
	private void goBack() {
		// The product types return SnList and ProductCount with result code 1.
		// addSaleReturnProductEdit returns SNList with an action and code 2, and
		// addPurchaseMerchandise returns SNList with code 1. Any other type sets no result here.
		Intent intent = new Intent();
		if (subclassType.equals("AddMerchandise")
				|| subclassType.equals("CopyMerchandise")
				|| subclassType.equals("EditMerchandise")) {//添加和编辑商品的序列号返回
			
			// selectedSnList is filled by buildResult before this call.
			intent.putExtra("SnList", selectedSnList.toString());
			intent.putExtra("ProductCount", stockCount);
			
			setResult(1, intent);
			this.finish();
		}
		else if ("addSaleReturnProductEdit".equals(subclassType)) {
			intent.setAction(WiseActions.SaleReturnProductEdit_Action);
			intent.putExtra("SNList", selectedSnList.toString());
			setResult(2, intent);
			this.finish();

		}

		else if("addPurchaseMerchandise".equals(subclassType)){
			// An empty string is sent when no purchase list was built.
			if(snJSONArrayPerMerchandise!=null){
				intent.putExtra("SNList", snJSONArrayPerMerchandise.toString());
				
			}else{
				intent.putExtra("SNList", "");
			}
			
			setResult(1, intent);
			this.finish();
		}

		
		
		// hasExtra is case-sensitive, so only intents carrying SNList (the two SNList branches)
		// post a ShowSelectedSNEvent. The product types use SnList and post nothing. The event
		// carries the Id extra when one is present.
		if(intent.hasExtra("SNList")){
			ShowSelectedSNEvent event=new ShowSelectedSNEvent(intent.getStringExtra("SNList"));
			if(this.getIntent().hasExtra("Id")){
				event.setId(this.getIntent().getStringExtra("Id"));
			}
			
			EventBus.getDefault().post(event);
		}
		
		
	}
	
	private void initViews(){
		// Must run before initData, because loadSnList writes into snCountView and snListLayout.
		bulkInputToggle = (ImageView) findViewById(R.id.is_bulk_input);
		singleAddLayout = (LinearLayout) findViewById(R.id.single_add_ll);
		bulkAddLayout = (LinearLayout) findViewById(R.id.bulk_add_ll);
		
		snCountView = (TextView) findViewById(R.id.sn_count);
		
		bulkInputToggle = (ImageView) findViewById(R.id.is_bulk_input);
		
		snEditText	= (FormEditText) findViewById(R.id.sn);
		snEditText.setSingleLineForTextValue();
		
		snListLayout = (LinearLayout) findViewById(R.id.sn_list);
		
		remarkEditText = (FormEditText) findViewById(R.id.remark);
		
		prefixEditText = (FormEditText) findViewById(R.id.prefix);
		firstNoEditText = (FormEditText) findViewById(R.id.first_no);
		countEditText = (FormEditText) findViewById(R.id.count);
		
		// bulkMode starts false, so the single-entry layout is shown at first.
		if(bulkMode){
			bulkInputToggle.setImageResource(R.drawable.able);
			bulkAddLayout.setVisibility(View.VISIBLE);
			singleAddLayout.setVisibility(View.GONE);
		}else{
			bulkAddLayout.setVisibility(View.GONE);
			singleAddLayout.setVisibility( View.VISIBLE);
			bulkInputToggle.setImageResource(R.drawable.unable);
		}
		
		// Only the add button and the toggle icon are registered here; onClick dispatches on their
		// ids.
		findViewById(R.id.add_sn).setOnClickListener(this);
		bulkInputToggle.setOnClickListener(this);
	}
	
	

	private void queryIoConfig(){
		try {
			// The response arrives in handle under ACT_RealTime_IO, where it sets IsOpenIO and the
			// stock label.
			business.queryRealTimeIO();
		} catch (JSONException e) {
			e.printStackTrace();
		}	
	}
	private void initData(){
		// Created first, because queryIoConfig uses it at once.
		business = new SaleAndStorageBusiness(this);
		
		//查询是否开启进出存配置
		queryIoConfig();
		
		//获取序列号，仓库id、商品id
		String snListStr = getIntent().getStringExtra("SnList");
		// SnList is tried first, then SNList, so callers may use either key.
		if (StringUtil.isStringEmpty(snListStr)) {
			snListStr = getIntent().getStringExtra("SNList");
		}
		productId = getIntent().getStringExtra("ProductId");
		if  (this.getIntent().hasExtra("ProductCount")){//商品库存数
			stockCount = this.getIntent().getIntExtra("ProductCount", 0);
		}
	
		
		try {
			if(StringUtil.isStringNotEmpty(snListStr)){
				// If parsing fails, originalSnList stays null; loadSnList and removeSn both check
				// for null.
				originalSnList = new JSONArray(snListStr);
			}else{
				originalSnList = new JSONArray();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		TitleBarView titleBar = (TitleBarView) findViewById(R.id.titleBar);
		titleBar.setTitle("序列号管理");
		// The title bar back button saves in the same way as the hardware back key.
		titleBar.setBtnLeftOnClickListener(view -> {
			try {
				saveAndExit();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		});
		
		// Must exist before loadSnList adds rows to it.
		snViews = new LinkedList<SNFormEditText>();
		
		warehouseId = getIntent().getStringExtra("WarehouseId");
		// Set before loadSnList and before any click can reach code that compares it.
		subclassType= getIntent().getStringExtra("ClassType");
		
		TextView warehouseNameView = (TextView) findViewById(R.id.warehouse_name);
		String nowVersionString = BusiUtil.getNowVersionStr(getIntent().getStringExtra("BranchName"), getIntent().getStringExtra("WarehouseName"));
		warehouseNameView.setText(nowVersionString);

		
		loadSnList(originalSnList, false);
		
	}
	
	/**
	 * 改变返回值，并退出
	 * @throws JSONException 
	 */
	private void saveAndExit() throws JSONException{
		// Builds the per-type result, and for returnedSale_selectBuy also the serial maps, then
		// clears the rows and closes the screen.
		if(snViews!=null && snViews.size()>=0){
			buildResult();
			
			if(subclassType.equals("returnedSale_selectBuy")){
				buildSelectedSerialIds();
			}
			
			snViews.clear();
		}
		this.finish();
	}
	
	
	/**
	 * 保存SN结果
	 * @throws JSONException
	 */
	private void buildResult() throws JSONException {
		// For these four types each row is matched case-insensitively against originalSnList. A
		// deleted match is flagged per type: SerialState 1 for invertory, isNotReturn for the
		// return types, IsDel 1 otherwise. A kept match gets its current remark. Unmatched rows
		// become new records. Example: original "ab" and rows "AB" with remark x and "cd" give the
		// original with remark x plus a new "cd".
		if (subclassType.equals("EditMerchandise") || subclassType.equals("invertory")
                ||subclassType.equals("BorrowOutReturnReturn") ||subclassType.equals("returnedSale_selectBuy")) {
			//盘点、商品编辑、归还、采购退货时已添加的序列号处理
			if(selectedSnList == null){
				selectedSnList = new JSONArray();
			}
			for (int i = 0; i < snViews.size(); i++) {
				
				SNFormEditText snFormEditText = snViews.get(i);
				
				boolean inputted = false;
				
				for (int j = 0, lenj = originalSnList.length(); j < lenj; j++) {
					
					JSONObject snObjectO = originalSnList.getJSONObject(j);
					
					String snStr = snFormEditText.getSnText();
					
					if (snObjectO.getString("SerialNo").toLowerCase(Locale.getDefault())
							.equals(snStr.toLowerCase())) {
						
						inputted = true;
						
						if (snFormEditText.getIsDel()) {//删除了
							if (subclassType.equals("invertory")) {
								snObjectO.put("SerialState", 1);
							}else if (subclassType.equals("BorrowOutReturnReturn") || subclassType.equals("returnedSale_selectBuy")) {
								snObjectO.put("isNotReturn", true);
							}else {
								snObjectO.put("IsDel", 1);
							}
						} else {//没有删除
							//更新修改的备注
							snObjectO.put("SerialRemark", snFormEditText.getRemarkText());
						}
						//存入序列号数组
						selectedSnList.put(snObjectO);
						// Only the first matching original entry is used for a row.
						break;
					}
				}
				if (!inputted) {//未存入
					String snStr = snFormEditText.getSnText();
					SNFormEditText view = snViews.get(i);
					String remarkStr = view.getRemarkText();
					JSONObject newSnJsonObject = createSnJson(snStr, remarkStr);
					selectedSnList.put(newSnJsonObject);
				}
			}
			goBack();
			
			
			
			
		} else if (subclassType.equals("AddMerchandise")
				|| subclassType.equals("CopyMerchandise")
				|| subclassType.equals("AddSaleOrBuyMerchandise")
                || "addSaleReturnProductEdit".equals(subclassType)) {
			
			//商品添加主界面序列号处理
			if(selectedSnList == null){
				selectedSnList = new JSONArray();
			}
			
			// These types rebuild every row as a fresh record through createSnJson, flagging
			// deleted rows with IsDel 1, instead of reusing the original objects.
			for (int i = 0; i < snViews.size(); i++) {
				
				SNFormEditText newRow = snViews.get(i);
				JSONObject newSnJsonObject = createSnJson(newRow.getSnText(), newRow.getRemarkText());
				
				if (newRow.getIsDel()) {
					newSnJsonObject.put("IsDel", 1);
				}
				selectedSnList.put(newSnJsonObject);
			}
			
			goBack();
			
		} else if (subclassType.equals("addPurchaseMerchandise")) {
			// A new array is built on each call; it holds every row, including deleted ones,
			// without a deletion flag.
			snJSONArrayPerMerchandise = new JSONArray();
			for (int i = 0; i < snViews.size(); i++) {
				
				SNFormEditText newRow = snViews.get(i);
				JSONObject newSnJsonObject = createSnJson(newRow.getSnText(), newRow.getRemarkText());
				
				snJSONArrayPerMerchandise.put(newSnJsonObject);
			}
			
			goBack();
		} else if ("IOIn".equals(subclassType)) {
			// IOIn drops deleted rows and returns Position (default 1) with snList. It sets only a
			// result, with no goBack, so no event is posted.
			JSONArray IoInSnList = new JSONArray();
			for (int i = 0; i < snViews.size(); i++) {
				SNFormEditText newRow = snViews.get(i);
				boolean isDel = newRow.getIsDel();
				JSONObject jsonObject = null;
				if (!isDel) {
					jsonObject = createSnJson(newRow.getSnText(), newRow.getRemarkText());
					IoInSnList.put(jsonObject);
				}
			}
			Intent intent = new Intent();
			intent.putExtra("position", getIntent().getIntExtra("Position", 1));
			intent.putExtra("snList", IoInSnList.toString());
			setResult(1, intent);
		}else if ("IOInEdit".equals(subclassType)) {
			// IOInEdit keeps deleted rows but flags them with IsDel 1.
			JSONArray IoInSnList = new JSONArray();
			for (int i = 0; i < snViews.size(); i++) {
				SNFormEditText newRow = snViews.get(i);
				JSONObject jsonObject = null;
				jsonObject = createSnJson(newRow.getSnText(), newRow.getRemarkText());
				if (newRow.getIsDel()) {
					jsonObject.put("IsDel", 1);
				}
				IoInSnList.put(jsonObject);
			}
			Intent intent = new Intent();
			intent.putExtra("snList", IoInSnList.toString());
			setResult(1, intent);
		}
	}
	
	/**
	 * A row whose serial exactly matches an original entry that has a SerialId is soft-deleted: it
	 * is flagged, leaves the layout and stays in snViews so buildResult reports it. Any other row
	 * is removed entirely. Example: shown count 5 with nothing deleted becomes 4 after a soft
	 * delete.
	 */
	private void removeSn(SNFormEditText sn) throws JSONException {
		boolean findInOrigin = false;
		if (originalSnList != null) {
			for (int i = 0; i < originalSnList.length(); i++) {
				// This match is case-sensitive, while the other serial comparisons lowercase both
				// sides.
				if (sn.getSnText().equals(
						originalSnList.getJSONObject(i).getString("SerialNo"))
						&& originalSnList.getJSONObject(i).has("SerialId")) {//在原始序列号列表
					//设置删除状态
					sn.setVisibility(View.INVISIBLE);
					sn.setIsDel(true);
					snListLayout.removeView(sn);
					findInOrigin = true;
					deletedCount++;
					snCountView.setText(snViews.size() - deletedCount   +"");
				}
			}
		}
		if (!findInOrigin) {//不是原始序列号列表
			snViews.remove(sn);
			snListLayout.removeView(sn);

			snCountView.setText((snViews.size() - deletedCount) + "");
		}
		
		//删除序列号后更新库存数
		if (! getIntent().getBooleanExtra("IsReferenced", false)) {//编辑的商品引用的商品，更新序列号不应该改变库存数量
			// stockCount drops by one on each removal unless IsReferenced.
			stockCount--;
			String unitName=getIntent().getStringExtra("UnitName");
			TextView txt_stock= (TextView) findViewById(R.id.stock_count);
			if ( IsOpenIO==0  ){
				txt_stock.setText("【" +   "库存数量 " +   stockCount +unitName+ "】");
			}else if (IsOpenIO == 1) {
				txt_stock.setText("【" + "当前存货 " + stockCount + unitName+ "】");
			} 
		}
			
	}

	/**
	 * Builds a new serial record for the current product and warehouse with SerialState 0 and
	 * IsDel 0. A JSONException is only printed, and the object built so far is returned.
	 */
	private JSONObject createSnJson(String snStr,String snRemark){

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ProductId", productId);
            jsonObject.put("WarehouseId", warehouseId);
            jsonObject.put("SerialNo", snStr);
            jsonObject.put("SerialState", 0);
            jsonObject.put("SerialRemark", snRemark);
            jsonObject.put("IsDel", 0);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }
  
	
	private void checkSnExist( JSONArray snArray){
		try {
			// The answer arrives in handle under ACT_Sn_QuerySnExist and decides whether
			// addSerialToList runs.
			business.querySnExist(snArray, productId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void handle(Object obj, MessageType messageType) {
		try {
			if (obj instanceof BusinessData) {
				BusinessData busiResult = (BusinessData) obj;
				// A failed response shows its RP_Message in a dialog and no other branch runs.
				if (busiResult.getData().getBoolean(BusinessData.RP_IsSuccess)) {
					if ("ACT_Sn_QuerySnExist".equals(busiResult.getActionName())) {//查询序列号是否存在
						JSONObject dataJson = busiResult.getData().getJSONObject(BusinessData.PARAM_DATA);
						// SnExist 0 adds the serials using the inputs that validateInput captured;
						// any other value shows a toast and adds nothing.
						int existState = dataJson.getInt("SnExist");
						if (existState == 0) {//不存在
							//添加到页面显示列表
							addSerialToList();
						} else {// 序列号存在
							AndroidUtil.showToastMessage(this,"序列号已存在",
									1);
						}
					}else if ("ACT_RealTime_IO".equals(busiResult.getActionName())) {//查询是否开启进出存配置
						JSONObject dataJson = busiResult.getData().getJSONObject("Data");
						String configCode =dataJson.getString("ConfigCode");
						// IsOpenIO is updated only when the returned ConfigCode is IsOpenIO.
						if (configCode.equals("IsOpenIO")) {
							IsOpenIO = dataJson.getInt("ConfigValue");
						}
						
						if  (this.getIntent().hasExtra("ProductCount")){//显示商品库存数
							String unitName=this.getIntent().getStringExtra("UnitName");//商品单位
							final TextView txt_stock= (TextView) findViewById(R.id.stock_count);
							txt_stock.setVisibility(View.VISIBLE);
							// This label also depends on the multi-warehouse flag, while the other
							// stock updates check only IsOpenIO.
							if ( IsOpenIO==0 && !UserLoginInfo.getInstances().getIsOpenMultiWarehouse() ){
								txt_stock.setText("【" +   "库存数量 " +   stockCount +unitName+ "】");
							}else {
								txt_stock.setText("【" + "当前存货 " +  stockCount + unitName+ "】");
							}
						}
						
					}
					
				} else {
					// 弹框提示
					sendMessageToActivity(busiResult.getData().getString(BusinessData.RP_Message), MessageType.SHOW_DIALOG);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.add_sn:
			try {
				addSnFromInput();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
			
		case R.id.is_bulk_input_group:
			toggleBulkMode();
			break;
			
		case R.id.is_bulk_input:
			toggleBulkMode();
			break;

		default:
			break;
		}
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before initViews looks up its views, and initViews must run
		// before initData.
		setContentView(R.layout.sn_manage);
		
		initViews();
		
		initData();
		
	}
	
	
	@Override
	public void onDestroy(){
		
		// Resets the shared fields used by the purchase and returned-sale flows when the screen is
		// destroyed.
		if(subclassType.equals("addPurchaseMerchandise")){
			snJSONArrayPerMerchandise = null;
		} else if (subclassType.equals("returnedSale_selectBuy")) {
			snJSONArray = null;//全局
			perSelectedSerialIds = null;
		}
		
		super.onDestroy();
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        
        // Back saves the result first, then lets the base class handle the key.
        if ( keyCode == KeyEvent.KEYCODE_BACK) {
        
        	try {
				saveAndExit();
			} catch (JSONException e) {
				e.printStackTrace();
			} // 保存结果到数据模型
            
        }
        
        return super.onKeyDown(keyCode, event);
        
    }
	
	
	/**
	 * 验证用户输入
	 */
	private boolean validateInput(){
		// Bulk rules: the prefix may be empty but otherwise must pass isSerialNoFormat. The start
		// number is required and must be 0 or a positive integer. The count is required, not "0",
		// and at most 100. Example: a count of "150" raises the over-100 alert.
		if(bulkMode){//批量
			prefix = prefixEditText.getText().toString().trim();
			
			firstNo = firstNoEditText.getText().toString().trim();
			
			String countStr = countEditText.getText().toString().trim();
						
			if(!StringUtil.isStringEmpty(prefix) && !StringUtil.isSerialNoFormat(prefix)){
				alert("请输入正确的前缀，如：字母,数字,下划线,横线");
				return false;
			}
			
			if(StringUtil.isStringEmpty(firstNo)){
				alert("请输入起始号");
				return false;
			}else if(! StringUtil.isPositiveIntegerOrZero(firstNo)){
				alert("请输入0或正整数起始号，如0或1");
				return false;
			}
			
			if(StringUtil.isStringEmpty(countStr)){
				alert("请输入个数");
				return false;
			}
			
			if ("0".equals(countStr)) {
				alert("序列号个数不能为0");
				return false;
			}
			else if(!StringUtil.isPositiveIntegerOrZero(countStr)){
				alert("请输入正整数个数,如1");
				return false;
			}
			
			if (StringUtil.strToDouble(countStr)>100) {
				alert("批量新增序列号个数一次不能超过100,如大于100，请分多次添加");
				return false;
			}
			
			bulkCount = StringUtil.StringToInt(countStr);
			
			return true;
		}else{//单个
			singleSn = snEditText.getText().toString().trim();
			
			// The length check runs on the trimmed text, before the empty and format checks.
			if(singleSn.length() > 50){
				alert("序列号长度不允许大于50");
				return false;
			}
			
			if(StringUtil.isStringEmpty(singleSn)){
				alert("请输入序列号");
				return false;
			}
			
			if(!StringUtil.isSerialNoFormat(singleSn)){
				alert("请输入正确的序列号，如：字母,数字,下划线,横线");
				return false;
			}
						
		}
		
		return true;
	}
	
	/**
	 * 提交添加
	 * @throws JSONException 
	 */
	
	private void addSnFromInput() throws JSONException{
		// The product types validate and add rows locally through partMethod. The purchase,
		// sale-return and IO types check duplicates locally, then ask the server through
		// checkSnExist. Other types add nothing. In bulk mode one duplicate or overlong serial
		// aborts the whole batch before anything is sent.
		if(!validateInput()){
			return;
		}
		JSONArray newSnArray = new JSONArray();//新加序列号
		//隐藏输键盘
		AndroidUtil.hideSoftInputFromWindow(this);
		if (subclassType.equals("AddMerchandise")
				|| subclassType.equals("CopyMerchandise")
				|| subclassType.equals("EditMerchandise")
				|| subclassType.equals("AddSaleOrBuyMerchandise")) {
			partMethod(newSnArray);
		} else if ("addPurchaseMerchandise".equals(subclassType)
				|| "addSaleReturnProductEdit".equals(subclassType) || "IOIn".equals(subclassType) || subclassType.equals("IOInEdit")) {

			if (bulkMode) {// 批量

				String sn = firstNo;

				for (int i = 0; i < bulkCount; i++) {
					String tempSn = prefix + sn;
					if (tempSn.length() > 50) {
						alert("序列号长度不允许大于50");
						return;
					}

					boolean isDuplicate = isDuplicateSn(tempSn);
					if (isDuplicate) {
						return;
					}
					JSONObject jsonObject = new JSONObject();
					// Serials are sent to the server lowercased.
					jsonObject.put("SerialNo", tempSn.toLowerCase());
					newSnArray.put(jsonObject);
					sn = StringUtil.stringNoAddOne(sn);
				}
			} else {// 单个
				if (singleSn.length() > 50) {
					alert("序列号长度不允许大于50");
					return;
				}
				boolean isDuplicate = isDuplicateSn(singleSn);
				if (isDuplicate) { // 序列号有重复，直接省略
					return;
				}
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("SerialNo", snEditText.getText().toLowerCase().trim());
				newSnArray.put(jsonObject);
			}

			checkSnExist(newSnArray);
			
		}

	}

	/**
	 * 校验输入的序列号并直接添加到列表
	 * @param newSnArray
	 * @throws JSONException
	 */
	private void partMethod(JSONArray newSnArray) throws JSONException {
		// Mirrors the duplicate loop in addSnFromInput but skips the server check and calls
		// addSerialToList directly once every serial passes.
		if (bulkMode) {// 批量
			
			String sn = firstNo;
			
			for (int i = 0; i < bulkCount; i++) {
				String tempSn = prefix + sn;
				if(tempSn.length() > 50){
					alert("序列号长度不允许大于50");
					return;
				}
				
				boolean isDuplicate = isDuplicateSn(tempSn);
				if (isDuplicate) {
					return;
				}
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("SerialNo", tempSn.toLowerCase());
				newSnArray.put(jsonObject);
				sn = StringUtil.stringNoAddOne(sn);
			}
		} else {// 单个
			
			if (singleSn.length() > 50) {
				alert("序列号长度不允许大于50");
				return;
			}
			boolean isDuplicate = isDuplicateSn(singleSn);
			if (isDuplicate) { // 序列号有重复，直接省略
				return;
			}
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("SerialNo", snEditText.getText().toLowerCase().trim());
			newSnArray.put(jsonObject);
		}
		addSerialToList();
	}

	//------------------退货销售出库专用----------------------
	private void buildSelectedSerialIds() throws JSONException{//本地序列化
		
		// Converts each entry of snJSONArray into a map in perSelectedSerialIds, skipping entries
		// marked isNotReturn. SerialType is optional; every other key is read with getString or
		// getInt, so a missing key throws a JSONException to the caller.
		if(snJSONArray!=null){
			perSelectedSerialIds=new ArrayList<Map<String,Object>>();
			
			for(int i=0;i<snJSONArray.length();i++ ){
				Map<String,Object> serialMap=new HashMap<String,Object>();
				JSONObject serialObject=snJSONArray.getJSONObject(i);
				
				if(serialObject.has("isNotReturn")){//该序列号不需要归还
					continue;
				}
				
				serialMap.put("serialId", serialObject.getString("SerialId"));
				serialMap.put("ContactId", serialObject.getString("ContactId"));
				serialMap.put("SOBId", serialObject.getString("SOBId"));
				serialMap.put("WarehouseId", serialObject.getString("WarehouseId"));
				serialMap.put("BusiDetailId", serialObject.getString("BusiDetailId"));
				if(serialObject.has("SerialType")){
					serialMap.put("SerialType", serialObject.getString("SerialType"));	
				}
				
				serialMap.put("ProductId", serialObject.getString("ProductId"));
				serialMap.put("SerialNo", serialObject.getString("SerialNo"));
				serialMap.put("SerialState", serialObject.getInt("SerialState"));
				serialMap.put("InDate", serialObject.getString("InDate"));
				serialMap.put("SerialRemark", serialObject.getString("SerialRemark"));
				serialMap.put("CreateUserId", serialObject.getString("CreateUserId"));
				serialMap.put("CreateDate", serialObject.getString("CreateDate"));
				serialMap.put("IsDel", serialObject.getInt("IsDel"));
				serialMap.put("ShowOrder", serialObject.getString("ShowOrder"));
				
				perSelectedSerialIds.add(serialMap);
				
			}
		}
	
	}

	/**
	 * Returns true and shows a toast on the first case-insensitive match. The IO types compare
	 * against the other positions' SNList for the same ProductId. Other types compare against
	 * non-deleted serials of other warehouses in SnWarehouseArray, then against snJSONArray. Every
	 * type finally compares against its own snViews. Example: an existing "ab12" makes "AB12" a
	 * duplicate.
	 */
	private boolean isDuplicateSn(String newSn) throws JSONException {
		if ("IOIn".equals(subclassType)) {//录入单
			int currentPosition = getIntent().getIntExtra("Position", 0);
			JSONArray allProductSnList = new JSONArray(getIntent().getStringExtra("AllProductSNList"));
			for (int j = 0; j < allProductSnList.length(); j++) {
				// The entry at this screen's own Position is skipped, so its current serials are
				// checked through snViews instead.
				if (currentPosition != j) {
					JSONObject  snObject = allProductSnList.getJSONObject(j);
					String PId2 = snObject.get("ProductId").toString();
					if (snObject.has("SNList") && PId2.equals(productId)) {
						JSONArray snList = (JSONArray) snObject.get("SNList");
						if (snList != null) {
							int len = snList.length();
							for (int i = 0; i < len; i++) {
								String snStr = snList.getJSONObject(i).getString("SerialNo").trim().toLowerCase();
								if (snStr.equals(newSn.toLowerCase())) {
									AndroidUtil.showToastMessage(this, newSn + "序列号已添加", 1);
									return true;
								}
							}
						}
					}
					
				}
				
			}
		}else if ("IOInEdit".equals(subclassType)) {
			int currentPosition = getIntent().getIntExtra("Position", 0);
			JSONArray allProductSnList = new JSONArray(getIntent().getStringExtra("AllProductSNList"));
			for (int j = 0; j < allProductSnList.length(); j++) {
				if (currentPosition != j) {
					JSONObject  snObject = allProductSnList.getJSONObject(j);
					String PId2 = snObject.get("ProductId").toString();
					if (snObject.has("SNList") && PId2.equals(productId)) {
						JSONArray snList = (JSONArray) snObject.get("SNList");
						if (snList != null) {
							int len = snList.length();
							for (int i = 0; i < len; i++) {
								String snStr = snList.getJSONObject(i).getString("SerialNo").trim().toLowerCase();
								if (snStr.equals(newSn.toLowerCase())) {
									AndroidUtil.showToastMessage(this, newSn + "序列号已添加", 1);
									return true;
								}
							}
						}
					}
					
				}
				
			}
		} else {
			
			if(getIntent().hasExtra("SnWarehouseArray")){//编辑商品时
				String snWarehouseArrayStr  = getIntent().getStringExtra("SnWarehouseArray");
				if (StringUtil.isStringNotEmpty(snWarehouseArrayStr)) {
					JSONArray snWarehouseArray = new JSONArray(snWarehouseArrayStr);
					if (snWarehouseArray.length()!= 0) {
						for (int i = 0; i < snWarehouseArray.length(); i++) {
							JSONObject snWarehouseObject = snWarehouseArray.getJSONObject(i);
							String warehouseId = snWarehouseObject.getString("WarehouseId");
							// this.warehouseId is the screen's warehouse; the local warehouseId is
							// the entry's, so only other warehouses are compared.
							if (!this  .warehouseId.equals(warehouseId) && snWarehouseObject.has("SnList")) {
								JSONArray snList = snWarehouseObject
										.getJSONArray("SnList");
								if (snList != null) {
									int len = snList.length();
									for (int i2 = 0; i2 < len; i2++) {
										JSONObject snObject = snList.getJSONObject(i2);
										String snStr = snObject
												.getString("SerialNo").trim().toLowerCase();
										if (snStr.equals(newSn.toLowerCase())
												&& snObject
														.getString("IsDel")
														.equals("0")) {
											AndroidUtil.showToastMessage(this, newSn + "序列号已添加",1);
											return true;
										}
									}
								}
								
							}
						}
						
					}
				}
			}
			
			
		   if (snJSONArray != null) {//全局
				for (int i = 0; i < snJSONArray.length(); i++) {
					String snStr = snJSONArray.getJSONObject(i).getString("SerialNo");//已添加
					if (newSn.toLowerCase(Locale.getDefault()).equals(snStr.toLowerCase())) {
						AndroidUtil.showToastMessage(this, newSn + "序列号已添加",  1);
						return true;
					}
					
				}
			}
		}
		
		// snViews also holds hidden deleted rows, so re-entering a deleted original serial counts
		// as a duplicate.
		if (snViews != null) {//自身列表
			for (int i = 0; i < snViews.size(); i++) {
				String snStr =  snViews.get(i).getSnText();
				if (newSn.toLowerCase(Locale.getDefault()).equals(snStr.toLowerCase())) {
					AndroidUtil.showToastMessage(this, newSn + "序列号已添加",1);
					return true;
				}
				
			}
		}
		return false;
	}

}
