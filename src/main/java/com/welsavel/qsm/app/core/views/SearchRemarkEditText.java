/*
 * A remark input with a clear button: the attribute constructor inflates the layout, a text
 * watcher keeps the button visible only while the field has text, and the button empties the field
 * through setText.
 */
package com.welsavel.qsm.app.core.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.wise.seller.R;

/**
 * 
 * 备注输入控件
 *
 * 
 */
public class SearchRemarkEditText extends RelativeLayout{

	EditText valueView = null;
	ImageButton clearButton;

	public SearchRemarkEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(
				R.layout.search_remark_edittext, this, true);
		valueView = (EditText) findViewById(R.id.txtValue);
		context.obtainStyledAttributes(attrs, R.styleable.Form).recycle();
		clearButton = (ImageButton) findViewById(R.id.btnClear);
		clearButton.setOnClickListener(v->{
			setText("");
		});
		
		valueView.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				setBtnClear(String.valueOf(valueView.getText()));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

		});

	}
	public SearchRemarkEditText(Context context) {
		super(context);
	}
	
	public String getText(){
		return valueView.getText().toString();
	}
	
	private void setBtnClear(String txtValue){
		if (StringUtil.isStringNotEmpty(txtValue)) {
			clearButton.setVisibility(VISIBLE);
		} else {
			clearButton.setVisibility(GONE);
		}
	}
	
	/**
	 * A null value or the literal string "null" is shown as empty; setBtnClear is also called
	 * directly here, in addition to the watcher's update.
	 */
	public void setText(String str){
		if (str == null || "null".equals(str.toString())) {
			str = "";
		}
		valueView.setText(str);
		setBtnClear(str);
	}
	
}
