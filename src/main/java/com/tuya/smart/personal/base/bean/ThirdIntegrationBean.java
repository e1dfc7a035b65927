/*
 * Serializable record of one integration entry: string keys, icon URLs, a group, a remark and a
 * url, plus an int id and an int attributeSign. Each field has a plain getter and setter with no
 * checks. String fields start null and ints start 0. @Keep preserves the class and its members
 * under code shrinking, which keeps the field names stable for anything that reads them by name.
 */
package com.tuya.smart.personal.base.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Turns off every compiler and IDE warning for the whole class.
 */
@SuppressWarnings("ALL")
@Keep
public class ThirdIntegrationBean implements Serializable {

    private String attributeKey;
    private int attributeSign;
    private String group;
    private String iconMini;
    private String iconShow;
    private String iconV2;
    private int id;
    private String nameKey;
    private String remark;
    private String url;
    /**
     * Starts true, unlike the other fields, so an instance whose setter is never called reports
     * true from isIsNeedDeal.
     */
    private boolean isNeedDeal = true;

    public String getAttributeKey() {
        return attributeKey;
    }

    public int getAttributeSign() {
        return attributeSign;
    }

    public String getGroup() {
        return group;
    }

    public String getIconMini() {
        return iconMini;
    }

    public String getIconShow() {
        return iconShow;
    }

    public String getIconV2() {
        return iconV2;
    }

    public int getId() {
        return id;
    }

    public String getNameKey() {
        return nameKey;
    }

    public String getRemark() {
        return remark;
    }

    public String getUrl() {
        return url;
    }

    /**
     * This getter and setIsNeedDeal are the only accessors for the isNeedDeal field.
     */
    public boolean isIsNeedDeal() {
        return isNeedDeal;
    }

    public void setAttributeKey(String attributeKey) {
        this.attributeKey = attributeKey;
    }

    public void setAttributeSign(int attributeSign) {
        this.attributeSign = attributeSign;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setIconMini(String iconMini) {
        this.iconMini = iconMini;
    }

    public void setIconShow(String iconShow) {
        this.iconShow = iconShow;
    }

    public void setIconV2(String iconV2) {
        this.iconV2 = iconV2;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsNeedDeal(boolean isNeedDeal) {
        this.isNeedDeal = isNeedDeal;
    }

    public void setNameKey(String nameKey) {
        this.nameKey = nameKey;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
