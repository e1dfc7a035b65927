/*
 * Serializable holder of eight plain fields: two icons, a remark, an attribute key and sign, a
 * URL, a name key and an int id. It has no logic beyond its getters and setters. No
 * serialVersionUID is declared, so the JVM computes one from the class structure, and adding or
 * removing a field stops previously serialized instances from being deserialized.
 */
package com.tuya.smart.scene.base.bean;

import java.io.Serializable;

public class SceneThirdInfoBean implements Serializable {

    private String iconV2;
    private String remark;
    private String attributeKey;
    private String url;
    private String iconMini;
    private String nameKey;
    private int attributeSign;
    private int id;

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
}
