package com.calverex.smart.android.user.bean;

/**
 * Why the session was ended: "from" names the cause (e.g. "modifyPwd", "applyLogout",
 * "accountChange", "denyLoginWithMultipleDevice").
 */
public class LoginOutBean {
    private String from;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
