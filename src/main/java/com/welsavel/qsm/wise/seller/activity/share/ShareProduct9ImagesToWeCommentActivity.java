/*
 * Builds a nine-tile WeChat Moments share image for one product: it reads the product, unit and
 * share options from the launching intent, shows the product picture with a selectable sticker
 * overlay, and loads a QR code from the server that encodes the checked options and prices. Each
 * checkbox toggle and each onResume rebuilds the request in requestQrCode, and whichever response
 * arrives last sets the QR image and shortKey. Price types and price lists sit in static fields
 * that initData resets and that updatePrices and requestQrCode read. Tapping share captures the
 * framed preview, cuts it into nine tiles, saves them to the album and posts a feedback record
 * carrying the current shortKey.
 */
package com.welsavel.qsm.wise.seller.activity.share;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.AsyncImageLoader;
import com.welsavel.qsm.app.core.common.BitmapUtil;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.CommonBusiness;
import com.welsavel.qsm.app.core.common.ImageUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.app.core.share.ShareUtil;
import com.welsavel.qsm.app.core.views.DragOrDoomImageView;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.h5.PageUtils;
import com.welsavel.qsm.wise.seller.order.product.entity.StickerEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享商品拼图 - 朋友圈九宫格版
 */
public class ShareProduct9ImagesToWeCommentActivity extends BaseActivity {
    /**
     * Chooses the wholesale price column: 0 PFPrice, 1 to 3 the numbered price columns, 4 the
     * values already held in favPriceList. It is public and static, so code outside this activity
     * can change it, and onResume picks up the change through updatePrices and requestQrCode.
     */
    public static int favPriceType = 0;
    /** 销售价格类型 */
    public static int salePriceType = 5;
    /**
     * Fav prices as strings, one per unit, in the same order as the units in unitList;
     * requestQrCode pairs entry i with unit i's UnitId.
     */
    public static JSONArray favPriceList = new JSONArray();
    /**
     * Sale prices per unit in unitList order; with salePriceType 5 they are refilled from the
     * SalePrice column, and with 4 the stored values are used as they are.
     */
    public static JSONArray salePriceList = new JSONArray();
    /**
     * Not assigned in this class; requestQrCode reads each element's ProductId and UnitList when
     * isMainProduct is "1" and a price is shown, and reads element 0's ProductId when sharing to
     * the order mall.
     */
    public static JSONArray productList;

    /** 是否显示推荐商品 */
    private boolean isShowRecommendProduct = true;
    /** 是否显示小店信息 */
    private boolean isShowShopInfo = false;
    /**
     * Toggled by the third checkbox and sent as IsAllowOrderGoods; unlike the recommend, shop-info
     * and download flags it is not stored in preferences, so it starts false on every launch.
     */
    private boolean isAllowOrderGoods = false;
    /**
     * Starts false on every launch; only when true does requestQrCode add FavPriceType and the
     * per-unit FavPrice map.
     */
    private boolean isShowPrice = false;

    private boolean isShowSalePrice = true;
    /**
     * The default here is replaced in setupCheckboxes by the stored preference, which itself
     * defaults to true.
     */
    private boolean isAllowDownloadImage = true;
    /**
     * Preference keys end with the lowercased user id, so each account keeps its own checkbox
     * choices; they are built during construction, so getUserId() must already return a non-null
     * value then.
     */
    private String shopSetKey = "ShopSetKey_" + UserLoginInfo.getInstances().getUserId().toLowerCase();
    private String productSetKey = "ProductSetKey_" + UserLoginInfo.getInstances().getUserId().toLowerCase();
    private String orderProductKey = "ProductOrderKey_" + UserLoginInfo.getInstances().getUserId().toLowerCase();
    private String downloadProductImageKey = "DownloadProductImageKey_" + UserLoginInfo.getInstances().getUserId().toLowerCase();
    private String productId;
    private String productImage;
    private String qrCodeUrl;
    /**
     * "1" selects the multi-product price path that uses productList, "0" the single-product
     * per-unit path; initData overwrites this default with the intent extra.
     */
    private String isMainProduct = "0";
    /**
     * JSON array text of units; the code reads IsMainUnit, UnitName, UnitId and the price columns
     * from each element.
     */
    private String unitList = "";
    private String unitMd5Str = "";
    private String unitName = "";
    private String isShareH5;
    /**
     * Filled from each QR response in most branches and sent with the share feedback; it stays
     * null if share is tapped before any such response.
     */
    private String shortKey;
    /**
     * "1" hides the more-info panel, skips page logging and routes requestQrCode through its
     * order-mall branches; initData forces it to "1" whenever IsShareH5 is "1".
     */
    private String isShareToOrder;
    private String isShelf;
    /**
     * "2" switches the recommend title and help texts to the accessory wording.
     */
    private String productType = "1";

    /**
     * Created in setupStickerList once the sticker response arrives; loadStickerBitmaps refreshes
     * it after its background downloads finish.
     */
    private OrderStickerListAdapter stickerAdapter;
    private List<StickerEntity> stickerList;

    private DragOrDoomImageView previewImageView;
    private ImageView watermarkView, qrImageView;

    /**
     * Must run after setContentView and initData, because it looks up views and reads
     * isShareToOrder and isShelf.
     */
    private void bindViews() {
        previewImageView = findViewById(R.id.ddiv_preview);
        watermarkView = findViewById(R.id.iv_watermark);
        qrImageView = findViewById(R.id.iv_qr);

        if ("1".equals(isShareToOrder)) {
            findViewById(R.id.ll_more_info).setVisibility(View.GONE);
        } else {
            // The order-goods checkbox row is shown only for product type 51, or type 1 with a
            // public shop that is open and not expired, and only when the IsShelf extra is "1";
            // otherwise its layout visibility stays unchanged.
            if (51 == BusiUtil.getProductType() || (1 == BusiUtil.getProductType() && UserLoginInfo.getInstances().getIsOpenPublicShop() && !UserLoginInfo.getInstances().getPublicShopIsExpire())) {
                if ("1".equals(isShelf)) {
                    findViewById(R.id.ll_check_3).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Order matters: initData fills the fields every later step reads, and setupCheckboxes loads
     * the stored flags before the first requestQrCode so that request carries them.
     */
    private void init() {
        initData();
        setupTitle();
        setupCheckboxes();
        bindViews();
        loadStickers();
        // The page event is logged only for normal product sharing, not for order-mall sharing.
        findViewById(R.id.btn_share).setOnClickListener(v -> {
            if (!"1".equals(isShareToOrder)) {
                new CommonBusiness(baseAct).savePageLog("MB2160107");
            }
            shareImage();
        });
        findViewById(R.id.tv_setting).setOnClickListener(v -> PageUtils.toShopInfoSet());

        // Takes the name of the first unit whose IsMainUnit is 1, e.g.
        // [{IsMainUnit:0,UnitName:"箱"},{IsMainUnit:1,UnitName:"个"}] gives "个"; if no unit matches,
        // unitName stays "". This runs before updatePrices, which appends unitName to the prices.
        if (StringUtil.isStringNotEmpty(unitList)) {
            try {
                JSONArray unitArray = new JSONArray(unitList);
                int length = unitArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject unitJson = unitArray.getJSONObject(i);
                    if (1 == unitJson.getInt("IsMainUnit")) {
                        unitName = unitJson.getString("UnitName");
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        updatePrices();
        findViewById(R.id.tv_setting_4).setOnClickListener(v -> {
            // Mode 1 edits the fav price and mode 2 the sale price; both pass the current type,
            // the units and both lists serialized to text.
            PageUtils.toPriceSet(1, favPriceType, unitList, favPriceList.toString(), salePriceList.toString(), isMainProduct);
        });
        findViewById(R.id.tv_setting_5).setOnClickListener(v -> {
            PageUtils.toPriceSet(2, salePriceType, unitList, favPriceList.toString(), salePriceList.toString(), isMainProduct);
        });
        findViewById(R.id.iv_help_icon).setOnClickListener(v -> {
            alert("2".equals(productType) ? "勾选后，分享时会在该配件详情下方添加推荐配件模块，智能展示购买该配件的客户，最有可能购买的其他8个配件。" :
                    "勾选后，分享时会在该商品详情下方添加推荐商品模块，智能展示购买该商品的客户，最有可能购买的其他8个商品。", "友情提示", "知道了", null, true);
        });
        findViewById(R.id.iv_help_icon_3).setOnClickListener(v -> {
            alert("2".equals(productType) ?
                            "勾选后，分享时会在该配件详情下方添加【去订货】按钮，客户可以点击后前往您的订货商城订购该配件。" :
                            "勾选后，分享时会在该商品详情下方添加【去订货】按钮，客户可以点击后前往您的订货商城订购该商品。",
                    "友情提示", "知道了", null, true);
        });
        // On first launch onResume follows onCreate, so updatePrices and requestQrCode run once
        // more there.
        requestQrCode();

    }

    /**
     * Reads the intent extras and resets the shared static price state for this screen.
     */
    private void initData() {
        productId = getIntent().getStringExtra("ProductId");
        productImage = getIntent().getStringExtra("ProductImage");
        isMainProduct = getIntent().getStringExtra("IsMainProduct");
        isShareH5 = getIntent().getStringExtra("IsShareH5");
        isShareToOrder = getIntent().getStringExtra("IsShareToOrder");
        if (getIntent().hasExtra("ProductType")) {
            productType = getIntent().getStringExtra("ProductType");
        }
        // findViewById works here because onCreate calls setContentView before init.
        if ("2".equals(productType)) {
            ((TextView)findViewById(R.id.tv_title_1)).setText("推荐配件");
        }
        if ("1".equals(isShareH5)) {
            isShareToOrder = "1";
        }

        if (!"1".equals(isShareToOrder)) {
            new CommonBusiness(baseAct).savePageLog("MP2160103");
        }

        isShelf = getIntent().getStringExtra("IsShelf");
        unitList = getIntent().getStringExtra("UnitList");
        unitMd5Str = getIntent().getStringExtra("UnitMd5Str");
        // Resetting the statics keeps prices chosen on an earlier instance of this screen from
        // carrying over; 5 means the SalePrice column and 0 the PFPrice column.
        salePriceType = 5;
        favPriceType = 0;
        favPriceList = new JSONArray();
        salePriceList = new JSONArray();
    }

    private void setupTitle() {
        ((TitleBarView) findViewById(R.id.titleBar)).setTitle("朋友圈九宫格拼图");
    }

    /**
     * 更新价格显示
     */
    private void updatePrices() {
        // Does nothing when unitList is empty. Any JSONException is caught below and leaves the
        // price views as they were.
        if (StringUtil.isStringNotEmpty(unitList)) {
            try {
                JSONArray unitArray = new JSONArray(unitList);
                String favPrice, salePrice;
                // Main product: prices come from the first unit marked IsMainUnit, picking the fav
                // column by favPriceType; if no unit is marked, both views are set to "".
                if ("1".equals(isMainProduct)) {
                    favPrice = "";
                    salePrice = "";
                    JSONObject unitJson;
                    int unitLength = unitArray.length();
                    for (int i = 0; i < unitLength; i++) {
                        unitJson = unitArray.getJSONObject(i);
                        if (1 == unitJson.getInt("IsMainUnit")) {
                            if (favPriceType == 0) {
                                favPrice = unitJson.getString("PFPrice");
                            } else if (favPriceType == 1) {
                                favPrice = unitJson.getString("ClientPFPrice1");
                            } else if (favPriceType == 2) {
                                favPrice = unitJson.getString("ClientPFPrice2");
                            } else if (favPriceType == 3) {
                                favPrice = unitJson.getString("ClientPFPrice3");
                            }
                            if (salePriceType == 5) {
                                salePrice = unitJson.getString("SalePrice");
                            }
                            break;
                        }
                    }

                    ((TextView) findViewById(R.id.tv_price_fav)).setText(favPrice);
                    ((TextView) findViewById(R.id.tv_price_sale)).setText(salePrice);
                    // Type 4 replaces the fav text with entry 0 of favPriceList, formatted by
                    // parseMoneySplitView, plus "/" and the unit name, e.g. ["12.5"] with unit "个"
                    // gives the formatted 12.5 then "/个"; an empty list makes getString(0) throw,
                    // which the catch below absorbs.
                    if (4 == favPriceType) {
                        favPrice = StringUtil.parseMoneySplitView(favPriceList.getString(0), MoneyDecimalDigits);
                        ((TextView) findViewById(R.id.tv_price_fav)).setText(favPrice + "/" + unitName);
                    }
                    if (4 == salePriceType) {
                        salePrice = StringUtil.parseMoneySplitView(salePriceList.getString(0), MoneyDecimalDigits);
                        ((TextView) findViewById(R.id.tv_price_sale)).setText(salePrice + "/" + unitName);
                    }
                } else {
                    // Non-main product: the lists are rebuilt from the unit columns. At i = 0 any
                    // non-empty list is replaced, and for later i the list already holds exactly i
                    // entries, so it grows one per unit, e.g. old ["9"] with three units becomes
                    // three fresh prices. With type 4 neither list branch runs, so custom values
                    // stay.
                    int unitLength = unitArray.length();
                    for (int i = 0; i < unitLength; i++) {
                        JSONObject unitJson = unitArray.getJSONObject(i);
                        if (favPriceType == 0) {
                            if (favPriceList == null || favPriceList.length() > i) {
                                favPriceList = new JSONArray();
                            }
                            favPriceList.put(unitJson.getString("PFPrice"));
                        } else if (favPriceType == 1) {
                            if (favPriceList == null || favPriceList.length() > i) {
                                favPriceList = new JSONArray();
                            }
                            favPriceList.put(unitJson.getString("PFPrice1"));
                        } else if (favPriceType == 2) {
                            if (favPriceList == null || favPriceList.length() > i) {
                                favPriceList = new JSONArray();
                            }
                            favPriceList.put(unitJson.getString("PFPrice2"));
                        } else if (favPriceType == 3) {
                            if (favPriceList == null || favPriceList.length() > i) {
                                favPriceList = new JSONArray();
                            }
                            favPriceList.put(unitJson.getString("PFPrice3"));
                        }
                        if (salePriceType == 5) {
                            if (salePriceList == null || salePriceList.length() > i) {
                                salePriceList = new JSONArray();
                            }
                            salePriceList.put(unitJson.getString("SalePrice"));
                        }
                    }

                    // Shows the first unit's prices followed directly by the unit name, without
                    // the "/" used on the main-product path.
                    if (favPriceList != null && favPriceList.length() > 0) {
                        ((TextView) findViewById(R.id.tv_price_fav)).setText(StringUtil.parseMoneySplitView(favPriceList.getString(0), MoneyDecimalDigits) + unitName);
                        ((TextView) findViewById(R.id.tv_price_sale)).setText(StringUtil.parseMoneySplitView(salePriceList.getString(0), MoneyDecimalDigits) + unitName);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Both guards stop before any capture: image loading restricted to WiFi, or WeChat missing or
     * too old, only shows a toast.
     */
    private void shareImage() {
        if (!AndroidUtil.isCanLoadWebPicture()) {
            showToastMessage("您开启了仅在WiFi下加载图片，无法推广");
            return;
        }

        if (!ShareUtil.isWXAvailable(this)) {
            showToastMessage("微信版本过低或者没有安装，需要升级或安装微信才能使用！");
            return;
        }

        // The well view is hidden just for the synchronous capture of fl_image, so it does not
        // appear in the saved tiles, then shown again.
        findViewById(R.id.well).setVisibility(View.GONE);
        saveBitmapsToAlbum(BitmapUtil.getBitmapFromView(findViewById(R.id.fl_image)));
        findViewById(R.id.well).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_product_9_images_to_we_comment);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the static price state, which may have changed while another screen was in
        // front, and refreshes the QR code to match.
        updatePrices();
        requestQrCode();
    }

    /**
     * 请求二维码
     */
    private void requestQrCode() {
        // Builds the request from the current flags, each sent as 1 or 0, then picks an endpoint
        // by share mode; it is called again after every toggle.
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("ProductId", productId);
            dataJson.put("IsShowRecommendProduct", isShowRecommendProduct ? 1 : 0);
            dataJson.put("IsShowShopInfo", isShowShopInfo ? 1 : 0);
            dataJson.put("IsAllowOrderGoods", isAllowOrderGoods ? 1 : 0);
            dataJson.put("IsAllowDownloadImage", isAllowDownloadImage ? 1 : 0);
            dataJson.put("IsMainProduct", isMainProduct);

            JSONObject priceJson;
        // With an empty unitList this stays an empty array, so the per-unit price loops below add
        // nothing.
        JSONArray unitArray = new JSONArray();
        if (StringUtil.isStringNotEmpty(unitList)) {
            unitArray = new JSONArray(unitList);
        }
        dataJson.put("IsShowPrice", isShowPrice ? 1 : 0);
        dataJson.put("UnitMd5", unitMd5Str);
        dataJson.put("IsShowSalePrice", isShowSalePrice ? 1 : 0);
        // Single product: each price map is keyed by "Price_" or "SalePrice_" plus the lowercased
        // UnitId and holds only units that have a list entry, e.g. units A1, B2 with favPriceList
        // ["10"] give {"Price_a1":"10"}; the maps are sent as JSON text.
        if ("0".equals(isMainProduct)) {
            if (isShowPrice) {
                dataJson.put("FavPriceType", favPriceType);
                priceJson = new JSONObject();
                JSONObject unitJson;
                int unitLength = unitArray.length();
                for (int i = 0; i < unitLength; i++) {
                    unitJson = unitArray.getJSONObject(i);
                    if (favPriceList.length() >= (i + 1)) {
                        priceJson.put("Price_" + unitJson.getString("UnitId").toLowerCase(),
                                favPriceList.getString(i));
                    }
                }
                dataJson.put("FavPrice", priceJson.toString());
            }

            if (isShowSalePrice) {
                dataJson.put("SalePriceType", salePriceType);
                priceJson = new JSONObject();
                JSONObject unitJson;
                int unitLength = unitArray.length();
                for (int i = 0; i < unitLength; i++) {
                    unitJson = unitArray.getJSONObject(i);
                    if (salePriceList.length() >= (i + 1)) {
                        priceJson.put("SalePrice_" + unitJson.getString("UnitId").toLowerCase(),
                                salePriceList.getString(i));
                    }
                }
                dataJson.put("SalePrice", priceJson.toString());
            }
            // Limit24Hours is passed through only on this single-product path.
            if (this.getIntent().hasExtra("Limit24Hours")) {
                dataJson.put("Limit24Hours", this.getIntent().getStringExtra("Limit24Hours"));
            }
        } else if (isShowPrice || isShowSalePrice) {
            JSONObject productJson;
            JSONArray productArray = new JSONArray();
            JSONObject productItemJson;
            int productLength = productList.length();
            for (int i = 0; i < productLength; i++) {
                productItemJson = new JSONObject();
                productJson = productList.getJSONObject(i);
                JSONArray unitItemArray = productJson.getJSONArray("UnitList");
                productItemJson.put("ProductId", productJson.getString("ProductId"));

                JSONObject salePriceJson = new JSONObject();
                JSONObject favPriceJson = new JSONObject();
                JSONObject unitJosn;
                String favPrice = "";
                int unitItemLength = unitItemArray.length();
                for (int j = 0; j < unitItemLength; j++) {
                    unitJosn = unitItemArray.getJSONObject(j);
                    if (favPriceType == 0) {
                        favPrice = unitJosn.getString("PFPrice");
                    } else if (favPriceType == 1) {
                        favPrice = unitJosn.getString("ClientPFPrice1");
                    } else if (favPriceType == 2) {
                        favPrice = unitJosn.getString("ClientPFPrice2");
                    } else if (favPriceType == 3) {
                        favPrice = unitJosn.getString("ClientPFPrice3");
                    }
                    favPriceJson.put("Price_" + unitJosn.getString("UnitId").toLowerCase(), favPrice);
                    salePriceJson.put("SalePrice_" + unitJosn.getString("UnitId").toLowerCase(), unitJosn.getString("SalePrice"));

                    if (4 == favPriceType) {
                        favPriceJson.put("Price_" + unitJosn.getString("UnitId").toLowerCase(), favPriceList.get(j));
                    }
                    if (4 == salePriceType) {
                        salePriceJson.put("SalePrice_" + unitJosn.getString("UnitId").toLowerCase(), salePriceList.get(j));
                    }
                }

                productItemJson.put("FavPrice", favPriceJson);
                productItemJson.put("SalePrice", salePriceJson);
                productArray.put(productItemJson);
            }
            dataJson.put("ProductList", productArray);
        }
        } catch (Exception ex) {
            // A failure part way through is only logged, so the request below still goes out with
            // whatever dataJson holds by then.
            ex.printStackTrace();
        }

        // Order-mall sharing of a main product replaces ProductId with the first productList
        // entry.
        if ("1".equals(isShareToOrder)) {
            if ("1".equals(isMainProduct)) {
                try {
                    dataJson.put("ProductId", productList.getJSONObject(0).getString("ProductId"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // H5 sharing takes two calls: it fetches a short URL for the product, then a QR image
            // for that URL; this path leaves qrCodeUrl and shortKey unchanged.
            if ("1".equals(isShareH5)) {
                JSONObject requestJson = new JSONObject();
                try {
                    requestJson.put("Type", 1);
                    requestJson.put("Id", getIntent().getStringExtra("ProductId"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                AsyncRequestUtil.getInstance().request(resultJson -> {
                    String ShortUrl = resultJson.getJSONObject("Data").getString("ShortUrl");
                    JSONObject qrJson = new JSONObject();
                    try {
                        qrJson.put("ProductUrl", ShortUrl);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    AsyncRequestUtil.getInstance(this).request(resultJson2 -> {
                        String str = resultJson2.getJSONObject("Data").getString("QRCodeImageUrl");
                        AsyncImageLoader.loadImageByPicasso(qrImageView, str, null, this);
                    }, qrJson, "User/Common/GetProductQRCodeImg");
                }, resultJson -> {

                }, requestJson, "User/Product/GetShareShortUrl");
            }else if (51 == BusiUtil.getProductType() && UserLoginInfo.getInstances().getIsOpenAppMall()) {
                // This branch and the next two send dataJson unchanged to the same endpoint; only
                // the fallback branches add IsShowShareCode 1.
                AsyncRequestUtil.getInstance(this).request(resultJson -> {
                    qrCodeUrl = resultJson.getJSONObject("Data").getString("QRCodeImageUrl");
                    shortKey = resultJson.getJSONObject("Data").getString("ShortKey");
                    AsyncImageLoader.loadImageByPicasso(qrImageView, qrCodeUrl, null, this);
                }, dataJson, "User/Product/SelectProductMiniProgramImgV2");
            } else if (51 == BusiUtil.getProductType() && !UserLoginInfo.getInstances().getIsOpenAppMall()) {
                AsyncRequestUtil.getInstance(this).request(resultJson -> {
                    qrCodeUrl = resultJson.getJSONObject("Data").getString("QRCodeImageUrl");
                    shortKey = resultJson.getJSONObject("Data").getString("ShortKey");
                    AsyncImageLoader.loadImageByPicasso(qrImageView, qrCodeUrl, null, this);
                }, dataJson, "User/Product/SelectProductMiniProgramImgV2");
            } else if (1 == BusiUtil.getProductType() && UserLoginInfo.getInstances().getIsOpenPublicShop()) {
                AsyncRequestUtil.getInstance(this).request(resultJson -> {
                    qrCodeUrl = resultJson.getJSONObject("Data").getString("QRCodeImageUrl");
                    shortKey = resultJson.getJSONObject("Data").getString("ShortKey");
                    AsyncImageLoader.loadImageByPicasso(qrImageView, qrCodeUrl, null, this);
                }, dataJson, "User/Product/SelectProductMiniProgramImgV2");
            } else {
                try {
                    dataJson.put("IsShowShareCode", 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AsyncRequestUtil.getInstance(this).request(resultJson -> {
                    qrCodeUrl = resultJson.getJSONObject("Data").getString("QRCodeImageUrl");
                    shortKey = resultJson.getJSONObject("Data").getString("ShortKey");
                    AsyncImageLoader.loadImageByPicasso(qrImageView, qrCodeUrl, null, this);
                }, dataJson, "User/Product/SelectProductMiniProgramImgV2");
            }
        } else {
            try {
                dataJson.put("IsShowShareCode", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AsyncRequestUtil.getInstance(this).request(resultJson -> {
                qrCodeUrl = resultJson.getJSONObject("Data").getString("QRCodeImageUrl");
                shortKey = resultJson.getJSONObject("Data").getString("ShortKey");
                AsyncImageLoader.loadImageByPicasso(qrImageView, qrCodeUrl, null, this);
            }, dataJson, "User/Product/SelectProductMiniProgramImgV2");
        }
    }

    /**
     * 加载贴纸
     */
    private void loadStickers() {
        // The sticker response first creates the adapter and then starts the bitmap downloads, so
        // the adapter exists before the background thread refreshes it.
        AsyncRequestUtil.getInstance(this).request(resultJson -> {
            stickerList = StickerEntity.turnJsonArrayToList(resultJson.getJSONObject("Data").getJSONArray("Data"));
            setupStickerList();
            loadStickerBitmaps();
        }, new JSONObject(), "User/Common/GetShareStickerInfo");
    }

    /**
     * 设置勾选框
     */
    private void setupCheckboxes() {
        // Each row toggle flips the icon and its flag, saves the flag where a preference key
        // exists, and rerequests the QR code so it reflects the new choice.
        ImageView recommendCheck = findViewById(R.id.iv_check_1);
        findViewById(R.id.ll_check_1).setOnClickListener(v -> {
            if (isShowRecommendProduct) {
                recommendCheck.setImageResource(R.drawable.class_uncheck);
            } else {
                recommendCheck.setImageResource(R.drawable.blue_check);
            }
            isShowRecommendProduct = !isShowRecommendProduct;
            BusiUtil.setSharedPreferencesValue(this, productSetKey, isShowRecommendProduct);
            requestQrCode();
        });

        ImageView shopInfoCheck = findViewById(R.id.iv_check_2);
        findViewById(R.id.ll_check_2).setOnClickListener(v -> {
            if (isShowShopInfo) {
                shopInfoCheck.setImageResource(R.drawable.class_uncheck);
            } else {
                shopInfoCheck.setImageResource(R.drawable.blue_check);
            }
            isShowShopInfo = !isShowShopInfo;
            BusiUtil.setSharedPreferencesValue(this, shopSetKey, isShowShopInfo);
            requestQrCode();
        });

        ImageView orderGoodsCheck = findViewById(R.id.iv_check_3);
        findViewById(R.id.ll_check_3).setOnClickListener(v -> {
            if (isAllowOrderGoods) {
                orderGoodsCheck.setImageResource(R.drawable.class_uncheck);
            } else {
                orderGoodsCheck.setImageResource(R.drawable.blue_check);
            }
            isAllowOrderGoods = !isAllowOrderGoods;
            requestQrCode();
        });

        // The assignment inside the condition loads the stored value into the field and picks the
        // matching icon; recommend defaults to true and shop info to false.
        if (isShowRecommendProduct = BusiUtil.getSharedPreferencesValue(this, productSetKey, true)) {
            recommendCheck.setImageResource(R.drawable.blue_check);
        } else {
            recommendCheck.setImageResource(R.drawable.class_uncheck);
        }

        if (isShowShopInfo = BusiUtil.getSharedPreferencesValue(this, shopSetKey, false)) {
            shopInfoCheck.setImageResource(R.drawable.blue_check);
        } else {
            shopInfoCheck.setImageResource(R.drawable.class_uncheck);
        }


        ImageView priceCheck = findViewById(R.id.iv_check_4);
        findViewById(R.id.iv_check_4).setOnClickListener(v -> {
            if (isShowPrice) {
                priceCheck.setImageResource(R.drawable.class_uncheck);
            } else {
                priceCheck.setImageResource(R.drawable.blue_check);
            }
            isShowPrice = !isShowPrice;
            requestQrCode();
        });

        ImageView salePriceCheck = findViewById(R.id.iv_check_5);
        findViewById(R.id.iv_check_5).setOnClickListener(v -> {
            if (isShowSalePrice) {
                salePriceCheck.setImageResource(R.drawable.class_uncheck);
            } else {
                salePriceCheck.setImageResource(R.drawable.blue_check);
            }
            isShowSalePrice = !isShowSalePrice;
            requestQrCode();
        });

        ImageView downloadImageCheck = findViewById(R.id.iv_check_6);
        // Unlike the price checkboxes, this state is restored from preferences before its listener
        // is attached.
        if (isAllowDownloadImage = BusiUtil.getSharedPreferencesValue(this, downloadProductImageKey, true)) {
            downloadImageCheck.setImageResource(R.drawable.blue_check);
        } else {
            downloadImageCheck.setImageResource(R.drawable.class_uncheck);
        }
        findViewById(R.id.ll_check_6).setOnClickListener(v -> {
            if (isAllowDownloadImage) {
                downloadImageCheck.setImageResource(R.drawable.class_uncheck);
            } else {
                downloadImageCheck.setImageResource(R.drawable.blue_check);
            }
            isAllowDownloadImage = !isAllowDownloadImage;
            BusiUtil.setSharedPreferencesValue(this, downloadProductImageKey, isAllowDownloadImage);
            requestQrCode();
        });
    }

    /**
     * 保存拼图到相册
     */
    private void saveBitmapsToAlbum(Bitmap previewBitmap) {
        // Tiles are added from bottom-right to top-left, the reverse of reading order, and the
        // dialog saves them in this list order.
        List<Bitmap> bitmaps = new ArrayList<>();
        bitmaps.add(BitmapUtil.getBitmapBottomRight(previewBitmap));
        bitmaps.add(BitmapUtil.getBitmapBottom(previewBitmap));
        bitmaps.add(BitmapUtil.getBitmapBottomLeft(previewBitmap));
        bitmaps.add(BitmapUtil.getBitmapCenterRight(previewBitmap));
        bitmaps.add(BitmapUtil.getBitmapCenter(previewBitmap));
        bitmaps.add(BitmapUtil.getBitmapCenterLeft(previewBitmap));
        bitmaps.add(BitmapUtil.getBitmapTopRight(previewBitmap));
        bitmaps.add(BitmapUtil.getBitmapTop(previewBitmap));
        bitmaps.add(BitmapUtil.getBitmapTopLeft(previewBitmap));

        // The tiles are written to the album before the dialog is shown, and its message tells the
        // user to share them in order.
        AlbumSaveDialog saveDialog = new AlbumSaveDialog(this, bitmaps, true);
        saveDialog.setMessage("已将图片保存至相册，打开微信点击朋友圈选择相册（文件夹名称QSM），按顺序分享即可。");
        saveDialog.saveToAlbum();
        saveDialog.show();

        // The feedback record carries productId and the current shortKey; both callbacks are
        // empty, so its result is ignored.
        JSONObject busiJson = new JSONObject();
        try {
            busiJson.put("BusiType", 2001);
            busiJson.put("FBType", 7);
            busiJson.put("BusiId", productId);
            busiJson.put("ShortKey", shortKey);
            busiJson.put("CreateUserId", UserLoginInfo.getInstances().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AsyncRequestUtil.getInstance(this).request(resultJson -> {
        }, resultJson -> {
        }, busiJson, "User/MiniProgramShare/AddFeedBack");
    }

    /**
     * 加载贴纸图片
     */
    private void loadStickerBitmaps() {
        // Runs the downloads off the main thread; each sticker that loads is fitted to the
        // preview's current width and height and placed by its direction, and a sticker that fails
        // to load keeps no bitmap.
        new Thread(() -> {
            for (StickerEntity entity : stickerList) {
                Bitmap bitmap = AsyncImageLoader.getBitmap(entity.getImageUrl());
                if (bitmap != null) {
                    entity.setImageBitmap(bitmap);
                    entity.setImageBitmap(ImageUtil.putWatermarkToCoverage(previewImageView.getWidth(),
                            previewImageView.getHeight(), bitmap, entity.getDirection()));
                }
            }

            // A null-entity at position 0 is the "no sticker" choice the click handler treats as
            // hiding the watermark; after this insert, position 1, which setupStickerList selects,
            // is the first fetched sticker.
            stickerList.add(0, new StickerEntity(null));
            int previeWidth = AndroidUtil.getScreenWidth(this);
            // The product picture is loaded at screen width, and view updates are then posted to
            // the UI thread.
            Bitmap bitmap = AsyncImageLoader.getBitmap(productImage, previeWidth);

            runOnUiThread(() -> {
                previewImageView.setImage(bitmap);
                stickerAdapter.notifyDataSetChanged();
                findViewById(R.id.ll_stickers).setVisibility(View.VISIBLE);
            });
        }).start();
    }

    /**
     * 设置贴纸列表
     */
    private void setupStickerList() {
        // Lays the stickers out horizontally; tapping position 0 hides the watermark, and any
        // other position shows that sticker's bitmap, which stays empty until loadStickerBitmaps
        // has filled it.
        RecyclerView list = findViewById(R.id.rv_stickers);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        list.setLayoutManager(layoutManager);

        stickerAdapter = new OrderStickerListAdapter(stickerList, this, productImage);
        stickerAdapter.setSelectedPosition(1, watermarkView);
        stickerAdapter.setOnItemClickListener((v, i) -> {
            if (i == 0) {
                watermarkView.setVisibility(View.GONE);
            } else {
                watermarkView.setVisibility(View.VISIBLE);
                watermarkView.setImageBitmap(stickerList.get(i).getImageBitmap());
            }
        });
        list.setAdapter(stickerAdapter);
    }
}
