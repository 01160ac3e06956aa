/*
 * Lets the user pick an order's audit or conversion state and returns the code and label to the
 * caller. The "IsSale" and "IsBuy" extras, together with the product type from BusiUtil, decide
 * whether the two conversion rows are shown and how the rows are labelled. The "Id" extra marks
 * the current choice. A second pass may then hide the full conversion row. onClick applies the
 * same flag and product type rules to build the returned Name, so the returned label matches what
 * the screen showed.
 */
package com.welsavel.qsm.wise.seller.billcommon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.bill.R;

/**
 * 单据审核状态
 */

public class OrderAuditStateSelect extends BaseActivity implements
		View.OnClickListener {
	private TitleBarView m_vTitleBar = null;
	/**
	 * Audit state code: empty means all, "0" not audited, "1" audited, "2" partly converted, "3"
	 * fully converted.
	 */
	private String auditStateId = null;
	
	/**
	 * 初始化函数
	 */
	private void init() {
		auditStateId = getIntent().getStringExtra("Id");
		m_vTitleBar = (TitleBarView) findViewById(R.id.titleBar);
		m_vTitleBar.setTitle("选择处理状态");
		// Listeners are set on all five rows up front; the branches below only change which rows
		// are visible.
		findViewById(R.id.none_audit).setOnClickListener(this);
		findViewById(R.id.already_audit).setOnClickListener(this);
		findViewById(R.id.all_audit).setOnClickListener(this);
		findViewById(R.id.ll_partToSale).setOnClickListener(this);
		findViewById(R.id.ll_allToSale).setOnClickListener(this);

        //IsSale为true时为销售
        //IsBuy为true且产品类型为0或51时为进货
		if(getIntent().getBooleanExtra("IsSale", false)){
            // A sale order shows both conversion rows and their divider lines with the layout's
            // sale wording.
            findViewById(R.id.ll_partToSale).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_allToSale).setVisibility(View.VISIBLE);
            findViewById(R.id.line1).setVisibility(View.VISIBLE);
            findViewById(R.id.line2).setVisibility(View.VISIBLE);
        }else if(getIntent().getBooleanExtra("IsBuy", false) && (BusiUtil.getProductType() == 0 || BusiUtil.getProductType() == 51)){
            findViewById(R.id.ll_partToSale).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_allToSale).setVisibility(View.VISIBLE);
            findViewById(R.id.line1).setVisibility(View.VISIBLE);
            findViewById(R.id.line2).setVisibility(View.VISIBLE);
            TextView tv_partReturn = (TextView) findViewById(R.id.tv_partReturn);
            TextView tv_allReturn = (TextView) findViewById(R.id.tv_allReturn);
            TextView audit_txt = (TextView) findViewById(R.id.audit_txt);
            tv_partReturn.setText("部分转进货");
            tv_allReturn.setText("全部转进货");
            audit_txt.setText("已审核未转进货");
        }else{
            // Any other caller sees only the all, not audited and audited rows.
            findViewById(R.id.ll_partToSale).setVisibility(View.GONE);
			findViewById(R.id.ll_allToSale).setVisibility(View.GONE);
            findViewById(R.id.line1).setVisibility(View.GONE);
            findViewById(R.id.line2).setVisibility(View.GONE);
		}
        
        // Runs after the block above and overrides the audited label for product type 1; in that
        // case the purchase branch did not apply, so the conversion rows stay hidden unless IsSale
        // is true.
        if(BusiUtil.getProductType() == 1 && getIntent().getBooleanExtra("IsBuy", false)){
            TextView audit_txt = (TextView) findViewById(R.id.audit_txt);
            audit_txt.setText("已审核");
        }


		// Compares with "".equals, so only an empty string selects all; getStringExtra gives null
		// when "Id" is missing, and then no icon is shown.
		if ("".equals(auditStateId))
			findViewById(R.id.all_audit_select_img).setVisibility(View.VISIBLE);
		else if ("0".equals(auditStateId))
			findViewById(R.id.none_audit_select_img).setVisibility(
					View.VISIBLE);
		else if ("1".equals(auditStateId))
			findViewById(R.id.already_audit_select_img).setVisibility(
					View.VISIBLE);
		else if("2".equals(auditStateId))
			findViewById(R.id.iv_check_partToSale).setVisibility(View.VISIBLE);
		else if("3".equals(auditStateId))
			findViewById(R.id.iv_check_allToSale).setVisibility(View.VISIBLE);
		
		// Runs after the check icons are set. Without "hasSelectShowClosedButton" the full
		// conversion row is hidden again even if "3" was the current choice; for example IsSale
		// true with the flag false leaves only the partial row.
		if(getIntent().getBooleanExtra("IsSale", false)){
            //未选择显示结案按钮时隐藏“全部”转单选项
            if(!getIntent().getBooleanExtra("hasSelectShowClosedButton", false)) {
                findViewById(R.id.ll_allToSale).setVisibility(View.GONE);
            }
		}else if(getIntent().getBooleanExtra("IsBuy", false) && (BusiUtil.getProductType() == 0 || BusiUtil.getProductType() == 51)){
            if(!getIntent().getBooleanExtra("hasSelectShowClosedButton", false)) {
                findViewById(R.id.ll_allToSale).setVisibility(View.GONE);
            }
        }
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_audit_state);
		init();
	}

	@Override
	public void onClick(View v) {
		Intent iData = new Intent();

		// Id codes match those read in init; only the Name text varies with the caller's flags.
		if (v.getId() == R.id.all_audit) {
			iData.putExtra("Id", "");
			iData.putExtra("Name", "全部");
		} else if (v.getId() == R.id.none_audit) {
			iData.putExtra("Id", "0");
			iData.putExtra("Name", "未审核");
		} else if (v.getId() == R.id.already_audit) {
			iData.putExtra("Id", "1");
			// Uses the same product type test as init, so the returned Name equals the audited
			// label shown on screen for that caller.
			if(getIntent().getBooleanExtra("IsBuy", false) && (BusiUtil.getProductType() == 0 || BusiUtil.getProductType() == 51)){
                iData.putExtra("Name", "已审核未转进货");
            }else if(getIntent().getBooleanExtra("IsBuy", false) && BusiUtil.getProductType() == 1){
                iData.putExtra("Name", "已审核");
            }else{
                iData.putExtra("Name", "已审核未转销售");
            }
		} else if (v.getId() == R.id.ll_partToSale) {
			// Both branches return Id "2"; only IsBuy is checked here, because init only shows
			// this row to purchase callers for product types 0 and 51.
			if(getIntent().getBooleanExtra("IsBuy", false)){
                iData.putExtra("Id", "2");
                iData.putExtra("Name", "部分转进货");
            }else{
                iData.putExtra("Id", "2");
                iData.putExtra("Name", "部分转销售");
            }
		} else if (v.getId() == R.id.ll_allToSale) {
            if(getIntent().getBooleanExtra("IsBuy", false)){
                iData.putExtra("Id", "3");
                iData.putExtra("Name", "全部转进货");
            }else{
                iData.putExtra("Id", "3");
                iData.putExtra("Name", "全部转销售");
            }
		}
		// Every tap returns result code 107, even a tap that matched none of the rows and so put
		// no extras in the Intent.
		setResult(107, iData);
		finish();
	}
}
