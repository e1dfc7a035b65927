/*
 * Holds the settings for a local mesh activation: a mesh name and password labelled origin,
 * another pair labelled target, the scanned devices to act on, Wi-Fi credentials, a time-out and a
 * listener. Each setter stores its value and returns this same builder, so calls can be chained in
 * any order. Getters return the stored values unchanged. No setter checks its input, so any field
 * never set stays null, except the time-out.
 */
package com.tuya.sdk.bluemesh.local.builder;

import com.tuya.sdk.bluemesh.local.activator.IBlueMeshLocalActivatorListener;
import com.calverex.smart.android.blemesh.bean.SearchDeviceBean;

import java.util.List;

public class MeshLocalConfigBuilder {

    private String originMeshName;
    private String originMeshPassword;
    private String targetMeshName;
    private String targetMeshPassword;
    private List<SearchDeviceBean> mSearchDeviceBeans;
    /**
     * Starts at 100 and keeps that value unless setTimeOut replaces it. No range is enforced, so
     * zero or negative values are stored as given.
     */
    private int timeOut = 100;
    private String wifiSsid ;
    private String wifiPassword  ;

    private IBlueMeshLocalActivatorListener listener;
    public String getOriginMeshName() {
        return originMeshName;
    }

    public MeshLocalConfigBuilder setOriginMeshName(String originMeshName) {
        this.originMeshName = originMeshName;
        return this;
    }

    public String getOriginMeshPassword() {
        return originMeshPassword;
    }

    public MeshLocalConfigBuilder setOriginMeshPassword(String originMeshPassword) {
        this.originMeshPassword = originMeshPassword;
        return this;
    }

    public String getTargetMeshName() {
        return targetMeshName;
    }

    public MeshLocalConfigBuilder setTargetMeshName(String targetMeshName) {
        this.targetMeshName = targetMeshName;
        return this;
    }

    public String getTargetMeshPassword() {
        return targetMeshPassword;
    }

    public MeshLocalConfigBuilder setTargetMeshPassword(String targetMeshPassword) {
        this.targetMeshPassword = targetMeshPassword;
        return this;
    }

    public String getWifiSsid() {
        return wifiSsid;
    }

    public MeshLocalConfigBuilder setWifiSsid(String wifiSsid) {
        this.wifiSsid = wifiSsid;
        return this;
    }

    public String getWifiPassword() {
        return wifiPassword;
    }

    public MeshLocalConfigBuilder setWifiPassword(String wifiPassword) {
        this.wifiPassword = wifiPassword;
        return this;
    }

    public List<SearchDeviceBean> getSearchDeviceBeans() {
        return mSearchDeviceBeans;
    }

    /**
     * Stores the caller's list reference itself rather than a copy, so later changes to that list
     * show through getSearchDeviceBeans.
     */
    public MeshLocalConfigBuilder setSearchDeviceBeans(List<SearchDeviceBean> mSearchDeviceBeans) {
        this.mSearchDeviceBeans = mSearchDeviceBeans;
        return this;
    }

    public IBlueMeshLocalActivatorListener getListener() {
        return listener;
    }

    /**
     * Stays null until this is called.
     */
    public MeshLocalConfigBuilder setListener(IBlueMeshLocalActivatorListener listener) {
        this.listener = listener;
        return this;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public MeshLocalConfigBuilder setTimeOut(int timeOut) {
        this.timeOut = timeOut;
        return this;
    }
}
