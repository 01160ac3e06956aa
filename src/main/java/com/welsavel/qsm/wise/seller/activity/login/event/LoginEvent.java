/*
 * Immutable holder for a login name and password, sent through EventBus from a selection screen to
 * the screen that performs the login.
 */
package com.welsavel.qsm.wise.seller.activity.login.event;

/**
 * 登录事件：由选择页发出，LoginRegisterActivity 收到后用其中的账号和密码发起登录
 */
public class LoginEvent {
    private final String loginName;
    private final String password;

    public LoginEvent(String loginName, String password) {
        this.loginName = loginName;
        this.password = password;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getPassword() {
        return password;
    }
}
