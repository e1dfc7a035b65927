/*
 * Holds the result of a home card sync: the card data list, two flags, an integer follow setting,
 * and an error code and message. Every field goes through plain accessors, and
 * isFollowDiyHomeDefault reads the integer setting as a boolean.
 */
package com.calverex.smart.home.adv.api.bean;

import com.calverex.smart.home.adv.api.ui.HomeCardData;

import java.util.List;

public class HomeSyncCardInfo {
    private List<HomeCardData> list;
    private boolean isAutoInit;
    private boolean isShowGuide;
    private int wholeHomeFollowOwner;
    /**
     * errorCode and errorMsg have no defaults, so both read as null until set.
     */
    private String errorCode;
    private String errorMsg;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public List<HomeCardData> getList() {
        return this.list;
    }

    public void setList(List<HomeCardData> list) {
        this.list = list;
    }

    public boolean isAutoInit() {
        return this.isAutoInit;
    }

    public void setAutoInit(boolean isAutoInit) {
        this.isAutoInit = isAutoInit;
    }

    public boolean isShowGuide() {
        return this.isShowGuide;
    }

    public void setShowGuide(boolean isShowGuide) {
        this.isShowGuide = isShowGuide;
    }

    public int getWholeHomeFollowOwner() {
        return this.wholeHomeFollowOwner;
    }

    /**
     * True only when wholeHomeFollowOwner is exactly 1: a value of 1 gives true, while 0, 2 or any
     * other value gives false. getWholeHomeFollowOwner still returns the raw integer.
     */
    public boolean isFollowDiyHomeDefault() {
        return wholeHomeFollowOwner == 1;
    }

    public void setWholeHomeFollowOwner(int wholeHomeFollowOwner) {
        this.wholeHomeFollowOwner = wholeHomeFollowOwner;
    }
}
