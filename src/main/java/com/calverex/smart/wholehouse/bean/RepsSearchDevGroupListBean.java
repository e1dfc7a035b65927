/*
 * Serializable result holder for a search over devices and device groups. Its lists split owned
 * groups and devices from shared groups and devices, with local devices in a separate list. The
 * two nested types carry the per-item fields. Public fields and getter/setter pairs both expose
 * the same state, so either way of access reads and writes the same values.
 */
package com.calverex.smart.wholehouse.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class RepsSearchDevGroupListBean implements Serializable {
    /**
     * Device groups in the result that are not shared; null until set, because no field here has a
     * default list.
     */
    public List<DeviceGroupSimple> deviceGroups;
    /**
     * 网关或者单设备
     */
    public List<DeviceSimple> devices;
    /**
     * Shared counterparts of deviceGroups and devices, kept in separate lists and not merged into
     * the owned ones.
     */
    public List<DeviceGroupSimple> shareDeviceGroups;
    public List<DeviceSimple> shareDevices;
    /**
     * Devices reported as local, held apart from both the owned and the shared device lists.
     */
    public List<DeviceSimple> localDevices;

    public List<DeviceGroupSimple> getDeviceGroups() {
        return deviceGroups;
    }

    public List<DeviceSimple> getDevices() {
        return devices;
    }

    public List<DeviceSimple> getLocalDevices() {
        return localDevices;
    }

    public List<DeviceGroupSimple> getShareDeviceGroups() {
        return shareDeviceGroups;
    }

    public List<DeviceSimple> getShareDevices() {
        return shareDevices;
    }

    public void setDeviceGroups(List<DeviceGroupSimple> deviceGroups) {
        this.deviceGroups = deviceGroups;
    }

    public void setDevices(List<DeviceSimple> devices) {
        this.devices = devices;
    }

    public void setLocalDevices(List<DeviceSimple> localDevices) {
        this.localDevices = localDevices;
    }

    public void setShareDeviceGroups(List<DeviceGroupSimple> shareDeviceGroups) {
        this.shareDeviceGroups = shareDeviceGroups;
    }

    public void setShareDevices(List<DeviceSimple> shareDevices) {
        this.shareDevices = shareDevices;
    }

    /**
     * Per-device entry. Because it is a non-static inner class, creating one needs an enclosing
     * RepsSearchDevGroupListBean, and Java serialization writes that enclosing bean along with it.
     */
    public class DeviceSimple implements Serializable {
        public String deviceId;
        public String name;
        public String iconUrl;
        /**
         * Boxed Boolean, so it can be true, false or null; callers unboxing it directly get a
         * NullPointerException when it is null.
         */
        public Boolean cloudOnline;
        public String roomId;
        public String roomName;
        /**
         * Free-form extra values keyed by string; values are untyped Objects, so readers must
         * cast.
         */
        public Map<String, Object> meta;
        /**
         * Starts as the string "0" on any instance built through the constructor, and keeps that
         * value until the field or setCapability replaces it.
         */
        public String capability = "0";

        public Map<String, Object> getMeta() {
            return meta;
        }

        public void setMeta(Map<String, Object> meta) {
            this.meta = meta;
        }

        public String getCapability() {
            return capability;
        }

        public void setCapability(String capability) {
            this.capability = capability;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getRoomName() {
            return roomName;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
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

        public Boolean getCloudOnline() {
            return cloudOnline;
        }

        public void setCloudOnline(Boolean cloudOnline) {
            this.cloudOnline = cloudOnline;
        }

        @Override
        public String toString() {
            return "DeviceSimple{" +
                    "deviceId='" + deviceId + '\'' +
                    ", name='" + name + '\'' +
                    ", iconUrl='" + iconUrl + '\'' +
                    ", cloudOnline=" + cloudOnline +
                    ", roomId='" + roomId + '\'' +
                    ", roomName='" + roomName + '\'' +
                    ", meta=" + meta +
                    ", capability='" + capability + '\'' +
                    '}';
        }
    }

    /**
     * Per-group entry, also a non-static inner class, so it has the same enclosing-instance
     * requirement as DeviceSimple.
     */
    public class DeviceGroupSimple implements Serializable {
        public String deviceGroupId;
        public String name;
        public String iconUrl;
        public String roomId;
        public String roomName;

        public String getDeviceGroupId() {
            return deviceGroupId;
        }

        public void setDeviceGroupId(String deviceGroupId) {
            this.deviceGroupId = deviceGroupId;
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

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getRoomName() {
            return roomName;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        @Override
        public String toString() {
            return "DeviceGroupSimple{" +
                    "deviceGroupId='" + deviceGroupId + '\'' +
                    ", name='" + name + '\'' +
                    ", iconUrl='" + iconUrl + '\'' +
                    ", roomId='" + roomId + '\'' +
                    ", roomName='" + roomName + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // The text covers devices, deviceGroups, shareDevices and localDevices; shareDeviceGroups
        // does not appear in it.
        return "RepsSearchDevGroupListBean{" +
                "devices=" + devices +
                ", deviceGroups=" + deviceGroups +
                ", shareDevices=" + shareDevices +
                ", localDevices=" + localDevices +
                '}';
    }
}
