/*
 * Hands out the camera SDK's sub-services. The core object and the home proxy are created lazily
 * once per process in static volatile fields, PTZ objects are cached one per device id in a static
 * concurrent map, and the tool, cloud, message, doorbell and data-point helper objects are new on
 * each call. Because this state is static, every instance of the class shares it.
 */
package com.tuya.smart.camera.middleware.service;

import android.app.Application;

import androidx.annotation.Keep;

import com.calverex.sdk.core.AbstractComponentService;
import com.tuya.smart.android.camera.api.ITuyaHomeCamera;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCloud;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDoorbell;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDpHelper;
import com.calverex.smart.android.camera.sdk.api.IThingIPCHomeProxy;
import com.calverex.smart.android.camera.sdk.api.IThingIPCMsg;
import com.calverex.smart.android.camera.sdk.api.IThingIPCPTZ;
import com.calverex.smart.android.camera.sdk.api.IThingIPCPlugin;
import com.calverex.smart.android.camera.sdk.api.IThingIPCTool;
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
public class TuyaIPCPlugin extends AbstractComponentService implements IThingIPCPlugin {

    /**
     * Volatile so the double-checked lazy creation in getIPCInstance publishes a fully built
     * object to other threads.
     */
    public static volatile IThingIPCCore tuyaIPC;

    public static volatile IpcHomeProxyImpl tuyaIPCHomeProxy;

    /**
     * This class only adds entries, so each device's PTZ object stays cached for the life of the
     * process.
     */
    public static final Map<String, IThingIPCPTZ> tuyaIPCPTZMap = new ConcurrentHashMap<>();

    /**
     * Empty: nothing is set up here, so the getters work without init being called first.
     */
    @Override
    public void init(Application application) {
    }

    @Override
    public void dependencies() {

    }

    @Override
    public IThingIPCCore getIPCInstance() {
        if (null == tuyaIPC) {
            // Locks on the interface class rather than this class, so any other code synchronizing
            // on IThingIPCCore.class shares this lock.
            synchronized (IThingIPCCore.class) {
                if (null == tuyaIPC) {
                    tuyaIPC = new IpcCoreImpl();
                }
            }
        }
        return tuyaIPC;
    }

    @Override
    public IThingIPCPTZ getPTZInstance(String devId) {
        // Check-then-put runs under a lock on the map, so only one object is built per devId.
        // A null devId throws, because ConcurrentHashMap
        // rejects null keys.
        if (null == tuyaIPCPTZMap.get(devId)) {
            synchronized (tuyaIPCPTZMap) {
                if (null == tuyaIPCPTZMap.get(devId)) {
                    tuyaIPCPTZMap.put(devId, new IpcPtzImpl(devId));
                }
            }
        }
        // Read again from the map so every caller gets the single stored instance.
        return tuyaIPCPTZMap.get(devId);
    }

    @Override
    public IThingIPCTool getIPCTool() {
        // Unlike the core and proxy, built fresh on every call, so two calls give different
        // objects.
        return new IpcToolImpl();
    }

    @Override
    public IThingIPCCloud getIPCCloudInstance() {
        return new IpcCloudImpl();
    }

    @Override
    public IThingIPCHomeProxy getIPCHomeProxy() {
        if (null == tuyaIPCHomeProxy) {
            // Locks on the interface class, as getIPCInstance does with its own interface, so the
            // two singletons use separate locks.
            synchronized (IThingIPCHomeProxy.class) {
                if (null == tuyaIPCHomeProxy) {
                    tuyaIPCHomeProxy = new IpcHomeProxyImpl();
                }
            }
        }
        return tuyaIPCHomeProxy;
    }

    @Override
    public IThingIPCDpHelper createIPCDpHelper(String devId) {
        // Built per call for the given device id; not cached, unlike the PTZ objects.
        return new IpcDpHelperImpl(devId);
    }

    @Override
    public ITuyaHomeCamera getMqtt() {
        // Delegates to the MQTT service manager's home camera object rather than building one
        // here.
        return P2PMQTTServiceManager.newInstance().getHomeCamera();
    }

    @Override
    public IThingIPCMsg getIPCMsg() {
        return new IpcMsgImpl();
    }

    @Override
    public IThingIPCDoorbell getIPCDoorbellInstance() {
        return new IpcDoorbellImpl();
    }
}
