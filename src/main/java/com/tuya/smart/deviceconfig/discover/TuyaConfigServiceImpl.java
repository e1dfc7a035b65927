/*
 * Implements DeviceConfigService by forwarding each call to the DeviceConfigManager singleton.
 * Starting and stopping scans, with or without an IBleScanResponse, and release all act on that
 * one shared manager. Nothing is cached here; getInstance is looked up again on every call.
 */
package com.tuya.smart.deviceconfig.discover;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.smart.deviceconfig.api.DeviceConfigService;
import com.tuya.smart.deviceconfig.api.IBleScanResponse;

import unnamed.DeviceConfigManager;

public class TuyaConfigServiceImpl extends DeviceConfigService {
    /**
     * 开启蓝牙扫描
     */
    @Override
    public void startDiscovery() {
        AppMethodBeat.i(56391);
        // The no-argument start and stop give the manager no listener, unlike the overloads below.
        DeviceConfigManager.getInstance().startDiscovery();
        AppMethodBeat.o(56391);
    }

    /**
     * 停止蓝牙扫描
     */
    @Override
    public void stopDiscovery() {
        AppMethodBeat.i(56392);
        DeviceConfigManager.getInstance().stopDiscovery();
        AppMethodBeat.o(56392);
    }
    /**
     * 开启蓝牙扫描
     */
    @Override
    public void startDiscovery(IBleScanResponse response) {
        AppMethodBeat.i(56393);
        // The caller's response object is passed to the manager unchanged.
        DeviceConfigManager.getInstance().startDiscovery(response);
        AppMethodBeat.o(56393);
    }

    /**
     * 停止蓝牙扫描
     */
    @Override
    public void stopDiscovery(IBleScanResponse response) {
        AppMethodBeat.i(56394);
        DeviceConfigManager.getInstance().stopDiscovery(response);
        AppMethodBeat.o(56394);
    }
    /**
     * 释放该服务
     */
    @Override
    public void release() {
        AppMethodBeat.i(56395);
        // release goes to the same singleton, so it affects every user of DeviceConfigManager, not
        // only this service.
        DeviceConfigManager.getInstance().release();
        AppMethodBeat.o(56395);
    }

}
