/*
 * Collects the inputs for a local mesh provisioning run: the scanned devices, a progress listener,
 * a timeout, a network key and app keys. Each setter returns the same builder so calls can be
 * chained.
 */
package com.tuya.sdk.sigmesh.builder;

import com.tuya.sdk.bluemesh.local.activator.IBlueMeshLocalActivatorListener;
import com.calverex.smart.android.blemesh.bean.SearchDeviceBean;

import java.util.List;

public class MeshProvisioningBuilder {

    private List<SearchDeviceBean> mSearchDeviceBeans;

    private IBlueMeshLocalActivatorListener listener;

    /**
     * Defaults to 100 when setTimeOut is never called; this class does not fix the unit.
     */
    private int timeOut = 100;

    private String mNetworkKey;

    private String[] mAppKeys;

    public List<SearchDeviceBean> getSearchDeviceBeans() {
        return mSearchDeviceBeans;
    }

    /**
     * Stores the list reference as given, without copying, so later changes to the caller's list
     * are seen here.
     */
    public MeshProvisioningBuilder setSearchDeviceBeans(List<SearchDeviceBean> searchDeviceBeans) {
        mSearchDeviceBeans = searchDeviceBeans;
        return this;
    }

    public IBlueMeshLocalActivatorListener getListener() {
        return listener;
    }

    public MeshProvisioningBuilder setListener(IBlueMeshLocalActivatorListener listener) {
        this.listener = listener;
        return this;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public MeshProvisioningBuilder setTimeOut(int timeOut) {
        this.timeOut = timeOut;
        return this;
    }

    public String getNetworkKey() {
        return mNetworkKey;
    }

    public MeshProvisioningBuilder setNetworkKey(String networkKey) {
        mNetworkKey = networkKey;
        return this;
    }

    public String[] getAppKeys() {
        return mAppKeys;
    }

    public MeshProvisioningBuilder setAppKeys(String[] appKeys) {
        mAppKeys = appKeys;
        return this;
    }
}
