/*
 * Describes one alarm message: its id, creation time, affected device ids, an AlarmMessageType
 * state, and a type with a readable description. fastjson renames two keys to these fields.
 */
package com.calverex.sdk.security.bean.alarm;

import com.alibaba.fastjson.annotation.JSONField;
import com.calverex.sdk.security.enums.AlarmMessageType;

import java.util.List;

public class AlarmMessageBean {
    private String alarmId;

    /**
     * Read from the gmtCreate key; as a primitive long it is 0 if that key is absent.
     */
    @JSONField(name = "gmtCreate")
    private long createTime;

    private List<String> deviceIds;

    /**
     * Typed as the AlarmMessageType enum, so the incoming value is held as one of its constants
     * rather than as text.
     */
    private AlarmMessageType state;

    private String type;

    /**
     * Read from the typeDesc key and kept alongside the raw type string.
     */
    @JSONField(name = "typeDesc")
    private String typeDescription;

    public String getAlarmId() {
        return alarmId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public List<String> getDeviceIds() {
        return deviceIds;
    }

    public AlarmMessageType getState() {
        return state;
    }

    public String getType() {
        return type;
    }

    public String getTypeDescription() {
        return typeDescription;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDeviceIds(List<String> deviceIds) {
        this.deviceIds = deviceIds;
    }

    public void setState(AlarmMessageType state) {
        this.state = state;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeDescription(String typeDescription) {
        this.typeDescription = typeDescription;
    }
}
