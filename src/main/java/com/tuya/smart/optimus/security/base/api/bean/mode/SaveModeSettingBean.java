package com.tuya.smart.optimus.security.base.api.bean.mode;

import java.util.ArrayList;

/**
 * One gateway's part of a saved armed-mode device list: the gateway's id and the ids of its
 * devices chosen for the mode (the gateway itself when it has no sub-devices).
 */
public class SaveModeSettingBean {

    private String gatewayId;

    private ArrayList<String> deviceIds;

    public String getGatewayId() {
        return gatewayId;
    }

    public void setGatewayId(String gatewayId) {
        this.gatewayId = gatewayId;
    }

    public ArrayList<String> getDeviceIds() {
        return deviceIds;
    }

    public void setDeviceIds(ArrayList<String> deviceIds) {
        this.deviceIds = deviceIds;
    }
}
