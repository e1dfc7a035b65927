/*
 * Bridges a mini app's front-end API channel to an ApiManager. Lifecycle and result callbacks are
 * each posted, without the caller waiting, to apiInvoker, which runs them on its own thread.
 * attach and detach add or remove an observer on a ThingLiveBus channel keyed by the mini app
 * context, doing so on ThreadPoolManager. Each received event goes to the invoker, is logged when
 * debug logging is on, is recorded in GZLExperienceManager, and is then passed to the subclass's
 * onApiEvent. Subclasses supply the manager, the invoker and the event handling.
 */
package com.zenlanex.smart.gzlminiapp.core.channel

import android.content.Intent
import androidx.annotation.AnyThread
import androidx.annotation.GuardedBy
import androidx.annotation.WorkerThread
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.IApiChannel
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.experience.GZLExperienceManager
import com.zenlanex.smart.gzlminiapp.core.experience.UniversalMethodType
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.android.universal.apimanager.ApiManager
import com.calverex.android.universal.apimanager2.ApiInvoker
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.TUNIEvent
import com.calverex.android.universal.base.TUNIEventBus

abstract class BaseMiniAppApiChannel(
    protected val miniApp: MiniApp,
    protected val miniappContext: MiniAppContext,
) : IApiChannel<ApiParamSpec, ApiResultSpec>, Loggable {

    /**
     * 是否已经注册UNI事件通道
     */
    @GuardedBy("ThreadPoolManager")
    private var registered = false

    /**
     * Target of every lifecycle and result callback below; each call to it is wrapped in
     * apiInvoker.invokeNonBlocking.
     */
    protected abstract val apiManager: ApiManager<*, *, *>

    /**
     * 获取前端接口调用获执行返回结果的线程
     */
    protected abstract val apiInvoker: ApiInvoker<*>

    @WorkerThread
    private fun handleEvent(event: TUNIEvent<*>, channelName: String) {
        if (isLoggable(LogType.D)) {
            debug("Handle api event -> ${JSON.toJSONString(event)}")
        }
        // The experience record for this mini app is fetched or created from its id, version code
        // and scene, and the event name is counted before the subclass handles it.
        GZLExperienceManager.getOrCreate(miniApp.miniAppId, miniApp.versionCode, miniApp.scene)
            .recordUniversalEvent(UniversalMethodType.EVENT, event.eventName)
        onApiEvent(event, channelName)
    }

    /**
     * 前端应用容器暂停时调用
     * @param context 前端应用的上下文
     */
    override fun start(context: TUNIContext) {
        apiInvoker.invokeNonBlocking(false) {
            apiManager.onCreate(context)
        }
    }

    /**
     * 当请求权限对话框操作结束后时调用
     * @param context 前端应用的上下文
     * @param requestCode 请求码
     * @param permissions 权限
     * @param grantResults 授权结果
     */
    override fun onRequestPermissionsResult(
        context: TUNIContext,
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray,
    ) {
        apiInvoker.invokeNonBlocking(false) {
            // Null permission entries are dropped, so the array can be shorter than grantResults,
            // e.g. [a, null, b] becomes [a, b] while grantResults keeps three values.
            apiManager.onRequestPermissionsResult2(context, requestCode, permissions.filterNotNull().toTypedArray(), grantResults)
        }
    }

    /**
     * 当请求的Activity操作结束后时调用
     * @param context 前端应用的上下文
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data 当前Activity执行后返回给原Activity的数据
     */
    override fun onActivityResult(context: TUNIContext, requestCode: Int, resultCode: Int, data: Intent?) {
        apiInvoker.invokeNonBlocking(false) {
            apiManager.onActivityResult(context, requestCode, resultCode, data)
        }
    }

    /**
     * 前端应用容器恢复时调用
     * @param context 前端应用的上下文
     */
    override fun resume(context: TUNIContext) {
        apiInvoker.invokeNonBlocking(false) {
            apiManager.onResume(context)
        }
    }

    /**
     * 前端应用容器销毁时调用
     * @param context 前端应用的上下文
     */
    override fun pause(context: TUNIContext) {
        apiInvoker.invokeNonBlocking(false) {
            apiManager.onPause(context)
        }
    }

    /**
     * 销毁接口管理器，并销毁接口调用器
     * @param context 前端应用的上下文
     */
    override fun destroy() {
        apiInvoker.invokeNonBlocking(false) {
            apiManager.onDestroy(miniappContext)
            // The invoker is destroyed inside its own queued task, after onDestroy, so the
            // manager's teardown runs before the invoker stops.
            apiInvoker.destroy()
        }
    }

    /**
     * 在线程池中注销UNI事件通道
     */
    @AnyThread
    override fun detach() {
        // The registered flag is read and written only inside ThreadPoolManager tasks, matching
        // its GuardedBy note.
        ThreadPoolManager.execute {
            if (registered) {
                registered = false
                ThingLiveBus.remove(eventChannelName)
            }
        }
    }

    override fun onAppServiceLoaded() {
        info("App service loaded: ${miniApp.miniAppId}")
    }

    /**
     * 在线程池中注册UNI事件通道，收到的事件交给接口调用线程处理
     */
    @AnyThread
    override fun attach(context: TUNIContext) {
        ThreadPoolManager.execute {
            // The flag keeps a repeated attach from adding a second observer, which would deliver
            // each event twice.
            if (!registered) {
                registered = true
                // observeForever has no lifecycle owner, so the observer stays until detach
                // removes the channel.
                ThingLiveBus.with(eventChannelName, TUNIEvent::class.java).observeForever { event ->
                    event?.run {
                        apiInvoker.invokeNonBlocking(false) {
                            handleEvent(this, eventChannelName)
                        }
                    }
                }
            }
        }
    }

    /**
     * 处理从UNI事件通道收到的事件
     */
    @WorkerThread
    abstract fun onApiEvent(event: TUNIEvent<*>, channelName: String)

    /**
     * Computed once from miniappContext on first use, so attach and detach always use the same
     * channel name.
     */
    private val eventChannelName: String by lazy { TUNIEventBus.contextKey(miniappContext) }
}
