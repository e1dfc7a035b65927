/*
 * Holds one entry of the list returned by queryThirdPartyInfo, as plain fields with getters and
 * setters and no other logic.
 */
package com.calverex.smart.speech.skill.auth.manager.bean;

import androidx.annotation.Keep;

/**
 * @decs: 授权列表
 */
@Keep
public class ThirdPartyInfoBean {

    private String attributeKey;
    private int attributeSign;
    /**
     * Like AuthPlatFormsBean, this entry carries clientType, icon, platformCode and widgetUrl, but
     * it is not Parcelable.
     */
    private String clientType;
    private String group;
    private String icon;
    private String iconMini;
    private String iconShow;
    private String iconV2;
    /**
     * Remains 0 until setId is called.
     */
    private int id;
    private String nameKey;
    private String newRemark;
    private String platformCode;
    private String remark;
    private String url;
    private String widgetUrl;
    /**
     * Starts true on every new instance, while the other fields start at null, zero or false.
     */
    private boolean isNeedDeal = true;

    public String getAttributeKey() {
        return attributeKey;
    }

    public int getAttributeSign() {
        return attributeSign;
    }

    public String getClientType() {
        return clientType;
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

    public String getIconShow() {
        return iconShow;
    }

    public String getIconV2() {
        return iconV2;
    }

    public int getId() {
        return id;
    }

    /**
     * The getter and setter keep a doubled "Is" prefix built on the field name isNeedDeal;
     * renaming either one changes the accessor name callers use.
     */
    public boolean isIsNeedDeal() {
        return isNeedDeal;
    }

    public void setIsNeedDeal(boolean isNeedDeal) {
        this.isNeedDeal = isNeedDeal;
    }

    public String getNameKey() {
        return nameKey;
    }

    public String getNewRemark() {
        return newRemark;
    }

    public String getPlatformCode() {
        return platformCode;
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

    public void setAttributeKey(String attributeKey) {
        this.attributeKey = attributeKey;
    }

    public void setAttributeSign(int attributeSign) {
        this.attributeSign = attributeSign;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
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

    public void setIconShow(String iconShow) {
        this.iconShow = iconShow;
    }

    public void setIconV2(String iconV2) {
        this.iconV2 = iconV2;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNameKey(String nameKey) {
        this.nameKey = nameKey;
    }

    public void setNewRemark(String newRemark) {
        this.newRemark = newRemark;
    }

    public void setPlatformCode(String platformCode) {
        this.platformCode = platformCode;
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
