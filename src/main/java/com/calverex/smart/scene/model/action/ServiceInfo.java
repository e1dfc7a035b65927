/*
 * Serializable bean describing one service entry: an id, an attribute key and sign, a name key,
 * two icon strings, a remark and a url. Every member stores or returns one field with no checks or
 * defaults, so unset strings read as null and unset numbers as zero.
 */
package com.calverex.smart.scene.model.action;

import java.io.Serializable;

public class ServiceInfo implements Serializable {

    private String attributeKey;
    /**
     * A plain int that this class never interprets; it stays 0 until set.
     */
    private int attributeSign;
    /**
     * A primitive long, so an absent id reads as 0 rather than null.
     */
    private long id;
    private String iconMini;
    private String iconV2;
    private String nameKey;
    private String remark;
    private String url;

    public String getAttributeKey() {
        return attributeKey;
    }

    public int getAttributeSign() {
        return attributeSign;
    }

    public String getIconMini() {
        return iconMini;
    }

    public String getIconV2() {
        return iconV2;
    }

    public long getId() {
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

    public void setAttributeKey(String attributeKey) {
        this.attributeKey = attributeKey;
    }

    public void setAttributeSign(int attributeSign) {
        this.attributeSign = attributeSign;
    }

    public void setIconMini(String iconMini) {
        this.iconMini = iconMini;
    }

    public void setIconV2(String iconV2) {
        this.iconV2 = iconV2;
    }

    public void setId(long id) {
        this.id = id;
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
