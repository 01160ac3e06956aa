/*
 * Binds each map in a list to an inflated row view that shows a client's name, contact person,
 * phone and initial receivable amount. The amount is formatted as money and the other three are
 * passed through StringUtil.replaceNullStr. The public key constants name the map entries read
 * here, so code that fills the maps must use the same keys. getView reuses a recycled row view
 * when one is passed in and inflates a new one otherwise.
 */
package com.welsavel.qsm.wise.seller.init;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.wise.seller.basedata.R;

import java.util.List;
import java.util.Map;

public class InitCustomListDataAdapter extends ArrayAdapter<Map<String, Object>> {

  /**
   * Keys a row map may hold; getView reads only the client name, contact person, initial
   * receivable amount and phone entries.
   */
  public static String PARAM_CustomId = "ClientId";
  public static String PARAM_AreaName = "AreaName";
  public static String PARAM_ClassName = "ClassName";
  public static String PARAM_CustomName = "ClientName";
  public static String PARAM_ClientCode = "ClientCode";
  public static String PARAM_InitReceAmt = "InitReceAmt";
  public static String PARAM_ReceivablesStr = "ReceivablesStr";
  public static String PARAM_ClientLink = "ClientLink";
  public static String PARAM_ClientTel = "ClientTel";
  public static String PARAM_ClientEmail = "ClientEmail";

  /**
   * Passes 0 as the layout resource because getView is overridden and inflates its own row layout,
   * so ArrayAdapter's default text-view binding is never used.
   */
  public InitCustomListDataAdapter(Activity context, List<Map<String, Object>> list) {
    super(context, 0, list);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    try {
      if (convertView == null) {
        // The cast holds for adapters built through this constructor, which only accepts an
        // Activity as the context.
        LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
        convertView = inflater.inflate(R.layout.init_custom_list_item, null);
      }
      Map<String, Object> data = getItem(position);

      TextView txtcliName = (TextView) convertView.findViewById(R.id.title);
      // Concatenating with "" turns a missing or null value into the text "null" instead of
      // throwing, before replaceNullStr processes it.
      txtcliName.setText(StringUtil.replaceNullStr(data.get(PARAM_CustomName) + ""));

      TextView txtClientLink = (TextView) convertView.findViewById(R.id.clientLink);
      txtClientLink.setText(StringUtil.replaceNullStr(data.get(PARAM_ClientLink) + ""));

      TextView txtInitReceAmt = (TextView) convertView.findViewById(R.id.receAmt);
      String initAmtStr = data.get(PARAM_InitReceAmt) + "";

      // Uses the app-wide decimal digit count from BaseActivity, so every row formats amounts the
      // same way.
      txtInitReceAmt.setText(StringUtil
          .parseMoneySplitView(initAmtStr, BaseActivity.MoneyDecimalDigits));

      TextView txtClientTel = (TextView) convertView.findViewById(R.id.clientTel);
      txtClientTel.setText(StringUtil.replaceNullStr(data.get(PARAM_ClientTel) + ""));
    } catch (Exception e) {
      e.printStackTrace();
    }
    return convertView;
  }
}
