/*
 * Carries one limit, allowMaxNum, as a long that is 0 until set.
 */
package com.calverex.smart.homepage.bean;

public class ConfigLimitBean {
    private long allowMaxNum;

    public long getAllowMaxNum() {
        return allowMaxNum;
    }

    public void setAllowMaxNum(long allowMaxNum) {
        this.allowMaxNum = allowMaxNum;
    }
}
