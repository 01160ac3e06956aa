/*
 * A full-screen popup that offers payment choices and shows an amount. The constructor picks one
 * of two layouts by payType, sends clicks on the qr, bar, close and remember areas to the caller's
 * listener, and sets the initial remember state from the HasPayRecore preference. rememberToggle
 * flips the flag and its icon, and getIsRemember reports the flag; the popup itself does not write
 * it back to preferences.
 */
package com.welsavel.qsm.app.core.views;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.welsavel.qsm.app.core.common.APPConstants;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.views.AmtView;

/**
 * 选择支付方式的弹出框
 *
 * 
 */
public class SelectPaymentPopup extends PopupWindow {
	private Activity activity;
	private View contentView;
	private boolean remembered = false;
	private SharedPreferences prefs = null;
	private ImageView rememberIcon;

	public SelectPaymentPopup(final Activity context, View.OnClickListener itemsOnClick, String payType, String money) {
		super(context);
		prefs = context.getSharedPreferences(APPConstants.SharedPreferences_URL, Context.MODE_PRIVATE);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		//判断是支付宝还是微信
		if (payType.equals("1")) {
			contentView = inflater.inflate(R.layout.select_payment_alipay_popup_window, null);
		}else{
			contentView = inflater.inflate(R.layout.select_payment_weixin_popup_window, null);
		}
		// 设置弹出窗体的View
		this.setContentView(contentView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(0000000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		this.activity = context;

		View qr = contentView.findViewById(R.id.ll_qr);
		qr.setOnClickListener(itemsOnClick);
		View bar = contentView.findViewById(R.id.ll_bar);
		bar.setOnClickListener(itemsOnClick);
		View close = contentView.findViewById(R.id.iv_close);
		close.setOnClickListener(itemsOnClick);
		View iv_remember = contentView.findViewById(R.id.ll_remember);
		iv_remember.setOnClickListener(itemsOnClick);

		// 设置金额
		AmtView money_text = (AmtView) contentView.findViewById(R.id.money);
		// The amount text is passed to AmtView unchanged, with the popup's money colour and a text
		// size of 24.
		money_text.setAmt(money, this.activity.getResources().getColor(R.color.select_payment_popup_money));
		money_text.setAmtTextSize(24);
		// 记住支付方式设置
		rememberIcon = (ImageView) contentView.findViewById(R.id.iv_remember);

		// A saved true turns the icon on; otherwise the layout's default icon stays and remembered
		// stays false.
		if(prefs.getBoolean("HasPayRecore", false)){//有支付记录
			rememberIcon.setImageResource(R.drawable.on);
			remembered = true;
		}
	}
	
	public boolean getIsRemember(){
		return remembered;
	}
	
	/**
	 * Sets the icon from the old value before flipping the flag, so the icon always matches the
	 * new state.
	 */
	public void rememberToggle (){
		if (remembered) {
			rememberIcon.setImageResource(R.drawable.off);
		}else {
			rememberIcon.setImageResource(R.drawable.on);
		}
		remembered = !remembered;
	}
}
