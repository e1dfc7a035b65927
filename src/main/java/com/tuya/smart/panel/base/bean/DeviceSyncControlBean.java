/*
 * Holds a set of devices and a set of groups, each group carrying its own device list, and deep
 * copies the whole tree through clone. The outer clone rebuilds both lists and clones every
 * element. GroupInfo.clone in turn rebuilds its groupDetail list and clones every DeviceInfo in
 * it, so no list or element object is shared with the source. DeviceInfo.clone is a field copy,
 * which is enough because its fields are primitives and strings. Both top lists are
 * CopyOnWriteArrayList, so iterating them during clone sees a snapshot even if another thread
 * modifies them.
 */
package com.tuya.smart.panel.base.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceSyncControlBean implements Cloneable{

    /**
     * Non-null after construction unless a setter passes null; clone needs both lists non-null
     * because it iterates them.
     */
    private CopyOnWriteArrayList<DeviceInfo> deviceList;
    private CopyOnWriteArrayList<GroupInfo> mcGroups;

    public DeviceSyncControlBean() {
        deviceList = new CopyOnWriteArrayList<>();
        mcGroups = new CopyOnWriteArrayList<>();
    }

    public CopyOnWriteArrayList<DeviceInfo> getDeviceList() {
        return deviceList;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to it show here.
     */
    public void setDeviceList(CopyOnWriteArrayList<DeviceInfo> deviceList) {
        this.deviceList = deviceList;
    }

    public CopyOnWriteArrayList<GroupInfo> getMcGroups() {
        return mcGroups;
    }

    public void setMcGroups(CopyOnWriteArrayList<GroupInfo> mcGroups) {
        this.mcGroups = mcGroups;
    }


    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies the list references; the next lines replace them so the copy shares
        // no list with this bean.
        DeviceSyncControlBean bean = (DeviceSyncControlBean) super.clone();
        bean.deviceList = new CopyOnWriteArrayList<>();
        for (DeviceInfo deviceInfo : deviceList) {
            // Each device is cloned so edits to the copy's devices leave the source untouched.
            bean.deviceList.add((DeviceInfo) deviceInfo.clone());
        }

        bean.mcGroups = new CopyOnWriteArrayList<>();
        for (GroupInfo groupInfo : mcGroups) {
            // GroupInfo.clone also copies each group's device list, making the copy two levels
            // deep.
            bean.mcGroups.add((GroupInfo) groupInfo.clone());
        }
        return bean;
    }

    /**
     * Describes one device entry: ids, names, icon and product strings, a multi-control id, a
     * dpId, enabled and status values, and whether it is the current device.
     */
    public static class DeviceInfo implements Cloneable  {
        private String devId;
        private String name;
        private String devName;
        private String iconUrl;
        private String productId;
        private long multiControlId;
        private int dpId;
        private long id;
        private boolean enabled;
        private int status;
        private boolean currentDev;

        public boolean isCurrentDev() {
            return currentDev;
        }

        public void setCurrentDev(boolean currentDev) {
            this.currentDev = currentDev;
        }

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

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public long getMultiControlId() {
            return multiControlId;
        }

        public void setMultiControlId(long multiControlId) {
            this.multiControlId = multiControlId;
        }

        public int getDpId() {
            return dpId;
        }

        public void setDpId(int dpId) {
            this.dpId = dpId;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getDevName() {
            return devName;
        }

        public void setDevName(String devName) {
            this.devName = devName;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            // A field-by-field copy is complete here because every field is a primitive or an
            // immutable String.
            return super.clone();
        }
    }

    /**
     * Describes one group with its own DeviceInfo list in groupDetail, plus rule and owner ids and
     * several flags.
     */
    public static class GroupInfo implements Cloneable {
        private long id;
        private String groupName;
        private int groupType;
        private boolean enabled;
        private int status;
        private boolean allOthersFamily;
        private boolean currentDev;
        private boolean currentGroup;
        /**
         * Must be non-null when clone is called, as clone iterates it; setGroupDetail stores the
         * caller's list directly.
         */
        private List<DeviceInfo> groupDetail;
        private String multiRuleId;
        private String ownerId;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public int getGroupType() {
            return groupType;
        }

        public void setGroupType(int groupType) {
            this.groupType = groupType;
        }

        public boolean isCurrentDev() {
            return currentDev;
        }

        public void setCurrentDev(boolean currentDev) {
            this.currentDev = currentDev;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public boolean isAllOthersFamily() {
            return allOthersFamily;
        }

        public void setAllOthersFamily(boolean allOthersFamily) {
            this.allOthersFamily = allOthersFamily;
        }

        public List<DeviceInfo> getGroupDetail() {
            return groupDetail;
        }

        public void setGroupDetail(List<DeviceInfo> groupDetail) {
            this.groupDetail = groupDetail;
        }

        public String getMultiRuleId() {
            return multiRuleId;
        }

        public void setMultiRuleId(String multiRuleId) {
            this.multiRuleId = multiRuleId;
        }

        public String getOwnerId() {
            return ownerId;
        }

        public void setOwnerId(String ownerId) {
            this.ownerId = ownerId;
        }

        public boolean isCurrentGroup() {
            return currentGroup;
        }

        public void setCurrentGroup(boolean currentGroup) {
            this.currentGroup = currentGroup;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            GroupInfo groupInfo = (GroupInfo) super.clone();
            // The copy always gets an ArrayList, whatever List type the source held.
            groupInfo.groupDetail = new ArrayList<>();
            for (DeviceInfo deviceInfo : groupDetail) {
                groupInfo.groupDetail.add((DeviceInfo) deviceInfo.clone());
            }
            return groupInfo;
        }
    }

}
