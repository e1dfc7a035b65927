/*
 * Names a device and its abnormal state text; fastjson reads the devId and info keys into the
 * clearer field names.
 */
package com.calverex.sdk.security.bean.armed;

import com.alibaba.fastjson.annotation.JSONField;

public class AbnormalDeviceBean {

    @JSONField(name = "devId")
    private String deviceId;

    @JSONField(name = "info")
    private String stateDescription;

    public String getDeviceId() {
        return deviceId;
    }

    public String getStateDescription() {
        return stateDescription;
    }

    /**
     * Stores the id as given, with no check for null or empty values.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setStateDescription(String stateDescription) {
        this.stateDescription = stateDescription;
    }
}
