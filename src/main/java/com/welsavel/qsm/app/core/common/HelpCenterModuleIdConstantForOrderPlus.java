package com.welsavel.qsm.app.core.common;

/**
 * 订货商城版帮助中心模块编号，作为 ModuleId 传给帮助页面（HelpPageActivity）
 */
public class HelpCenterModuleIdConstantForOrderPlus {
	// 网店客户分析
	public static final String Report_Online_Client = "5101";
	// 业务员发展客户明细
	public static final String Report_Online_InvClient_Detail = "5102";
	// 网店设置
	public static final String Setting_Online = "5103";
}
