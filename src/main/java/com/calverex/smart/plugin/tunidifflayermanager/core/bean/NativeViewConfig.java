/*
 * Plain holder for the page id, mini app id and exposed view id of a native view. All three start
 * null, and the setters store values without any check.
 */
package com.calverex.smart.plugin.tunidifflayermanager.core.bean;

/**
 * @Description 原生view信息
 */
public class NativeViewConfig {

    /**
     * 所在页面id
     */
    private String pageId;

    /**
     * 所对应的miniAppId
     */
    private String miniAppId;

    /**
     * view向外暴露唯一id
     */
    private String nativeViewId;


    public String getMiniAppId() {
        return miniAppId;
    }

    public String getNativeViewId() {
        return nativeViewId;
    }

    public String getPageId() {
        return pageId;
    }

    public void setMiniAppId(String miniAppId) {
        this.miniAppId = miniAppId;
    }

    public void setNativeViewId(String nativeViewId) {
        this.nativeViewId = nativeViewId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }
}
