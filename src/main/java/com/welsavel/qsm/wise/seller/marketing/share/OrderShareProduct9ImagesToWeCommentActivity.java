/*
 * Builds a WeChat Moments post from one product image: the image, an optional sticker overlay and
 * a QR code are composed on screen, cut into nine tiles and handed to a share helper along with
 * editable caption text. Startup reads the launch extras, asks the server for a short link and QR
 * image, and asks for the sticker list; both replies arrive asynchronously and update views
 * created in onCreate. The caption is edited by plain string insertion and removal, so the link
 * and the QR tagline toggles depend on the exact substrings placed earlier. Two boolean flags hold
 * the toggle states that the click handlers and the short-link reply read.
 */
package com.welsavel.qsm.wise.seller.marketing.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.AsyncImageLoader;
import com.welsavel.qsm.app.core.common.BitmapUtil;
import com.welsavel.qsm.app.core.common.ImageUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.app.core.share.ShareUtil;
import com.welsavel.qsm.app.core.views.DragOrDoomImageView;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.activity.share.OrderStickerListAdapter;
import com.welsavel.qsm.wise.seller.basedata.R;
import com.welsavel.qsm.wise.seller.order.product.entity.StickerEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderShareProduct9ImagesToWeCommentActivity extends BaseActivity {

    private EditText productInfoEdit;
    private DragOrDoomImageView previewImage;
    private ImageView watermarkView;
    private ImageView qrView;
    private String productImageUrl;
    private String productShortUrl;
    private String productName;
    private String productSpecification;
    private String propertyList;
    private OrderStickerListAdapter stickerAdapter;
    private List<StickerEntity> stickers;
    /**
     * Both start true, matching the caption built at startup, which already contains the QR
     * tagline and has the short link appended when it arrives.
     */
    private boolean addLinkChecked = true, qrCodeChecked = true;

    public static void launchActivity(Activity context, String productUrl, String productName,
                                      String productSpecification, String propertyList, String productImageUrl) {
        // Without an image there is nothing to cut into tiles, so the screen is never opened and
        // only a toast is shown.
        if (StringUtil.isStringEmpty(productImageUrl)) {
            AndroidUtil.showToast("该商品没有图片，您可以尝试推广链接");
            return;
        }
        Intent intent = new Intent(context, OrderShareProduct9ImagesToWeCommentActivity.class);
        intent.putExtra("ProductUrl", productUrl);
        intent.putExtra("ProductName", productName);
        intent.putExtra("ProductSpecification", productSpecification);
        intent.putExtra("PropertyList", propertyList);
        intent.putExtra("ProductImageUrl", productImageUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_share_product_9_images_to_we_comment);
        init();
    }

    private void init() {
        // initData must run first because it fills the product fields that initProductInfoText
        // formats into the caption.
        initData();
        initTitleBar();
        initProductInfoText();
        setupAddLinkAndQrButtons();
        // qrView is assigned here, after the button listeners that use it are set up; those
        // listeners only read it when clicked.
        findViews();
        requestStickers();
    }

    private void requestStickers() {
        // The reply builds the adapter before the background image loading starts, so
        // stickerAdapter exists by the time that thread posts notifyDataSetChanged.
        AsyncRequestUtil.getInstance(this).request(dataObj -> {
            // 处理贴纸数据
            stickers = StickerEntity.turnJsonArrayToList(dataObj.getJSONObject("Data").getJSONArray("Data"));
            initStickerList();   // 初始化贴纸列表部分
            loadStickerImages(); // 加载贴纸图片
        }, new JSONObject(), "User/Common/GetShareStickerInfo");
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initProductInfoText() {
        productInfoEdit = findViewById(R.id.et_product_info);
        productInfoEdit.setOnTouchListener(new View.OnTouchListener() {
            // Scrollable range is content height minus visible height; e.g. content 300 and
            // visible 200 give 100, so any scrollY passes (0 < 99). Short content, e.g. -50, gives
            // false at scrollY 0 because 0 < -51 fails.
            private boolean canVerticalScroll(EditText editText) {
                // 滚动的距离
                int scrollY = editText.getScrollY();
                // 控件内容的总高度
                int scrollRange = editText.getLayout().getHeight();
                // 控件实际显示可视化高度
                int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
                // 上下滚动的最大值
                int scrollDifference = scrollRange - scrollExtent;
                return scrollDifference != 0 && (scrollY > 0 || scrollY < scrollDifference - 1);
            }

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (view.getId() == R.id.et_product_info && canVerticalScroll(productInfoEdit)) {
                    // Stops the parent from taking the gesture while the field can scroll, and
                    // hands control back on ACTION_UP. Returning false leaves normal text handling
                    // to the EditText.
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });

        // Name, specification and properties are joined with "/", skipping empty parts; name
        // "Tea", spec "500g" and no properties give "Tea/500g\n扫码进店看货\n" when the short link is
        // still empty.
        String productNameAndSpecification = productName;
        if (StringUtil.isStringNotEmpty(productSpecification))
            productNameAndSpecification += "/" + productSpecification;
        String productNameAndSpecificationAndProperties = StringUtil.isStringNotEmpty(propertyList) ?
                productNameAndSpecification + "/" + propertyList : productNameAndSpecification;

        String text = String.format("%s\n扫码进店看货\n%s", productNameAndSpecificationAndProperties,
                StringUtil.isStringNotEmpty(productShortUrl) ? productShortUrl : "");
        productInfoEdit.setText(text);
    }

    /**
     * 首先创建加链接和加二维码按钮的点击监听事件，然后设置按钮的点击监听事件
     * 最后，根据 addLinkChecked 和 qrCodeChecked 的值，更新图标和文本，
     * 以及控制 qrView 的可见性。
     */
    private void setupAddLinkAndQrButtons() {
        ImageView addLinkImage = findViewById(R.id.iv_add_link);
        findViewById(R.id.ll_add_link).setOnClickListener(v -> {
            String textString = productInfoEdit.getText().toString();
            if (addLinkChecked) {
                addLinkImage.setImageResource(R.drawable.class_uncheck);
                // Removal only works if the text still contains exactly a newline followed by the
                // link; a hand-edited link stays in place.
                textString = textString.replace("\n" + productShortUrl, "");
            } else {
                addLinkImage.setImageResource(R.drawable.wxbind_accout);
                textString += "\n" + productShortUrl;
            }
            productInfoEdit.setText(textString);
            addLinkChecked = !addLinkChecked;
        });

        ImageView qrCodeImage = findViewById(R.id.iv_add_qr_code);
        findViewById(R.id.ll_add_qr_code).setOnClickListener(new View.OnClickListener() {
            private String addQrCodeText(String productInfo) {
                qrCodeImage.setImageResource(R.drawable.wxbind_accout);
                qrView.setVisibility(View.VISIBLE);
                // With the link on, the link is removed and re-added after the tagline so the
                // tagline sits above the link; with it off, only the tagline is appended.
                return addLinkChecked
                        ? String.format("%s\n扫码进店看货\n%s",
                        productInfo.replace("\n" + productShortUrl, ""), productShortUrl)
                        : productInfo.concat("\n扫码进店看货");
            }

            @Override
            public void onClick(View v) {
                String productInfo = productInfoEdit.getText().toString();
                if (qrCodeChecked) {
                    qrCodeImage.setImageResource(R.drawable.class_uncheck);
                    qrView.setVisibility(View.GONE);
                    // Hides the QR overlay too, so the captured image and the caption agree.
                    productInfo = productInfo.replace("\n扫码进店看货", "");
                } else {
                    productInfo = addQrCodeText(productInfo);
                }
                productInfoEdit.setText(productInfo);
                // Flags flip after the text is updated, so each branch above reads the state from
                // before the click.
                qrCodeChecked = !qrCodeChecked;
            }
        });
    }

    private void findViews() {
        previewImage = findViewById(R.id.ddiv_preview);
        watermarkView = findViewById(R.id.iv_watermark);
        qrView = findViewById(R.id.iv_qr);
    }

    private void initData() {
        productName = getIntent().getStringExtra("ProductName");
        productSpecification = getIntent().getStringExtra("ProductSpecification");
        propertyList = getIntent().getStringExtra("PropertyList");
        productImageUrl = getIntent().getStringExtra("ProductImageUrl");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ProductUrl", getIntent().getStringExtra("ProductUrl"));
            // Limit24Hours is sent only when the launcher supplied it; launchActivity never puts
            // it, so it comes only from other intents.
            if (getIntent().hasExtra("Limit24Hours")) {
                jsonObject.put("Limit24Hours", getIntent().getStringExtra("Limit24Hours"));
            }
        } catch (JSONException e) {
            // A JSON error is only logged; the request is still sent with whatever was put.
            e.printStackTrace();
        }

        AsyncRequestUtil.getInstance(this).request(dataObj -> {
            productShortUrl = dataObj.getJSONObject("Data").getString("ProductShortUrl");
            // The null check covers a reply that arrives before initProductInfoText has set the
            // field. Appending works because the initial caption ends with a newline where the
            // link belongs; with the link toggle off, nothing is added.
            if (productInfoEdit != null && addLinkChecked) {
                String text = String.format("%s%s", productInfoEdit.getText().toString(), productShortUrl);
                productInfoEdit.setText(text);
            }

            String qrCodeImageUrl = dataObj.getJSONObject("Data").getString("QRCodeImageUrl");
            AsyncImageLoader.loadImageByPicasso(qrView, qrCodeImageUrl, null, this);
        }, jsonObject, "User/Common/GetProductQRCodeImg");
    }

    private void initTitleBar() {
        TitleBarView titleBar = findViewById(R.id.titleBar);
        titleBar.setTitle("朋友圈九宫格拼图");
        titleBar.setBtnRightFive("推广", v -> {
            if (!AndroidUtil.isCanLoadWebPicture()) {
                showToastMessage("您开启了仅在WiFi下加载图片，无法推广");
                return;
            }
            if (!ShareUtil.isWXAvailable(this)) {
                showToastMessage("微信版本过低或者没有安装，需要升级或安装微信才能使用！");
                return;
            }

            // The well view is hidden while the frame is captured and shown again afterwards, so
            // it does not appear in the shared tiles; moving the restore before the capture would
            // put it back into the image.
            findViewById(R.id.well).setVisibility(View.GONE);
            shareBitmaps(BitmapUtil.getBitmapFromView(findViewById(R.id.fl_image)));
            findViewById(R.id.well).setVisibility(View.VISIBLE);
        }, "推广");
    }

    private void loadStickerImages() {
        // 启动新线程加载图片
        new Thread(() -> {
            // Runs off the UI thread because getBitmap is called synchronously for every sticker.
            // A sticker whose download returns null is left unchanged.
            for (StickerEntity sticker : stickers) {
                Bitmap bitmap = AsyncImageLoader.getBitmap(sticker.getImageUrl());
                if (bitmap != null) {
                    sticker.setImageBitmap(bitmap);
                    // The stored bitmap is replaced by the result of putWatermarkToCoverage, sized
                    // to the preview's current width and height.
                    sticker.setImageBitmap(ImageUtil.putWatermarkToCoverage(
                            previewImage.getWidth(),
                            previewImage.getHeight(),
                            bitmap,
                            sticker.getDirection()
                    ));
                }
            }

            // The empty entry at index 0 is the "no sticker" choice; the click listener hides the
            // watermark for position 0, and every real sticker index shifts up by one.
            stickers.add(0, new StickerEntity(null));

            int screenWidth = AndroidUtil.getScreenWidth(OrderShareProduct9ImagesToWeCommentActivity.this);
            // 加载产品图片
            Bitmap productBitmap = AsyncImageLoader.getBitmap(productImageUrl, screenWidth);

            // View updates are posted to the UI thread; the sticker row only becomes visible once
            // all images and the product picture are loaded.
            runOnUiThread(() -> {
                // 设置预览图片和选择器
                previewImage.setImage(productBitmap);
                stickerAdapter.notifyDataSetChanged();
                findViewById(R.id.ll_stickers).setVisibility(View.VISIBLE);
            });
        }).start();
    }

    private void initStickerList() {
        RecyclerView stickerListView = findViewById(R.id.rv_stickers);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        stickerListView.setLayoutManager(layoutManager);
        stickerAdapter = new OrderStickerListAdapter(stickers, this, productImageUrl);
        // Position 1 is the first real sticker once the placeholder has been inserted at 0, so a
        // sticker is selected by default rather than the empty choice.
        stickerAdapter.setSelectedPosition(1, watermarkView);
        stickerAdapter.setOnItemClickListener((itemView, position) -> {
            if (position == 0) {
                watermarkView.setVisibility(View.GONE);
            } else {
                watermarkView.setVisibility(View.VISIBLE);
                // The bitmap shown is the watermarked version prepared in loadStickerImages, not
                // the raw download.
                watermarkView.setImageBitmap(stickers.get(position).getImageBitmap());
            }
        });
        stickerListView.setAdapter(stickerAdapter);
    }

    private void shareBitmaps(Bitmap bitmap) {
        List<Bitmap> bitmaps = new ArrayList<>();
        // Tiles are added from bottom-right to top-left, the reverse of reading order, so index 0
        // is the bottom-right piece and index 8 is the top-left piece.
        bitmaps.add(BitmapUtil.getBitmapBottomRight(bitmap));
        bitmaps.add(BitmapUtil.getBitmapBottom(bitmap));
        bitmaps.add(BitmapUtil.getBitmapBottomLeft(bitmap));
        bitmaps.add(BitmapUtil.getBitmapCenterRight(bitmap));
        bitmaps.add(BitmapUtil.getBitmapCenter(bitmap));
        bitmaps.add(BitmapUtil.getBitmapCenterLeft(bitmap));
        bitmaps.add(BitmapUtil.getBitmapTopRight(bitmap));
        bitmaps.add(BitmapUtil.getBitmapTop(bitmap));
        bitmaps.add(BitmapUtil.getBitmapTopLeft(bitmap));

        ShareImageHelper imageHelper = new ShareImageHelper(this, bitmaps, true);
        imageHelper.setTipMessage("已将文字复制到剪贴板，图片保存至相册，打开微信点击朋友圈选择相册（文件夹名称QSM），按1～9的顺序分享并粘贴文案就可以啦");
        // The copied caption is the current field text, so both toggles and any manual edits carry
        // over into the share.
        imageHelper.setCopyText(productInfoEdit.getText().toString());
        imageHelper.build();
        imageHelper.show();
    }
}
