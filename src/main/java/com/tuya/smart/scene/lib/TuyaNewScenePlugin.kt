/*
 * Registers the new scene plugin as a component service that depends on the device and geofence
 * plugins and hands out a scene service.
 */
package com.tuya.smart.scene.lib

import android.app.Application
import com.calverex.sdk.core.AbstractComponentService
import com.tuya.smart.interior.api.ITuyaDevicePlugin
import com.calverex.smart.interior.api.IThingGeoFencePlugin
import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.api.IThingNewScenePlugin
import com.calverex.smart.scene.api.IThingNewScenePlugin
import unnamed.SceneServiceHolder

class TuyaNewScenePlugin: AbstractComponentService(), IThingNewScenePlugin {

    override fun dependencies() {
        dependsOn(ITuyaDevicePlugin::class.java)
        dependsOn(IThingGeoFencePlugin::class.java)
    }

    override fun init(application: Application?) {
    }

    /**
     * Delegates to SceneServiceHolder rather than building a service in this class.
     */
    override fun sceneServiceInstance(): ISceneService {
        return SceneServiceHolder.sceneService
    }
}
