/*
 * Mutable data holder for an experience event: a channel id, a list of untyped data items, and the
 * mini app's id and version, each with a getter and setter.
 */
package com.zenlanex.smart.gzlminiapp.core.api.experience.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Keep stops code shrinking from removing or renaming the class and its members, which matters
 * when fields are matched by name, such as in reflection-based serialization.
 */
@Keep
public class GZLExperienceEventDataBean {
    private String channelId;
    private List<Object> data;
    private String miniAppId;
    private String miniAppVersion;

    public String getChannelId() {
        return channelId;
    }

    public List<Object> getData() {
        return data;
    }

    public String getMiniAppId() {
        return miniAppId;
    }

    public String getMiniAppVersion() {
        return miniAppVersion;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setData(List<Object> data) {
        this.data = data;
    }

    public void setMiniAppId(String miniAppId) {
        this.miniAppId = miniAppId;
    }

    public void setMiniAppVersion(String miniAppVersion) {
        this.miniAppVersion = miniAppVersion;
    }
}
