/*
 * Maps an alarm detail JSON object through fastjson. Three keys are renamed to clearer field
 * names, while the list of alarm messages keeps its own name.
 */
package com.calverex.sdk.security.bean.alarm;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class AlarmDetailBean {

    /**
     * The JSON key voice fills this boolean, which stays false if the key is missing and the field
     * is never set.
     */
    @JSONField(name = "voice")
    private boolean isEnableVoice;

    @JSONField(name = "desc")
    private String stateDescription;

    private List<AlarmMessageBean> alarmMessages;

    /**
     * The JSON key actions fills this list of AlarmOperationBean entries.
     */
    @JSONField(name = "actions")
    private List<AlarmOperationBean> operations;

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

    public void setIsEnableVoice(boolean isEnableVoice) {
        this.isEnableVoice = isEnableVoice;
    }

    public void setOperations(List<AlarmOperationBean> operations) {
        this.operations = operations;
    }

    public void setStateDescription(String stateDescription) {
        this.stateDescription = stateDescription;
    }
}
