/*
 * Serializable holder for one integration entry: numeric id and sign, attribute and name keys,
 * group, three icon strings, remark, URL and a deal flag. Each field has a plain getter and setter
 * with no checks, so any value, including null strings, is stored as given.
 */
package com.tuya.social.amazon.bean;

import java.io.Serializable;

public class ThirdIntegrationBean implements Serializable {
    private String attributeKey;
    private int attributeSign;
    private String group;
    private String iconMini;
    private String iconShow;
    private String iconV2;
    private int id;
    /**
     * Starts true on construction, unlike the other fields, which start at null or zero; only
     * setIsNeedDeal changes it.
     */
    private boolean isNeedDeal = true;
    private String nameKey;
    private String remark;
    private String url;

    public String getAttributeKey() {
        return this.attributeKey;
    }

    public int getAttributeSign() {
        return this.attributeSign;
    }

    public String getGroup() {
        return this.group;
    }

    public String getIconMini() {
        return this.iconMini;
    }

    public String getIconShow() {
        return this.iconShow;
    }

    public String getIconV2() {
        return this.iconV2;
    }

    public int getId() {
        return this.id;
    }

    public String getNameKey() {
        return this.nameKey;
    }

    public String getRemark() {
        return this.remark;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * The accessor adds an is prefix to a field already named isNeedDeal, so callers and any
     * mapping based on accessor names must use isIsNeedDeal and setIsNeedDeal.
     */
    public boolean isIsNeedDeal() {
        return this.isNeedDeal;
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
