/*
 * Binds a list of client records, each a string-keyed map, into list rows for an Activity. getView
 * reuses recycled rows through a ViewHolder kept in the row tag and builds the title in bindTitle.
 * It then fills the contact, receivable amount and status fields from the map using the PARAM_
 * keys. Whether the amount is shown depends on a permission lookup for the client-receive menu,
 * and a stop flag of 1 grays the text and shows a disabled icon. Any exception during binding is
 * printed, and the row is still returned.
 */
package com.welsavel.qsm.wise.seller.adapter;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.MenuId;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.views.HollowBackgroundColorSpan;
import com.welsavel.qsm.wise.seller.R;

import java.util.List;
import java.util.Map;

public class CustomListDataAdapter extends ArrayAdapter<Map<String, Object>> {
	/**
	 * Keys looked up in each item map. They are public static and not final, so reassigning one
	 * anywhere changes the key that every instance reads.
	 */
	public static String PARAM_CustomId = "ClientId";
	public static String PARAM_CustomCode = "ClientCode";
	public static String PARAM_CustomName = "ClientName";
	/**
	 * A value of 1 under this key marks a stopped client; a missing or empty value is treated as
	 * 0.
	 */
	public static String PARAM_CustomState = "IsStop";
	public static String PARAM_CustomRank = "ClientRank";
	public static String PARAM_ClientLink = "ClientLink";
	public static String PARAM_ClientTel = "ClientTel";
	public static String PARAM_ClientEmail = "ClientEmail";
	public static String PARAM_ReceAmt = "ReceAmt";
	public static String PARAM_InitReceAmt = "InitReceAmt";
	public static String PARAM_ReceivablesStr = "Receivables";
	public static String PARAM_BranchName = "BranchName";
	public static String PARAM_AreaName = "AreaName";
	public static String PARAM_ClassName = "ClassName";
	public static String PARAM_SupplierId = "SupplierId";
	public static String PARAM_BranchId = "BranchId";
	public static String PARAM_IsShared = "IsShared";
	public static String PARAM_DefaultOption = "DefaultOption";
	/**
	 * Used to look up the text color resources in getView; it is the same object the adapter was
	 * built with.
	 */
	Activity activity = null;

	public CustomListDataAdapter(Activity context, List<Map<String, Object>> objects) {
		// Resource id 0 is passed because the overridden getView inflates its own layout, so
		// ArrayAdapter's default row view is never used.
		super(context, 0, objects);
		this.activity = context;
	}

	/**
	 * Caches the child views of one inflated row, so a recycled row is bound without repeating
	 * findViewById; it is stored as the row's tag.
	 */
	static class ViewHolder{
		TextView titleView;
		TextView clientLinkView;
		TextView clientTelView;
		TextView receAmtTxtView;
		TextView receAmtView;
		LinearLayout moneyLayout;
		ImageView disableImg;
		LinearLayout linkInfoLayout;

		ViewHolder(View view) {
			this.titleView = view.findViewById(R.id.title);
			this.clientLinkView = view.findViewById(R.id.clientLink);
			this.clientTelView = view.findViewById(R.id.clientTel);
			this.receAmtTxtView = view.findViewById(R.id.receAmtTxt);
			this.receAmtView = view.findViewById(R.id.receAmt);
			this.moneyLayout = view.findViewById(R.id.ll_money);
			this.disableImg = view.findViewById(R.id.disable_img);
			this.linkInfoLayout = view.findViewById(R.id.ll_link_info);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder;
		try {
			// A null convertView means no row can be recycled, so a new one is inflated and its
			// holder attached as the tag, which the else branch reads back.
			if (view == null) {
				LayoutInflater inflater = ((Activity)getContext()).getLayoutInflater();
				// Inflated with no parent, so layout_ attributes on the root of custom_list_item
				// are not applied.
				view = inflater.inflate(R.layout.custom_list_item, null);
				holder = new ViewHolder(view);
				view.setTag(holder);
			} else {
				holder = (ViewHolder)view.getTag();
			}
			Map<String, Object> item = getItem(position);
			// The title is built first and shares the surrounding try, so an exception inside
			// bindTitle skips all later binding for this row.
			bindTitle(item, holder);
			TextView titleView = holder.titleView;
			TextView clientLinkView = holder.clientLinkView;
			TextView clientTelView = holder.clientTelView;
			TextView receAmtTxtView = holder.receAmtTxtView;
			TextView receAmtView = holder.receAmtView;

			// Set when either a contact name or a phone number is present; it decides between
			// showing the contact block and a placeholder.
			boolean visible = false;
			// String concatenation turns a missing value into the text "null" instead of throwing,
			// unlike the toString calls further down.
			String clientLinkStr = item.get(PARAM_ClientLink)+"";
			if (StringUtil.isStringNotEmpty(clientLinkStr)) {
				clientLinkView.setText(item.get(PARAM_ClientLink)+"");
				clientLinkView.setVisibility(View.VISIBLE);
				visible = true;
			}else {
				clientLinkView.setVisibility(View.GONE);
			}

			// The receivable amount is filled only for users with view permission on the
			// client-receive menu; for everyone else the whole money block is hidden.
			if (BusiUtil.getPermByMenuId(MenuId.clientReceiveMenuId, BusiUtil.PERM_VIEW)) {
				// A literal "-" is shown unchanged; any other value goes through
				// parseMoneySplitView with BaseActivity.MoneyDecimalDigits decimal places.
				holder.receAmtView.setText(item.get(PARAM_ReceAmt).toString().equals("-")?item.get(PARAM_ReceAmt).toString():StringUtil.parseMoneySplitView(item.get(PARAM_ReceAmt)+"",BaseActivity.MoneyDecimalDigits));
			}else {
				holder.moneyLayout.setVisibility(View.GONE);
			}
			// toString throws on a missing ClientTel value, which jumps to the catch and leaves
			// the remaining fields of this row holding whatever they had before.
			if (StringUtil.isStringNotEmpty(item.get(PARAM_ClientTel).toString())) {
				clientTelView.setText(item.get(PARAM_ClientTel).toString());
				visible = true;
			} else {
				clientTelView.setText("");
			}
			ImageView disableImg = holder.disableImg;
			// Example: an empty link and an empty phone leave visible false, so the link view is
			// forced visible and shows the placeholder text, and the contact block is not switched
			// on here.
			if (visible) {
				holder.linkInfoLayout.setVisibility(View.VISIBLE);
			} else {
				clientLinkView.setVisibility(View.VISIBLE);
				clientLinkView.setText("无");
			}
			// IsStop is parsed only when present and non-empty; a non-numeric value makes parseInt
			// throw into the catch below.
			int customState = item.containsKey(PARAM_CustomState) && StringUtil.isStringNotEmpty(item.get(PARAM_CustomState).toString()) ?
					Integer.parseInt(item.get(PARAM_CustomState) + "") : 0;

			// Both branches set the icon and every text color, so a recycled row that last showed
			// a stopped client is fully reset for an active one.
			if (1 == customState) {
				disableImg.setImageResource(R.drawable.disabled_icon);
				disableImg.setVisibility(View.VISIBLE);
				receAmtTxtView.setTextColor(activity.getResources().getColor(R.color.text_color_eight));
				clientTelView.setTextColor(activity.getResources().getColor(R.color.text_color_eight));
				receAmtView.setTextColor(activity.getResources().getColor(R.color.text_color_eight));
				titleView.setTextColor(activity.getResources().getColor(R.color.text_color_eight));
				clientLinkView.setTextColor(activity.getResources().getColor(R.color.text_color_eight));
			} else {
				// INVISIBLE rather than GONE keeps the icon's space, so the row layout does not
				// shift between stopped and active clients.
				disableImg.setVisibility(View.INVISIBLE);
				receAmtTxtView.setTextColor(activity.getResources().getColor(R.color.text_color_two));
				clientTelView.setTextColor(activity.getResources().getColor(R.color.text_color_two));
				receAmtView.setTextColor(activity.getResources().getColor(R.color.text_color_two));
				titleView.setTextColor(activity.getResources().getColor(R.color.text_color_two));
				clientLinkView.setTextColor(activity.getResources().getColor(R.color.text_color_two));
			}
		} catch (Exception e) {
			// Errors are only logged, so the returned row may hold a mix of newly bound and
			// recycled values.
			e.printStackTrace();
		}
		return view;
	}

	/**
	 * Builds the title as a sequence of two-character tag labels, each drawn with
	 * HollowBackgroundColorSpan using a color resource id, followed by the client name. The tags
	 * come in the order default, rank, linked.
	 */
	private void bindTitle(Map<String,Object> item,ViewHolder holder){
		SpannableStringBuilder spans = new SpannableStringBuilder();
		//是否是默认
		SpannableString DefaultString = new SpannableString("默认");
		// The span range 0 to 2 covers the two characters of the label; every tag below uses the
		// same range.
		DefaultString.setSpan(new HollowBackgroundColorSpan(R.color.text_color_nine), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		if (item.containsKey(PARAM_DefaultOption)) {
			String DefaultOption = item.get(PARAM_DefaultOption).toString();
			int StateValue = item.containsKey(PARAM_CustomState) && StringUtil.isStringNotEmpty(item.get(PARAM_CustomState).toString()) ?
					Integer.parseInt(item.get(PARAM_CustomState) + "") : 0;
			// The default tag requires DefaultOption to be exactly "1" and is left off for a
			// stopped client (IsStop 1).
			if ("1".equals(DefaultOption) && StateValue != 1){
				spans.append(DefaultString);
			}
		}
		//客户等级
		if (UserLoginInfo.getInstances().isOpenClientRankPrice()
				&& !item.get(PARAM_CustomRank).toString().equals("0")&& !StringUtil.isStringEmpty(item.get(PARAM_CustomRank).toString())){
			SpannableString RankString = new SpannableString("");
			// The rank tag is considered only when client rank pricing is on for the logged-in
			// user and the rank is neither "0" nor empty; values 1, 2 and 3 each select their own
			// two-character label.
			if (item.get(PARAM_CustomRank).toString().equals("1"))
				RankString = new SpannableString("一级");
			else if (item.get(PARAM_CustomRank).toString().equals("2"))
				RankString = new SpannableString("二级");
			else if (item.get(PARAM_CustomRank).toString().equals("3"))
				RankString = new SpannableString("三级");
			RankString.setSpan(new HollowBackgroundColorSpan(R.color.text_color_ten), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spans.append(RankString);
		}
		SpannableString SupplierIdString = new SpannableString("关联");
		SupplierIdString.setSpan(new HollowBackgroundColorSpan(R.color.text_color_ten), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The linked tag is appended only when write-off is not open for the user and SupplierId
		// is present and non-empty.
		if (item.containsKey(PARAM_SupplierId)&&!UserLoginInfo.getInstances().getIsOpenWriteOff()
				&& StringUtil.isStringNotEmpty(item.get(PARAM_SupplierId).toString()))
			spans.append(SupplierIdString);

		SpannableString IsShareString = new SpannableString("共享");
		IsShareString.setSpan(new HollowBackgroundColorSpan(R.color.text_color_ten), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		SpannableString customString = new SpannableString(StringUtil.replaceNullStr(item.get(PARAM_CustomName).toString()));
		// The name always comes after any tags, so a client with no tags shows the bare name.
		spans.append(customString);
		holder.titleView.setText(spans);
	}

}
