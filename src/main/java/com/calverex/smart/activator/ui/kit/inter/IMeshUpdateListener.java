/*
 * Adapter for the mesh device listener: each of its six overridden callbacks, for device info,
 * removal, online status, network status, data point and raw data updates, has an empty body, so
 * subclasses override only the ones they need.
 */
package com.calverex.smart.activator.ui.kit.inter;

import com.calverex.smart.sdk.api.bluemesh.IMeshDevListener;

import java.util.List;

public abstract class IMeshUpdateListener implements IMeshDevListener {

    @Override
    public void onDevInfoUpdate(String devId) {

    }

    @Override
    public void onRemoved(String devId) {

    }

    @Override
    public void onStatusChanged(List<String> onlines, List<String> offlines, String meshId) {

    }

    @Override
    public void onNetworkStatusChanged(String devId, boolean status) {

    }

    @Override
    public void onDpUpdate(String devId, String dpStr, boolean isDelayPush) {

    }

    @Override
    public void onRawDataUpdate(byte[] data) {

    }
}
