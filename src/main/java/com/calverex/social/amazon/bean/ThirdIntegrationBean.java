/*
 * Holds the settings for one third-party integration entry as plain Java-bean properties: an id,
 * group, name and attribute keys, a remark, a numeric attribute sign, a URL, three icon strings
 * and a processing flag. Each getter returns its field and each setter overwrites it with no
 * checks, so null or empty strings pass through unchanged. Implementing Serializable lets
 * instances go through standard Java serialization.
 */
package com.calverex.social.amazon.bean;

import java.io.Serializable;

public class ThirdIntegrationBean implements Serializable {
    private int id;

    private String group;

    private String nameKey;

    private String attributeKey;

    private String remark;

    private int attributeSign;

    private String url;

    /**
     * Starts as true, so a bean whose setter is never called still reports that it needs handling,
     * while the int fields default to 0 and the strings to null.
     */
    private boolean isNeedDeal = true;

    private String iconShow;

    private String iconMini;

    private String iconV2;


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

    /**
     * The bean prefix "is" is added to the field name isNeedDeal, so bean-style tools derive the
     * property name "isNeedDeal" from this getter and from setIsNeedDeal.
     */
    public boolean isIsNeedDeal() {
        return this.isNeedDeal;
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
