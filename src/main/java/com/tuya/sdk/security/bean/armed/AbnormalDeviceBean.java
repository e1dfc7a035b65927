/*
 * Names a device reported as abnormal during arming and gives its error text, mapping the JSON
 * keys devId and info onto deviceId and stateDescription.
 */
package com.tuya.sdk.security.bean.armed;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * <p>布防时异常设备消息实体
 */
public class AbnormalDeviceBean {
    /**
     * 异常设备的id
     */
    @JSONField(name = "devId")
    public String deviceId;
    /**
     * 异常设备的错误描述
     */
    @JSONField(name = "info")
    public String stateDescription;

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Returns the text exactly as received; it is null if no info was set.
     */
    public String getStateDescription() {
        return stateDescription;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setStateDescription(String stateDescription) {
        this.stateDescription = stateDescription;
    }
}
