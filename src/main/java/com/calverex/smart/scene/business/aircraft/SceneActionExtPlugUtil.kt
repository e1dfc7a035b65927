package com.calverex.smart.scene.business.aircraft

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.edit.plug.api.action.bean.ExternalLinkageRouter
import com.calverex.smart.scene.edit.plug.api.action.bean.ExternalSceneActionRouter

/**
 * Opens the page of an action that a scene plug-in adds to the editor.
 */
interface ISceneExtRouteContainer<R> {
    fun route(context: Context, resultLauncher: ActivityResultLauncher<Intent>?, router: R)
}

/**
 * What a scene plug-in registers to handle the actions it adds; each container is null when the
 * plug-in leaves that kind of action alone.
 */
abstract class AbsSceneActionExtService : MicroService() {
    open fun getActionContainer(): ISceneExtRouteContainer<ExternalSceneActionRouter>? = null

    open fun getLightLinkageContainer(): ISceneExtRouteContainer<ExternalLinkageRouter>? = null

    open fun getSceneLinkedNameGetterContainer(): ISceneLinkedNameGetterContainer? = null
}

/** Gives the display names of linked actions; [refreshLinkedNames] loads them again. */
interface ISceneLinkedNameGetterContainer {
    fun refreshLinkedNames()
}

/**
 * The action containers of the scene plug-in registered under AbsSceneActionExtService; without
 * one, each getter gives null and the editor opens nothing for such an action.
 */
object SceneActionExtPlugUtil {
    private fun service(): AbsSceneActionExtService? =
        MicroContext.getService(AbsSceneActionExtService::class.java.name)

    fun getActionContainer(): ISceneExtRouteContainer<ExternalSceneActionRouter>? =
        service()?.getActionContainer()

    fun getLightLinkageContainer(): ISceneExtRouteContainer<ExternalLinkageRouter>? =
        service()?.getLightLinkageContainer()

    val sceneLinkedNameGetterContainer: ISceneLinkedNameGetterContainer?
        get() = service()?.getSceneLinkedNameGetterContainer()
}
