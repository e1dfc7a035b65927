/*
 * Stores one integration entry of an id, keys, icon strings, group, url, remark and a flag as a
 * Serializable record whose only behaviour is get and set. The androidx @Keep annotation keeps the
 * class and its members from being removed or renamed by code shrinking.
 */
package com.calverex.smart.personal.core.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ThirdIntegrationBean implements Serializable {
    private int id;
    private String attributeKey;
    private String nameKey;
    private String iconV2;
    private String iconMini;
    private String iconShow;
    private String group;
    private String url;
    private String remark;

    private int attributeSign;

    /**
     * The only field with a non-default initial value: a new instance starts with true here, while
     * the other fields start at 0 or null.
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
     * The accessors for isNeedDeal are isIsNeedDeal and setIsNeedDeal, so code that looks them up
     * by name must use these exact names.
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
