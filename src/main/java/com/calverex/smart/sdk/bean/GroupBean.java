/*
 * Holds one group's fields as plain getters and setters for the cloud's answer and the device
 * lists. Nothing is checked or converted, with two exceptions. The device count is derived: the
 * device id list wins over the stored count whenever the list is set. The share flag has two
 * setters that write the same field.
 */
package com.calverex.smart.sdk.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Being Serializable, every field here goes into the serialized form, the maps and lists included,
 * so whatever they hold must itself be serializable for writing to succeed.
 */
public class GroupBean implements Serializable {
    private long id;
    private String name;
    private String productId;
    /** The version of the group's product (the product bean is looked up by id and version). */
    private String productVer;
    private String meshId;
    private String localId;
    private String localKey;
    private String iconUrl;
    private String category;
    private int groupType;
    private int type;
    private int displayOrder;
    private int homeDisplayOrder;
    private long time;
    private Map<String,Object> dps;
    private Map<String,String> dpName;
    /** The group's data point values by code. */
    private Map<String,Object> dpCodes;
    private boolean standard;
    private boolean share;
    /** The group's version, as the cloud answers it. */
    private String pv;
    /** The number of devices that the cloud counted, read while the device ids are not known. */
    private int deviceNum;
    private boolean beaconGroup;
    private boolean supportGroup;
    /**
     * When non-null, this list alone decides getDeviceNum, so setting it to an empty list reports
     * 0 devices even if deviceNum was set to 5.
     */
    private List<String> devIds;
    /**
     * Kept apart from devIds: setting one list never changes the other, and getDeviceNum never
     * reads this one.
     */
    private List<DeviceBean> deviceBeans;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductVer() {
        return productVer;
    }

    public void setProductVer(String productVer) {
        this.productVer = productVer;
    }

    public String getMeshId() {
        return meshId;
    }

    public void setMeshId(String meshId) {
        this.meshId = meshId;
    }

    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public String getLocalKey() {
        return localKey;
    }

    public void setLocalKey(String localKey) {
        this.localKey = localKey;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public int getHomeDisplayOrder() {
        return homeDisplayOrder;
    }

    public void setHomeDisplayOrder(int homeDisplayOrder) {
        this.homeDisplayOrder = homeDisplayOrder;
    }

    public Map<String,Object> getDps() {
        return dps;
    }

    public void setDps(Map<String,Object> dps) {
        this.dps = dps;
    }

    public Map<String,Object> getDpCodes() {
        return dpCodes;
    }

    public void setDpCodes(Map<String,Object> dpCodes) {
        this.dpCodes = dpCodes;
    }

    public Map<String,String> getDpName() {
        return dpName;
    }

    public void setDpName(Map<String,String> dpName) {
        this.dpName = dpName;
    }

    public boolean isStandard() {
        return standard;
    }

    public void setStandard(boolean standard) {
        this.standard = standard;
    }

    public boolean isShare() {
        return share;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    /** The older SDK's name of setShare. */
    public void setIsShare(boolean share) {
        // Writes the same field as setShare, so whichever of the two is called last decides what
        // isShare returns.
        this.share = share;
    }

    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public boolean isBeaconGroup() {
        return beaconGroup;
    }

    public void setBeaconGroup(boolean beaconGroup) {
        this.beaconGroup = beaconGroup;
    }

    public boolean isSupportGroup() {
        return supportGroup;
    }

    public void setSupportGroup(boolean supportGroup) {
        this.supportGroup = supportGroup;
    }

    public List<String> getDevIds() {
        return devIds;
    }

    public void setDevIds(List<String> devIds) {
        // Stores the caller's list itself, not a copy, so later additions to that list change what
        // getDeviceNum returns.
        this.devIds = devIds;
    }

    /** The number of devices in the group: its device ids, or the count set while they are not known. */
    public int getDeviceNum() {
        // Example: with deviceNum 4 and devIds null this returns 4; once devIds is set to a list
        // of 2 ids it returns 2, and deviceNum is ignored even though it still holds 4.
        return devIds == null ? deviceNum : devIds.size();
    }

    /**
     * The stored count is seen only through getDeviceNum while devIds is null; setting devIds
     * later keeps this value but hides it.
     */
    public void setDeviceNum(int deviceNum) {
        this.deviceNum = deviceNum;
    }

    public List<DeviceBean> getDeviceBeans() {
        return deviceBeans;
    }

    public void setDeviceBeans(List<DeviceBean> deviceBeans) {
        this.deviceBeans = deviceBeans;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
