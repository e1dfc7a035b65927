/*
 * Adapter for device listeners: the inherited callbacks are empty no-ops, so subclasses implement
 * only the two abstract overloads, which take an extra int from argument.
 */
package com.calverex.smart.sdk.api;

public abstract class IDevExtendFromListener implements IDevListener {
    public abstract void onDpUpdate(String devId, String dps, int from);

    public abstract void onStatusChanged(String devId, boolean online, int from);

    @Override
    public void onRemoved(String devId) {

    }

    @Override
    public void onStatusChanged(String devId, boolean online) {

    }

    @Override
    public void onNetworkStatusChanged(String devId, boolean status) {

    }

    @Override
    public void onDevInfoUpdate(String devId) {

    }

    @Override
    public void onDpUpdate(String devId, String dpStr) {
        
    }
}
