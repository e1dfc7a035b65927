/*
 * Registers the scene component with the component framework and declares that it needs the device
 * and geo-fence plugins loaded first. It hands out the SceneService singleton to callers, and its
 * init step does nothing.
 */
package com.calverex.smart.scene.lib

import android.app.Application
import com.calverex.sdk.core.AbstractComponentService
import com.calverex.smart.components.annotation.ThingComponentsService
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.interior.api.IThingGeoFencePlugin
import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.api.IThingNewScenePlugin

@ThingComponentsService
class ThingNewScenePlugin : AbstractComponentService(), IThingNewScenePlugin {
    override fun dependencies() {
        dependsOn(IThingDevicePlugin::class.java)
        dependsOn(IThingGeoFencePlugin::class.java)
    }

    override fun init(application: Application?) {

    }

    /**
     * Every call returns the same SceneService object, so all callers share its services.
     */
    override fun sceneServiceInstance(): ISceneService {
        return SceneService
    }
}
