/*
 * Holds UI description data as a plain serializable bean. Every field is read and written only
 * through its own getter and setter, and nothing here checks or derives a value. Primitive fields
 * fall back to zero or false when unset, while object fields stay null.
 */
package com.calverex.smart.sdk.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class UiInfo implements Serializable {
    private String name;
    private String type;
    private String ui;
    private String phase;
    private String appRnVersion;
    private String bizClientId;
    /**
     * Values are untyped, so readers cast each one. Java serialization of the bean succeeds only
     * if every value stored here is itself serializable.
     */
    private Map<String,Object> uiConfig;
    /**
     * Boxed, so it has a third state: null when never set, as distinct from false. Unboxing it
     * into a boolean while it is null throws NullPointerException.
     */
    private Boolean rnFind;
    /** The device's maker was reported for infringement: its panel opens after a risk tip. */
    private boolean hasInfringementTokenDown;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUi() {
        return ui;
    }

    public void setUi(String ui) {
        this.ui = ui;
    }

    public String getPhase() {
        return phase;
    }

    public void setPhase(String phase) {
        this.phase = phase;
    }

    public String getAppRnVersion() {
        return appRnVersion;
    }

    public void setAppRnVersion(String appRnVersion) {
        this.appRnVersion = appRnVersion;
    }

    public String getBizClientId() {
        return bizClientId;
    }

    public void setBizClientId(String bizClientId) {
        this.bizClientId = bizClientId;
    }

    /**
     * Returns the stored map itself, not a copy, so changes made through it show in this bean.
     */
    public Map<String,Object> getUiConfig() {
        return uiConfig;
    }

    public void setUiConfig(Map<String,Object> uiConfig) {
        this.uiConfig = uiConfig;
    }

    public Boolean getRnFind() {
        return rnFind;
    }

    public void setRnFind(Boolean rnFind) {
        this.rnFind = rnFind;
    }

    private String content;
    /**
     * Zero until set, so 0 cannot tell an empty file from a missing value.
     */
    private long fileSize;
    private String fileMd5;
    /**
     * Typed as Object, so callers must cast it to the type they expect, and it must be
     * serializable when the bean is serialized.
     */
    private Object rnBizPack;
    private List<Object> uiComponentList;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public Object getRnBizPack() {
        return rnBizPack;
    }

    public void setRnBizPack(Object rnBizPack) {
        this.rnBizPack = rnBizPack;
    }

    public List<Object> getUiComponentList() {
        return uiComponentList;
    }

    public void setUiComponentList(List<Object> uiComponentList) {
        this.uiComponentList = uiComponentList;
    }

    public boolean isHasInfringementTokenDown() {
        return hasInfringementTokenDown;
    }

    public void setHasInfringementTokenDown(boolean hasInfringementTokenDown) {
        this.hasInfringementTokenDown = hasInfringementTokenDown;
    }
}
