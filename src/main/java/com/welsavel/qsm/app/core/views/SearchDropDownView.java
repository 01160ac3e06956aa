/*
 * A form row that shows a label and a value and behaves in one of three modes, kept as a string
 * code in widgetType: "0" is plain, "1" is a date field that opens a picker on tap, and "2" is an
 * on/off switch whose state is the text "1" or "0". The attribute constructor inflates the layout,
 * reads XML attributes through StyleableUtil and hooks up clicks. onClick then sends a row tap to
 * showTimePickerDialog or showDatePick, and a tap on the state image to the switch toggle. Both
 * picker paths first parse the current value text, and their results come back through setText,
 * which also keeps relateId and the switch image in step. Once setIsNeedMemory has been called,
 * each switch toggle is saved to shared preferences under the given key.
 */
package com.welsavel.qsm.app.core.views;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.common.APPConstants;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.wise.seller.R;

import java.util.Calendar;

public class SearchDropDownView extends RelativeLayout implements View.OnClickListener {
	/**
	 * Public way to choose the mode; setWidgetType maps NORMAL, DATE and SWITCH to the codes "0",
	 * "1" and "2" that the rest of the class compares against.
	 */
	public enum WidgetTypeEnum{
		/**
		 * 正常的控件效果  
		 */
		NORMAL,
		/**
		 * 时间选择控件  
		 */
		DATE,
		/**
		 * 开关  
		 */
		SWITCH;
	}
	
	private Context context;
	TextView labelView = null;
	TextView valueView = null;
	DateTimePickerDialog timePickerDialog = null;
	private DatePickerDialog datePickerDialog = null;
	// 0 控件1 时间控件 2 开关
	private String widgetType = "";
	/**
	 * 为 100 时隐藏箭头
	 */
	private String viewType = "0";
	/**
	 * Selected id returned by getSelectValue; setText clears it whenever the shown text becomes
	 * empty, so setText(relateId, text) with empty text leaves it empty.
	 */
	private String relateId = "";
	/**
	 * Only the value 2 changes anything, in setShowType, where it hides a spinner and forces
	 * pickerType to "month"; the default 1 leaves the picker alone.
	 */
	private int pickerMode = 1;
	/**
	 * Chooses the result format in dateSetListener: "year" gives only the year, "month" gives
	 * year-MM, and anything else, null included, gives year-MM-dd.
	 */
	private String pickerType;
	
	/**
	 * 记忆使用的prefs
	 */
	private SharedPreferences prefs;
	/**
	 * 记忆使用的prefsEditor
	 */
	private SharedPreferences.Editor prefsEditor;
	private LinearLayout arrowLayout = null;
	private ImageView stateImage = null;
	/**
	 * 当前开关状态：0 为false 1 为true
	 */
	private String switchState = "0";
	private LinearLayout lineView = null;
	private Intent extraIntent;
	/**
	 * 是否需要记忆状态，默认不记忆
	 */
	private boolean isNeedMemory = false;
	/**
	 * 记忆的key，为传入值
	 */
	private String memoryKey = "";
	/**
	 * intent传递的key，为传入值
	 */
	private String intentTag = "";
	
	/**
	 * The picker reports a zero-based month, so 1 is added before formatting, and month and day
	 * below 10 get a leading zero; for example, month index 8 and day 3 become "09" and "03".
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int newYear, int newMonth,
				int newDay) {
			newMonth = newMonth+1;
			String month = String.valueOf(newMonth);
			String day = String.valueOf(newDay);
			if(newMonth < 10){
				month = "0"+newMonth;
			}
			if(newDay < 10){
				day = "0"+newDay;
			}
			if ("year".equals(pickerType)) {
				SearchDropDownView.this.setText("" + newYear);
			} else if ("month".equals(pickerType)) {
				SearchDropDownView.this.setText(newYear + "-" + month);
			} else {
				SearchDropDownView.this.setText(newYear + "-" + month
						+ "-" + day);
			}
		}
	};
	
	/**
	 * Takes the DatePicker's first child's first child as the spinner row and hides its third
	 * spinner when pickerMode is 2, which depends on the platform's internal layout of the picker.
	 * It also sets pickerType to "month" so that the enabled spinners and the result format
	 * follow.
	 */
	private void setShowType(DatePicker datePicker) {
		switch (pickerMode) {
			case 2: 
				pickerType = "month";
				ViewGroup mSpinners = (ViewGroup) ((ViewGroup) datePicker.getChildAt(0))
						.getChildAt(0);
				mSpinners.getChildAt(2).setVisibility(View.GONE);

				break;

		default:
			break;
		}
	}
	
	/**
	 * Reads attributes in order: showline toggles the divider, label fills labelView, an empty
	 * widgetType falls back to "0", viewType "100" hides the arrow, and widgetType "2" replaces
	 * the value text and arrow with the switch container. Both the main row and the state image
	 * send their clicks to onClick.
	 */
	public SearchDropDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		new Intent();
		this.context = context;
		LayoutInflater.from(context).inflate(
				R.layout.search_form_dropdown, this, true);
		labelView = (TextView) findViewById(R.id.txtLabel);
		valueView = (TextView) findViewById(R.id.txtValue);
		arrowLayout = (LinearLayout) findViewById(R.id.arrow_ll);
		stateImage = (ImageView) findViewById(R.id.state_img);
		context.obtainStyledAttributes(attrs, R.styleable.Form).recycle();
		lineView = (LinearLayout) findViewById(R.id.line);
		Boolean bShowLine = StyleableUtil.getBoolean(attrs, "showline", true);
		boolean bHiddenStop = StyleableUtil.getBoolean(attrs, "hiddenStop", false);
		if (bShowLine) {
			lineView.setVisibility(View.VISIBLE);
		} else {
			lineView.setVisibility(View.GONE);
		}
		String sLabel = StyleableUtil.getString(attrs, "label");
		labelView.setText(sLabel);
		
		widgetType = StyleableUtil.getString(attrs, "widgetType");
		if (StringUtil.isStringEmpty(widgetType)) {
			widgetType = "0";
		}
		
		viewType = StyleableUtil.getString(attrs, "viewType");
		boolean showPayAccount = StyleableUtil.getBoolean(attrs, "showPayAccount", true);
		boolean showStopAccount = StyleableUtil.getBoolean(attrs, "showStopAccount", false);
		boolean showLock = StyleableUtil.getBoolean(attrs, "showLock", false);
		boolean isOrder = StyleableUtil.getBoolean(attrs, "isOrder", false);
		boolean isVerifyWarehousePerm = StyleableUtil.getBoolean(attrs, "VerifyWarehousePerm", false);// 验证仓库权限
		
		if("100".equals(viewType)){
			findViewById(R.id.arrow_ll).setVisibility(View.GONE);
		}
		findViewById(R.id.ll_main).setOnClickListener(this);
		stateImage.setOnClickListener(this);
		if ("2".equals(widgetType)) {
			valueView.setVisibility(GONE);
			arrowLayout.setVisibility(GONE);
			findViewById(R.id.ll_state).setVisibility(VISIBLE);
		}
		String selectType = StyleableUtil.getString(attrs, "selectType");
	}
	
	/**
	 * Inflates nothing and leaves every view field null; only the context is stored.
	 */
	public SearchDropDownView(Context context) {
		super(context);
		new Intent();
		this.context = context;
	}
	@Override
	public void onClick(View v) {
		int i = v.getId();
		// A row tap acts only in date mode "1"; the other modes ignore it.
		if (i == R.id.ll_main) {
			if ("1".equals(widgetType)) {
				// SDK 11 and above take the DateTimePickerDialog path; older versions take the
				// platform DatePickerDialog path.
				if (AndroidUtil.getSDKVersion() >= 11) {
					showTimePickerDialog();
				} else {
					showDatePick();
				}
				
			}
		} else if (i == R.id.state_img) {
		    // Any state other than "0" counts as on, so a tap after setText stored an unknown
		    // value turns the switch off.
		    if ("0".equals(switchState)) {
		    	switchState = "1";
		    	stateImage.setImageResource(R.drawable.able);
		    } else {
		    	switchState = "0";
		    	stateImage.setImageResource(R.drawable.unable);
		    }
		    // Copies the new state into valueView so that getText returns "0" or "1".
		    valueView.setText(switchState);
		    if(this.isNeedMemory){
				// prefsEditor is created only by setIsNeedMemory, and commit writes synchronously
				// before the handler returns.
				if(this.prefsEditor!=null){
					this.prefsEditor.putString(memoryKey, this.switchState);
					this.prefsEditor.commit();
				}
			}
		}
	}
	
	/**
	 * 获取SelectId
	 */
	public String getSelectValue() {
		return this.relateId;
	}
	
	/**
	 * 设置intent标签
	 * @param tag
	 */
	public void setIntentTag(String tag) {
		this.intentTag = tag;
	}
	
	/**
	 * 获取intent标签
	 */
	public String getIntentTag() {
		return this.intentTag;
	}
	
	/**
	 * 设置当前widgetType
	 * @param
	 */
	public void setWidgetType(WidgetTypeEnum wType) {
		// Changes only the code; unlike the constructor for "2", it does not swap the visible
		// views.
		switch (wType) {
		case NORMAL:
			this.widgetType = "0";
			break;
		case DATE:
			this.widgetType = "1";
			break;
		case SWITCH:
			this.widgetType = "2";
			break;
		}
	}
	
	/**
	 * 设置是否需要记忆
	 * @param key
	 */
	public void setIsNeedMemory(String key) {
		// Opens the app-wide preferences file in private mode; toggles write under the key given
		// here, and calling this again replaces both the key and the editor.
		this.prefs = context.getSharedPreferences(APPConstants.SharedPreferences_URL, Context.MODE_PRIVATE);
		this.prefsEditor = this.prefs.edit();
		this.isNeedMemory = true;
		this.memoryKey = key;
	}
	
	/**
	 * 设置relateId及Text值
	 * 
	 * @param relateId
	 * @param text
	 */
	public void setText(String relateId, String text) {
		this.relateId = relateId;
		this.setText(text);
	}
	
	/**
	 * The literal string "null" is treated like null and shown as empty text, and any empty text
	 * also clears relateId. In switch mode the text becomes switchState as is: "0" shows the off
	 * image, while "1" and every other value show the on image.
	 */
	public void setText(String text) {
		if (text == null || "null".equals(text)) {
			text = "";
		}
		valueView.setText(text);
		if (StringUtil.isStringEmpty(text)) {
			this.relateId = "";	
		}
		if ("2".equals(widgetType)) {
			switch (text) {
			case "1":
				this.switchState = text;
				stateImage.setImageResource(R.drawable.able);
				break;

			case "0":
				this.switchState = text;
				stateImage.setImageResource(R.drawable.unable);
				break;

			default:
				this.switchState = text;
				stateImage.setImageResource(R.drawable.able);
				break;
			}
		}
	}
	
	/**
	 * Also clears the current value and its hint, but leaves relateId unchanged.
	 */
	public void setLabel(String label) {
		labelView.setText(label);
		valueView.setText("");
		valueView.setHint(""); 
	}
	
	/**
	 * 获取标签文字
	 */
	public String getLabel() {
		return labelView.getText().toString();
	}
	
	/**
	 * 给控件设置relateID
	 * @param relateId
	 */
	public void setRelateId(String relateId) {
		this.relateId = relateId;
	}

	/**
	 * Disabling hides the value completely and switches the label to the detail colour; enabling
	 * restores both.
	 */
	public void setState(boolean enable, boolean readOnly) {
		if (enable) {
			labelView.setTextColor(getResources().getColor(
					R.color.form_label));
			valueView.setVisibility(VISIBLE);
		} else {
			labelView.setTextColor(getResources().getColor(
					R.color.detail_label));
			valueView.setVisibility(View.GONE);
		}
	}
	
	public String getText() {
		return valueView.getText().toString();
	}
	
	public void setBackgroundWhite() {
		findViewById(R.id.main).setBackgroundResource(R.drawable.add_quick_btn);
		labelView.setTextColor(getResources().getColor(R.color.form_label));
		valueView.setTextColor(getResources().getColor(R.color.form_label));
	}
	
	/**
	 * 判断是否显示分割线
	 * 
	 * @param flag
	 */
	public void showLine(boolean flag) {
		if (flag) {
			lineView.setVisibility(View.VISIBLE);
		} else {
			lineView.setVisibility(View.GONE);
		}
	}
	/**
	 * 设置查询创建人
	 * @param employeeName
	 */
	public void setQueryCreateUser(String employeeName){
		
	}
	/**
	 * 设置验证仓库权限
	 * @param isVerifyWarehousePerm
	 */
	public void setVerifyWarehousePerm(boolean isVerifyWarehousePerm){
		
	}
	/**
	 * 显示时间控件 日期+时间
	 */
	public void showTimePickerDialog() {
		
		// Parses the current value as year[-month[-day]]: a missing month becomes index 0 and a
		// missing day becomes 1, so text "Y-07" opens at month index 6, day 1. Any part that is
		// not an integer makes parseInt throw NumberFormatException.
		String datetime = valueView.getText().toString();
		String[] datetimes;
		int year,month,date;
		if (datetime != null && !"".equals(datetime)) {
			datetimes = datetime.split("-");
			year = Integer.parseInt(datetimes[0]);
			if(datetimes.length>=2){
				// Subtracts 1 because the dialog takes a zero-based month, the same scale as
				// Calendar.MONTH below.
				month = Integer.parseInt(datetimes[1]) - 1;
			}else{
				month = 0;
			}
			if(datetimes.length>=3){
				date = Integer.parseInt(datetimes[2]);
			}else{
				date = 1;
			}
		}else{
			// Empty text starts the dialog at the current date from the default Calendar.
			Calendar calendar = Calendar.getInstance();
			year = calendar.get(Calendar.YEAR);
			month = calendar.get(Calendar.MONTH);
			date = calendar.get(Calendar.DAY_OF_MONTH);
		}
		
		timePickerDialog = new DateTimePickerDialog(context, year, month, date);
		// The dialog's result string goes through setText unchanged, so the stored format is
		// whatever the dialog produces.
		timePickerDialog.setOnDateTimeSetListener(dateString -> setText(dateString));
		timePickerDialog.show();
		// Applied after show(), so the soft keyboard stays hidden while the dialog is open.
		timePickerDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
	}
	
	/**
	 * Sets pickerType, which both the result format and setChildDisplay read, so it needs to be
	 * called before the dialog opens.
	 */
	public void setFlag(String msg){
		pickerType = msg;
	}
	
	/**
	 * 显示时间控件 只有日期
	 */
	public void showDatePick(){
		String date = valueView.getText().toString();
		String[] dates;
		int year,month,day;
		if (date != null && !"".equals(date.toString())) {
			dates = date.toString().split("-");
			year = Integer.parseInt(dates[0]);
			if(dates.length >= 2){
				month = Integer.parseInt(dates[1]) - 1;
			} else {
				month = 0;
			}
			if(dates.length >= 3){
				day = Integer.parseInt(dates[2]);
			}else{
				day = 1;
			}
			
			// The parsed fields go straight to the dialog, with the same year[-month[-day]]
			// defaults and the same NumberFormatException on non-numeric parts as
			// showTimePickerDialog.
			datePickerDialog = new DatePickerDialog(getContext(),dateSetListener, year, month, day);
		} else {
			Calendar calendar = Calendar.getInstance();
			datePickerDialog = new DatePickerDialog(getContext(), dateSetListener, calendar
					.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));
		}
		datePickerDialog.show();
		datePickerDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		// Searched in the decor view of the dialog already shown. setShowType may change
		// pickerType, so it runs before setChildDisplay reads it.
		DatePicker mDatePicker = findDatePicker((ViewGroup) datePickerDialog.getWindow().getDecorView());
		setShowType(mDatePicker);
		setChildDisplay(pickerType);
	}
	
	/**
	 * 设置年月日显示开关 
	 * @param dateMode
	 */
	public void setChildDisplay(String dateMode) {
		// Needs the datePickerDialog created by showDatePick. The three spinner positions are
		// taken to follow the system date format: with mm-dd-yyyy, "month" mode enables positions
		// 1 and 3 and leaves day disabled; with dd-mm-yyyy it enables 2 and 3; any other format is
		// treated as year first. A null picker leaves everything unchanged.
		DatePicker mDatePicker = findDatePicker((ViewGroup) datePickerDialog.getWindow().getDecorView());
		String datePickerFormat=AndroidUtil.getSystemDateFormat(BaseActivity.baseContext);
		if(mDatePicker != null){
			if("year".equals(dateMode)){
				if("mm-dd-yyyy".equals(datePickerFormat.toLowerCase()) || "dd-mm-yyyy".equals(datePickerFormat.toLowerCase())){
					this.setPickerItemsEnabled(mDatePicker,false,false,true);
				}else{
				this.setPickerItemsEnabled(mDatePicker,true,false,false);
				}
				
			} else if("month".equals(dateMode)){
				if("mm-dd-yyyy".equals(datePickerFormat.toLowerCase())){
					this.setPickerItemsEnabled(mDatePicker,true,false,true);
				}else if("dd-mm-yyyy".equals(datePickerFormat.toLowerCase())){
					this.setPickerItemsEnabled(mDatePicker,false,true,true);
				}else{
					this.setPickerItemsEnabled(mDatePicker,true,true,false);
				}
				
			}else {
				this.setPickerItemsEnabled(mDatePicker,true,true,true);
			}
		}
	}
	/**
	 * The flags map in order to the first, second and third child of the same spinner row that
	 * setShowType uses; a disabled spinner stays visible but cannot be changed.
	 */
	private void setPickerItemsEnabled(DatePicker mDatePicker,boolean elem1,
			boolean elem2, boolean elem3) {
		((ViewGroup) ((ViewGroup) mDatePicker.getChildAt(0)).getChildAt(0))
				.getChildAt(0).setEnabled(elem1);
		((ViewGroup) ((ViewGroup) mDatePicker.getChildAt(0)).getChildAt(0))
				.getChildAt(1).setEnabled(elem2);
		((ViewGroup) ((ViewGroup) mDatePicker.getChildAt(0)).getChildAt(0))
				.getChildAt(2).setEnabled(elem3);
	}
	/**
	 * Depth-first search that returns the first DatePicker it meets, checking each child before
	 * descending into it; returns null for a null group or when none exists.
	 */
	private DatePicker findDatePicker(ViewGroup group) {  
	    if (group != null) {  
	        for (int i = 0, j = group.getChildCount(); i < j; i++) {  
	            View child = group.getChildAt(i);  
	            if (child instanceof DatePicker) {  
	                return (DatePicker) child;  
	            } else if (child instanceof ViewGroup) {  
	                DatePicker result = findDatePicker((ViewGroup) child);  
	                if (result != null)  
	                    return result;  
	            }  
	        }  
	    }  
	    return null;  
	} 
	
	/**
	 * 设置开关状态 打开
	 */
	public void openSwitch() {
		// Changes only the image; switchState and the value text keep their old values, so the
		// next tap toggles from the old state.
		if (this.widgetType.equals("2")) {
			this.stateImage.setImageResource(R.drawable.able);
		}
	}
	
	/**
	 * 设置开关状态再次为关闭
	 */
	public void closeSwitch() {
		if (this.widgetType.equals("2")) {
			this.stateImage.setImageResource(R.drawable.unable);
		}
	}

	public void setBranchId(String branchId) {
		
	}
	public void setShowAllUserForBranch(String showAllUser){
		
	}
	/**
	 * 是否选择业务员
	 * @param isSelectBusiUser
	 */
	public void setIsSelectBusiUser(boolean isSelectBusiUser) {
		
	}
	
	public void setSelectType(String selectType) {
		
	}
	/**
	 * 是否把UserID设置默认值
	 * @param isNeedUserId
	 */
	public void setIsNeedUserId(boolean isNeedUserId) {
		
	}

	/**
	 * 设置intent对象传值
	 * @param intent
	 */
	public void setExtraIntent(Intent intent) {
		this.extraIntent = intent;
	}

}
