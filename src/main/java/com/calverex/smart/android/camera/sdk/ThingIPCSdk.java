/*
 * Exposes the camera SDK through static methods that hold no state of their own. Each getter asks
 * PluginManager for the camera component again on every call and does not cache it, so a component
 * that registers later is picked up. Each getter returns null while the component is absent. The
 * home proxy and the P2P client do not go through the component.
 */
package com.calverex.smart.android.camera.sdk;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCloud;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDoorbell;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDpHelper;
import com.calverex.smart.android.camera.sdk.api.IThingIPCHomeProxy;
import com.calverex.smart.android.camera.sdk.api.IThingIPCMsg;
import com.calverex.smart.android.camera.sdk.api.IThingIPCPlugin;
import com.calverex.smart.android.camera.sdk.api.IThingIPCTool;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.p2p.ThingP2PSdk;
import com.calverex.smart.p2p.api.IThingP2P;

/**
 * The camera SDK's entry: its view of the home SDK, and the parts that the camera component
 * (IThingIPCPlugin, found through PluginManager) hands out; each is null while no component is
 * registered.
 */
public class ThingIPCSdk {
    /**
     * The method reference implements IThingIPCHomeProxy, so ThingHomeSdk.getDataInstance runs
     * each time the proxy is called, not when this class is loaded.
     */
    private static final IThingIPCHomeProxy HOME_PROXY = ThingHomeSdk::getDataInstance;

    public static IThingIPCHomeProxy getHomeProxy() {
        return HOME_PROXY;
    }

    private static IThingIPCPlugin plugin() {
        // The service is looked up on every call and may be null, so each caller below checks the
        // result before using it.
        return PluginManager.service(IThingIPCPlugin.class);
    }

    public static IThingIPCCore getCameraInstance() {
        IThingIPCPlugin plugin = plugin();
        // When no component is registered, this returns null instead of throwing, and the later
        // getters follow the same pattern.
        return plugin == null ? null : plugin.getIPCInstance();
    }

    public static IThingIPCCloud getCloud() {
        IThingIPCPlugin plugin = plugin();
        return plugin == null ? null : plugin.getIPCCloudInstance();
    }

    public static IThingIPCDoorbell getDoorbell() {
        IThingIPCPlugin plugin = plugin();
        return plugin == null ? null : plugin.getIPCDoorbellInstance();
    }

    public static IThingIPCMsg getMessage() {
        IThingIPCPlugin plugin = plugin();
        return plugin == null ? null : plugin.getIPCMsg();
    }

    public static IThingIPCTool getTool() {
        IThingIPCPlugin plugin = plugin();
        return plugin == null ? null : plugin.getIPCTool();
    }

    public static IThingIPCDpHelper createIPCDpHelper(String devId) {
        IThingIPCPlugin plugin = plugin();
        // The device id is passed through unchanged, and the component decides what helper it
        // returns for it.
        return plugin == null ? null : plugin.createIPCDpHelper(devId);
    }

    /** The P2P SDK's client, as ThingP2PSdk hands it out. */
    public static IThingP2P getP2P() {
        // This has no null check here: whatever ThingP2PSdk returns is passed straight on.
        return ThingP2PSdk.getP2P();
    }
}
