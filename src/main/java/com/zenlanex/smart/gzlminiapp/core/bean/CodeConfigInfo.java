/*
 * Pairs an entrance code with a mini program id, path and version, plus a channel id and a pad
 * support flag. It is a plain mutable holder; every string starts null, supportPad starts false,
 * and the setters store their argument without checks.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

import androidx.annotation.Keep;

@Keep
public class CodeConfigInfo {
    private String entranceCode;
    private String miniprogramId;
    private String miniprogramPath;
    private String miniprogramVersion;
    private String channelId;
    /**
     * Read through isSupportPad; it is false unless set, so an absent value reads the same as no
     * pad support.
     */
    private boolean supportPad;

    public String getEntranceCode() {
        return this.entranceCode;
    }

    public String getMiniprogramId() {
        return this.miniprogramId;
    }

    public String getMiniprogramPath() {
        return this.miniprogramPath;
    }

    public String getMiniprogramVersion() {
        return this.miniprogramVersion;
    }

    public void setEntranceCode(String entranceCode) {
        this.entranceCode = entranceCode;
    }

    public void setMiniprogramId(String miniprogramId) {
        this.miniprogramId = miniprogramId;
    }

    public void setMiniprogramPath(String miniprogramPath) {
        this.miniprogramPath = miniprogramPath;
    }

    public void setMiniprogramVersion(String miniprogramVersion) {
        this.miniprogramVersion = miniprogramVersion;
    }

    public String getChannelId() {
        return this.channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public boolean isSupportPad() {
        return this.supportPad;
    }

    public void setSupportPad(boolean supportPad) {
        this.supportPad = supportPad;
    }
}
