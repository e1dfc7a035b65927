/*
 * Serializable, mutable data holder for one integration entry. It carries icons, a name key,
 * client type, platform code, URLs, remark, group and attribute fields. Setters store values as
 * given and getters return them as stored, with no validation or derived state. Unset strings read
 * as null, unset ints as 0, and isNeedDeal as true.
 */
package com.calverex.smart.camera.uiview.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ThirdIntegrationBean implements Serializable {
    private String iconShow;
    /**
     * Defaults to true, and Java deserialization writes the stored value over it, so a
     * deserialized object keeps the value it had when it was written.
     */
    private boolean isNeedDeal = true;
    private String clientType;
    private String nameKey;
    private String url;
    private String remark;
    private String platformCode;
    private String attributeKey;
    private String iconV2;

    /**
     * id and attributeSign start at 0, and nothing here treats 0 differently from any other value.
     */
    private int id;
    private int attributeSign;
    private String group;
    private String iconMini;
    private String widgetUrl;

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

    /**
     * Returns the isNeedDeal field under this exact name, which pairs with setIsNeedDeal.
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

    public void setClientType(String clientType) {
        this.clientType = clientType;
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
