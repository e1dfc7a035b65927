/*
 * Plain data holder for one device in a multi-control listing: identity and display details, the
 * multi-control ids and data points tied to it, and whether it sits in a rule. Getters return the
 * stored references and setters store what they receive, so lists are shared with the caller
 * rather than copied.
 */
package com.tuya.smart.android.device.bean;

import java.util.List;

public class MultiControlDevInfoBean {

    private String devId;
    private String name;
    private String roomName;
    private String iconUrl;
    /**
     * Holds Integer ids and is null until set, since no default list is created.
     */
    private List<Integer> multiControlIds;

    public List<MultiControlDataPointsBean> getDatapoints() {
        return datapoints;
    }

    public void setDatapoints(List<MultiControlDataPointsBean> datapoints) {
        this.datapoints = datapoints;
    }

    /**
     * Declared among the accessors but initialised like the other references, to null.
     */
    private List<MultiControlDataPointsBean> datapoints;

    private String productId;
    /**
     * False when never set.
     */
    private boolean inRule;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public List<Integer> getMultiControlIds() {
        return multiControlIds;
    }

    public void setMultiControlIds(List<Integer> multiControlIds) {
        this.multiControlIds = multiControlIds;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public boolean isInRule() {
        return inRule;
    }

    public void setInRule(boolean inRule) {
        this.inRule = inRule;
    }

}
