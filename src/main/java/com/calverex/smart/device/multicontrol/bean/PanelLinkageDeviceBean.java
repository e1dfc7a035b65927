/*
 * Mutable record for one device: its id, name, product id, room name and icon URL, the inRule
 * flag, its data points and a list of multi-control ids. All are public fields with matching
 * accessors and are kept by @Keep.
 */
package com.calverex.smart.device.multicontrol.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class PanelLinkageDeviceBean {
    public List<MultiControlGroupDeviceDp> datapoints;
    public String devId;
    public String iconUrl;
    public boolean inRule;
    /**
     * Holds boxed Long values, so compare an element with another Long using equals, because ==
     * compares references. Unboxing a null element throws NullPointerException.
     */
    public List<Long> multiControlIds;
    public String name;
    public String productId;
    public String roomName;

    public List<MultiControlGroupDeviceDp> getDatapoints() {
        return datapoints;
    }

    public String getDevId() {
        return devId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public List<Long> getMultiControlIds() {
        return multiControlIds;
    }

    public String getName() {
        return name;
    }

    public String getProductId() {
        return productId;
    }

    public String getRoomName() {
        return roomName;
    }

    public boolean isInRule() {
        return inRule;
    }

    public void setDatapoints(List<MultiControlGroupDeviceDp> datapoints) {
        this.datapoints = datapoints;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setInRule(boolean inRule) {
        this.inRule = inRule;
    }

    public void setMultiControlIds(List<Long> multiControlIds) {
        this.multiControlIds = multiControlIds;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }
}
