/*
 * Looks up the home plugin service through PluginManager and returns its home data manager, or
 * null when the service lookup gives null, so callers must handle a null result.
 */
package com.calverex.smart.camera.base;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.interior.api.IThingHomePlugin;

public class HomeDataManagerUtil {

    public static IThingHomeDataManager getDataInstance() {
        IThingHomePlugin tuyaHomePlugin = PluginManager.service(IThingHomePlugin.class);
        if (tuyaHomePlugin == null) {
            return null;
        }
        return tuyaHomePlugin.getDataInstance();
    }

}
