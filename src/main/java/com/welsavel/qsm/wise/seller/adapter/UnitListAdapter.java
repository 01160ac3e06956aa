package com.welsavel.qsm.wise.seller.adapter;

/**
 * 单位列表项的字段名（User/UnitSetting/QueryUnitList 返回的单位）
 */
public class UnitListAdapter {

	/** 单位ID */
	public static final String PARAM_UnitValue = "UnitId";

	/** 单位名称 */
	public static final String PARAM_UnitName = "UnitName";

	/** 是否允许小数 0：整数 1：小数 */
	public static final String PARAM_IsDecimal = "IsDecimal";

	/** 是否系统单位 */
	public static final String PARAM_StrIsSys = "IsSys";
}
