/*
 * An AutoCompleteTextView whose suggestion list opens on focus even when the field is empty.
 * enoughToFilter always returns true, so filtering runs whatever the text length. The threshold is
 * only stored and returned, with negative values clamped to 0.
 */
package com.welsavel.qsm.wise.seller.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

@SuppressLint("AppCompatCustomView")
public class ComAutoCompleteTextView extends AutoCompleteTextView {
    private int  threshold;

    public ComAutoCompleteTextView(Context context) {
        super(context);        
    }
    public ComAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);        
    }    
    public ComAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);        
    }
    
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // When the view gains focus with empty text, filtering on that empty text loads the
        // suggestions before the dropdown is shown.
        if(focused && getText().toString().equals(""))   //判断是否需要自动提示
        {
            performFiltering(getText(), 0);   //刷新自动提示下拉列表
            showDropDown();
        }
    }


    @Override  
    public int getThreshold(){  
        return threshold;  
    }  

    @Override
    public boolean enoughToFilter() {
        return true;
    }

    @Override
    public void setThreshold(int threshold){
        // Clamps the argument, so the stored value is never negative.
        if (threshold <0){
            threshold = 0;
        }
        this.threshold = threshold;
    }
}
