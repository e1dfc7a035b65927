/*
 * Mutable data holder for one control entry: strings for language, icons, attribute key, remark,
 * group and two URLs, ints for id and attribute sign, and one boolean flag. Values only go in
 * through setters and come out through getters, with no checks, copying or derived values. A field
 * that was never set reads as null, as 0, or as true for isNeedDeal.
 */
package com.calverex.smart.camera.uiview.bean;

public class ThirdControlBean {
    private String lang;
    private String icon;
    private String attributeKey;
    private String remark;
    /**
     * An unset int stays 0, so a stored 0 looks the same as a missing value.
     */
    private int attributeSign;
    private int id;
    private String group;
    private String iconMini;
    private String widgetUrl;
    private String url;
    /**
     * Starts true, so an object that never receives setIsNeedDeal(false) reports true from
     * isIsNeedDeal.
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

    public String getIcon() {
        return icon;
    }

    public String getIconMini() {
        return iconMini;
    }

    public int getId() {
        return id;
    }

    public String getLang() {
        return lang;
    }

    public String getRemark() {
        return remark;
    }

    public String getUrl() {
        return url;
    }

    public String getWidgetUrl() {
        return widgetUrl;
    }

    /**
     * Returns the isNeedDeal field as is, under this exact method name.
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

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconMini(String iconMini) {
        this.iconMini = iconMini;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsNeedDeal(boolean isNeedDeal) {
        this.isNeedDeal = isNeedDeal;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidgetUrl(String widgetUrl) {
        this.widgetUrl = widgetUrl;
    }
}
