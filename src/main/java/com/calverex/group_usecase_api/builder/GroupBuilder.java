/*
 * The nested Builder writes construction values straight into one GroupBuilder. The group id,
 * vendor id, local id, name, linked space, save flag and the three device lists also have setters
 * for later steps. The getters hand out the stored objects themselves, so a caller that changes a
 * returned list changes this object's state. e(), a() and n() return the same fields as
 * getDevId(), getAddDeviceList() and getRemoveDeviceList().
 */
package com.calverex.group_usecase_api.builder;

import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;

/**
 * What a group is made or edited from: the device or group the list was opened for, the mesh values that a mesh
 * group needs, the devices the user has chosen (setSelectedDeviceList) and, worked out from those, the devices to add
 * (a) and to remove (n), the new group's name (setGroupName) and its linked space (setLinkSpaceId, read back by
 * getLinkSpaceId).
 */
public class GroupBuilder {
    private String devId;
    /**
     * Stays 0 when neither the Builder nor setGroupId sets it.
     */
    private long groupId;
    private String categoryCode;
    private String localProductId;
    private String meshId;
    private String vendorId;
    private String type;
    private ArrayList<String> pccs;
    private ArrayList<String> codes;
    private boolean supportLowPower;
    private String localId;
    private String groupName;
    /**
     * Boxed, so it is null until setLinkSpaceId is called.
     */
    private Long linkSpaceId;
    private boolean saveSuccess;
    /**
     * Starts empty, and setSelectedDeviceList swaps null for a new empty list, so
     * getSelectedDeviceList never returns null.
     */
    private ArrayList<DeviceBean> selectedDeviceList = new ArrayList<>();
    /**
     * These two start empty, but their setters store whatever is passed, null included.
     */
    private ArrayList<DeviceBean> addDeviceList = new ArrayList<>();
    private ArrayList<DeviceBean> removeDeviceList = new ArrayList<>();

    public String e() {
        return devId;
    }

    public String getDevId() {
        return devId;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public String getLocalProductId() {
        return localProductId;
    }

    public String getMeshId() {
        return meshId;
    }

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public String getType() {
        return type;
    }

    public ArrayList<String> getPccs() {
        return pccs;
    }

    public ArrayList<String> getCodes() {
        return codes;
    }

    public boolean isSupportLowPower() {
        return supportLowPower;
    }

    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public Long getLinkSpaceId() {
        return linkSpaceId;
    }

    public void setLinkSpaceId(Long linkSpaceId) {
        this.linkSpaceId = linkSpaceId;
    }

    public boolean isSaveSuccess() {
        return saveSuccess;
    }

    public void setSaveSuccess(boolean saveSuccess) {
        this.saveSuccess = saveSuccess;
    }

    /** The devices the user has chosen. */
    public ArrayList<DeviceBean> getSelectedDeviceList() {
        return selectedDeviceList;
    }

    public void setSelectedDeviceList(ArrayList<DeviceBean> selected) {
        this.selectedDeviceList = selected == null ? new ArrayList<>() : selected;
    }

    public ArrayList<DeviceBean> a() {
        return addDeviceList;
    }

    public ArrayList<DeviceBean> getAddDeviceList() {
        return addDeviceList;
    }

    /**
     * The list is kept as passed, not copied; passing null here makes a() and getAddDeviceList()
     * return null.
     */
    public void setAddDeviceList(ArrayList<DeviceBean> list) {
        this.addDeviceList = list;
    }

    public ArrayList<DeviceBean> n() {
        return removeDeviceList;
    }

    public ArrayList<DeviceBean> getRemoveDeviceList() {
        return removeDeviceList;
    }

    /**
     * Like setAddDeviceList, there is no copy and no null check, so n() and getRemoveDeviceList()
     * return whatever is passed here.
     */
    public void setRemoveDeviceList(ArrayList<DeviceBean> list) {
        this.removeDeviceList = list;
    }

    public static class Builder {
        /**
         * Created once with the Builder; every method below writes into it directly and returns
         * this for chaining.
         */
        private final GroupBuilder target = new GroupBuilder();

        public Builder devId(String devId) {
            target.devId = devId;
            return this;
        }

        public Builder groupId(long groupId) {
            target.groupId = groupId;
            return this;
        }

        public Builder categoryCode(String categoryCode) {
            target.categoryCode = categoryCode;
            return this;
        }

        public Builder localProductId(String localProductId) {
            target.localProductId = localProductId;
            return this;
        }

        public Builder meshId(String meshId) {
            target.meshId = meshId;
            return this;
        }

        public Builder vendorId(String vendorId) {
            target.vendorId = vendorId;
            return this;
        }

        public Builder type(String type) {
            target.type = type;
            return this;
        }

        /**
         * Stores the caller's list itself, so later changes to that list show in getPccs();
         * codes() below does the same.
         */
        public Builder pccs(ArrayList<String> pccs) {
            target.pccs = pccs;
            return this;
        }

        public Builder codes(ArrayList<String> codes) {
            target.codes = codes;
            return this;
        }

        public Builder supportLowPower(boolean supportLowPower) {
            target.supportLowPower = supportLowPower;
            return this;
        }

        /**
         * Returns the same instance each time, so a second build() gives the same object, and
         * Builder calls made after build() still change it.
         */
        public GroupBuilder build() {
            return target;
        }
    }
}
