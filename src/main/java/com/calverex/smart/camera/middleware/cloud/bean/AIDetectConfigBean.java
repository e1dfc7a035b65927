package com.calverex.smart.camera.middleware.cloud.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * A camera's AI detection settings as the cloud gives them: whether the camera is an AI device,
 * the main switch (1 = on), whether custom codes are supported and the detection types; beside
 * them, the types that have events in the loaded cloud ranges (filled by the cloud model).
 */
@Keep
public class AIDetectConfigBean {
    private boolean aiDevice;
    private int switchState;
    private boolean supportCustomCode;
    private List<AIDetectEventBean> aiItemList;
    private List<AIDetectEventBean> hasEventAIItemList;

    public boolean isAiDevice() {
        return aiDevice;
    }

    public void setAiDevice(boolean aiDevice) {
        this.aiDevice = aiDevice;
    }

    public int getSwitchState() {
        return switchState;
    }

    public void setSwitchState(int switchState) {
        this.switchState = switchState;
    }

    public boolean isSupportCustomCode() {
        return supportCustomCode;
    }

    public void setSupportCustomCode(boolean supportCustomCode) {
        this.supportCustomCode = supportCustomCode;
    }

    public List<AIDetectEventBean> getAiItemList() {
        return aiItemList;
    }

    public void setAiItemList(List<AIDetectEventBean> aiItemList) {
        this.aiItemList = aiItemList;
    }

    public List<AIDetectEventBean> getHasEventAIItemList() {
        return hasEventAIItemList;
    }

    public void setHasEventAIItemList(List<AIDetectEventBean> hasEventAIItemList) {
        this.hasEventAIItemList = hasEventAIItemList;
    }
}
