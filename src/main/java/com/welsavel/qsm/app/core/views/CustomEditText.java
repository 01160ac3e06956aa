/*
 * A labelled single-line input row built from the custom_edittext layout. It keeps an editable
 * field and a read-only text view showing the same value, and setState chooses which one is
 * visible. The constructor reads every option from the XML AttributeSet through StyleableUtil,
 * looking each one up by name. It then installs a watcher that enforces a maximum length and can
 * strip spaces from what the user types. setText writes to both views and is the only path that
 * formats money values for the read-only view. After every change, setBtnClear shows or hides the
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
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.listener.IntegerKeyListener;
import com.welsavel.qsm.wise.seller.R;

public class CustomEditText extends RelativeLayout {
	TextView labelView = null;
	EditText valueEdit = null;
	ImageView errorImage = null;
	TextView runTextView = null;
	/**
	 * Kept so that setLabel can read the labelcolor attribute later; only the two-argument
	 * constructor assigns it.
	 */
	private AttributeSet attrs;
	private Context context;

	private boolean isMoney = false;

	public CustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.attrs = attrs;
		LayoutInflater.from(context).inflate(R.layout.custom_edittext, this, true);
		labelView = (TextView) findViewById(R.id.txtLabel);
		valueEdit = (EditText) findViewById(R.id.txtValue);
		ImageView mustView = (ImageView) findViewById(R.id.mustInput);
		errorImage = (ImageView) findViewById(R.id.error_input);
		runTextView = (TextView) findViewById(R.id.runtxtValue);
		RelativeLayout realValueLayout = (RelativeLayout) findViewById(R.id.real_txtValue);
		// The typed array is recycled without being read, because all values below come from
		// StyleableUtil by attribute name.
		context.obtainStyledAttributes(attrs, R.styleable.Form).recycle();
		clearButton = (ImageButton) findViewById(R.id.btnClear);
		clearButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setText("");
			}
		});
		// This must be read before setText at the end of the constructor, because setText checks
		// isMoney to format the read-only view.
		isMoney = StyleableUtil.getBoolean(attrs, "isMoney", false);
		LinearLayout lineLayout = (LinearLayout) findViewById(R.id.line);
		if (StyleableUtil.getBoolean(attrs, "showline", true)) {
			lineLayout.setVisibility(VISIBLE);
		} else {
			lineLayout.setVisibility(GONE);
		}
		// A later inputtype code or keypad listener can replace this password input type, because
		// each of those calls sets the input type again.
		if (StyleableUtil.getBoolean(attrs, "isUsesrPassword", false)) {
			valueEdit.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}

		setLabel(StyleableUtil.getString(attrs, "label"));
		String inputtype = StyleableUtil.getString(attrs, "inputtype");
		// Codes 1 to 5 select number, phone, email, signed phone, and signed decimal number. A
		// missing or other value leaves the layout's own input type.
		if ("1".equals(inputtype)) {
			valueEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		} else if ("2".equals(inputtype)) {
			valueEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		} else if ("3".equals(inputtype)) {
			valueEdit.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		} else if ("4".equals(inputtype)) {
			valueEdit.setInputType(InputType.TYPE_CLASS_PHONE
					| InputType.TYPE_NUMBER_FLAG_SIGNED);
		} else if ("5".equals(inputtype)) {
			valueEdit.setInputType(InputType.TYPE_CLASS_NUMBER
					| InputType.TYPE_NUMBER_FLAG_SIGNED
					| InputType.TYPE_NUMBER_FLAG_DECIMAL);
		}
		String hintvalue = StyleableUtil.getString(attrs, "hint");
		if (StringUtil.isStringNotEmpty(hintvalue)) {
			valueEdit.setHint(hintvalue);
		}
		// If both keypad flags are set, the integer listener wins because it is applied second.
		// Setting a key listener also changes the field's input type.
		if (StyleableUtil.getBoolean(attrs, "isNumericKeypad", false)) {
			DigitsKeyListener numbericKeyLister = new DigitsKeyListener(false, true);
			valueEdit.setKeyListener(numbericKeyLister);
		}
		if (StyleableUtil.getBoolean(attrs, "isIntegerKeypad", false)) {
			IntegerKeyListener numbericKeyLister = new IntegerKeyListener();
			valueEdit.setKeyListener(numbericKeyLister);
		}
		final int maxLength = StyleableUtil.getInt(attrs, "maxLength", 200);

		// Touching an already focused field first drops its focus. The method returns false, so
		// the EditText still handles the touch itself.
		valueEdit.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (isFocused()) {
					clearFocus();
				}
				return false;
			}
		});

		final Boolean allowBlank = StyleableUtil.getBoolean(attrs, "allowBlank", true);
		valueEdit.addTextChangedListener(new TextWatcher() {

			// 编辑框的内容发生改变之前的回调方法
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {}
			@Override
			public void afterTextChanged(Editable s) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// This runs on every change, including programmatic setText calls, so the clear
				// button always follows the current text.
				setBtnClear(String.valueOf(valueEdit.getText()));
				// Trimming and space removal apply only to user edits in an enabled, focused
				// field. Text set while the field is unfocused is not cut.
				if(valueEdit.isEnabled() && valueEdit.isFocused()){
					// 对edittext的进行写判断，限制字符的长度
					Editable editable = valueEdit.getText();
					// For example, with maxLength 200, pasting up to 205 characters leaves the
					// first 200 and clamps the cursor to 200. The inner setText fires this watcher
					// again, and that second pass passes the check.
					if (!checkLength(String.valueOf(valueEdit.getText()), maxLength)) {
						Toast toast = Toast.makeText(context,
								"你输入的字数已经超过了限制！", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						int selEndIndex = Selection.getSelectionEnd(editable);
						String str = editable.toString();
						// 截取新字符串
						String newStr = str.substring(0, maxLength);
						valueEdit.setText(newStr);
						editable = valueEdit.getText();

						// 新字符串的长度
						int newLen = editable.length();
						if (selEndIndex > newLen) {
							selEndIndex = editable.length();
						}
						// 设置新光标所在的位置
						Selection.setSelection(editable, selEndIndex);
					}
					// 请输入非空字符
					if (!allowBlank) {
						// Every space is removed and the cursor moves to where the first space
						// was. For example, typing "ab c" gives "abc" with the cursor at 2.
						if(editable.toString().contains(" ")){
							int index = editable.toString().indexOf(" ");
							AndroidUtil.showToastMessage(CustomEditText.this.context, "请输入非空字符", Toast.LENGTH_SHORT);
							valueEdit.setText(valueEdit.getText().toString().replace(" ",""));
							//输入空格后应该保持现底条位置不变
							valueEdit.setSelection(index);
						}
					}
				}
			}
		});

		// Only the container's enabled flag is set here. valueEdit's own flag, which setBtnClear
		// and the watcher check, is not changed.
		setEnabled(StyleableUtil.getBoolean(attrs, "enabled", true));
		// The watcher is already attached at this point, but the field is not focused, so only the
		// clear button's visibility is updated.
		setText(StyleableUtil.getString(attrs, "text"));
		int valuecolor = StyleableUtil.getInt(attrs, "valuecolor", 1);
		if (2 == valuecolor) {
			runTextView.setTextColor(getResources().getColor(R.color.text_color_six));
		}
		Boolean isEdit = StyleableUtil.getBoolean(attrs, "isEdit", true);
		// Switches the row to read-only display, showing runTextView instead of the field.
		if (!isEdit) {
			setState(false);
		}

	}

	public CustomEditText(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Returns true when the length is within the limit, so 200 characters against a limit of 200
	 * passes.
	 */
	public boolean checkLength(String content, int length) {
		return content.length() <= length;
	}

	/**
	 * This reports the inner field's focus, which the touch listener uses to decide whether to
	 * clear focus.
	 */
	@Override
	public boolean isFocused() {
		return valueEdit.isFocused();
	}
	@Override
	public void clearFocus() {
		LogUtil.e("clearFocus","clearFocus");
		valueEdit.clearFocus();
	}

	public Editable getText() {
		return valueEdit.getText();
	}

	public String getTextStr(){return valueEdit.getText().toString();}

	public String getLabel() {
		return String.valueOf(labelView.getText());
	}

	/**
	 * A labelcolor of 2 makes the label white. Empty or null text hides the whole llLabel row
	 * instead of showing a blank label.
	 */
	public void setLabel(String text) {
		int i = 1;
		try {
			i = StyleableUtil.getInt(attrs, "labelcolor", 1);
		} catch (Exception e) {
			LogUtil.e("CustomEditText", e.toString());
		}
		if (2 == i) {
			labelView.setTextColor(getResources().getColor(R.color.white));
		}
		if (StringUtil.isStringNotEmpty(text)) {
			labelView.setText(text);
		} else {
			findViewById(R.id.llLabel).setVisibility(View.GONE);
			return;
		}
	}

	/**
	 * Unlike setLabel(String), this overload does not apply the labelcolor attribute.
	 */
	public void setLabel(String text, String mandatorySymbol) {
		if (StringUtil.isStringNotEmpty(text)) {
			labelView.setText(text + mandatorySymbol);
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

	public void setHint(String text) {
		valueEdit.setHint(text);
	}
	public void setHintColor(int hintColor){
		valueEdit.setHintTextColor(hintColor);
	}

	/**
	 * The listener is attached to the inner field, so taps on the label area do not trigger it.
	 */
	@Override
	public void setOnClickListener(OnClickListener ocl) {
		valueEdit.setOnClickListener(ocl);
	}
	@Override
	public void setOnFocusChangeListener(OnFocusChangeListener ofcl){
		valueEdit.setOnFocusChangeListener(ofcl);
	}

	public void setErrorImgVisiable(boolean check) {
		if (check) {
			errorImage.setVisibility(VISIBLE);
		} else {
			// INVISIBLE keeps the icon's space in the layout, so the row does not shift when the
			// icon toggles.
			errorImage.setVisibility(INVISIBLE);
		}
	}

	/**
	 * True shows the editable field with the form label color. False shows runTextView with the
	 * detail label color.
	 */
	public void setState(boolean isEdit) {
		if (isEdit) {
			labelView.setTextColor(getResources().getColor(R.color.form_label));
			valueEdit.setVisibility(VISIBLE);
			runTextView.setVisibility(GONE);
		} else {
			labelView.setTextColor(getResources().getColor(R.color.detail_label));
			valueEdit.setVisibility(GONE);
			runTextView.setVisibility(VISIBLE);
		}
	}

	ImageButton clearButton;

	public void setText(String text) {
		// The literal string "null" is treated the same as null, so neither view shows it.
		if (text == null || "null".equals(text.toString())) {
			text = "";
		}
		valueEdit.setText(text);
		// The field keeps the raw text. Only the read-only view gets the money formatting, using
		// BaseActivity.MoneyDecimalDigits.
		if (isMoney) {
			runTextView.setText(StringUtil.parseMoneySplitView(text, BaseActivity.MoneyDecimalDigits));
		} else {
			runTextView.setText(StringUtil.replaceNullStr(text));
		}
		setBtnClear(text);
	}

	// 处理按钮显示和隐藏
	private void setBtnClear(String text) {
		// The button is hidden when the text is empty or the field is disabled, and shown
		// otherwise.
		if (!StringUtil.isStringNotEmpty(text) || !valueEdit.isEnabled()) {
			clearButton.setVisibility(View.GONE);
		} else {
			clearButton.setVisibility(View.VISIBLE);
		}
	};

	public void setTextcolor(int color) {
		valueEdit.setTextColor(color);
	}

	/**
	 * This gives callers direct access to the inner field, bypassing this class's wrappers.
	 */
	public EditText getTextValueView() {
		return valueEdit;
	}

	public void setFocusChangeListener(OnFocusChangeListener listener) {
		valueEdit.setOnFocusChangeListener(listener);
	}

	public void addTextChangedListener(TextWatcher watcher) {
		valueEdit.addTextChangedListener(watcher);
	}

	public void setRunTextColor(int color) {
		runTextView.setTextColor(color);
	}

	public void setNumericKeypad() {
		DigitsKeyListener numbericKeyLister = new DigitsKeyListener(false, true);
		valueEdit.setKeyListener(numbericKeyLister);
	}

	public void setIntegerKeypad() {
		IntegerKeyListener numbericKeyLister = new IntegerKeyListener();
		valueEdit.setKeyListener(numbericKeyLister);
	}

}
