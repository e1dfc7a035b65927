/*
 * Holds an armed state: a time value, a ModeType mode, a stage string and a uid.
 */
package com.calverex.sdk.security.bean.armed;

import com.alibaba.fastjson.annotation.JSONField;
import com.calverex.sdk.security.enums.ModeType;

public class ArmedStateBean {

    /**
     * Filled from the JSON key enterTime, the same key that HomeModeGetBean stores as enterTime.
     * It is kept as a raw long with no conversion.
     */
    @JSONField(name = "enterTime")
    private long armedCountdown ;

    private ModeType mode;

    private String stage ;

    private String uid ;

    public long getArmedCountdown() {
        return armedCountdown;
    }

    public ModeType getMode() {
        return mode;
    }

    public String getStage() {
        return stage;
    }

    public String getUid() {
        return uid;
    }

    public void setArmedCountdown(long armedCountdown) {
        this.armedCountdown = armedCountdown;
    }

    public void setMode(ModeType mode) {
        this.mode = mode;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
