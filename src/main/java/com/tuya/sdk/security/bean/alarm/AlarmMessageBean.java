/*
 * Represents one alarm message: its alarm id, a creation time read from the JSON key gmtCreate,
 * the ids of the devices involved, and a state typed as the AlarmMessageType enum. It also holds a
 * type string and its description, read from typeDesc. Accessors store and return fields
 * unchanged.
 */
package com.tuya.sdk.security.bean.alarm;

import com.alibaba.fastjson.annotation.JSONField;
import com.tuya.sdk.security.enums.AlarmMessageType;

import java.util.List;

/**
 * Fields without a JSONField annotation (alarmId, deviceIds, state and type) bind under their own
 * names.
 */
public class AlarmMessageBean {
    /**
     * 报警id
     */
    public String alarmId;
    /**
     * 消息创建时间
     */
    @JSONField(name = "gmtCreate")
    public long createTime;
    /**
     * 设备ID列表
     */
    public List<String> deviceIds;

    /**
     * 消息状态
     */
    public AlarmMessageType state;

    /**
     * 告警类型
     */
    public String type;
    /**
     * 类型描述
     */
    @JSONField(name = "typeDesc")
    public String typeDescription;

    public String getAlarmId() {
        return alarmId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public List<String> getDeviceIds() {
        return deviceIds;
    }

    /**
     * Returns an AlarmMessageType constant, or null when the message was built without a state.
     */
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
