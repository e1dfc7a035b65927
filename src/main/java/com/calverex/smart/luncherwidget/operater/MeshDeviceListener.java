/*
 * Relays a mesh device's callbacks to its MeshDeviceStatusOperator and the shared listener: dp
 * reports go to onDpUpdated, online changes and info updates go to the listener when one is set,
 * and removal and network changes are ignored.
 */
package com.calverex.smart.luncherwidget.operater;

import com.calverex.smart.sdk.api.IDevListener;

class MeshDeviceListener implements IDevListener {
    /**
     * Must be set before callbacks arrive, since the dp, status and info handlers dereference it.
     */
    MeshDeviceStatusOperator operator;

    @Override
    public void onDpUpdate(String devId, String statusStr) {
        new StringBuilder().append("onDpUpdate() called with: devId = [").append(devId).append("], dps = [").append(statusStr).append("]");
        operator.onDpUpdated(statusStr);
    }

    @Override
    public void onRemoved(String devId) {
        new StringBuilder().append("onRemoved() called with: s = [").append(devId).append("]");
    }

    @Override
    public void onStatusChanged(String devId, boolean online) {
        new StringBuilder().append("onStatusChanged: ").append(devId).append(" online: ").append(online);
        if (null != operator.listener) {
            // Reports under the operator's id rather than the callback's devId.
            operator.listener.onStatusChanged(operator.getOperatorId(), online);
        }
    }

    @Override
    public void onNetworkStatusChanged(String devId, boolean status) {
    }

    @Override
    public void onDevInfoUpdate(String devId) {
        new StringBuilder().append("onDevInfoUpdate() called with: devId = [").append(devId).append("]");
        if (null != operator.listener) {
            operator.listener.onDevInfoUpdate();
        }
    }
}
