/*
 * Plain data holder for one control entry: a numeric id and sign, a group, remark and name key,
 * several icon and link addresses, and one boolean flag. Each getter and setter reads or writes
 * its field directly with no checks, so nulls and any int value pass through unchanged.
 */
package com.tuya.smart.panel.base.bean;

public class ThirdControlInnerBean {

    /**
     * Until their setters run, id and attributeSign read as 0 and every String field reads as
     * null.
     */
    private int id;
    private String attributeKey;
    private String group;
    private String remark;

    private int attributeSign;
    private String nameKey;

    private String iconShow;
    private String iconMini;

    private String url;
    /**
     * Starts true instead of Java's default false, so a new instance reports true from
     * isIsNeedDeal until setIsNeedDeal(false) is called.
     */
    private boolean isNeedDeal = true;

    private String iconV2;

    private String widgetUrl;

    public String getWidgetUrl() {
        return widgetUrl;
    }

    public void setWidgetUrl(String widgetUrl) {
        this.widgetUrl = widgetUrl;
    }

    public String getIconV2() {
        return iconV2;
    }

    public void setIconV2(String iconV2) {
        this.iconV2 = iconV2;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAttributeKey() {
        return attributeKey;
    }

    public void setAttributeKey(String attributeKey) {
        this.attributeKey = attributeKey;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIconMini() {
        return iconMini;
    }

    public void setIconMini(String iconMini) {
        this.iconMini = iconMini;
    }

    public String getIconShow() {
        return iconShow;
    }

    public void setIconShow(String iconShow) {
        this.iconShow = iconShow;
    }

    public String getNameKey() {
        return nameKey;
    }

    public void setNameKey(String nameKey) {
        this.nameKey = nameKey;
    }

    public int getAttributeSign() {
        return attributeSign;
    }

    public void setAttributeSign(int attributeSign) {
        this.attributeSign = attributeSign;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    /**
     * The accessor pair keeps the doubled "Is" in its names, isIsNeedDeal and setIsNeedDeal, and
     * anything that finds properties by accessor name sees them under those names.
     */
    public boolean isIsNeedDeal() {
        return isNeedDeal;
    }

    public void setIsNeedDeal(boolean isNeedDeal) {
        this.isNeedDeal = isNeedDeal;
    }
}
