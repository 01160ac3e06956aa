package com.welsavel.qsm.app.core.common;

/**
 * 帮助中心模块编号，作为 ModuleId 传给帮助页面（HelpPageActivity）
 */
public class HelpCenterModuleIdConstant {
	// 资金流水
	public static final String Capital_Flow = "1001";
	// 期初应付
	public static final String Init_Pay = "1002";
	// 期初商品
	public static final String Init_Product = "1003";
	// 期初应收
	public static final String Init_Receive = "1004";
	// 序列号查询
	public static final String SnQuery_List = "1005";
	// 序列号跟踪
	public static final String SnQuery_Track = "1006";
}
