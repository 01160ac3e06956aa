/*
 * Checks a list of form-field descriptors in order and reports whether the form may go ahead,
 * along with one user-facing error message. validatorData reads each JSONObject's required flag,
 * trimmed value, label (Tip), field kind and check Type. It applies the required-input check
 * first, then one format or range check chosen by Type. The first failing item clears both pass
 * flags, so later items are skipped and the message describes only that failure. The result
 * carries CanExecute and ErrorMsg, and an empty array yields true with an empty message.
 */
package com.welsavel.qsm.app.core.validator;

import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.CommonUtil;
import com.welsavel.qsm.app.core.common.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Validator
{
	/**
	 * Key names read from each descriptor and written to the result; they are public and
	 * non-final, so reassigning one changes what every later call looks up or writes.
	 */
	public static String Param_Tip="Tip";
	public static String Param_Msg="Msg";
	public static String Param_FieldType = "FieldType";
	public static String Param_Type="Type";
	public static String Param_Value="Value";
	public static String Param_MaxLength="MaxLength";
	public static String Param_MinLength="MinLength";
	public static String Param_CanExecute="CanExecute";
	public static String Param_ErrorMsg="ErrorMsg";
	public static String Param_MustInput = "MustInput";
	
	// JSONArray 数据格式       0基础数据类型 1手机 2邮箱 3邮编 4数字(可为零) 5百分比0~100 6 正整数 7 正数 8 座机 9 QQ
	public static JSONObject validatorData(JSONArray params)
	{
		JSONObject jsonObj = new JSONObject();
		try
		{
			boolean isCanExecute = true;
			String strErrorMsg = "";
			// isPass and isCanExecute are always cleared together, so after the first failure the
			// loop still runs to the end but skips every remaining item.
			int iNum = params.length();
			boolean isPass = true;
			for(int i = 0; i < iNum;i++)
			{
				if(isPass){
					JSONObject jsonObjChild = params.getJSONObject(i);
					int iType = 0;
					if(jsonObjChild.has(Param_Type)){
						iType = jsonObjChild.getInt(Param_Type);
					}
					
					// getBoolean and getString throw JSONException when MustInput or Tip is
					// absent; the catch below then returns an object with neither CanExecute nor
					// ErrorMsg.
					boolean isMustInput = jsonObjChild.getBoolean(Param_MustInput);
					// Trimming means surrounding spaces never count toward the required check,
					// length limits or format patterns.
					String strValue = BusiUtil.getValue(jsonObjChild, Param_Value).trim();
					String strTip = jsonObjChild.getString(Param_Tip);
					// 1输入 2选择 3输入/选择 4远程获取
					int iFieldType = 1;
					if(jsonObjChild.has(Param_FieldType)){
						iFieldType = jsonObjChild.getInt(Param_FieldType);
					}
					// A missing required value fails the item even when FieldType is outside 1 to
					// 4; ErrorMsg then stays empty because no branch sets it.
					if(isMustInput){
						if(StringUtil.isStringEmpty(strValue)){
							if(1 == iFieldType){
								strErrorMsg = "请输入" + strTip;
							}else if(2 == iFieldType){
								strErrorMsg = "请选择" + strTip;
							}else if(3 == iFieldType){
								strErrorMsg = "请输入/选择" + strTip;
							}else if(4 == iFieldType){
								strErrorMsg = "获取" + strTip + "失败，请联系我们";
							}
							isPass = false;
							isCanExecute = false;
						}
					}
					// Type selects the single format check, and every case skips empty values, so
					// optional fields pass when left blank; Type 0 and any value above 17 add no
					// check.
					if(isCanExecute){
						switch(iType)
						{
							case 0:
								break;
							case 1:
								if(StringUtil.isStringNotEmpty(strValue) && !StringUtil.isTelphoneNumb(strValue)){
							strErrorMsg = "请输入正确的" + strTip;
							isPass = false;
							isCanExecute = false;
						}
							break;
						case 2:
							if(StringUtil.isStringNotEmpty(strValue) && !StringUtil.isEmail(strValue)){
								strErrorMsg = "请输入正确的" + strTip;
								isPass = false;
								isCanExecute = false;
							}
							break;
						case 3:
							if(StringUtil.isStringNotEmpty(strValue) && !StringUtil.ispostCode(strValue)){
								strErrorMsg = "请输入正确的" + strTip;
								isPass = false;
								isCanExecute = false;
							}
							break;
						case 4:
							if(StringUtil.isStringNotEmpty(strValue)){
								if(!StringUtil.isInputNumberAllowZero(strValue)){
							strErrorMsg = "请输入正确的" + strTip + "，如2.00或2，必须小于10亿（不含）";
							isPass = false;
							isCanExecute = false;
						}
							}
							break;
						case 5:
							if(StringUtil.isStringNotEmpty(strValue)){
								double dValue = StringUtil.strToDouble(strValue);
								// For example, "150" parses to 150, which is above 100, so the
								// message becomes "请输入0~100的" followed by the label.
								if(dValue > 100 || dValue < 0){
									strErrorMsg = "请输入0~100的" + strTip;
									isPass = false;
									isCanExecute = false;
								}
							}
							break;
						case 6:
							// Type 6 is the only case whose message comes from the descriptor's
							// own Msg key instead of being built from Tip.
							if(StringUtil.isStringNotEmpty(strValue) && !CommonUtil.checkInt(strValue)){
								strErrorMsg = jsonObjChild.getString(Param_Msg);
								isPass = false;
								isCanExecute = false;
							}
							break;
						case 7:
							// For example, "0" or "-3" fails with the label followed by "必须大于0".
							if(StringUtil.isStringNotEmpty(strValue) && StringUtil.strToDouble(strValue) <= 0){
								strErrorMsg = strTip + "必须大于0";
								isPass = false;
								isCanExecute = false;
							}
							break;
						case 8:
							if(StringUtil.isStringNotEmpty(strValue) && !CommonUtil.checkPhoneNum(strValue)){
								strErrorMsg = "请输入正确的" + strTip;
								isPass = false;
								isCanExecute = false;
							}
							break;
						case 9:
							if(StringUtil.isStringNotEmpty(strValue) && !StringUtil.isQQ(strValue)){
								strErrorMsg = "请输入正确的" + strTip;
								isPass = false;
								isCanExecute = false;
							}
							break;
						case 10:
							if(StringUtil.isStringNotEmpty(strValue)){
								if(!StringUtil.isInputNumberAllowNegative(strValue)){
							strErrorMsg = "请输入正确的" + strTip + "，如2.00或2，必须小于10亿（不含）";
							isPass = false;
							isCanExecute = false;
						}
							}
							break;
						case 11://S/N码格式（字母，数字，下划线，横线）
							if(StringUtil.isStringNotEmpty(strValue)){
								if(!StringUtil.isSerialNoFormat(strValue)){
							strErrorMsg = "请输入正确的" + strTip + "，如：字母,数字,下划线,横线";
							isPass = false;
							isCanExecute = false;
						}
							}
							break;
						case 12://最大长度
							if(StringUtil.isStringNotEmpty(strValue)){
								// MaxLength is read only when a value is present; with MaxLength
								// 5, "abcdefg" (length 7) fails with the message "…长度不能大于5".
								int iMaxLength = jsonObjChild.getInt(Param_MaxLength);
								if(strValue.length() > iMaxLength){
							strErrorMsg = strTip + "长度不能大于" + iMaxLength;
							isPass = false;
							isCanExecute = false;
						}
							}
							break;
						case 13://最小长度
							if(StringUtil.isStringNotEmpty(strValue)){
								int iMinLength = jsonObjChild.getInt(Param_MinLength);
								if(strValue.length() < iMinLength){
							strErrorMsg = strTip + "长度不能小于" + iMinLength;
							isPass = false;
							isCanExecute = false;
						}
							}
							break;
						case 14://非零正数
							if(StringUtil.isStringNotEmpty(strValue)){
								if(!StringUtil.isInputNumberAllowZero(strValue)){
									strErrorMsg = "请输入正确的" + strTip + "，如2.00或2，必须小于10亿（不含）";
									isPass = false;
									isCanExecute = false;
								}
							}
							// This zero test runs after the format test, and when both fail its
							// message replaces the format message; for example, "0" yields the
							// label followed by "不能为0".
							if(StringUtil.StringToInt(strValue) == 0){
								strErrorMsg = strTip + "不能为" + strValue;
								isPass = false;
								isCanExecute = false;
							}
							break;
						case 15://0~100，最多两位小数
							// The chain stops at the first rule hit: format, then any sign
							// character, then the 0 to 100 range, then a leading dot, then more
							// than two decimals; for example, "12.345" has three digits after the
							// dot and fails the last rule.
							if(StringUtil.isStringNotEmpty(strValue) && !StringUtil.isInputNumberAllowZero(strValue)){
								strErrorMsg = "请输入正确的" + strTip + "数字，如2.00或2，合法范围为0~100";
								isPass = false;
								isCanExecute = false;
							}else if(strValue.contains("+") || strValue.contains("-")){
								strErrorMsg = "请输入正确的" + strTip + "数字，如2.00或2，合法范围为0~100";
								isPass = false;
								isCanExecute = false;
							}else if(StringUtil.strToDouble(strValue) > 100 ||  StringUtil.strToDouble(strValue) < 0){
								strErrorMsg = "请输入正确的" + strTip + "数字，如2.00或2，合法范围为0~100";
								isPass = false;
								isCanExecute = false;
							}else if(strValue.indexOf(".") == 0){
								strErrorMsg = "请输入正确的" + strTip + "数字，如2.00或2，合法范围为0~100";
								isPass = false;
								isCanExecute = false;
							}else if(strValue.indexOf(".") > 0 && strValue.substring(strValue.indexOf(".") + 1).length() > 2){
								strErrorMsg = "请输入正确的" + strTip + "数字，如2.00或2，合法范围为0~100";
								isPass = false;
								isCanExecute = false;
							}
							break;
						case 16://容许为零 两位小数
							if(StringUtil.isStringNotEmpty(strValue)){
								if(!StringUtil.isInputNumberAllowZeroTwoDecimal(strValue)){
									strErrorMsg = "请输入正确的" + strTip + "，如2.00或2，必须小于10亿（不含）";
									isPass = false;
									isCanExecute = false;
								}
							}
							break;
						case 17://容许负数 两位小数
							if(StringUtil.isStringNotEmpty(strValue)){
								if(!StringUtil.isInputNumberAllowNegativeTwoDecimal(strValue)){
									strErrorMsg = "请输入正确的" + strTip + "，如2.00或2，必须小于10亿（不含）";
									isPass = false;
									isCanExecute = false;
								}
							}
							break;
						}
					}

				}
				}

			// The flags are written only after the whole loop finishes without a JSONException.
			jsonObj.put(Param_CanExecute, isCanExecute);
			jsonObj.put(Param_ErrorMsg, strErrorMsg);
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		return jsonObj;
	}
}
