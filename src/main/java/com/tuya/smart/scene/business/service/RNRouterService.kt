/*
 * Routes between React Native and native pages. Subclasses implement the five open variants, while
 * this base class keeps result callbacks keyed by string. Registering a callback raises
 * waitingForResult; resolveCallback or rejectCallback later takes it out, fires it and opens the
 * scene home page. onDestroy empties the map, so pending callbacks are dropped with the service.
 */
package com.tuya.smart.scene.business.service

import android.app.Activity
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.api.service.MicroService
import unnamed.SceneServiceHolder
import java.util.ArrayList

/**
 * com.tuya.smart.scene.business.service
 * @description 用于支持 RN页面和原生页面的互相跳转
 */
abstract class RNRouterService: MicroService() {
    /**
     * One flag covers all keys. Taking any callback clears it, so once one of two registered keys
     * fires, calls for the other return early until something registers again.
     */
    var waitingForResult: Boolean = false
    var sceneActions: List<SceneAction> = ArrayList()
    private val callbacks: MutableMap<String, Callback?> = mutableMapOf()
    /**
     * 传递多路由参数到指定页面
     * @param param 路由参数
     * @param callback 回调
     */
    abstract fun openRouteWithParams(
        activity: Activity,
        param: Map<String?, Any?>?,
        callback: Callback?,
    )
    abstract fun openRouteWithString(
        activity: Activity,
        param: String,
        callback: Callback?,
    )
    abstract fun openRouteForResult(
        activity: Activity,
        param: Map<String?, Any?>?,
        callback: Callback?
    )
    abstract fun openRouteAsync(
        activity: Activity,
        param: Map<String?, Any?>?,
        callback: Callback?,
    )
    abstract fun openRouteSilently(
        activity: Activity,
        param: Map<String?, Any?>?,
        callback: Callback?,
    )
    //注册Callback
    fun registerCallback(key: String, callback: Callback?) {
        waitingForResult = true
        callbacks[key] = callback
    }
    //解析Callback，执行成功回调
    fun resolveCallback(key: String, vararg args: Any?) {
        if (!waitingForResult) {
            return
        }
        val callback = takeCallback(key)
        callback?.resolve(args)
        // This runs whenever the flag was set, even when no callback was stored under the key.
        // Args reaches resolve or reject as one array value.
        SceneServiceHolder.getSceneHomeService()?.openSceneHome(mBase)
    }
    //解析Callback，执行失败回调
    fun rejectCallback(key: String, vararg args: Any?) {
        if (!waitingForResult) {
            return
        }
        val callback = takeCallback(key)
        callback?.reject(args)
        SceneServiceHolder.getSceneHomeService()?.openSceneHome(mBase)
    }
    private fun takeCallback(key: String): Callback? {
        val callback = callbacks[key]
        if (callback != null) {
            waitingForResult = false
            callbacks.remove(key)
        }
        return callback
    }
    override fun onDestroy() {
        super.onDestroy()
        callbacks.clear()
    }

    companion object
}
