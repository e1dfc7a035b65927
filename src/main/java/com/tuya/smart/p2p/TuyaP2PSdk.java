package com.tuya.smart.p2p;

import androidx.annotation.Keep;

import com.calverex.sdk.core.PluginManager;
import com.tuya.smart.android.camera.sdk.api.ITuyaP2pPlugin;
import com.tuya.smart.p2p.api.ITuyaP2P;
import com.tuya.smart.p2p.toolkit.api.IBuilder;

@Keep
public class TuyaP2PSdk {

    /**
     * Returns null when the camera plugin is not registered, so callers must check for null.
     */
    public static ITuyaP2P getP2P() {
        ITuyaP2pPlugin plugin = PluginManager.service(ITuyaP2pPlugin.class);
        return plugin == null ? null : plugin.getP2P();
    }

    /**
     * Same null rule as getP2P; each non-null call yields a fresh builder from the plugin.
     */
    public static IBuilder getP2PBuilder() {
        ITuyaP2pPlugin plugin = PluginManager.service(ITuyaP2pPlugin.class);
        return plugin == null ? null : plugin.getP2PBuilder();
    }

}
