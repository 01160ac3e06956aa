/*
 * Turns a list of maps into sale rows of two kinds. Maps containing the
 * BusinessData.PARAM_ShowHead key become header rows showing their BusinessDate. All others become
 * product rows with image, formatted name, lowest price, real sale price, product code and
 * operator name. A new view is inflated on every call, and any exception is logged rather than
 * thrown.
 */
package com.welsavel.qsm.wise.seller.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.wise.seller.R;

import java.util.List;
import java.util.Map;

public class SaleUnderListDataAdapter extends ArrayAdapter<Map<String, Object>> {

    public static String PARAM_BusinessId = "BusinessId";

    public static String PARAM_OperateUserName = "OperateUserName";

    public static String PARAM_BusinessDate = "BusinessDate";

    public static String PARAM_LowestSalePrice = "LowestSalePrice";

    public static String PARAM_ReallySalePrice = "ReallySalePrice";

    public static String PARAM_ProductName = "ProductName";

    public static String PARAM_ProductImg = "ProductImg";

    public static String PARAM_ProductCode = "ProductCode";

    public static String PARAM_UnitName = "UnitName";

    Activity activity = null;

    public SaleUnderListDataAdapter(Activity context, List<Map<String, Object>> data) {
        super(context, 0, data);
        // Kept so Picasso can be bound to the activity; getView otherwise reads the context
        // through getContext.
        activity = context;
    }

    @Override
    public View getView(int position, View curView, ViewGroup parent) {
        View itemView = null;
        try {
            Map<String, Object> curData = this.getItem(position);
            // BusinessDate is read before the branch, so both header and product maps must contain
            // it. If it is missing, the exception hits before inflation and itemView stays unset.
            String businessDate = curData.get(PARAM_BusinessDate).toString();
            // Only the key's presence matters; its value is never read.
            if (curData.containsKey(BusinessData.PARAM_ShowHead)) {
                Activity activity = (Activity) this.getContext();
                LayoutInflater inflater = activity.getLayoutInflater();
                itemView = inflater.inflate(R.layout.common_header, null);

                TextView head_monView = (TextView) itemView.findViewById(R.id.Head_Name);
                head_monView.setText(businessDate);
            } else {
                Activity activity = (Activity) this.getContext();
                LayoutInflater inflater = activity.getLayoutInflater();
                itemView = inflater.inflate(R.layout.sale_under_list_item, null);

                TextView ProductName = itemView.findViewById(R.id.product_name);
                LogUtil.i("SaleUnderListDataAdapter", curData.get(PARAM_ProductName).toString());
                ImageView product_imageView = itemView.findViewById(R.id.product_image);
                String productImgUrl = curData.get(PARAM_ProductImg).toString();
                // The image is requested only for a non-empty URL; otherwise the image view keeps
                // its layout default.
                if (StringUtil.isStringNotEmpty(productImgUrl)) {
                    Picasso.with(this.activity).load(productImgUrl)
                            .into(product_imageView);
                }
                // The displayed name combines the product name (nulls replaced via
                // StringUtil.replaceNullStr) with ProductForm and PropertyText through
                // BusiUtil.formatProductNameWithPropertyAndForm. Missing keys are read through
                // getValueFromMap, unlike the price and code lines that call toString directly.
                ProductName.setText(BusiUtil.formatProductNameWithPropertyAndForm(StringUtil.replaceNullStr(BusiUtil.getValueFromMap(curData, PARAM_ProductName)), BusiUtil.getValueFromMap(curData, "ProductForm"), BusiUtil.getValueFromMap(curData, "PropertyText")));

                ((TextView) itemView.findViewById(R.id.canusestock)).setText(StringUtil.replaceNullStr(curData.get(PARAM_LowestSalePrice).toString()));

                ((TextView) itemView.findViewById(R.id.ReallySalePrice)).setText(StringUtil.doubleToStr(StringUtil.strToDouble(curData.get(PARAM_ReallySalePrice).toString()), UserLoginInfo.getInstances().getPriceDecimalDigits()));
                //品号
                ((TextView) itemView.findViewById(R.id.product_no)).setText(StringUtil.replaceNullStr(curData.get(PARAM_ProductCode).toString()));

                //操作员
                ((TextView) itemView.findViewById(R.id.assessor_name)).setText(StringUtil.replaceNullStr(curData.get(PARAM_OperateUserName).toString()));

            }
        } catch (Exception e) {
            // The row is returned with whatever was bound before the exception. For example, a
            // missing ReallySalePrice leaves the name, image and lowest price filled and the rest
            // as laid out.
            LogUtil.e("SaleUnderListDataAdapter", e.toString());
        }
        return itemView;
    }

}
