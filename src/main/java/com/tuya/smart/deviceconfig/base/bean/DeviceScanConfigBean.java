/*
 * Holds per-device data for a scan-and-configure flow: id, name and icon for display, the device,
 * gateway info, an activation token, an error response, extra text and a list of strings. The
 * DEVICE_CONFIG_TYPE and DEVICE_CONFIG_STATUS constants name values for deviceType and
 * configStatus, but neither setter checks its argument. Getters hand back the stored objects
 * themselves, so a caller changing a returned object changes this bean.
 */
package com.tuya.smart.deviceconfig.base.bean;

import com.tuya.smart.android.config.bean.ConfigErrorRespBean;
import com.tuya.smart.interior.config.bean.ActiveTokenBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;

public class DeviceScanConfigBean {

    /**
     * The type values run from 1 to 8; deviceType starts at 0 and so matches none of them until
     * setDeviceType is called.
     */
    public static final int DEVICE_CONFIG_TYPE_WIFI = 1;
    public static final int DEVICE_CONFIG_TYPE_BLE = 2;
    public static final int DEVICE_CONFIG_TYPE_GATEWAY = 3;
    public static final int DEVICE_CONFIG_TYPE_MESH_GATEWAY = 4;
    public static final int DEVICE_CONFIG_TYPE_MESH_SUB = 5;
    public static final int DEVICE_CONFIG_TYPE_BLE_WIFI = 6;
    public static final int DEVICE_CONFIG_TYPE_SIGMESH_SUB = 7;

    public static final int DEVICE_CONFIG_TYPE_GATEWAY_SUB = 8;

    private boolean isSelected;
    private String deviceConfigId;
    private String deviceConfigName;
    private String deviceConfigIcon;
    private GwInfoBean gwInfoBean;
    private DeviceBean deviceBean;
    private ArrayList<String> data;
    private String extra;
    private int deviceType;
    private String uuid;
    private ConfigErrorRespBean errorRespBean;
    private ActiveTokenBean activeTokenBean;
    /**
     * Static constants are initialized before any instance exists, so naming BEGIN before its
     * declaration is legal; a new bean reports BEGIN until setConfigStatus moves it to FAILURE or
     * SUCCESS.
     */
    private int configStatus = DEVICE_CONFIG_STATUS_BEGIN;

    /**
     * The three status values are consecutive, 0x1001 to 0x1003 (4097 to 4099), and do not overlap
     * the type values 1 to 8.
     */
    public static final int DEVICE_CONFIG_STATUS_BEGIN = 0x1001;
    public static final int DEVICE_CONFIG_STATUS_FAILURE = 0x1002;
    public static final int DEVICE_CONFIG_STATUS_SUCCESS = 0x1003;


    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public ConfigErrorRespBean getErrorRespBean() {
        return errorRespBean;
    }

    public void setErrorRespBean(ConfigErrorRespBean errorRespBean) {
        this.errorRespBean = errorRespBean;
    }

    public ActiveTokenBean getActiveTokenBean() {
        return activeTokenBean;
    }

    public void setActiveTokenBean(ActiveTokenBean activeTokenBean) {
        this.activeTokenBean = activeTokenBean;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getConfigStatus() {
        return configStatus;
    }

    public void setConfigStatus(int configStatus) {
        this.configStatus = configStatus;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceConfigId() {
        return deviceConfigId;
    }

    public void setDeviceConfigId(String deviceConfigId) {
        this.deviceConfigId = deviceConfigId;
    }

    public String getDeviceConfigName() {
        return deviceConfigName;
    }

    public void setDeviceConfigName(String deviceConfigName) {
        this.deviceConfigName = deviceConfigName;
    }

    public String getDeviceConfigIcon() {
        return deviceConfigIcon;
    }

    public void setDeviceConfigIcon(String deviceConfigIcon) {
        this.deviceConfigIcon = deviceConfigIcon;
    }

    public GwInfoBean getGwInfoBean() {
        return gwInfoBean;
    }

    public void setGwInfoBean(GwInfoBean gwInfoBean) {
        this.gwInfoBean = gwInfoBean;
    }

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public void setDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }

    /**
     * Returns the list object itself, so a caller's changes alter this bean's data; null when
     * unset.
     */
    public ArrayList<String> getData() {
        return data;
    }

    public void setData(ArrayList<String> data) {
        this.data = data;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
