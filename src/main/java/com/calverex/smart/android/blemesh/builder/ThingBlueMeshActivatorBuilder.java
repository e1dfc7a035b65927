package com.calverex.smart.android.blemesh.builder;

import com.calverex.smart.android.blemesh.api.IThingBlueMeshActivatorListener;
import com.calverex.smart.android.blemesh.bean.SearchDeviceBean;
import com.calverex.smart.sdk.bean.BlueMeshBean;

import java.util.List;

/**
 * What one run of adding found devices to a Bluetooth mesh through its Wi-Fi gateway needs: the
 * Wi-Fi network the gateway joins, the found devices, the mesh and home they join and the listener
 * (missing in the first commit; written from its caller, the mesh gateway pairing use case).
 */
public class ThingBlueMeshActivatorBuilder {
    private String wifiSsid;
    private String wifiPassword;
    private String version;
    private List<SearchDeviceBean> searchDeviceBeans;
    private BlueMeshBean blueMeshBean;
    private long homeId;
    private IThingBlueMeshActivatorListener listener;

    public ThingBlueMeshActivatorBuilder setWifiSsid(String wifiSsid) {
        this.wifiSsid = wifiSsid;
        return this;
    }

    public String getWifiSsid() {
        return wifiSsid;
    }

    public ThingBlueMeshActivatorBuilder setWifiPassword(String wifiPassword) {
        this.wifiPassword = wifiPassword;
        return this;
    }

    public String getWifiPassword() {
        return wifiPassword;
    }

    public ThingBlueMeshActivatorBuilder setVersion(String version) {
        this.version = version;
        return this;
    }

    public String getVersion() {
        return version;
    }

    public ThingBlueMeshActivatorBuilder setSearchDeviceBeans(List<SearchDeviceBean> searchDeviceBeans) {
        this.searchDeviceBeans = searchDeviceBeans;
        return this;
    }

    public List<SearchDeviceBean> getSearchDeviceBeans() {
        return searchDeviceBeans;
    }

    public ThingBlueMeshActivatorBuilder setBlueMeshBean(BlueMeshBean blueMeshBean) {
        this.blueMeshBean = blueMeshBean;
        return this;
    }

    public BlueMeshBean getBlueMeshBean() {
        return blueMeshBean;
    }

    public ThingBlueMeshActivatorBuilder setHomeId(long homeId) {
        this.homeId = homeId;
        return this;
    }

    public long getHomeId() {
        return homeId;
    }

    public ThingBlueMeshActivatorBuilder setThingBlueMeshActivatorListener(IThingBlueMeshActivatorListener listener) {
        this.listener = listener;
        return this;
    }

    public IThingBlueMeshActivatorListener getThingBlueMeshActivatorListener() {
        return listener;
    }
}
