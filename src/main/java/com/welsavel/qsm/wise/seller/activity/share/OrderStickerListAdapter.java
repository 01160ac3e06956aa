/*
 * Binds a list of stickers into a RecyclerView in which one item is marked as selected. Each bound
 * row shows the sticker's name and its own watermark bitmap. Behind them sits a background image
 * loaded from imagePath on a new thread and set on the UI thread through BaseActivity.baseAct. A
 * click stores the row's position in selectedPosition, tells the listener and rebinds every row,
 * which moves the mask to the new choice. setSelectedPosition also supplies an outside ImageView
 * that previews the chosen sticker's bitmap while the selection is 1.
 */
package com.welsavel.qsm.wise.seller.activity.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.AsyncImageLoader;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.order.product.entity.StickerEntity;

import java.util.List;

public class OrderStickerListAdapter extends RecyclerView.Adapter<OrderStickerListAdapter.StickerViewHolder> {

    private List<StickerEntity> stickers;
    private Context context;
    /**
     * Starts at 0, so the first sticker shows as selected before any click.
     */
    private int selectedPosition = 0;
    private String imagePath;

    /**
     * The list is held by reference, so getItemCount reads its current size.
     */
    public OrderStickerListAdapter(List<StickerEntity> billList, Context context, String imagePath) {
        this.stickers = billList;
        this.context = context;
        this.imagePath = imagePath;
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Preview target supplied through setSelectedPosition; onBindViewHolder writes the selected
     * sticker's bitmap into it.
     */
    private ImageView selectedImage;

    public void setOnItemClickListener(OrderStickerListAdapter.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    //设置回调接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OrderStickerListAdapter.OnItemClickListener itemClickListener;

    /**
     * Only the fields change and nothing is notified, so rows show the new mask on their next
     * bind.
     */
    public void setSelectedPosition(int selectedPosition, ImageView imageView) {
        this.selectedPosition = selectedPosition;
        this.selectedImage = imageView;
    }

    @Override
    public void onBindViewHolder(final StickerViewHolder holder, int position) {
        final StickerEntity stickerEntity = stickers.get(position);
        holder.name.setText(stickerEntity.getName());
        // 图片
        final int screenWidth = AndroidUtil.getScreenWidth(context);
        // Each bind loads the same imagePath at screen width off the main thread, and the result
        // is posted back because views may only be touched on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = AsyncImageLoader.getBitmap(imagePath, screenWidth);
                BaseActivity.baseAct.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        holder.image.setImageBitmap(bitmap);
                    }
                });
            }
        }).start();
        holder.watermark.setImageBitmap(stickerEntity.getImageBitmap());

        // 如果设置了回调
        if (itemClickListener != null) {

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getLayoutPosition is read when the click happens, not taken from the
                    // position captured at bind time.
                    selectedPosition = holder.getLayoutPosition();
                    itemClickListener.onItemClick(view, selectedPosition);
                    // Rebinding all rows is what hides the old mask and shows the new one.
                    notifyDataSetChanged();
                }
            });

        }

        if (position == selectedPosition) {
            holder.mask.setVisibility(View.VISIBLE);
        } else {
            holder.mask.setVisibility(View.GONE);
        }

        // Example: after a click on the second sticker, selectedPosition is 1, and with two or
        // more stickers every bind puts stickers.get(1)'s bitmap into the preview; any other
        // selection leaves the preview as it was.
        if (selectedPosition == 1 && selectedImage != null && stickers.size() > 1) {
            selectedImage.setVisibility(View.VISIBLE);
            selectedImage.setImageBitmap(stickers.get(selectedPosition).getImageBitmap());
        }
    }

    @Override
    public OrderStickerListAdapter.StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker, parent, false);

        // For any product type other than 51, the item's check icon is replaced with the
        // blue_check drawable.
        if (51 != BusiUtil.getProductType()) {
            ImageView iv_check = (ImageView) view.findViewById(R.id.iv_check);
            iv_check.setImageResource(R.drawable.blue_check);
        }

        return new OrderStickerListAdapter.StickerViewHolder(view);
    }

    class StickerViewHolder extends RecyclerView.ViewHolder {

        private TextView name;
        private ImageView image;
        private LinearLayout mask;
        private android.widget.ImageView watermark;
        /**
         * Holds the same inflated view that the superclass keeps in its own itemView.
         */
        private View itemView;

        private StickerViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_image);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            mask = (LinearLayout) itemView.findViewById(R.id.ll_mask);
            watermark = (android.widget.ImageView) itemView.findViewById(R.id.iv_watermark);
            this.itemView = itemView;
        }
    }

}
