/*
 * Static entry point that looks up the P2P plugin service through the plugin manager on every call
 * and hands back its P2P engine or its config builder, returning null whenever no plugin service
 * is found.
 */
package com.calverex.smart.p2p;

import androidx.annotation.Keep;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.camera.sdk.api.IThingP2pPlugin;
import com.calverex.smart.p2p.api.IThingP2P;
import com.tuya.smart.p2p.toolkit.api.IBuilder;

@Keep
public class ThingP2PSdk {

    public static IThingP2P getP2P() {
        IThingP2pPlugin plugin = PluginManager.service(IThingP2pPlugin.class);
        return plugin == null ? null : plugin.getP2P();
    }

    public static IBuilder getP2PBuilder() {
        IThingP2pPlugin plugin = PluginManager.service(IThingP2pPlugin.class);
        return plugin == null ? null : plugin.getP2PBuilder();
    }

}
