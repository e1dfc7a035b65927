/*
 * Holds the current arming state: stage and uid strings, the security mode as a ModeType enum
 * value, and a long armedCountdown filled from the JSON key enterTime.
 */
package com.tuya.sdk.security.bean.armed;

import com.alibaba.fastjson.annotation.JSONField;
import com.calverex.sdk.security.enums.ModeType;

/**
 * 布防状态
 */
public class ArmedStateBean {
    /**
     * 安防阶段
     */
    public String stage;
    /**
     * 布防倒计时
     */
    @JSONField(name = "enterTime")
    public long armedCountdown;
    /**
     * 安防模式
     */
    public ModeType mode;
    /**
     * 安防uid
     */
    public String uid;

    /**
     * Reads the same JSON key that HomeModeGetBean stores as its enterTime stage timestamp, and
     * returns the value as parsed with no conversion.
     */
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
