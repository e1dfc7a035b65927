/*
 * Holds a single lazily built IPlugSceneHomeApi for the scene home. It is obtained through
 * MicroServiceHelper, with DefaultPlugSceneHomeImpl registered as the default implementation.
 */
package com.calverex.smart.scene.home.aircraft

import com.calverex.smart.scene.home.aircraft.tab.DefaultPlugSceneHomeImpl
import com.calverex.smart.scene.list.plug.api.home.AbsPlugSceneHomeService
import com.calverex.smart.scene.list.plug.api.home.IPlugSceneHomeApi
import com.calverex.smart.scene.list.plug.api.servicehook.MicroServiceHelper

object SceneHomePlugUtil {
    /**
     * Built on first access; Kotlin's default lazy is synchronized, so concurrent first callers
     * share one instance.
     */
    private val mPlugSceneHomeApi : IPlugSceneHomeApi by lazy {
        MicroServiceHelper.from(AbsPlugSceneHomeService::class.java)
            .defaultImpl(DefaultPlugSceneHomeImpl::class.java)
            .getService(IPlugSceneHomeApi::class.java)
    }

    fun getPlugSceneHomeApi() : IPlugSceneHomeApi {
        return mPlugSceneHomeApi
    }
}
