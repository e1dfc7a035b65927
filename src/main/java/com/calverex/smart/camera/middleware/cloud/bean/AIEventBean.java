package com.calverex.smart.camera.middleware.cloud.bean;

import androidx.annotation.Keep;

/**
 * One AI-detected event inside a cloud time range, as the server gives it: the event's code, its
 * icon address and its description.
 */
@Keep
public class AIEventBean {
    private String aiCode;
    private String aiCodeIcon;
    private String aiCodeDesc;

    public String getAiCode() {
        return aiCode;
    }

    public void setAiCode(String aiCode) {
        this.aiCode = aiCode;
    }

    public String getAiCodeIcon() {
        return aiCodeIcon;
    }

    public void setAiCodeIcon(String aiCodeIcon) {
        this.aiCodeIcon = aiCodeIcon;
    }

    public String getAiCodeDesc() {
        return aiCodeDesc;
    }

    public void setAiCodeDesc(String aiCodeDesc) {
        this.aiCodeDesc = aiCodeDesc;
    }
}
