/*
 * A search-form row with a label, an editable value and a clear button. The attribute constructor
 * inflates the layout, applies the showline, label and hint attributes, and attaches a text
 * watcher so the clear button shows only while the field holds text; pressing the button calls
 * setText("").
 */
package com.welsavel.qsm.app.core.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.wise.seller.R;

/**
 * 
 * 检索界面的空间都用这一个空间
 * 
 */
public class SearchFormEditText extends RelativeLayout{

	TextView labelView = null;
	EditText valueView = null;
	ImageButton clearButton;


	public SearchFormEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(
				R.layout.search_edittext, this, true);
		labelView = (TextView) findViewById(R.id.txtLabel);
		valueView = (EditText) findViewById(R.id.txtValue);
		context.obtainStyledAttributes(attrs, R.styleable.Form).recycle();
		clearButton = (ImageButton) findViewById(R.id.btnClear);
		clearButton.setOnClickListener(v->{
			setText("");
		});
		LinearLayout lineView = (LinearLayout) findViewById(R.id.line);
		Boolean bShowLine = StyleableUtil.getBoolean(attrs, "showline", true);
		if (bShowLine) {
			lineView.setVisibility(View.VISIBLE);
		} else {
			lineView.setVisibility(View.GONE);
		}
		String sLabel = StyleableUtil.getString(attrs, "label");
		setLabel(sLabel);

		String sHint = StyleableUtil.getString(attrs, "hint");
		if (StringUtil.isStringNotEmpty(sHint)) {
			valueView.setHint(sHint);
		}
		// When this outer layout holds focus, a touch clears it; returning false lets the EditText
		// still handle the touch normally.
		valueView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (isFocused()) {
					clearFocus();
				}
				return false;
			}
		});
		// Recomputes the clear button's visibility from the full text after every change,
		// including changes made through setText.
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
	/**
	 * Inflates nothing, so the view fields stay null.
	 */
	public SearchFormEditText(Context context) {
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
	 * An empty label hides the whole label container instead of showing blank text.
	 */
	public void setLabel(String str) {
		if (StringUtil.isStringNotEmpty(str)) {
			labelView.setText(str);
		} else {
			findViewById(R.id.llLabel).setVisibility(GONE);
		}
	}
	public void setText(String str){
		valueView.setText(str);
	}
	
	/**
	 * 设置hint值
	 * @param str
	 */
	public void setTxtValueHint(String str) {
		valueView.setHint(str);
	}

	
}
