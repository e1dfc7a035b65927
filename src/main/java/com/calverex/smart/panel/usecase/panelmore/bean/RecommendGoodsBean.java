/*
 * Holds an access flag and a jump URL as a plain mutable bean. Both fields start as null, and the
 * boxed access flag stays null until it is set.
 */
package com.calverex.smart.panel.usecase.panelmore.bean;

public class RecommendGoodsBean {

    private Boolean access;
    private String jumpUrl;

    public Boolean getAccess() {
        return access;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setAccess(Boolean access) {
        this.access = access;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
