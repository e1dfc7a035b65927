/*
 * Routes native invoke events from mini apps to one DiffLayerPageManager per mini app, which
 * handles pages, native views and touch dispatch. A single process-wide instance, reached through
 * sharedInstance, maps the GZLMiniAppManager.makeKey value of a mini app's id and entry path to
 * its page manager. Only a "createView" event creates a manager. The "change", "remove" and
 * "coverViewHotRegion" events look one up and do nothing when it is missing. View work is posted
 * through ThreadEnv.main(), and removePageManager destroys a manager's pages when it is removed.
 */
package com.zenlanex.smart.gzlminiapp.core.difflayer

import android.text.TextUtils
import androidx.annotation.MainThread
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.BaseDiffLayerView
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.IDiffLayerViewCreateCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.CoverViewHotRegion
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.HitAreaParams
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.NativeApiParams
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.NativeInvokeMetaData
import com.calverex.smart.asynclib.schedulers.ThreadEnv

/**
 * DESC: 小程序事件处理器
 */
class DiffLayerBasicEventHandler private constructor() {
    /**
     * Holds the only instance, created on first access to this object; the private constructor
     * prevents any other instance.
     */
    private object Singleton {
        private val handler = DiffLayerBasicEventHandler()

        fun getHandler(): DiffLayerBasicEventHandler {
            return handler
        }
    }

    /**
     * key为GZLMiniAppManager.makeKey生成的小程序标识
     */
    private var pageManagers = mutableMapOf<String, DiffLayerPageManager>()
    private val TAG = "DiffLayerBasicEventHandler"

    /**
     * Both log helpers ignore miniApp and write a debug line under TAG.
     */
    private fun logInfo(miniApp: MiniApp?, message: String) {
        GZLLog.debug(TAG, message)
    }
    private fun logEventMessage(miniApp: MiniApp?, message: String) {
        GZLLog.debug(TAG, message)
    }

    /**
     * 为每个小程序创建一个PageManager进行管理
     */
    @MainThread
    fun getOrCreatePageManager(miniApp: MiniApp): DiffLayerPageManager? {
        // The key combines id and entry path, so the same app id with a different entry path gets
        // its own manager. An empty key returns null and stores nothing. Otherwise the first call
        // creates and caches the manager, and later calls return the cached one. The map is a
        // plain mutable map, which fits the main-thread annotation.
        val key = GZLMiniAppManager.makeKey(miniApp.miniAppId, miniApp.entryPath)
        if (!TextUtils.isEmpty(key)) {
            val pageManager = if (pageManagers[key] == null) {
                DiffLayerPageManager(miniApp).apply {
                    pageManagers[key!!] = this
                }
            } else {
                pageManagers[key]
            }
            return pageManager
        }
        return null
    }

    @MainThread
    fun findPageManager(miniAppId: String?, extraId: String?): DiffLayerPageManager? {
        // This is a lookup only and never creates a manager, so events that arrive before any
        // createView for the app get null.
        val key = GZLMiniAppManager.makeKey(miniAppId, extraId)
        return if (TextUtils.isEmpty(key)) null else pageManagers[key]
    }

    /**
     * @param metaData 当前事件的参数
     * @param miniApp 当前事件所属的小程序
     */
    fun handleEvent(metaData: NativeInvokeMetaData, miniApp: MiniApp) {
        try {
            val pageId = metaData.pageId
            // The id and type are read from nativeApi["data"] when it is a map. The type falls
            // back to 0 when absent or not an integer, so "3" gives 3 and "abc" gives 0.
            val viewId = (metaData.nativeApi["data"] as? Map<*, *>)?.get("id")?.toString()
            val viewType: Int = (metaData.nativeApi["data"] as? Map<*, *>)?.get("type")?.toString()?.toIntOrNull() ?: 0
            // The manager is looked up once here; only the createView branch replaces it with a
            // created one.
            var pageManager: DiffLayerPageManager? = findPageManager(miniApp.miniAppId, miniApp.entryPath)
            GZLLog.debug(TAG,"[ " + metaData.eventName + " ] : " + "nativeApi => " + JSON.toJSONString(metaData.nativeApi))
            when (metaData.eventName) {
                //更新视图
                "change" -> {
                    if (viewId != null) {
                        // Work is posted through ThreadEnv.main() and runs later, so the page is
                        // looked up when the task runs, not when the event arrives.
                        ThreadEnv.main().execute {
                            val pageEventHandler = pageManager?.getPage(pageId)
                            if (pageEventHandler != null) {
                                try {
                                    pageEventHandler.changeView(
                                        viewId,
                                        miniApp,
                                        nativeParameter = metaData.nativeApi
                                    )
                                } catch (e: Throwable) {
                                    e.printStackTrace()
                                    logInfo(
                                        miniApp,
                                        "Exception: " + "change id = " + viewId + " failed "
                                    )
                                }
                            } else {
                                logInfo(
                                    miniApp,
                                    "change error because can't find any difflayer page"
                                )
                            }
                        }
                    } else {
                        logInfo(miniApp, "call change failed , because viewId is null")
                    }
                }

                "remove" -> {
                    try {
                        // With no manager the posted task does nothing, and a null viewId is
                        // passed to removeView unchanged.
                        ThreadEnv.main().execute {
                            pageManager?.removeView(pageId, viewId)
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        e.printStackTrace()
                        GZLLog.debug(TAG,"removeView fail: " + Unit)
                    }
                }

                //热区调度位置
                "coverViewHotRegion" -> {
                    // The return here leaves handleEvent entirely, not just this branch.
                    if (TextUtils.isEmpty(viewId) || TextUtils.isEmpty(pageId)) {
                        GZLLog.debug(TAG,"CoverView's id should not be null")
                        return
                    }

                    // nativeApi is serialized and parsed again so its loose map becomes a typed
                    // NativeApiParams<CoverViewHotRegion>. A parse failure yields null, which is
                    // still passed to changeCoverViewAreas.
                    val jsonString: String = JSON.toJSONString(metaData.nativeApi)
                    val updateViewParameter: CoverViewHotRegion? = try {
                        JSON.parseObject(jsonString, object : TypeReference<NativeApiParams<CoverViewHotRegion>>() {}).data
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        null
                    }

                    pageManager?.getTouchEventDispatcher(pageId)?.changeCoverViewAreas(updateViewParameter)
                }

                //添加视图
                "createView" -> {
                    // Creates the manager when none exists, which makes this the event that
                    // registers a mini app with the handler.
                    pageManager = getOrCreatePageManager(miniApp)
                    if (TextUtils.isEmpty(viewId)) {
                        logEventMessage(miniApp, "Please check your params ,viewId is missing ")
                        return
                    }
                    // viewType selects the kind of view the loader builds; a null result ends
                    // handling with a log line.
                    val difflayerViewInstance: BaseDiffLayerView? =
                        DiffLayerViewLoader.getInstance()
                            .createView(viewType, pageId, viewId!!, miniApp.miniAppContext)
                    if (difflayerViewInstance == null) {
                        logEventMessage(
                            miniApp,
                            "generate diff layer view failed," + "because created instance is null"
                        )
                        return
                    }

                    // Hit-area fields are parsed the same way as cover view regions, but a parse
                    // failure here is caught only by the outer handler.
                    val jsonString: String = JSON.toJSONString(metaData.nativeApi)

                    GZLLog.debug(TAG,"metaData.nativeApi => " + JSON.toJSONString(metaData.nativeApi))
                    //解析视图的数据
                    val viewState =
                        JSON.parseObject(jsonString, object : TypeReference<NativeApiParams<HitAreaParams>>() {}).data

                    // A view already registered for this id and page is not created again, so a
                    // repeated createView for it is dropped.
                    if (pageManager?.hasView(viewId, pageId) == true) return
                    try {
                        ThreadEnv.main().execute {
                            difflayerViewInstance.createView(
                                @Suppress("UNCHECKED_CAST")
                                (metaData.nativeApi["data"] as? Map<String, Any>) ?: emptyMap(),
                                createCallback = object : IDiffLayerViewCreateCallback {
                                    override fun onCreateViewFailed() {
                                        //添加失败日志
                                        logEventMessage(
                                            miniApp,
                                            "Exception: createView id = $viewId failed "
                                        )
                                    }

                                    override fun onCreateViewSucceeded() {
                                        // The view joins the page manager only after it reports
                                        // success, with default HitAreaParams when the data had
                                        // none; a failure only logs.
                                        pageManager?.addNativeView2(difflayerViewInstance, viewState ?: HitAreaParams())
                                    }
                                },
                            )
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        logEventMessage(
                            miniApp,
                            "Exception: createView id = $viewId failed "

                        )
                    }
                }

                else -> {

                }
            }
        } catch (e: Exception) {
            // Only Exception is caught, so Errors thrown synchronously still reach the caller;
            // failures inside posted tasks are not caught here.
            GZLLog.debug(TAG,"handleEvent fail")
            e.printStackTrace()
        }
    }

    /**
     * 移除该小程序对应的PageManager并释放
     */
    @MainThread
    fun removePageManager(miniApp: MiniApp?) {
        // A null miniApp passes a null id and path to makeKey; a key with no manager does nothing.
        val key = GZLMiniAppManager.makeKey(miniApp?.miniAppId, miniApp?.entryPath)
        if (pageManagers.containsKey(key)) {
            pageManagers.remove(key)?.destroyPages()
        }
    }

    companion object {
        /**
         * The single instance shared by all callers, also given a static getter for Java callers.
         */
        @JvmStatic
        val sharedInstance = Singleton.getHandler()
    }
}
