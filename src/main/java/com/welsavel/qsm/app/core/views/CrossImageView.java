/*
 * A composite image view that shows either a grid of up to four product images or one large image,
 * switching between them by visibility. The constructors inflate the layout into this view and
 * cache its image views. The setImages overloads take separate URLs, a JSONArray of objects with a
 * ProductImg key, or a list of URLs. Each overload narrows its input to at most four URLs and ends
 * in the four-URL method, which loads them with Picasso behind a placeholder. setSingleImage shows
 * the large image instead and opens it full-size on click.
 */
package com.welsavel.qsm.app.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.common.AsyncImageLoader;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.wise.seller.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CrossImageView extends LinearLayout {
    private ImageView imageView1;
    private ImageView imageView2;
    private ImageView imageView3;
    private ImageView imageView4;
    private ImageView singleImageView;
    private LinearLayout mattsLayout;
    private Context context;

    public CrossImageView(Context context) {
        this(context, null);
    }

    public CrossImageView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    /**
     * Inflation must come before initViews, since every lookup there searches the children that
     * the inflate call attaches to this view.
     */
    public CrossImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_matts_image, this);
        initViews();
    }

    private void initViews(){
        imageView1 = (ImageView)findViewById(R.id.iv_1);
        imageView2 = (ImageView)findViewById(R.id.iv_2);
        imageView3 = (ImageView)findViewById(R.id.iv_3);
        imageView4 = (ImageView)findViewById(R.id.iv_4);
        singleImageView = (ImageView)findViewById(R.id.iv_single_image);
        mattsLayout = (LinearLayout)findViewById(R.id.ll_matts);
    }

    public void setImageClickListener(OnClickListener listener){
        singleImageView.setOnClickListener(listener);
    }

    /**
     * Only the first imageCount slots are loaded; slots beyond the count keep whatever they showed
     * before, and a count of 0 just shows the grid.
     */
    public void setImages(String imageUrl1,String imageUrl2,String imageUrl3,String imageUrl4,int imageCount){
        mattsLayout.setVisibility(VISIBLE);
        singleImageView.setVisibility(GONE);
        if(imageCount > 0){
            AsyncImageLoader.loadImageByPicasso(imageView1, imageUrl1, R.drawable.no_photo, context);
        }
        if(imageCount > 1){
            AsyncImageLoader.loadImageByPicasso(imageView2, imageUrl2, R.drawable.no_photo, context);
        }
        if(imageCount > 2){
            AsyncImageLoader.loadImageByPicasso(imageView3, imageUrl3, R.drawable.no_photo, context);
        }
        if(imageCount > 3){
            AsyncImageLoader.loadImageByPicasso(imageView4, imageUrl4, R.drawable.no_photo, context);
        }
    }

    /**
     * The shorter overloads pad the unused URLs with "" and pass the matching count, so those
     * slots are never loaded.
     */
    public void setImages(String imageUrl1){
        setImages(imageUrl1,"","","",1);
    }

    public void setImages(String imageUrl1,String imageUrl2){
        setImages(imageUrl1,imageUrl2,"","",2);
    }

    public void setImages(String imageUrl1,String imageUrl2,String imageUrl3){
        setImages(imageUrl1,imageUrl2,imageUrl3,"",3);
    }

    /**
     * An empty array returns early and leaves both the grid and the single image as they were.
     */
    public void setImages(JSONArray imageArray){
        int iCount = imageArray.length();
        if(iCount < 1){
            return;
        }
        try {
            switch(iCount){
                // The default case covers four or more entries and uses only the first four; for
                // example, an array of 6 loads entries 0 to 3 with a count of 4.
                default:
                    setImages(BusiUtil.getValue(imageArray.getJSONObject(0), "ProductImg"),
                            BusiUtil.getValue(imageArray.getJSONObject(1), "ProductImg"),
                            BusiUtil.getValue(imageArray.getJSONObject(2), "ProductImg"),
                            BusiUtil.getValue(imageArray.getJSONObject(3), "ProductImg"),4);
                    break;
                case 3:
                    setImages(BusiUtil.getValue(imageArray.getJSONObject(0), "ProductImg"),
                            BusiUtil.getValue(imageArray.getJSONObject(1), "ProductImg"),
                            BusiUtil.getValue(imageArray.getJSONObject(2), "ProductImg"));
                    break;
                case 2:
                    setImages(BusiUtil.getValue(imageArray.getJSONObject(0), "ProductImg"),
                            BusiUtil.getValue(imageArray.getJSONObject(1), "ProductImg"));
                    break;
                case 1:
                    setImages(BusiUtil.getValue(imageArray.getJSONObject(0), "ProductImg"));
                    break;
            }
        } catch (JSONException e){
            // A missing element aborts the whole call, and no slot after the failing lookup is
            // loaded.
            e.printStackTrace();
        }
    }

    /**
     * Works like the JSONArray overload, except that the list already holds URLs, so no key lookup
     * is needed.
     */
    public void setImages(List<String> imageList){
        int iCount = imageList.size();
        if(iCount < 1){
            return;
        }
        switch(iCount){
            default:
                setImages(imageList.get(0), imageList.get(1), imageList.get(2),imageList.get(3),4);
                break;
            case 3:
                setImages(imageList.get(0), imageList.get(1), imageList.get(2));
                break;
            case 2:
                setImages(imageList.get(0), imageList.get(1));
                break;
            case 1:
                setImages(imageList.get(0));
                break;

        }
    }

    /**
     * Hides the grid and shows the large image instead.
     */
    public void setSingleImage(String imageUrl){
        mattsLayout.setVisibility(GONE);
        singleImageView.setVisibility(VISIBLE);

        AsyncImageLoader.loadImageByPicasso(singleImageView, imageUrl, R.drawable.no_photo, context);
        // This listener replaces any listener set earlier through setImageClickListener.
        singleImageView.setOnClickListener(v -> BaseActivity.baseAct.showProductImage(imageUrl));
    }

    /**
     * INVISIBLE keeps the serial-number icon's space in the layout, whereas GONE would not.
     */
    public void setSnInvisible(){
        findViewById(R.id.sn_icon).setVisibility(INVISIBLE);
    }
    public void setSnVisible(){
        findViewById(R.id.sn_icon).setVisibility(VISIBLE);
    }
}
