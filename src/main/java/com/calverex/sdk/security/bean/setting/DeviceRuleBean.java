/*
 * Groups a list of device ids with one gateway id and an int type, with no logic beyond field
 * access.
 */
package com.calverex.sdk.security.bean.setting;

import java.util.List;

public class DeviceRuleBean {
    private List<String> deviceIds;
    private String gatewayId;
    private int type;

    public List<String> getDeviceIds() {
        return deviceIds;
    }

    public String getGatewayId() {
        return gatewayId;
    }

    public int getType() {
        return type;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getDeviceIds,
     * and null stays null.
     */
    public void setDeviceIds(List<String> deviceIds) {
        this.deviceIds = deviceIds;
    }

    public void setGatewayId(String gatewayId) {
        this.gatewayId = gatewayId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
