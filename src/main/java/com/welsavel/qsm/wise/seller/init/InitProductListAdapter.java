/*
 * Builds one row view for each product map in the opening-stock list, inflating a fresh
 * init_product_list_item layout on every call and ignoring convertView. Which parts of a row
 * appear depends on BusiUtil permissions and BaseActivity flags: retail price, cost amount, image
 * and serial-number icons. ProductState 0 switches all texts to text_color_eight and shows the
 * disabled icon. The owning InitProductListActivity supplies the rows and its current search key,
 * which decides whether the code, barcode and remark lines are shown. The static PARAM_ keys name
 * the map fields that the activity registers and this adapter reads.
 */
package com.welsavel.qsm.wise.seller.init;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.AsyncImageLoader;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.wise.seller.basedata.R;

import java.util.List;
import java.util.Map;

/**
 * @Description 期初商品库存
 */
public class InitProductListAdapter extends ArrayAdapter<Map<String, Object>> {
    /**
     * Used for colour resources and for getSearchKey().
     */
    InitProductListActivity activity = null;
    AsyncImageLoader imageLoader = null;

    public InitProductListAdapter(InitProductListActivity activity, List<Map<String, Object>> objects) {
        // The resource id is 0 because getView inflates its own layout.
        super(activity, 0, objects);
        this.activity = activity;
        // The hide-picture flag is read once here, when the adapter is created.
        this.imageLoader = new AsyncImageLoader(activity, BaseActivity.isHidePicture);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // Any exception is printed and whatever was filled in so far is returned. Examples are a
        // null ProductName, ProductImg, InitStockCount or ProductUnitName, or a ProductState that
        // is not an integer.
        try {
            view = ((Activity) getContext()).getLayoutInflater().inflate(
                    R.layout.init_product_list_item, null);

            Map<String, Object> item = getItem(position);

            // Product type 2 hides the attribute line, matching the activity's search hint for
            // that type.
            if (2 == BusiUtil.getProductType()) {
                view.findViewById(R.id.property_line).setVisibility(View.GONE);
            }
            TextView proNameView = ((TextView) view
                    .findViewById(R.id.product_name));
            proNameView.setText(StringUtil.replaceNullStr(item.get(
                    PARAM_ProductName).toString()));

            TextView productFormView = ((TextView) view
                    .findViewById(R.id.product_form));
            // Concatenating with "" avoids a NullPointerException when the field is null, unlike
            // the toString() call used for the name.
            productFormView.setText(StringUtil.replaceNullStr(""
                    + item.get(PARAM_ProductForm)));

            TextView attributeView = ((TextView) view
                    .findViewById(R.id.attribute));
            attributeView.setText(StringUtil.replaceNullStr(BusiUtil.formatPropertyList(""
                    + item.get(PARAM_PropertyList))));

            TextView salePriceView = ((TextView) view
                    .findViewById(R.id.refer_price));

            TextView refertPriceLabelView = ((TextView) view.findViewById(R.id.refer_price_label));
            // The retail price and its label appear only with the Perm_LSPrice permission,
            // formatted to MoneyDecimalDigits places.
            if (BusiUtil.getBasePerm(BusiUtil.Perm_LSPrice)) {
                refertPriceLabelView.setVisibility(View.VISIBLE);
                salePriceView.setVisibility(View.VISIBLE);
                salePriceView.setText(StringUtil.parseMoneySplitView(""
                                + item.get(PARAM_ProductSalePrice),
                        BaseActivity.MoneyDecimalDigits)
                );
            } else {
                refertPriceLabelView.setVisibility(View.GONE);
                salePriceView.setVisibility(View.GONE);
            }

            // When pictures are hidden, the whole image block is removed.
            if (BaseActivity.isHidePicture) {
                view.findViewById(R.id.product_image_ll).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.product_image_ll).setVisibility(View.VISIBLE);

                ImageView imageView = (ImageView) view
                        .findViewById(R.id.product_image);
                // The URL is captured for the click handler, which asks the shared base activity
                // to show the image enlarged.
                final String url = item.get("ProductImg").toString();
                imageView.setOnClickListener(v -> {
                    BaseActivity.baseAct.showProductImage(url);
                });
                // The image is loaded only when the URL is non-empty; no_photo is passed to the
                // loader as its fallback image.
                if (StringUtil.isStringNotEmpty(item.get("ProductImg").toString())) {
                    imageLoader.loadDrawableByPicasso(imageView, item
                            .get("ProductImg").toString(), R.drawable.no_photo);
                }
            }

            ((TextView) view.findViewById(R.id.initStockCount)).setText(StringUtil.formatCount(item.get(
                    PARAM_InitStockCount).toString(), UserLoginInfo.getInstances().getCountDecimalDigits())
                    + item.get(
                    PARAM_ProductUnitName).toString());

            // The stock count above is formatted with the account's count decimal places, and the
            // unit name follows with no space. For example, count "12.5" and unit "kg" show the
            // formatted count directly followed by "kg".
            TextView storageAmtView = ((TextView) view
                    .findViewById(R.id.initStockAmt));
            // The opening stock amount shows only with the Perm_CBPrice permission; otherwise it
            // shows "-".
            if (BusiUtil.getBasePerm(BusiUtil.Perm_CBPrice)) {
                storageAmtView.setText(StringUtil.parseMoneySplitView(item.get(
                        PARAM_InitStockAmt).toString(), BaseActivity.MoneyDecimalDigits));
            } else {
                storageAmtView.setText("-");
            }
            // 商品状态，0 为停用
            int state = Integer.parseInt(""
                    + item.get(PARAM_ProductState));

            TextView productNoView = ((TextView) view
                    .findViewById(R.id.product_no));
            TextView barCodeView = ((TextView) view
                    .findViewById(R.id.bar_code));
            TextView remarkView = ((TextView) view
                    .findViewById(R.id.remark));
            TextView productNoLabelView = (TextView) view.findViewById(R.id.product_no_label);
            TextView productFormLabelView = (TextView) view.findViewById(R.id.product_form_label);
            TextView barCodeLabelView = (TextView) view.findViewById(R.id.bar_code_label);
            TextView ProductforLabelView = ((TextView) view
                    .findViewById(R.id.attribute_label));
            TextView remarkLabelView = (TextView) view.findViewById(R.id.remark_label);
            // Serial-number management is non-zero for products tracked by serial number.
            int snManage = StringUtil.StringToInt(item.get(PARAM_SNManage).toString());
            ImageView disableImg = (ImageView) view.findViewById(R.id.disable_img);
            // Disabled products get the disabled icon and text_color_eight on every label and
            // value, overriding the green price colour.
            if (state == 0) {
                disableImg.setImageResource(R.drawable.disabled_icon);
                disableImg.setVisibility(View.VISIBLE);

                refertPriceLabelView.setTextColor(activity
                        .getResources().getColor(R.color.text_color_eight));
                salePriceView.setTextColor(activity.getResources()
                        .getColor(R.color.text_color_eight));

                proNameView.setTextColor(activity.getResources()
                        .getColor(R.color.text_color_eight));
                productFormView.setTextColor(activity.getResources()
                        .getColor(R.color.text_color_eight));
                attributeView.setTextColor(activity.getResources()
                        .getColor(R.color.text_color_eight));
                productNoView.setTextColor(activity.getResources()
                        .getColor(R.color.text_color_eight));
                barCodeView.setTextColor(activity.getResources()
                        .getColor(R.color.text_color_eight));
                remarkView.setTextColor(activity.getResources()
                        .getColor(R.color.text_color_eight));
                productFormLabelView.setTextColor(activity.getResources()
                        .getColor(R.color.text_color_eight));
                ProductforLabelView.setTextColor(activity.getResources()
                        .getColor(R.color.text_color_eight));
                productNoLabelView.setTextColor(activity.getResources()
                        .getColor(R.color.text_color_eight));
                barCodeLabelView.setTextColor(activity.getResources()
                        .getColor(R.color.text_color_eight));
                remarkLabelView.setTextColor(activity.getResources()
                        .getColor(R.color.text_color_eight));
            } else {
                // Active products restore the normal colours, because the state of a view is never
                // carried over from an earlier row.
                disableImg.setVisibility(View.INVISIBLE);
                proNameView.setTextColor(activity.getResources()
                        .getColor(R.color.text_color_two));
                refertPriceLabelView.setTextColor(activity.getResources().getColor(R.color.text_color_three));
                salePriceView.setTextColor(activity.getResources()
                        .getColor(R.color.green));
                productFormView.setTextColor(activity.getResources()
                        .getColor(R.color.text_color_three));
                attributeView.setTextColor(activity.getResources()
                        .getColor(R.color.text_color_three));
                productNoView.setTextColor(activity.getResources()
                        .getColor(R.color.text_color_three));
                barCodeView.setTextColor(activity.getResources()
                        .getColor(R.color.text_color_three));
                remarkView.setTextColor(activity.getResources()
                        .getColor(R.color.text_color_three));
                productFormLabelView.setTextColor(activity.getResources()
                        .getColor(R.color.text_color_three));
                ProductforLabelView.setTextColor(activity.getResources()
                        .getColor(R.color.text_color_three));
                productNoLabelView.setTextColor(activity.getResources()
                        .getColor(R.color.text_color_three));
                barCodeLabelView.setTextColor(activity.getResources()
                        .getColor(R.color.text_color_three));
                remarkLabelView.setTextColor(activity.getResources()
                        .getColor(R.color.text_color_three));

                // With pictures hidden, the disable_img slot shows the serial-number icon instead,
                // but only for serial-managed products when serial numbers are enabled.
                if ((BaseActivity.isHidePicture) && (BaseActivity.isOpenSn) && (snManage != 0)) {
                    disableImg.setVisibility(View.VISIBLE);
                    disableImg.setImageResource(R.drawable.product_sn_icon);
                } else {
                    disableImg.setVisibility(View.INVISIBLE);
                }
            }
            // Code, barcode and remark lines appear only while the activity has a search key.
            if (StringUtil.isStringNotEmpty(activity.getSearchKey())) {
                view.findViewById(R.id.product_no_ll).setVisibility(View.VISIBLE);
                view.findViewById(R.id.bar_code_ll).setVisibility(View.VISIBLE);
                view.findViewById(R.id.remark_ll).setVisibility(View.VISIBLE);
                productNoView.setText(StringUtil.replaceNullStr(item.get(
                        PARAM_ProductCode).toString()));

                barCodeView.setText(StringUtil.replaceNullStr(item.get(
                        PARAM_BarCode).toString()));

                remarkView
                        .setText(StringUtil.replaceNullStr(item.get(
                                PARAM_ProductRemark)
                                .toString()));
            } else {
                view.findViewById(R.id.product_no_ll).setVisibility(View.GONE);
                view.findViewById(R.id.bar_code_ll).setVisibility(View.GONE);
                view.findViewById(R.id.remark_ll).setVisibility(View.GONE);
            }

            ImageView snIcon = (ImageView) view.findViewById(R.id.sn_icon);
            // sn_icon depends only on the serial-number settings and not on the product state, so
            // an active serial-managed product with pictures hidden shows both icons.
            if ((BaseActivity.isOpenSn) && (snManage != 0)) {
                snIcon.setVisibility(View.VISIBLE);
            } else {
                snIcon.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Keys of the fields in each row map. Most are registered by the activity's initListItemKey
     * and read here or in onItemClick.
     */
    public static String PARAM_ProductId = "ProductId";
    public static String PARAM_ProductCode = "ProductCode";
    public static String PARAM_ProductName = "ProductName";
    public static String PARAM_ProductCostPrice = "ProductCostPrice";
    public static String PARAM_ProductSalePrice = "ProductSalePrice";
    public static String PARAM_AvgCostPriceStr = "AvgCostPriceStr";
    public static String PARAM_ProductForm = "ProductForm";
    public static String PARAM_ProductUnit = "ProductUnit";
    public static String PARAM_ProductUnitName = "ProductUnitName";
    public static String PARAM_ClassName = "ClassName";
    public static String PARAM_CurStoreCount = "CurStoreCount";
    public static String PARAM_InitStockAmt = "InitStockAmt";
    public static String PARAM_InitStockCount = "InitStockCount";
    public static String PARAM_StoreWarnning = "StoreWarnning";
    public static String PARAM_LowStockCount = "LowStockCount";
    public static String PARAM_HighStockCount = "HighStockCount";
    public static String PARAM_StrPropertyValue = "StrPropertyValue";
    public static String PARAM_ProductRemark = "ProductRemark";
    public static String PARAM_ProductState = "ProductState";
    public static String PARAM_PropertyList = "PropertyList";
    public static String PARAM_BarCode = "BarCode";
    public static String PARAM_SNManage = "SNManage";
}
