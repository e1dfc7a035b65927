package com.calverex.smart.camera.middleware.cloud.bean;

import androidx.annotation.Keep;

/**
 * One AI detection type of a camera (a tag in the cloud playback filter and a row of the AI
 * detection settings): its code, icon, description, sort order, its switch (configState 1 = on)
 * and whether the user picked it as a filter.
 */
@Keep
public class AIDetectEventBean {
    private String aiCode;
    private String aiCodeIcon;
    private String aiCodeDesc;
    private int orderValue;
    private int configState;
    private boolean selected;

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

    public int getOrderValue() {
        return orderValue;
    }

    public void setOrderValue(int orderValue) {
        this.orderValue = orderValue;
    }

    public int getConfigState() {
        return configState;
    }

    public void setConfigState(int configState) {
        this.configState = configState;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
