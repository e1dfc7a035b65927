package com.tuya.smart.camera.base;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.interior.api.ITuyaHomePlugin;

/**
 * Static lookup of the home data manager through the plugin registry.
 */
public class HomeDataManagerUtil {

    public static ITuyaHomeDataManager getDataInstance() {
        ITuyaHomePlugin tuyaHomePlugin = PluginManager.service(ITuyaHomePlugin.class);
        // No home plugin registered means no data manager, so callers must handle a null result.
        if (tuyaHomePlugin == null) {
            return null;
        }
        return tuyaHomePlugin.getDataInstance();
    }

}
