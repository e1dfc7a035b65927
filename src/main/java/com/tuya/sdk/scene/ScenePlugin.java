/*
 * Plugs the scene module into the plugin manager by declaring that it depends on the device plugin
 * and registering one scene-plugin instance as the ITuyaScenePlugin service.
 */
package com.tuya.sdk.scene;

import android.app.Application;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.sdk.core.PluginManager;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaScenePlugin;

public class ScenePlugin extends PluginManager.HolderPlugin {
    /**
     * Static, so every call to configure registers the same instance.
     */
    private static final TuyaScenePlugin tuyaScenePlugin = new TuyaScenePlugin();

    @Override
    public void initApplication(Application application) {

    }

    @Override
    public void dependency() {
        // AppMethodBeat.i and o bracket the body with the same id so that Matrix tracing can time
        // the method.
        AppMethodBeat.i(36488);
        dependsOn(ITuyaDevicePlugin.class);
        AppMethodBeat.o(36488);
    }

    @Override
    public void configure() {
        AppMethodBeat.i(36489);
        registerService(ITuyaScenePlugin.class, tuyaScenePlugin);
        AppMethodBeat.o(36489);
    }

    @Override
    public void execute() {

    }

}
