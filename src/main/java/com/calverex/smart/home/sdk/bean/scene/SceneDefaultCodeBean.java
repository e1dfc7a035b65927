/*
 * Pairs an on code and an off code with a parent id. It offers plain getters and setters with no
 * checks, and all fields are null until set.
 */
package com.calverex.smart.home.sdk.bean.scene;

public class SceneDefaultCodeBean {

    private String offCode;

    private String onCode;

    private String parentId;

    public String getOffCode() {
        return offCode;
    }

    public String getOnCode() {
        return onCode;
    }

    public String getParentId() {
        return parentId;
    }

    public void setOffCode(String offCode) {
        this.offCode = offCode;
    }

    public void setOnCode(String onCode) {
        this.onCode = onCode;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
