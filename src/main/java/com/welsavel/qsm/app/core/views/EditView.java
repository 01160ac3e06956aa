/*
 * A labelled form row that switches between an editable field and read-only value text. The
 * constructor inflates the row layout, binds its child views, then applies XML attributes in a
 * fixed order through the same setters callers use later. Two flags decide what shows: viewState
 * picks the edit field (true) or one of two value labels chosen by valueLeft (false), and perm
 * adds a no-permission view on top of either mode. setViewState always re-runs setPerm so the two
 * flags stay in step, and setText feeds both the edit field and the value labels, reformatting
 * money for input types 5 and 6.
 */
package com.welsavel.qsm.app.core.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.KeyListenerUtil;
import com.welsavel.qsm.app.core.common.ProductUtils;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.wise.seller.R;

public class EditView extends RelativeLayout {

	private TextView labelView;
	private TextView valueView;
	private TextView valueLeftView;
	private TextView mustInputLabelView;
	private EditText inputEdit;
	private View topLineView;
	private View bottomLineView;
	private ImageView clearButton;
	/**
	 * Defaults to true, so the setViewState call during construction keeps the no-permission view
	 * hidden until setPerm(false) is called.
	 */
	private boolean perm = true;
	/**
	 * True means editing mode; it is set from the viewState attribute, where 0 (the default) maps
	 * to true.
	 */
	private boolean viewState;
	private boolean mustInput;
	private boolean valueLeft;
	/**
	 * Holds the last code given to setInputType; setText and stripMoneyFormat check it for 5 and
	 * 6, so it must be set before setText for money handling to apply.
	 */
	private int inputType;
	/**
	 * Read by the watcher from setupMaxLength on every change, so calling setMaxLength later
	 * changes the limit live without adding a watcher.
	 */
	private int maxLength;

	public EditView(Context context) {
		this(context, null);
	}

	public void addTextChangedListener(TextWatcher watcher) {
		inputEdit.addTextChangedListener(watcher);
	}

	public EditText getEtInput() {
		return inputEdit;
	}

	public String getText() {
		return this.inputEdit.getText().toString();
	}

	public boolean getViewState() {
		return this.viewState;
	}

	public void setBottomLineVisibility(int visibility) {
		bottomLineView.setVisibility(visibility);
	}

	/**
	 * Unlike setTip, this shows the tip icon unconditionally and hands its click to the caller.
	 */
	public void setCustomTip(OnClickListener listener) {
		ImageView imageView = (ImageView) this.findViewById(R.id.iv_tip);
		imageView.setVisibility(VISIBLE);
		imageView.setOnClickListener(listener);
	}

	public void setDotColor() {
		View view = this.findViewById(R.id.iv_must_input_label);
		view.setBackground(this.getResources().getDrawable(R.drawable.warining_icon));
	}

	public void setHint(String hint) {
		inputEdit.setHint(hint);
	}

	/**
	 * Codes outside 2 to 6 leave the field's input type as it was, and code 3 only swaps the key
	 * listener. Each call with 5 or 6 registers another money watcher in addition to any added
	 * earlier.
	 */
	public void setInputType(int type) {
		inputType = type;
		if (type == 3) {
			inputEdit.setKeyListener(KeyListenerUtil.phoneKeyListener());
		} else if (type == 2) {
			inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		} else if (type == 4) {
			inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		} else if (type == 5) {
			inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			// The label text is read at this moment, which is why applyAttributes sets the label
			// before the input type.
			inputEdit.addTextChangedListener(ProductUtils.moneyTextWatcher(inputEdit, labelView.getText().toString()));
		} else if (type == 6) {
			inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
			inputEdit.addTextChangedListener(ProductUtils.moneyAllowNegativeTextWatcher(inputEdit, labelView.getText().toString()));
		}
	}

	public void setLabel(String input) {
		labelView.setText(input);
	}

	public void setLabelColor(@ColorInt int color) {
		labelView.setTextColor(color);
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	@Override
	public void setOnFocusChangeListener(OnFocusChangeListener l) {
		inputEdit.setOnFocusChangeListener(l);
	}

	/**
	 * Only onTextChanged is forwarded; each call adds a separate watcher rather than replacing a
	 * previous one.
	 */
	public void setOnTextChangedListener(final OnTextChangedListener listener) {
		inputEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable arg0) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				listener.onTextChanged(s);
			}
		});
	}

	/**
	 * Only visibility changes here; viewState itself is untouched. Without permission, editing
	 * mode hides the input and greys the row, while display mode hides both value labels; granting
	 * it restores whatever the current mode needs.
	 */
	public void setPerm(boolean p) {
		perm = p;
		if (!p) {
			this.findViewById(R.id.tv_no_perm).setVisibility(VISIBLE);
			if (viewState)
			{
				inputEdit.setVisibility(GONE);
				this.findViewById(R.id.rl_main).setBackgroundColor(Color.parseColor("#d6d6d6"));
			}
			else
			{
				valueView.setVisibility(GONE);
				valueLeftView.setVisibility(GONE);
			}
		} else {
			this.findViewById(R.id.tv_no_perm).setVisibility(GONE);
			if (viewState)
			{
				inputEdit.setVisibility(VISIBLE);
				this.findViewById(R.id.rl_main).setBackgroundColor(Color.parseColor("#ffffff"));
			}
			else
			{
				// Goes through updateValueVisibility so only the label chosen by valueLeft comes
				// back, not both.
				updateValueVisibility();
			}
		}
	}

	/**
	 * The edit field gets the stripped plain number while the value labels get the money display
	 * form. For example, with type 5, "1,234.5" becomes "1234.5" in the field, then parseMoneyView
	 * formats it for the labels using BaseActivity.MoneyDecimalDigits.
	 */
	public void setText(String input) {
		input = stripMoneyFormat(input);
		inputEdit.setText(input);
		// Puts the caret after the last character so typing continues at the end.
		inputEdit.setSelection(inputEdit.getText().length());
		if (inputType == 5 || inputType == 6)
			input = StringUtil.parseMoneyView(input, BaseActivity.MoneyDecimalDigits);
		valueView.setText(input);
		valueLeftView.setText(input);
	}

	/**
	 * A null or empty tip hides the icon. The click handler casts the context to BaseActivity, so
	 * tip clicks need this view to live inside one.
	 */
	public void setTip(String input) {
		if (!TextUtils.isEmpty(input)) {
			ImageView imageView = (ImageView) this.findViewById(R.id.iv_tip);
			imageView.setVisibility(VISIBLE);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					((BaseActivity) getContext()).alert(input);
				}
			});
		} else {
			this.findViewById(R.id.iv_tip).setVisibility(GONE);
		}
	}

	public void setTopLineVisibility(int visibility) {
		topLineView.setVisibility(visibility);
	}

	public void setValueLabelLeft() {
		valueView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
	}

	/**
	 * In editing mode the required marker is the image, not the text label; in display mode all
	 * required markers and the clear button are hidden. setPerm runs last because the branches
	 * above reset views that setPerm also controls.
	 */
	public void setViewState(boolean vs) {
		viewState = vs;
		if (vs) {
			inputEdit.setVisibility(VISIBLE);
			valueView.setVisibility(GONE);
			valueLeftView.setVisibility(GONE);
			if (this.mustInput) {
				this.mustInputLabelView.setVisibility(GONE);
				this.findViewById(R.id.iv_must_input_label).setVisibility(VISIBLE);
			}
		} else {
			inputEdit.setVisibility(GONE);
			updateValueVisibility();
			mustInputLabelView.setVisibility(GONE);
			this.findViewById(R.id.iv_must_input_label).setVisibility(GONE);
			clearButton.setVisibility(GONE);
		}
		this.setClickable(vs);
		this.setPerm(perm);
	}

	public EditView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void bindViews() {
		labelView = (TextView) this.findViewById(R.id.tv_label);
		valueView = (TextView) this.findViewById(R.id.tv_value);
		valueLeftView = (TextView) this.findViewById(R.id.tv_value_left);
		mustInputLabelView = (TextView) this.findViewById(R.id.tv_must_input_label);
		inputEdit = (EditText) this.findViewById(R.id.et_input);
		topLineView = this.findViewById(R.id.view_top_line);
		bottomLineView = this.findViewById(R.id.view_bottom_line);
		clearButton = (ImageView) this.findViewById(R.id.iv_clear);
	}

	/**
	 * Keeps exactly one of the two value labels visible, chosen by valueLeft.
	 */
	private void updateValueVisibility() {
		if (valueLeft)
		{
			valueLeftView.setVisibility(VISIBLE);
			valueView.setVisibility(GONE);
		}
		else
		{
			valueLeftView.setVisibility(GONE);
			valueView.setVisibility(VISIBLE);
		}
	}

	/**
	 * Inflation must come first because bindViews looks up children that the inflated layout adds,
	 * and attributes come after binding because every setter uses those fields.
	 */
	public EditView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		LayoutInflater.from(context).inflate(R.layout.view_edit, this);
		bindViews();
		applyAttributes(context, attrs, defStyleAttr);
	}

	/**
	 * Order matters: the label is set before setInputType so money watchers capture it,
	 * setViewState before setMustInput since the marker reads viewState, and setInputType before
	 * setText so money input is stripped.
	 */
	private void applyAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.EditView, defStyleAttr, 0);
		setLabelWithWeight(a.getString(R.styleable.EditView_inputLabel), a.getFloat(R.styleable.EditView_labelWeight, 0.5f));

		setBottomLineVisibility(a.getBoolean(R.styleable.EditView_showBottomLine, false) ? VISIBLE : GONE);
		setTopLineVisibility(a.getBoolean(R.styleable.EditView_showTopLine, false) ? VISIBLE : GONE);
		// A viewState attribute of 0 (the default) means editing mode; any other value means
		// display mode.
		setViewState(0 == a.getInt(R.styleable.EditView_viewState, 0));
		setMustInput(a.getBoolean(R.styleable.EditView_isMustInput, false), a.getColor(R.styleable.EditView_mustInputLabelColor, ContextCompat.getColor(context, android.R.color.holo_red_light)));
		inputEdit.setHint(a.getString(R.styleable.EditView_inputHint));
		setInputType(a.getInt(R.styleable.EditView_inputType, 0));
		setTip(a.getString(R.styleable.EditView_tip));
		// The initial text is formatted with the count decimal digits from the logged-in user's
		// info before setText applies any money handling.
		setText(StringUtil.formatCount(a.getString(R.styleable.EditView_txt), UserLoginInfo.getInstances().getCountDecimalDigits()));
		// With no attribute the limit is 50 characters.
		setupMaxLength(a.getInt(R.styleable.EditView_maxStringLength, 50));
		setupClearButton(a.getBoolean(R.styleable.EditView_showClearButton, false));
		valueLeft = a.getBoolean(R.styleable.EditView_valueLeft, false);
		// valueLeft is read only after setViewState has already chosen a value label using its
		// default false, so display mode has to re-pick the label here.
		if (!viewState) {updateValueVisibility();}
		a.recycle();
	}

	/**
	 * Does nothing when the attribute is false. When it is true, the button shows only in editing
	 * mode with non-empty text and focus.
	 */
	private void setupClearButton(boolean isShowClearButton) {
		if (isShowClearButton) {
			inputEdit.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

					if (viewState && StringUtil.isStringNotEmpty(s.toString()) && inputEdit.hasFocus()) {
						clearButton.setVisibility(View.VISIBLE);
					} else {
						clearButton.setVisibility(View.GONE);
					}

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});

			// EditView.setOnFocusChangeListener forwards to this same EditText, so a later call
			// there replaces this handler and the focus-based hiding stops.
			inputEdit.setOnFocusChangeListener((view, isHasFocus) -> {
				if (!isHasFocus) {
					clearButton.setVisibility(View.GONE);
				} else if (inputEdit.getText().length() > 0) {
					clearButton.setVisibility(View.VISIBLE);
				}
			});

			// Clearing fires the text watcher with empty text, which hides the button again.
			clearButton.setOnClickListener(view -> inputEdit.setText(""));
		}
	}

	/**
	 * The text marker is always hidden and only its colour is stored; the image marker shows only
	 * when required and in editing mode.
	 */
	private void setMustInput(boolean flag, int labelColor) {
		mustInput = flag;
		mustInputLabelView.setVisibility(GONE);
		mustInputLabelView.setTextColor(labelColor);
		this.findViewById(R.id.iv_must_input_label).setVisibility(viewState && mustInput ? VISIBLE : GONE);
	}

	/**
	 * The cast assumes the label container sits in a LinearLayout; its weight (0.5 by default)
	 * sets its share of the row width.
	 */
	private void setLabelWithWeight(String label, float weightValue) {
		RelativeLayout labelLayout = (RelativeLayout) this.findViewById(R.id.rl_label);
		setLabel(label);
		LinearLayout.LayoutParams labelParams = (LinearLayout.LayoutParams) labelLayout.getLayoutParams();
		labelParams.weight = weightValue;
		labelLayout.setLayoutParams(labelParams);
	}

	private void setupMaxLength(int maxLength) {
		setMaxLength(maxLength);
		inputEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Editable editable = inputEdit.getText();
				int len = editable.length();
				// Text over the limit is cut to the first maxLength characters with the caret
				// kept, clamped to the new end. For example, with a limit of 5 and "abcdef" typed
				// with the caret at 6, the result is "abcde" with the caret at 5. The inner
				// setText calls this watcher again, but the length is then within the limit, so it
				// stops there.
				if (len > EditView.this.maxLength) {
					int selectStartPosition = Selection.getSelectionEnd(editable);
					String newString = editable.toString().substring(0, EditView.this.maxLength);
					inputEdit.setText(newString);
					editable = inputEdit.getText();
					int newLen = editable.length();
					if (selectStartPosition > newLen) {
						selectStartPosition = newLen;
					}
					Selection.setSelection(editable, selectStartPosition);
				}

			}
		});
	}

	/**
	 * Only non-empty input with type 5 or 6 is changed: the leading symbol-and-space prefix and
	 * every comma are removed, leaving a plain number for the edit field.
	 */
	private String stripMoneyFormat(String input) {
		if (!TextUtils.isEmpty(input) && (inputType == 5 || inputType == 6))
			input = input.replace("\u00a5 ", "").replace(",", "");
		return input;
	}

	public interface OnTextChangedListener {
		void onTextChanged(CharSequence text);
	}
}
