/*
 * A labelled input row built from the form_edittext_canrun layout, pairing an editable field with
 * a read-only text view. setState decides which of the two is visible. The constructor reads its
 * options by name through StyleableUtil and shows a required-input icon when mustinput is set. It
 * also attaches a watcher that cuts text over the length limit and removes apostrophes the user
 * types. setText fills both views, converting money text differently for each one, and updates the
 * clear button.
 */
package com.welsavel.qsm.app.core.views;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.listener.IntegerKeyListener;
import com.welsavel.qsm.wise.seller.R;

public class FormEditCanRunText extends RelativeLayout {
	ImageButton clearButton;
	LinearLayout lineView;
	TextView labelView = null;
	EditText valueEdit = null;
	ImageView errorImage = null;
	TextView runTextView = null;
	private AttributeSet attrs;
	private boolean isMoney=false;

	public FormEditCanRunText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.attrs=attrs;
		LayoutInflater.from(context).inflate(R.layout.form_edittext_canrun, this, true);
		labelView = (TextView) findViewById(R.id.txtLabel);
		valueEdit = (EditText) findViewById(R.id.txtValue);
		// This holds the mustInput icon from the layout. setState and the mustinput attribute
		// control whether it is visible.
		errorImage = (ImageView) findViewById(R.id.mustInput);

		runTextView=(TextView) findViewById(R.id.runtxtValue);
		context.obtainStyledAttributes(attrs, R.styleable.Form).recycle();
		clearButton=(ImageButton) findViewById(R.id.btnClear);
		clearButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setText("");
			}
		});

		// A mandatory field shows the icon. An optional field keeps the icon's space but hides it.
		Boolean mustInput = StyleableUtil.getBoolean(attrs, "mustinput", false);
		if (!mustInput) {
			errorImage.setVisibility(View.INVISIBLE);
		}else{
			errorImage.setVisibility(View.VISIBLE);
		}
		isMoney = StyleableUtil.getBoolean(attrs, "isMoney", false);
		lineView = (LinearLayout) findViewById(R.id.line);
		if (StyleableUtil.getBoolean(attrs, "showline", true)) {
			lineView.setVisibility(VISIBLE);
		}else{
			lineView.setVisibility(GONE);
		}
		if (StyleableUtil.getBoolean(attrs, "isUsesrPassword", false)) {
			valueEdit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		// setLabel runs while the field is still enabled, so a non-empty label always sets the
		// hint "填写" followed by the label. A hint attribute read just below overwrites it.
		setLabel(StyleableUtil.getString(attrs, "label"));
		String inputtype = StyleableUtil.getString(attrs, "inputtype");
		if ("1".equals(inputtype)) {
			valueEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		} else if ("2".equals(inputtype)) {
			valueEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		} else if ("3".equals(inputtype)) {
			valueEdit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		}else if ("4".equals(inputtype)) {
			valueEdit.setInputType(InputType.TYPE_CLASS_PHONE
					| InputType.TYPE_NUMBER_FLAG_SIGNED);
		}else if ("5".equals(inputtype)) {
			valueEdit.setInputType(InputType.TYPE_CLASS_NUMBER
					| InputType.TYPE_NUMBER_FLAG_SIGNED
					| InputType.TYPE_NUMBER_FLAG_DECIMAL);
		}
		String hintvalue = StyleableUtil.getString(attrs, "hint");
		if (StringUtil.isStringNotEmpty(hintvalue)) {
			valueEdit.setHint(hintvalue);
		}
		// If both keypad flags are set, the integer listener is applied last and wins. Either
		// listener also replaces the input type chosen above.
		if (StyleableUtil.getBoolean(attrs, "isNumericKeypad", false)) {
			DigitsKeyListener numbericKeyLister = new DigitsKeyListener(false,true);
			valueEdit.setKeyListener(numbericKeyLister);
		}
		if (StyleableUtil.getBoolean(attrs, "isIntegerKeypad", false)) {
			IntegerKeyListener numbericKeyLister = new IntegerKeyListener();
			valueEdit.setKeyListener(numbericKeyLister);
		}
		final int maxLength = StyleableUtil.getInt(attrs, "maxLength", 200);

		// Touching a field that is already focused clears its focus. Returning false lets the
		// field process the touch normally.
		valueEdit.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(isFocused()){
					clearFocus();
				}
				return false;
			}
		});
		valueEdit.addTextChangedListener(new TextWatcher() {

			// 编辑框的内容发生改变之前的回调方法
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

			// 编辑框的内容正在改变时的回调方法
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// This runs for programmatic changes as well, keeping the clear button in step
				// with the text.
				setBtnClear(String.valueOf(valueEdit.getText()));
				if (valueEdit.isEnabled() && valueEdit.isFocused()) {
					Editable editable = valueEdit.getText();
					// With maxLength 200, text grown to 210 characters is cut to the first 200 and
					// the cursor is clamped to at most 200. The re-entrant call then passes the
					// check.
					if (!checkLength(String.valueOf(valueEdit.getText()), maxLength)) {
						Toast toast = Toast.makeText(context, "你输入的字数已经超过了限制！",
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						int selEndIndex = Selection.getSelectionEnd(editable);
						String str = editable.toString();
						// 截取新字符串
						String newStr = str.substring(0, maxLength);
						valueEdit.setText(newStr);
						editable = valueEdit.getText();

						int newLen = editable.length();
						if (selEndIndex > newLen) {
							selEndIndex = editable.length();
						}
						// 设置新光标所在的位置
						Selection.setSelection(editable, selEndIndex);
					}
					// 输入撇号时去掉撇号
					if (valueEdit.getText().toString().indexOf("\'") > -1) {
						String str = valueEdit.getText().toString();
						LogUtil.d("FormEditText", str);
						if(str.length()>1){
							valueEdit.setText(str.replace("\'", ""));
							int index = valueEdit.getText().length();
							if(index>0)
								Selection.setSelection(valueEdit.getText(), index);
						}else{
							valueEdit.setText("");
						}
					}
				}
			}
		});

		// The enabled attribute is applied to both the container and the inner field. The field's
		// flag is what setBtnClear and the watcher test.
		setEnabled(StyleableUtil.getBoolean(attrs, "enabled", true));
		valueEdit.setEnabled(StyleableUtil.getBoolean(attrs, "enabled", true));
		// This runs after the enabled state is set, so a disabled field never shows the clear
		// button.
		setText(StyleableUtil.getString(attrs, "text"));
		// A valuecolor of 2 or 3 picks a resource color for the read-only text. Any other value
		// keeps the layout color.
		int valuecolor = StyleableUtil.getInt(attrs, "valuecolor", 1);
		if(2 == valuecolor){
			runTextView.setTextColor(getResources().getColor(R.color.text_color_six));
		}
		if(3 == valuecolor){
			runTextView.setTextColor(getResources().getColor(R.color.text_color_one));
		}
		Boolean isEdit=StyleableUtil.getBoolean(attrs, "isEdit", true);
		if (!isEdit) {
			// In read-only mode the required-input icon is hidden whatever mustInput is.
			setState(false,mustInput);
		}

	}

	public FormEditCanRunText(Context context) {
		super(context);
	}

	public boolean checkLength(String content, int length) {
		return content.length() <= length ? true : false;
	}

	@Override
	public boolean isFocused() {
		return valueEdit.isFocused();
	}
	@Override
	public void clearFocus() {
		valueEdit.clearFocus();
	}

	/**
	 * Unlike CustomEditText, this returns a String copy of the current text rather than the
	 * Editable.
	 */
	public String getText() {
		return valueEdit.getText().toString();
	}

	public void setOnTextChangedListener(TextWatcher onTextChangedListener) {
		valueEdit.addTextChangedListener(onTextChangedListener);
	}

	public String getLabel() {
		return String.valueOf(labelView.getText());
	}

	/**
	 * A labelcolor of 2 makes the label white. A non-empty label also becomes the hint "填写"
	 * followed by the label when the field is enabled. Empty text hides the llLabel row.
	 */
	public void setLabel(String text) {
        int i = 1;
        try {
            i = StyleableUtil.getInt(attrs, "labelcolor", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(2==i){
            labelView.setTextColor(getResources().getColor(R.color.white));
        }
        if (StringUtil.isStringNotEmpty(text)) {
            labelView.setText(text);
            if (valueEdit.isEnabled()) {
                valueEdit.setHint("填写" + text);
            }
        } else {
            findViewById(R.id.llLabel).setVisibility(View.GONE);
            return;
        }
	}

	public void setLabel(String text,String mandatorySymbol) {
		if (StringUtil.isStringNotEmpty(text)) {
			labelView.setText(text + mandatorySymbol);
			if (valueEdit.isEnabled()) {
				valueEdit.setHint("填写" + text);
			}
		} else {
			findViewById(R.id.llLabel).setVisibility(View.GONE);
			return;
		}
	}
	public void setLabelColor(int labelColor){
		labelView.setTextColor(labelColor);
	}

	public String getHint() {
		return String.valueOf(valueEdit.getHint());
	}

	public void setTxtValueHint(String text) {
		valueEdit.setHint(text);
	}

	@Override
	public void setOnClickListener(OnClickListener ocl) {
		valueEdit.setOnClickListener(ocl);
	}


    // 处理按钮显示和隐藏
	private void setBtnClear(String text){
		if (!StringUtil.isStringNotEmpty(text)||!valueEdit.isEnabled()) {
			clearButton.setVisibility(View.GONE);
		} else {
			clearButton.setVisibility(View.VISIBLE);
		}
	};

	/**
	 * isInput only matters when switching to edit mode, where it can show the required-input icon.
	 * Passing false there does not hide an icon that is already visible.
	 */
	public void setState(boolean isEdit,boolean isInput) {
		if(isEdit){
			if(isInput){
				errorImage.setVisibility(View.VISIBLE);
			}
			labelView.setTextColor(getResources().getColor(R.color.form_label));
			valueEdit.setVisibility(VISIBLE);
			runTextView.setVisibility(GONE);
		}else{
			errorImage.setVisibility(View.INVISIBLE);
			labelView.setTextColor(getResources().getColor(R.color.detail_label));
			valueEdit.setVisibility(GONE);
			runTextView.setVisibility(VISIBLE);
		}
	}

	public void setText(String text) {
		if(text == null|| "null".equals(text.toString())){
			text = "";
		}
		// For money values, the field gets the text as converted by parseMoneyStrToDecimal. The
		// read-only view gets the split-formatted form with BaseActivity.MoneyDecimalDigits
		// places.
		if(isMoney){
			valueEdit.setText(com.welsavel.qsm.app.core.common.StringUtil.parseMoneyStrToDecimal(text));
			runTextView.setText(StringUtil.parseMoneySplitView(text, BaseActivity.MoneyDecimalDigits));
		}else{
			runTextView.setText(StringUtil.replaceNullStr(text));
			valueEdit.setText(text);
		}
		setBtnClear(text);
	}

	@Override
	public void setOnFocusChangeListener(OnFocusChangeListener focus) {
		valueEdit.setOnFocusChangeListener(focus);
	}


	public void setFocusChangeListener(OnFocusChangeListener listener) {
		valueEdit.setOnFocusChangeListener(listener);
	}

	public void addTextChangedListener(TextWatcher watcher) {
		valueEdit.addTextChangedListener(watcher);
	}
	public void setRunTextColor(int color){
		runTextView.setTextColor(color);
	}

	/**
	 * This looks up the line layout again rather than using lineView, but both refer to the same
	 * R.id.line view.
	 */
	public void showLine(boolean check){
		LinearLayout lineLayout = (LinearLayout) findViewById(R.id.line);
		if (check) {
			lineLayout.setVisibility(VISIBLE);
		}else{
			lineLayout.setVisibility(GONE);
		}
	}
	public void setNumericKeypad(){
		DigitsKeyListener numbericKeyLister = new DigitsKeyListener(false,true);
		valueEdit.setKeyListener(numbericKeyLister);
	}

	public void setIntegerKeypad(){
		IntegerKeyListener numbericKeyLister = new IntegerKeyListener();
		valueEdit.setKeyListener(numbericKeyLister);
	}
}
