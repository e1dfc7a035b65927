/*
 * Metadata bound by fastjson: a page id, a boxed nativeInvoke flag, an event name read from the
 * JSON key "$eventName", and a nativeApi map of untyped values.
 */
package com.zenlanex.smart.gzlminiapp.core.difflayer.bean;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Map;

@Keep
public class NativeInvokeMetaData {

    /**
     * pageId and nativeInvoke carry no JSONField, so they bind under their Java property names.
     */
    private String pageId;
    private Boolean nativeInvoke;
    /**
     * The '$' is part of the JSON key, and the bare field name would not match it.
     */
    @JSONField(name = "$eventName")
    private String eventName;
    @JSONField(name = "nativeApi")
    private Map<String,Object> nativeApi;

    public String getEventName() {
        return eventName;
    }

    public Map<String, Object> getNativeApi() {
        return nativeApi;
    }

    public Boolean getNativeInvoke() {
        // Null when absent, so unboxing it without a check can throw.
        return nativeInvoke;
    }

    public String getPageId() {
        return pageId;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setNativeApi(Map<String, Object> nativeApi) {
        this.nativeApi = nativeApi;
    }

    public void setNativeInvoke(Boolean nativeInvoke) {
        this.nativeInvoke = nativeInvoke;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }
}
