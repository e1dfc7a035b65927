/*
 * Looks up the scene data service and the scene execute service from MicroContext by class name,
 * and only on first access. It then returns that one stored instance from every accessor:
 * getSceneManager and getService give the data service, and getMusicManager gives the execute
 * service.
 */
package com.calverex.smart.light.scene.api

import com.calverex.smart.api.MicroContext

object LightSceneSktUtil {

    /**
     * The default lazy is synchronized, so concurrent first reads share one lookup; a null or
     * wrongly typed result makes the cast throw when the value is read.
     */
    private val dataServiceLazy = lazy {
        MicroContext.getService(
            AbsLightSceneDataService::class.java.name
        ) as AbsLightSceneDataService
    }

    private val executeServiceLazy = lazy {
        MicroContext.getService(
            AbsLightSceneExecuteService::class.java.name
        ) as AbsLightSceneExecuteService
    }

    @JvmStatic
    public fun getDataService(): AbsLightSceneDataService = dataServiceLazy.value

    @JvmStatic
    public fun getExecuteService(): AbsLightSceneExecuteService = executeServiceLazy.value

    /** The rooms' scenes, which the data service keeps. */
    @JvmStatic
    public fun getSceneManager(): AbsLightSceneDataService = getDataService()

    /**
     * Returns the same instance as getDataService and getSceneManager.
     */
    @JvmStatic
    public fun getService(): AbsLightSceneDataService = getDataService()

    /** The music of the scenes, which the execute service plays. */
    @JvmStatic
    public fun getMusicManager(): AbsLightSceneExecuteService = getExecuteService()

}
