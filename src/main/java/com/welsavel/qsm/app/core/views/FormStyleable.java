/*
 * String constants that serve as key names, mostly for form and list-view settings such as labels,
 * content text, money input, selection, permissions and module ids. Each value is the key text
 * itself, usually the same as the field name, though not in every case. The class has no state and
 * no methods.
 */
package com.welsavel.qsm.app.core.views;

/**
 * Every member is a static final String initialized with a literal, so each is a compile-time
 * constant that Java inlines into the classes that read it; changing a value only takes effect
 * once those classes are recompiled.
 */
public class FormStyleable {
    //部分参数
    public static final String labelWeight = "labelweight";
	/**
	 * From here on, each key's text matches its field name exactly, unless noted otherwise, so the
	 * field and the literal can be used interchangeably.
	 */
	public static final String enabled = "enabled";
	/**
	 * These snake_case keys follow a different naming style from the camelCase keys below, so a
	 * lookup must use the exact spelling given here.
	 */
	public static final String select_index = "select_index";
	public static final String menu_type = "menu_type";
	public static final String has_add = "has_add";
	//表单
	public static final String isForm = "isForm";
	//上锁
	public static final String showLock="showLock";
	//显示底部线(change表单之间才有)
	public static final String showline="showline";
	/**
	 * viewType and widgetType are two separate keys with different text, so a value stored under
	 * one is not found under the other.
	 */
	public static final String viewType = "viewType";
	public static final String widgetType = "widgetType";
	public static final String isEdit="isEdit";
	public static final String isOrder="isOrder";
	//是否聚焦
	public static final String clearFocus="clearFocus";
	public static final String ontouchClearFocus="ontouchClearFocus";
	//选中所有
	public static final String selectAllOnFocus="selectAllOnFocus";
	public static final String text = "text";
	//label字体大小
	public static final String labelsize = "labelsize";
	//label字体颜色
	public static final String labelcolor= "labelcolor";
	//LabelEditText
	//label
	public static final String label="label";
	//内容框提示
	public static final String hint="hint";
	//内容
	public static final String value="value";
	/**
	 * The content key's text differs from the value key above, so the two name separate entries.
	 */
	public static final String content="content";
	//内容字体大小
	public static final String contentsize="contentsize";
	//显示内容字体颜色
	public static final String valuecolor="valuecolor";
	//行数
	public static final String contentlines="contentlines";
	//是否显示加号
	public static final String showAdd="showAdd";
	public static final String contentbold="contentbold";
	//输入类型
	public static final String inputtype="inputtype";
	//必填符号
	public static final String mustinput="mustinput";
	//?图标
	public static final String tip="tip";
	//?信息
	public static final String tipmsg="tipmsg";
	//限制最大值
	public static final String maxLength = "maxLength";
	//设置输入法
	public static final String isNumericKeypad = "isNumericKeypad";
	//金钱
	public static final String isMoney = "isMoney";
	//限制小数
	public static final String isInputMoney = "isInputMoney";
	//小数四舍五入
	public static final String isMoneyRound = "isMoneyRound";
	/**
	 * The key text keeps this exact spelling, so any matching literal elsewhere must spell it the
	 * same way to match.
	 */
	public static final String isMoneyAllowNegtive = "isMoneyAllowNegtive";
	public static final String isSeacher = "isSeacher";
	public static final String isIntegerKeypad = "isIntegerKeypad";
	//SelectView
	//type
	public static final String type="type";
	//是否选择日期（加小于号）
	public static final String isLimitDate="isLimitDate";
	//密码
	public static final String isPassword="isUsesrPassword";
	/**
	 * Unlike the password field just above, whose key text differs from its field name, these keys
	 * match their field names.
	 */
	public static final String hasLine="hasLine";
	public static final String showStopAccount="showStopAccount";
	public static final String showPayAccount="showPayAccount";
	//是否有箭头
	public static final String has_arrow="has_arrow";
	//选择类型，type需要哪个就填其中的值
	public static final String selectType="selectType";
	//是否小字体
	public static final String isSmallFont="isSmallFont";
	//show_label_icon
	public static final String show_label_icon = "show_label_icon";
    public static final String hiddenStop = "hiddenStop";

	//CheckFrom表单

	public static final String planId = "planId";


	public static final String addPermFlag = "addPermFlag";

	//是否属于主菜单
	public static final String is_main_menu = "is_main_menu";
	public static final String heightType = "heightType";
	
	public static final String is_pro="is_pro";
	//是否有访问权限了
	public static final String is_canopen="is_canopen";

	public static final String is_plug="is_plug";
    //子列表打开的模块id
    public static final String moduleid_list="moduleid_list";
    //子表要打开的添加页面模块id
    public static final String moduleid_add="moduleid_add";
    /**
     * is_add is a separate key from has_add near the top; the two strings differ.
     */
    public static final String is_add="is_add";
    //添加按钮上要传的按钮参数   .list   .add
    public static final String list_action="list_action";
    /**
     * This key and list_action are the two button parameters named in the comment above: one for
     * the list action and one for the add action.
     */
    public static final String add_action = "add_action";

    public static final String reportId="reportId";
	// 是否验证仓库权限
	public static final String VerifyWarehousePerm = "VerifyWarehousePerm";
}
