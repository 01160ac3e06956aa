/*
 * Shows a money amount as three text views from amt_view: a currency symbol, the digits before the
 * decimal point, and the point with its fraction digits. setAmt fills and colors all three.
 * setNoPerm hides the symbol and the fraction; a later setAmt shows the symbol again but leaves
 * the fraction hidden.
 */
package com.welsavel.qsm.wise.seller.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsavel.qsm.wise.seller.R;

public class AmtView extends LinearLayout {
	private TextView beforePointText = null;
	private TextView afterPointText = null;
	private TextView symbolText = null;

	public AmtView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.amt_view, this, true);
		beforePointText = (TextView) findViewById(R.id.amt_before_point);
		afterPointText = (TextView) findViewById(R.id.amt_after_point);
		symbolText = (TextView) findViewById(R.id.amt_symbol);
	}

	/**
	 * 设置金额值
	 * @param amt 金额值
	 * @param textColor 字体颜色
	 */
	public void setAmt(String amt,int textColor){
		findViewById(R.id.amt_symbol).setVisibility(View.VISIBLE);
		// Splits at the first point, so "1234.5" gives "1234" and ".5". amt must be non-null.
		if(amt.indexOf(".")>-1){
			int index = amt.indexOf(".");
			beforePointText.setText(amt.substring(0,index));
			// An integer part longer than ten characters drops to size 15 so it fits. That size
			// stays until setAmtTextSize changes it.
			if(amt.substring(0,index).length()>10)
				beforePointText.setTextSize(15);
			afterPointText.setText(amt.substring(index,amt.length()));
		}else{//当金额无小数点时带两个零
			beforePointText.setText(""+amt);
			afterPointText.setText(".00");
		}
		symbolText.setTextColor(textColor);
		beforePointText.setTextColor(textColor);
		afterPointText.setTextColor(textColor);
	}

	/**
	 * 设置金额字体大小
	 * @param textSize 字体大小
	 */
	public void setAmtTextSize(int textSize) {
		beforePointText.setTextSize(textSize);
	}
	
	public void setNoPerm() {
		symbolText.setVisibility(View.GONE);
		afterPointText.setVisibility(View.GONE);
	}
	
	public AmtView(Context context){
		this(context, null);
	}
}
