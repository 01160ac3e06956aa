/*
 * Shows an upgrade screen whose four option rows are filled in, shown and wired according to the
 * product type from BusiUtil and whether the logged-in user has QPB open. onCreate sets the
 * layout, then bindViews must run before initUI, because initUI writes to every field that
 * bindViews assigns. Each row's click handler first logs a page code through CommonBusiness and
 * then opens ProductPayActivity. Some rows open it directly with flags. The others go through
 * openUpgradePage, which passes a built upgrade URL carrying the user's identity and current
 * product type as the "Url" extra.
 */
package com.welsavel.qsm.wise.seller.activity.marketing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.CommonBusiness;
import com.welsavel.qsm.app.core.common.MessageType;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.pay.ProductPayActivity;

public class MarketingMainActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * Outer container of the four rows. initUI makes it visible only in branches that show at
	 * least one row. With product type 2 or 51 and QPB open, it keeps whatever visibility the
	 * layout gives it.
	 */
	private LinearLayout updateArea;
	private LinearLayout update1Layout;
	private LinearLayout update2Layout;
	private LinearLayout update3Layout;
	private LinearLayout update4Layout;

	private ImageView update1Icon;
	private ImageView update2Icon;
	private ImageView update3Icon;
	private ImageView update4Icon;

	private TextView update1Title;
	private TextView update2Title;
	private TextView update3Title;
	private TextView update4Title;

	private TextView update1Content;
	private TextView update2Content;
	private TextView update3Content;
	private TextView update4Content;
	
	/**
	 * 打开升级链接页面
	 * 
	 * @param updateToType 升级类型 1升级版本 2订货商城
	 * @param toProductType 升级到的版本
	 */
	private void openUpgradePage(int updateToType,int toProductType) {
		
		// Every upgrade page is shown inside ProductPayActivity, which receives the page address
		// through the "Url" extra set below.
		Intent intent = new Intent();
		intent.setClass(baseContext, ProductPayActivity.class);

		String url;
		String domain = this.getResources().getString(R.string.domain);
		// Type 1 selects the version-upgrade page and puts toProductType in its query. Any other
		// type selects the second page, and toProductType is then ignored; for example,
		// openUpgradePage(2,-1) never uses the -1.
		if(1==updateToType){
			url = domain+"FunctionalIntroduceMobileController/upgradeToFood.htm?UpgradeToProductVersion="+toProductType;
		}else {
			url = domain+"FunctionalIntroduceMobileController/upgradeToOrderPlus.htm";
		}
		// The type-1 URL already carries a query string, so the shared parameters are joined with
		// "&". The other URL gets "?" so that both end up with one valid query.
		if(url.contains("?")){
			url += "&";
		}else {
			url += "?";
		}
		// The QPB flag is sent as 1 or 0. For a product type 3 user with QPB open, the tail ends
		// "&CurProductVersion=3&IsOpenQPB=1".
		String parameters = "ContactId=" + UserLoginInfo.getInstances().getContactId() + "&ClientSystem=Android&UserId=" + UserLoginInfo.getInstances().getUserId()+"&CurProductVersion="+ BusiUtil.getProductType()+"&IsOpenQPB="+(UserLoginInfo.getInstances().getIsOpenQPB()?1:0);
		intent.putExtra("Url", url + parameters);
		startActivity(intent);
	}
	
	private void bindViews(){
		updateArea = (LinearLayout)findViewById(R.id.ll_update_area);
		update1Layout = (LinearLayout)findViewById(R.id.ll_update_1);
		update2Layout = (LinearLayout)findViewById(R.id.ll_update_2);
		update3Layout = (LinearLayout)findViewById(R.id.ll_update_3);
		update4Layout = (LinearLayout)findViewById(R.id.ll_update_4);
		update1Icon = (ImageView) findViewById(R.id.iv_update_1);
		update2Icon = (ImageView) findViewById(R.id.iv_update_2);
		update3Icon = (ImageView) findViewById(R.id.iv_update_3);
		update4Icon = (ImageView) findViewById(R.id.iv_update_4);
		update1Title = (TextView) findViewById(R.id.tv_update_title_1);
		update2Title = (TextView) findViewById(R.id.tv_update_title_2);
		update3Title = (TextView) findViewById(R.id.tv_update_title_3);
		update4Title = (TextView) findViewById(R.id.tv_update_title_4);
		update1Content = (TextView) findViewById(R.id.tv_update_content_1);
		update2Content = (TextView) findViewById(R.id.tv_update_content_2);
		update3Content = (TextView) findViewById(R.id.tv_update_content_3);
		update4Content = (TextView) findViewById(R.id.tv_update_content_4);

	}
	private void initUI(){
		TitleBarView title = (TitleBarView)findViewById(R.id.titleBar);
		title.setTitle("升级");
		// The tip is hidden for product type 3, or when QPB is open and the type is 2 or 51. In
		// every other case it stays as the layout sets it.
		if (3 == BusiUtil.getProductType()||(UserLoginInfo.getInstances().getIsOpenQPB()&&
				((2 == BusiUtil.getProductType())||((51== BusiUtil.getProductType()))))) {
			findViewById(R.id.tv_update_tip).setVisibility(View.GONE);
		}
		String proName = this.getResources().getString(R.string.produceName);
		// For product type 3, rows 1 and 2 are shown. Row 3 is filled in and given a listener but
		// set to GONE, so it cannot be tapped.
		if (3 == BusiUtil.getProductType()) {

			updateArea.setVisibility(View.VISIBLE);
			update1Layout.setVisibility(View.VISIBLE);
			update2Layout.setVisibility(View.VISIBLE);
			update3Layout.setVisibility(View.GONE);

			update1Icon.setImageResource(R.drawable.product_update_icon_1);
			update1Title.setText(proName + "通用版");
			update1Content.setText("各行业通用，管人管货管客帐，帮您实现降本增益。");

			update2Icon.setImageResource(R.drawable.product_update_icon_2);
			update2Title.setText(proName + "食品版");
			update2Content.setText("专为食品饮料行业量身打造，10大特色功能全方位满足您的需求。");

			update3Icon.setImageResource(R.drawable.product_update_icon_3);
			update3Title.setText("七色米ERP");
			update3Content.setText("您的独家订货商城，客户自助下单、多样营销玩法，实现高效智能分销。");

			// This row skips openUpgradePage and opens the pay page with no Url. It passes
			// IsFreeUpdate and IsShow as true instead.
			update1Layout.setOnClickListener(new OnClickListener() {

				@SuppressWarnings("deprecation")
				@Override
				public void onClick(View v) {
					CommonBusiness busi = new CommonBusiness(baseAct);
					busi.savePageLog("MB103");
					Intent intent = new Intent();
					intent.setClass(baseContext, ProductPayActivity.class);
					intent.putExtra("IsFreeUpdate", true);
					intent.putExtra("IsShow", true);
					startActivity(intent);
				}
			});

			update2Layout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					CommonBusiness busi = new CommonBusiness(baseAct);
					busi.savePageLog("MB104");
					openUpgradePage(1,0);
				}
			});

			update3Layout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					CommonBusiness busi = new CommonBusiness(baseAct);
					busi.savePageLog("MB105");
					openUpgradePage(2,-1);
				}
			});
		} else if (2 == BusiUtil.getProductType()) {
			if(!UserLoginInfo.getInstances().getIsOpenQPB()){
				updateArea.setVisibility(View.VISIBLE);
				update1Layout.setVisibility(View.VISIBLE);

				update1Icon.setImageResource(R.drawable.product_update_icon_6);
				update1Title.setText(proName + "食品连锁版");
				update1Content.setText("食品饮料连锁企业的专属解决方案，搭建内部数据库，实现精细化管理。");

				update1Layout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						CommonBusiness busi = new CommonBusiness(baseAct);
						busi.savePageLog("MB104");
						openUpgradePage(1,1);
					}
				});
			}

		} else if(51 == BusiUtil.getProductType()) {
			if(!UserLoginInfo.getInstances().getIsOpenQPB()){
				updateArea.setVisibility(View.VISIBLE);
				update1Layout.setVisibility(View.VISIBLE);

				update1Icon.setImageResource(R.drawable.product_update_icon_4);
				update1Title.setText("七色米ERP食品版");
				update1Content.setText("食品饮料行业分销商的专属解决方案，快速搭建订货商城，实现数字化新分销。");

				update1Layout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						CommonBusiness busi = new CommonBusiness(baseAct);
						busi.savePageLog("MB104");
						openUpgradePage(1,51);
					}
				});
			}
		} else {
			// Every other product type always gets rows 2 and 4, targeting versions 1 and 51.
			updateArea.setVisibility(View.VISIBLE);
			update2Layout.setVisibility(View.VISIBLE);
			update2Icon.setImageResource(R.drawable.product_update_icon_6);
			update2Title.setText(proName + "食品连锁版");
			update2Content.setText("食品饮料连锁企业的专属解决方案，搭建内部数据库，实现精细化管理。");

			update2Layout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					CommonBusiness busi = new CommonBusiness(baseAct);
					busi.savePageLog("MB104");
					openUpgradePage(1,1);
				}
			});

			update4Layout.setVisibility(View.VISIBLE);
			update4Icon.setImageResource(R.drawable.product_update_icon_4);
			update4Title.setText("七色米ERP食品版");
			update4Content.setText("食品饮料行业分销商的专属解决方案，快速搭建订货商城，实现数字化新分销。");

			update4Layout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					CommonBusiness busi = new CommonBusiness(baseAct);
					busi.savePageLog("MB104");
					openUpgradePage(1,51);
				}
			});
			// Rows 1 and 3 are added only without QPB. Unlike the type 3 branch, row 1 here goes
			// through openUpgradePage(1,0) rather than opening the pay page directly.
			if(!UserLoginInfo.getInstances().getIsOpenQPB()) {
				update1Layout.setVisibility(View.VISIBLE);
				update3Layout.setVisibility(View.VISIBLE);
				update1Icon.setImageResource(R.drawable.product_update_icon_5);
				update1Title.setText(proName + "食品专业版");
				update1Content.setText("专为食品饮料行业量身打造，10大特色功能全方位满足您的需求。");

				update3Icon.setImageResource(R.drawable.product_update_icon_3);
				update3Title.setText("七色米ERP");
				update3Content.setText("您的独家订货商城，客户自助下单、多样营销玩法，实现高效智能分销。");

				update1Layout.setOnClickListener(new OnClickListener() {

					@SuppressWarnings("deprecation")
					@Override
					public void onClick(View v) {
						CommonBusiness busi = new CommonBusiness(baseAct);
						busi.savePageLog("MB103");
						openUpgradePage(1,0);
					}
				});

				update3Layout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						CommonBusiness busi = new CommonBusiness(baseAct);
						busi.savePageLog("MB105");
						openUpgradePage(2,-1);
					}
				});
			}
		}
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before bindViews, because findViewById looks views up in the
		// content view.
		setContentView(R.layout.marketing_main_activity);
		bindViews();
		initUI();

	}

	@Override
	public void handle(Object data, MessageType type) {

	}

	@Override
	public void onClick(View v) {
		v.getId();
	}
}
