/*
 * Describes an alarm's details for fastjson binding. The JSON keys voice, desc and actions fill
 * isEnableVoice, stateDescription and operations through field annotations, while alarmMessages
 * binds under its own name. Getters and setters simply read and write these fields.
 */
package com.tuya.sdk.security.bean.alarm;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * <p>告警详情bean
 */
public class AlarmDetailBean {
    /**
     * 是否启用语音播报
     */
    @JSONField(name = "voice")
    public boolean isEnableVoice;
    /**
     * 状态描述
     */
    @JSONField(name = "desc")
    public String stateDescription;
    /**
     * 安防操作
     */
    @JSONField(name = "actions")
    public List<AlarmOperationBean> operations;
    /**
     * 报警消息内容
     */
    public List<AlarmMessageBean> alarmMessages;

    public List<AlarmMessageBean> getAlarmMessages() {
        return alarmMessages;
    }

    public List<AlarmOperationBean> getOperations() {
        return operations;
    }

    public String getStateDescription() {
        return stateDescription;
    }

    public boolean isEnableVoice() {
        return isEnableVoice;
    }

    public void setAlarmMessages(List<AlarmMessageBean> alarmMessages) {
        this.alarmMessages = alarmMessages;
    }

    /**
     * The setter name carries the field's full name, is prefix included, so it follows the field
     * rather than the getter isEnableVoice.
     */
    public void setIsEnableVoice(boolean enableVoice) {
        this.isEnableVoice = enableVoice;
    }

    public void setOperations(List<AlarmOperationBean> operations) {
        this.operations = operations;
    }

    public void setStateDescription(String stateDescription) {
        this.stateDescription = stateDescription;
    }
}
