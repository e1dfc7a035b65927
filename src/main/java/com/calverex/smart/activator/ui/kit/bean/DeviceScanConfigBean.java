/*
 * Serializable holder for one device entry on the scan-and-configure screens. It carries display
 * data (icon, name, type, id), progress state (configStatus, isSelected, errorRespBean), string
 * values such as uuid, token, extra and address, a string list, a light-support flag and the SDK
 * device and scan beans. It has no logic: each getter returns the stored reference and each setter
 * overwrites it without checks. Any order of calls works, and a fresh instance differs from
 * all-default fields only in configStatus.
 */
package com.calverex.smart.activator.ui.kit.bean;

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean;
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.io.Serializable;
import java.util.ArrayList;

public class DeviceScanConfigBean implements Serializable {

    /**
     * Values meant for deviceType; setDeviceType accepts any int, so nothing ties the field to
     * these two constants.
     */
    public static final int DEVICE_CONFIG_TYPE_GATEWAY_SUB = 8;
    public static final int DEVICE_CONFIG_TYPE_WIFI_LIGHTNING = 9;

    /**
     * Status codes for configStatus. They are distinct from each other and from the deviceType
     * constants, so a status is not confused with a type.
     */
    public static final int DEVICE_CONFIG_STATUS_BEGIN = 0x1001;
    public static final int DEVICE_CONFIG_STATUS_FAILURE = 0x1002;
    public static final int DEVICE_CONFIG_STATUS_SUCCESS = 0x1003;

    private String deviceConfigIcon;
    private String deviceConfigName;
    private int deviceType;
    private String deviceConfigId;

    /**
     * Starts at DEVICE_CONFIG_STATUS_BEGIN, so a new bean reads as in progress until
     * setConfigStatus records failure or success.
     */
    private int configStatus = DEVICE_CONFIG_STATUS_BEGIN;
    private boolean isSelected;
    /**
     * Stays null unless setErrorRespBean is called, so readers of getErrorRespBean must handle
     * null.
     */
    private ThingDeviceActiveLimitBean  errorRespBean;


    private String uuid;
    private String token;
    private String extra;
    private String address;

    public boolean isSupportLight() {
        return isSupportLight;
    }

    public void setSupportLight(boolean supportLight) {
        isSupportLight = supportLight;
    }

    /**
     * Declared after its accessors, which is legal in Java; defaults to false.
     */
    private boolean isSupportLight;

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public void setDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }

    private DeviceBean deviceBean;


    public ThingActivatorScanDeviceBean getScanDeviceBean() {
        return scanDeviceBean;
    }

    public void setScanDeviceBean(ThingActivatorScanDeviceBean scanDeviceBean) {
        this.scanDeviceBean = scanDeviceBean;
    }

    private ThingActivatorScanDeviceBean scanDeviceBean;

    public ThingDeviceActiveLimitBean getErrorRespBean() {
        return errorRespBean;
    }

    public void setErrorRespBean(ThingDeviceActiveLimitBean errorRespBean) {
        this.errorRespBean = errorRespBean;
    }



    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }


    /**
     * getData hands back this same list instance, so edits made through it change the bean; it is
     * null until setData is called.
     */
    private ArrayList<String> data;


    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }


    public ArrayList<String> getData() {
        return data;
    }

    /**
     * Stores the caller's list by reference, not a copy.
     */
    public void setData(ArrayList<String> data) {
        this.data = data;
    }

    public int getConfigStatus() {
        return configStatus;
    }

    /**
     * No range check, so any int is kept, including values outside the three status constants.
     */
    public void setConfigStatus(int configStatus) {
        this.configStatus = configStatus;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Leaves every field at its Java default (null, false or 0) except configStatus.
     */
    public DeviceScanConfigBean() {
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
}
