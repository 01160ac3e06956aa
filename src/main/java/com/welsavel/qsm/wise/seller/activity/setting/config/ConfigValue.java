package com.welsavel.qsm.wise.seller.activity.setting.config;

/**
 * @Description: 系统设置的取值
 */
public enum ConfigValue {
    CLOSE(0),           // 关闭
    OPEN(1),            // 开启
    ZERO(0),
    ONE(1),
    TWO(2),
    THREE(3),
    FOUR(4),
    ERASE_FEN(1),       // 抹分
    ERASE_DIME(2),      // 抹角
    ROUND_TO_DIME(3),   // 四舍五入到角
    ROUND_TO_YUAN(4);   // 四舍五入到元

    /**
     * The value sent to the server and cached in UserLoginInfo. The odd-handling values 1 to 4
     * match the marks refreshOddProcessViews shows in ConfigActivity.
     */
    ConfigValue(int value) {
        this.value = value;
    }

    private int value;

    public int getValue() {
        return value;
    }
}
