package com.calverex.smart.scene.business.service

import android.app.Activity
import android.content.Context
import com.calverex.smart.scene.business.SceneRNRouterServiceImpl
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.model.action.SceneAction

@Deprecated("replace SceneRNRouterService")
abstract class RNRouterService : MicroService() {
    private var active = false
    private val pendingCallbacks: MutableMap<String, Callback> = LinkedHashMap()

    private var actions: List<SceneAction> = mutableListOf()

    /**
     * 获取并删除key对应的Callback
     */
    private fun removeCallback(key: String): Callback? {
        // Clears active only when the key had a callback; an unknown key leaves the service
        // active.
        return pendingCallbacks[key]?.also {
            active = false
            pendingCallbacks.remove(key)
        }
    }

    /**
     * 调用key对应Callback的fail
     */
    open fun failCallback(key: String, vararg args: Any) {
        // Every result is dropped while inactive, and no visible code here sets active to true.
        if (!active) return
        removeCallback(key)?.onFailure(*args)

        // Scene preload runs even when the key had no pending callback.
        MicroServiceUtil.getSceneHomeService()?.preloadScene(mBase)
    }

    /** The older name of [failCallback] (a guess: reject taken as fail), which the editors call. */
    fun rejectCallback(key: String, vararg args: Any) = failCallback(key, *args)

    /** A cancel (the screen closed without a result): the key's callback fails with no value. */
    fun cancelCallback(key: String) = failCallback(key)

    /**
     * 调用key对应Callback的success
     */
    open fun succeedCallback(key: String, vararg args: Any) {
        if (!active) return
        removeCallback(key)?.onSuccess(*args)
        MicroServiceUtil.getSceneHomeService()?.preloadScene(mBase)
    }

    /**
     * A route given as a JSON string (the older mini-app scene plug-in's call): handed to the scene RN router service
     * that replaces this one, whose URL route opens the scene that it names.
     */
    fun openRouteWithString(activity: Activity, param: String, callback: Callback?) {
        MicroServiceUtil.getSceneRNRouterService()?.handleUrlRoute(activity, param, callback)
            ?: callback?.onFailure(SceneRNRouterServiceImpl.ERROR_NO_SERVICE)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending callbacks without notifying them on destroy.
        pendingCallbacks.run {
            clear()
        }
    }

    companion object
}
