/*
 * One selectable row of the time chooser, with a label, a check image and an optional divider
 * line. Both constructors call initView, which inflates choose_time_item and reads the "label" and
 * "showline" attributes through StyleableUtil. showline is read with true as its default and
 * decides whether the divider is shown. setChoose sets the check image's visibility and the chosen
 * flag together, and isChoose reports that flag.
 */
package com.welsavel.qsm.app.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welsavel.qsm.wise.seller.R;

public class ChooseTimeItem extends RelativeLayout {
    TextView labelView = null;
    ImageView chooseStateImg = null;
    /**
     * Changed only by setChoose; starts false regardless of the image's initial visibility in the
     * layout.
     */
    private boolean chosen = false;
    private Context context;
    private AttributeSet attributeSet;

    public ChooseTimeItem(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ChooseTimeItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Must be stored before initView, which reads the label and line attributes from it.
        attributeSet = attrs;
        initView();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.choose_time_item,
                this, true);
        labelView = (TextView) findViewById(R.id.txtLabel);
        chooseStateImg = (ImageView) findViewById(R.id.choose_state_img);

        // In the one-argument constructor attributeSet is still null when it is passed here.
        String labelStr = StyleableUtil.getString(attributeSet, "label");

       LinearLayout line = (LinearLayout)findViewById(R.id.line);
       boolean showline = StyleableUtil.getBoolean(attributeSet, "showline",true);
       if(showline) {
           line.setVisibility(View.VISIBLE);
       }else{
           line.setVisibility(View.GONE);
       }

        setDate(labelStr);
    }

    public boolean isChoose(){
        return chosen;
    }

    public void setChoose(boolean isChoose){
        // true shows the check image and false removes it with GONE, so an unchosen row takes no
        // space for the image.
        if(isChoose){
            this.chooseStateImg.setVisibility(View.VISIBLE);
            chosen = true;
        }else{
            this.chooseStateImg.setVisibility(View.GONE);
            chosen = false;
        }
    }

    /**
     * 设置标签文字
     *
     * @param str
     */
    public void setDate(String str) {
        labelView.setText(str);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // Only delegates to RelativeLayout; ChooseTime registers its single listener for all six
        // rows through this method.
        super.setOnClickListener(l);
    }

    /**
     * 点击选择框
     *
     */
    public interface ChooseCallBack {
        void Choose();
    }
}
