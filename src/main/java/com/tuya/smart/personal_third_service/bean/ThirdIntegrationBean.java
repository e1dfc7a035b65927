/*
 * Holds one integration entry as a plain Serializable bean, with a getter and setter for each
 * field. The presenter receives a list of these from the integration request and passes it to the
 * model. The model turns the list into service items and picks one entry whose url is shown.
 */
package com.tuya.smart.personal_third_service.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ThirdIntegrationBean implements Serializable {

    private int id;
    private String nameKey;
    private String iconV2;
    private String iconMini;
    private String iconShow;
    private String group;
    private String remark;
    private String url;
    private int attributeSign;
    private String attributeKey;
    /**
     * Starts as true, so an instance whose data never sets this field reads as needing handling.
     */
    private boolean isNeedDeal = true;


    public String getAttributeKey() {
        return attributeKey;
    }

    public void setAttributeKey(String attributeKey) {
        this.attributeKey = attributeKey;
    }

    public int getAttributeSign() {
        return attributeSign;
    }

    public void setAttributeSign(int attributeSign) {
        this.attributeSign = attributeSign;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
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

    public String getIconV2() {
        return iconV2;
    }

    public void setIconV2(String iconV2) {
        this.iconV2 = iconV2;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The getter and setter put is/set before the field's own name, so the bean property they form
     * is called isNeedDeal rather than needDeal.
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

    public void setNameKey(String nameKey) {
        this.nameKey = nameKey;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * The presenter reads this from the entry the model selects and hands it to the view as the
     * integration link.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
