/*
 * Holds a product's panel data as a plain mutable record: a timestamp, an identifier, a loosely
 * typed configuration map, an iteration string and a UiInfo. Each value is set and read through
 * its own setter and getter, with no validation or copying.
 */
package com.calverex.smart.sdk.bean;

import java.util.Map;

public class ProductPanelInfoBean {
    /**
     * 多语言更新时间
     */
    private long i18nTime;
    private String id;
    /**
     * 面板配置信息
     */
    private Map<String, Object> panelConfig;
    /**
     * 迭代号
     */
    private String productVer;
    /**
     * 显示信息
     */
    private UiInfo uiInfo;

    public long getI18nTime() {
        return i18nTime;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the stored map itself, so a caller's changes show through this bean; it is null
     * until setPanelConfig is called.
     */
    public Map<String, Object> getPanelConfig() {
        return panelConfig;
    }

    public String getProductVer() {
        return productVer;
    }

    public UiInfo getUiInfo() {
        return uiInfo;
    }

    public void setI18nTime(long i18nTime) {
        this.i18nTime = i18nTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPanelConfig(Map<String, Object> panelConfig) {
        this.panelConfig = panelConfig;
    }

    public void setProductVer(String productVer) {
        this.productVer = productVer;
    }

    public void setUiInfo(UiInfo uiInfo) {
        this.uiInfo = uiInfo;
    }

}
