package com.tuya.smart.camera.middleware.service;

import android.app.Application;

import androidx.annotation.Keep;

import com.calverex.sdk.core.AbstractComponentService;
import com.tuya.smart.android.camera.api.ITuyaHomeCamera;
import com.tuya.smart.android.camera.sdk.api.ITuyaIPCCloud;
import com.tuya.smart.android.camera.sdk.api.ITuyaIPCCore;
import com.tuya.smart.android.camera.sdk.api.ITuyaIPCDoorbell;
import com.tuya.smart.android.camera.sdk.api.ITuyaIPCDpHelper;
import com.tuya.smart.android.camera.sdk.api.ITuyaIPCHomeProxy;
import com.tuya.smart.android.camera.sdk.api.ITuyaIPCMsg;
import com.tuya.smart.android.camera.sdk.api.ITuyaIPCPTZ;
import com.tuya.smart.android.camera.sdk.api.ITuyaIPCPlugin;
import com.tuya.smart.android.camera.sdk.api.ITuyaIPCTool;
import com.tuya.smart.p2p.utils.P2PMQTTServiceManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.IpcCloudImpl;
import unnamed.IpcCoreImpl;
import unnamed.IpcDoorbellImpl;
import unnamed.IpcDpHelperImpl;
import unnamed.IpcHomeProxyImpl;
import unnamed.IpcMsgImpl;
import unnamed.IpcPtzImpl;
import unnamed.IpcToolImpl;

/**
 * ComponentService 相关实现
 * <p>
 * ComponentService
 */
@Keep
public class TuyaIPCPlugin extends AbstractComponentService implements ITuyaIPCPlugin {

    /**
     * Lazily created core singleton. Volatile is required for the double-checked locking in
     * getIPCInstance.
     */
    public static volatile ITuyaIPCCore tuyaIPC;

    /**
     * Lazily created home proxy singleton, guarded the same way in getIPCHomeProxy.
     */
    public static volatile IpcHomeProxyImpl tuyaIPCHomeProxy;

    /**
     * One PTZ object per device id, cached for the life of the process; entries are never removed
     * here.
     */
    public static final Map<String, ITuyaIPCPTZ> tuyaIPCPTZMap = new ConcurrentHashMap<>();

    @Override
    public void init(Application application) {
    }

    @Override
    public void dependencies() {

    }

    @Override
    public ITuyaIPCCore getIPCInstance() {
        if (null == tuyaIPC) {
            // Locks on the interface class rather than this class, so any other code synchronizing
            // on ITuyaIPCCore.class shares this lock.
            synchronized (ITuyaIPCCore.class) {
                if (null == tuyaIPC) {
                    tuyaIPC = new IpcCoreImpl();
                }
            }
        }
        return tuyaIPC;
    }

    @Override
    public ITuyaIPCPTZ getPTZInstance(String devId) {
        // Check-then-put is not atomic. Two threads asking for a new devId at once may each build
        // an object, and the later put wins. A null devId throws, because ConcurrentHashMap
        // rejects null keys.
        if (null == tuyaIPCPTZMap.get(devId)) {
            tuyaIPCPTZMap.put(devId, new IpcPtzImpl(devId));
        }
        // Read again from the map so a racing caller gets whichever instance was stored last.
        return tuyaIPCPTZMap.get(devId);
    }

    @Override
    public ITuyaIPCTool getIPCTool() {
        // Builds a new object on every call; nothing is cached.
        return new IpcToolImpl();
    }

    @Override
    public ITuyaIPCCloud getIPCCloudInstance() {
        // Builds a new object on every call; nothing is cached.
        return new IpcCloudImpl();
    }

    @Override
    public ITuyaIPCHomeProxy getIPCHomeProxy() {
        if (null == tuyaIPCHomeProxy) {
            synchronized (ITuyaIPCHomeProxy.class) {
                if (null == tuyaIPCHomeProxy) {
                    tuyaIPCHomeProxy = new IpcHomeProxyImpl();
                }
            }
        }
        return tuyaIPCHomeProxy;
    }

    @Override
    public ITuyaIPCDpHelper createIPCDpHelper(String devId) {
        // Builds a new helper for each call, bound to the given device id.
        return new IpcDpHelperImpl(devId);
    }

    @Override
    public ITuyaHomeCamera getMqtt() {
        return P2PMQTTServiceManager.newInstance().getHomeCamera();
    }

    @Override
    public ITuyaIPCMsg getIPCMsg() {
        // Builds a new object on every call; nothing is cached.
        return new IpcMsgImpl();
    }

    @Override
    public ITuyaIPCDoorbell getIPCDoorbellInstance() {
        // Builds a new object on every call; nothing is cached.
        return new IpcDoorbellImpl();
    }
}
