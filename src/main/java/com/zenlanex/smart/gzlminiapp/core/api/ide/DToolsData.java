/*
 * Mutable settings snapshot for developer tooling: container and JS SDK versions, the JS engine
 * type, SDK and router URLs, a list of pre-change entries and several feature flags, each read and
 * written through plain accessors.
 */
package com.zenlanex.smart.gzlminiapp.core.api.ide;

import androidx.annotation.Keep;

import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType;

import java.util.ArrayList;

/**
 * Keep preserves the class and member names through code shrinking, as for the other data beans in
 * this package.
 */
@Keep
public class DToolsData {
    private String containerVersion;
    private JSEngineType jsEngineType;
    /**
     * Flags are boxed Booleans, so each can be null when unset; unboxing a null getter result into
     * a boolean throws NullPointerException.
     */
    private Boolean jssdkEagerInit;
    private String jssdkUrl;
    private String jssdkVersion;
    private Boolean memCache;
    /**
     * Typed as ArrayList rather than List, so the setter only accepts that concrete type.
     */
    private ArrayList<DToolsPreChangeData> preChangeListData;
    private String routerUrlString;
    private Boolean useApiManagerV2;
    private Boolean useNewLauncher;
    private Boolean useRawDataChannel;
    private Boolean viewInjectParallel;

    public String getContainerVersion() {
        return this.containerVersion;
    }

    public JSEngineType getJsEngineType() {
        return this.jsEngineType;
    }

    /**
     * Returns the stored value as is, possibly null; comparing with Boolean.TRUE avoids unboxing a
     * null.
     */
    public Boolean getJssdkEagerInit() {
        return this.jssdkEagerInit;
    }

    public String getJssdkUrl() {
        return this.jssdkUrl;
    }

    public String getJssdkVersion() {
        return this.jssdkVersion;
    }

    public Boolean getMemCache() {
        return this.memCache;
    }

    /**
     * Returns the stored list itself, so changes made through it change this object.
     */
    public ArrayList<DToolsPreChangeData> getPreChangeListData() {
        return this.preChangeListData;
    }

    public String getRouterUrlString() {
        return this.routerUrlString;
    }

    public Boolean getUseApiManagerV2() {
        return this.useApiManagerV2;
    }

    public Boolean getUseNewLauncher() {
        return this.useNewLauncher;
    }

    public Boolean getUseRawDataChannel() {
        return this.useRawDataChannel;
    }

    public Boolean getViewInjectParallel() {
        return this.viewInjectParallel;
    }

    public void setContainerVersion(String containerVersion) {
        this.containerVersion = containerVersion;
    }

    public void setJsEngineType(JSEngineType jsEngineType) {
        this.jsEngineType = jsEngineType;
    }

    public void setJssdkEagerInit(Boolean jssdkEagerInit) {
        this.jssdkEagerInit = jssdkEagerInit;
    }

    public void setJssdkUrl(String jssdkUrl) {
        this.jssdkUrl = jssdkUrl;
    }

    public void setJssdkVersion(String jssdkVersion) {
        this.jssdkVersion = jssdkVersion;
    }

    public void setMemCache(Boolean memCache) {
        this.memCache = memCache;
    }

    /**
     * Stores the given list by reference without copying; later edits by the caller show up here.
     */
    public void setPreChangeListData(ArrayList<DToolsPreChangeData> preChangeListData) {
        this.preChangeListData = preChangeListData;
    }

    public void setRouterUrlString(String routerUrlString) {
        this.routerUrlString = routerUrlString;
    }

    public void setUseApiManagerV2(Boolean useApiManagerV2) {
        this.useApiManagerV2 = useApiManagerV2;
    }

    public void setUseNewLauncher(Boolean useNewLauncher) {
        this.useNewLauncher = useNewLauncher;
    }

    public void setUseRawDataChannel(Boolean useRawDataChannel) {
        this.useRawDataChannel = useRawDataChannel;
    }

    public void setViewInjectParallel(Boolean viewInjectParallel) {
        this.viewInjectParallel = viewInjectParallel;
    }

}
