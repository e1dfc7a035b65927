/*
 * Keeps the callbacks of pending RN route calls under string keys, and passes each one a single
 * result when business code calls sendSuccess or sendFailure. Subclasses implement the abstract
 * route handlers and store a callback with saveCallback or saveLifecycleCallback. Either one wraps
 * the callback, puts it in callbackMap and pushes its key on rnPageEnterStack. The send methods
 * resolve the key and check it against two gates, then pass it to dispatchSuccess or
 * dispatchFailure, which remove the entry through takeCallback before invoking it. Separately,
 * attachContext and detachContext keep an ordered record of attached activities by identity hash,
 * which is read back as the current or previous context.
 */
package com.calverex.smart.scene.business.service

import android.app.Activity
import android.os.Bundle
import android.util.SparseIntArray
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.device.IrPanelExtBean
import java.util.ArrayList
import java.util.Stack

/**
 * 场景RN路由服务：处理RN调用并回传结果
 */
abstract class SceneRNRouterService : MicroService() {

    companion object {
        private const val TAG = "SceneRNRouterService"
    }

    /**
     * 当前路由来源
     */
    var currentSource: String? = null

    /**
     * 面板扩展信息
     */
    var irPanelExt: IrPanelExtBean? = null

    /**
     * RN页面进入栈
     */
    var rnPageEnterStack = Stack<String>()
        /**
         * Only this class changes the stack; each saved callback pushes its key once and each
         * successful take removes its key once, so size tracks the number of callbacks still
         * waiting.
         */
        private set

    /**
     * 当前场景动作列表
     */
    var sceneActions: List<SceneAction> = ArrayList()

    /**
     * Every save sets this to true, and every successful takeCallback sets it to false, even when
     * other keys are still in callbackMap. The send and dispatch gates use it to decide whether an
     * entry that is not a OneShotRNCallback, including a missing one, is dispatched.
     */
    private var hasCallbacks = false

    /**
     * Maps each key to its wrapped callback. A second save under the same key replaces the first
     * entry, and within this class an entry leaves only through takeCallback.
     */
    private val callbackMap = mutableMapOf<String, Callback>()
    /**
     * Maps a sequence key to the System.identityHashCode of an attached activity. SparseIntArray
     * keeps keys sorted ascending, and attachContext always uses last key + 1, so the highest
     * index is the newest attachment. For example, attaching A then B gives {0: A, 1: B}.
     */
    private val attachedContexts = SparseIntArray()
    /**
     * detachContext is also called from the lifecycle observer that runs on
     * ThreadEnv.mainExecutor(), so attachedContexts is read and written only under this lock.
     */
    private val contextLock = Any()

    /**
     * 场景路由处理
     *
     * @param activity 当前Activity
     * @param param 场景路由参数
     */
    abstract fun handleUrlRouteCompat(
        activity: Activity,
        param: String?,
        callback: Callback?)

    /**
     * 场景路由处理
     *
     * @param activity 当前Activity
     * @param param 场景路由参数
     */
    abstract fun handleUrlRoute(
        activity: Activity,
        param: String?,
        callback: Callback?
    )

    /**
     * 场景编辑页路由处理
     *
     * @param activity 当前Activity
     * @param param 场景编辑页路由参数
     */
    abstract fun handleSceneEditRoute(
        activity: Activity,
        param: Map<String, Any>?,
        callback: Callback?)

    /**
     * 场景详情页路由处理
     *
     * @param activity 当前Activity
     * @param param 场景详情页路由参数
     */
    abstract fun handleSceneDetailRoute(
        activity: Activity,
        param: Map<String, Any>?,
        callback: Callback?
    )

    /**
     * 打开场景列表
     *
     * @param activity 当前Activity
     * @param param 路由参数
     */
    abstract fun handleRouteToSceneList(
        activity: Activity,
        param: Map<String, Any>?,
        callback: Callback?
    )

    /**
     * 设备面板类路由处理
     *
     * @param activity 当前Activity
     * @param param 设备面板类路由参数
     */
    abstract fun handleOpenPanel(
        activity: Activity,
        param: Map<String, Any?>?,
        callback: Callback?
    )

    /**
     * 设备面板类路由处理
     *
     * @param activity 当前Activity
     * @param param 设备面板类路由参数
     */
    abstract fun handleOpenPanelWithResult(
        activity: Activity,
        param: Map<String, Any?>?,
        callback: Callback?
    )

    /**
     * 使用Bundle直接路由处理
     *
     * @param activity 当前Activity
     * @param bundle 路由参数
     */
    abstract fun handleBundleRoute(
        activity: Activity,
        bundle: Bundle,
        callback: Callback?)

    /**
     * 通用路由处理，通过Code值调用
     * @param param 路由Code
     */
    abstract fun handleCodeRoute(activity: Activity, param: String, callback: Callback?)

    /**
     * 场景路由处理
     *
     * @param activity 当前Activity
     * @param param 路由参数
     */
    abstract fun handleParamsRouteShort(
        activity: Activity,
        param: Map<String, Any?>?,
        callback: Callback?)

    /**
     * 场景路由处理
     *
     * @param activity 当前Activity
     * @param param 场景路由参数
     */
    abstract fun handleParamsRoute(
        activity: Activity,
        param: Map<String, Any?>?,
        callback: Callback?)

    /**
     * 场景路由处理
     *
     * @param activity 当前Activity
     * @param param 场景路由参数
     */
    abstract fun handleParamsRouteLegacy(
        activity: Activity,
        param: Map<String, Any?>?,
        callback: Callback?)

    /**
     * 场景路由处理
     *
     * @param activity 当前Activity
     * @param param 场景路由参数
     */
    abstract fun handleUrlRouteShort(
        activity: Activity,
        param: String?,
        callback: Callback?
    )

    /** The scene panel's edit of a scene without a gateway calls the URL route with a result under this name. */
    fun handleUrlRouteForEdit(activity: Activity, param: String?, callback: Callback?) =
        handleUrlRouteWithResult(activity, param, callback)

    /**
     * 场景路由处理
     *
     * @param activity 当前Activity
     * @param param 场景路由参数
     */
    abstract fun handleParamsRouteWithResult(
        activity: Activity,
        param: Map<String, Any?>?,
        callback: Callback?)

    /**
     * 场景路由处理
     *
     * @param activity 当前Activity
     * @param param 场景路由参数
     */
    abstract fun handleUrlRouteWithResult(
        activity: Activity,
        param: String?,
        callback: Callback?)

    /**
     * 根据 contextId 解析回调使用的 key，目前直接返回原始 key
     *
     * @param key 原始key
     * @param contextId 当前 contextId
     * @return 回调使用的 key
     */
    fun resolveKeyForContext(key: String, contextId: Int): String {
        // contextId is ignored, so sendSuccess and sendFailure look up the same entry whether or
        // not a context is attached.
        return key
    }

    /**
     * 根据 Activity 解析回调使用的 key，目前直接返回原始 key
     */
    protected fun resolveKey(key: String, context: Activity): String {
        // Same pass-through mapping for the FromActivity senders; the activity is not read.
        return key
    }

    private fun getCallback(key: String): Callback? {
        // Reads without removing, so the send and dispatch methods can check the entry's type
        // before takeCallback removes it.
        return callbackMap[key]
    }

    /**
     * 获取并移除 Callback，同时执行相关日志记录和栈操作。
     */
    private fun takeCallback(key: String): Callback? {
        // Returns the entry found by the lookup. When the key is absent it returns null and leaves
        // hasCallbacks and the stack untouched.
        return callbackMap[key]?.also {
            hasCallbacks = false

            val removedCallback = callbackMap.remove(key)
            // Stack.remove(Object) drops only the first, oldest occurrence, so a key saved twice
            // still has one copy on the stack after a single take.
            if (removedCallback != null) {
                // Removes an entry for this key from the stack, whatever order callbacks are taken in.
                rnPageEnterStack.remove(key)
            }

            L.i(TAG, "peekCallback suc, key = $key" +
                    " was present in the map? ${removedCallback != null}, " +
                    "callback = $removedCallback, " +
                    "rnPageEnterStack.size = ${rnPageEnterStack.size}, " +
                    "map.keys: ${callbackMap.keys}"
            )
        }
    }

    protected fun hasCallback(key: String): Boolean {
        // Checks presence only and, unlike the send methods, does not resolve the key first.
        return callbackMap.containsKey(key)
    }

    /**
     * 保存回调函数，始终使用 OneShot 类型包装。
     */
    protected fun saveCallback(key: String, callback: Callback?) {
        // A null callback saves nothing and leaves hasCallbacks, the map and the stack as they
        // were.
        if (callback != null) {
            hasCallbacks = true
            // Always wraps the callback as a OneShotRNCallback with true as its second argument.
            // put returns the replaced entry, or null for a new key, and the log reports which
            // case happened.
            val previousCallback = callbackMap.put(key, OneShotRNCallback(callback, true))
            // Pushed even when the key replaced an existing entry, so a duplicate save leaves the
            // key twice on the stack but once in the map.
            rnPageEnterStack.push(key)
            L.i(
                TAG, "saveCallback suc, key = $key" +
                        " was not present in the map? ${previousCallback == null}, " +
                        "rnPageEnterStack.size = ${rnPageEnterStack.size}, " +
                        "map.keys: ${callbackMap.keys}"
            )
        }
    }

    /**
     * 保存回调函数，使用与生命周期绑定的 OneShot 类型包装；非 AppCompatActivity 时退回 saveCallback。
     */
    protected fun saveLifecycleCallback(key: String, activity: Activity, callback: Callback?) {
        // Only an AppCompatActivity gets the lifecycle-bound wrapper; any other Activity goes
        // through the plain saveCallback path below.
        if (activity is AppCompatActivity) {
            if (callback != null) {
                hasCallbacks = true
                // Besides the callback and the true flag, the wrapper receives the activity, the
                // mutable callbackMap itself, its own key and this service.
                val previousCallback = callbackMap.put(
                    key,
                    LifecycleOneShotRNCallback(
                        callback, true, activity,
                        callbackMap, key, this
                    )
                )
                // Same push as in saveCallback, so the stack and hasCallbacks behave the same for
                // both kinds of entry.
                rnPageEnterStack.push(key)
                L.i(
                    TAG, "saveCallback suc, key = $key" +
                            " was not present in the map? ${previousCallback == null}, " +
                            "rnPageEnterStack.size = ${rnPageEnterStack.size}, " +
                            "map.keys: ${callbackMap.keys}"
                )
            }
        } else {
            L.e(TAG, "saveV2LifecycleCallback only support AppCompatActivity!!!")
            // Saved as a plain OneShotRNCallback, with no tie to the activity's lifecycle.
            saveCallback(key, callback)
        }
    }

    protected fun getPreviousContextId(): Int? {
        synchronized(contextLock) {
            // Needs at least two attached activities; with one or none there is no previous
            // activity and the method returns null.
            if (attachedContexts.size() < 2) {
                L.e(TAG, "No associated previous context!!! attachedContext.size: ${attachedContexts.size()}")
                return null
            }
            // 获取倒数第二个 key（即倒数第二个插入的）
            val lastIndex = attachedContexts.size() - 2
            // Index size - 2 holds the second-highest key, which belongs to the activity attached
            // just before the newest one. For example, keys {0, 1, 2} give key 1.
            val key = attachedContexts.keyAt(lastIndex)

            // Returns the identity hash stored under that key, not the Activity itself.
            return attachedContexts[key]
        }
    }

    private fun getCurrentContextId(): Int? {
        synchronized(contextLock) {
            // 检查 attachedContexts 是否为空，如果为空，记录错误并返回 null
            if (attachedContexts.size() == 0) {
                L.e(TAG, "No associated context!!! Did you forget to call attachContext?")
                return null
            }
            // 获取最后一个 key（即最后插入的 context）
            val lastIndex = attachedContexts.size() - 1
            // The highest key is always the newest attachment still present, so with {0: A, 3: C}
            // this returns C's hash.
            val key = attachedContexts.keyAt(lastIndex)

            // 返回最后一个 context 的 ID
            return attachedContexts[key]
        }
    }

    /**
     * 与RN侧Activity建立关联关系
     */
    fun attachContext(context: Activity) {
        // Only the identity hash is stored, so attachedContexts holds no reference to the
        // activity; detachContext searches for the same value.
        val contextId = System.identityHashCode(context)
        synchronized(contextLock) {
            // 检查 contextId 是否已经存在
            if (attachedContexts.indexOfValue(contextId) < 0) {
                // 为新的 contextId 生成键 key
                val key = if (attachedContexts.size() != 0) attachedContexts.keyAt(attachedContexts.size() - 1) + 1 else 0
                // Keys grow from the current highest. An empty array gives 0 and {0, 1} gives 2,
                // but after key 1 is detached from {0, 1}, the next attach gets key 1 again.
                attachedContexts.put(key, contextId)
                L.i(TAG, " attachContext, contextId = $contextId put in with Key = $key, ==== now attachedContext = $attachedContexts")

                // Captured so the observer, whose own this is the observer object, can call
                // detachContext on the service.
                val service = this

                // Observer registration runs later on ThreadEnv.mainExecutor(), outside
                // contextLock, so the activity is already in attachedContexts before the observer
                // is registered.
                ThreadEnv.mainExecutor().execute {
                    // 为 LifecycleOwner 注册观察者，销毁时解除关联
                    val lifecycleOwner = context as? LifecycleOwner
                    // An Activity that is not a LifecycleOwner gets no observer, and it stays
                    // attached until detachContext is called by hand.
                    lifecycleOwner?.let {
                        val lifecycle = it.lifecycle
                        val observer = object : LifecycleEventObserver {
                            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                                when (event) {
                                    Lifecycle.Event.ON_DESTROY -> {
                                        // 当 ContextObject 销毁时，分离 Context
                                        L.i(TAG, "detach contextId = $contextId when lifecycle owner destroyed.")
                                        // The observer unregisters itself, then detaches the
                                        // activity it was created for, which is the captured
                                        // context rather than source.
                                        source.lifecycle.removeObserver(this)
                                        service.detachContext(context)
                                    }
                                    else -> {
                                        // 其他生命周期事件仅做日志记录
                                        L.i(TAG, "Lifecycle event: $event for contextId = $contextId")
                                    }
                                }
                            }
                        }
                        // Only a successful attach reaches this point, because a repeated
                        // attachContext for the same activity is rejected above, so each activity
                        // gets one observer.
                        lifecycle.addObserver(observer)
                    }
                }
            } else {
                // A duplicate attach is logged and ignored, and the existing key keeps its
                // position.
                L.e(TAG, " attachContext, contextId = $contextId already exists in attachedContext")
            }
        }
    }

    /**
     * 解除与RN侧Activity的关联关系
     */
    fun detachContext(context: Activity) {
        val contextId = System.identityHashCode(context)
        synchronized(contextLock) {
            // Searches linearly by value, because the keys are sequence numbers and only the
            // identity hash is known here.
            val index = attachedContexts.indexOfValue(contextId)
            // Detaching an activity that was never attached, or that the lifecycle observer
            // already detached, only logs an error.
            if (index < 0) {
                L.e(TAG, " detachContext, contextId = $contextId not found in attachedContext")
            } else {
                val key = attachedContexts.keyAt(index)
                // Deleting a middle key leaves a gap in the sequence. The current and previous
                // lookups work by index, so they still return the newest activity and the one
                // before it.
                attachedContexts.delete(key)
                L.i(TAG, " detachContext, contextId = $contextId delete by Key = $key, ==== now attachedContext = $attachedContexts")
            }
        }
    }

    override fun onDestroy() {
        // Adds nothing to MicroService's teardown; callbackMap, rnPageEnterStack and
        // attachedContexts are not cleared here.
        super.onDestroy()
    }

    /**
     * 失败回调
     * @param key 原始key
     * @param args 回调参数
     */
    fun sendFailure(key: String, vararg args: Any?) {
        // 获取当前 contextId，并生成
        val currentContextId = getCurrentContextId()
        // With no attached activity the raw key is used; because resolveKeyForContext returns the
        // key unchanged, both paths give the same key.
        val modifiedKey = currentContextId?.let { resolveKeyForContext(key, it) } ?: key

        val callback = getCallback(modifiedKey)

        // 是OneShot回调但不是从RN进入的，直接返回
        if (callback is OneShotRNCallback && !callback.isEnterFromRN()) {
            // First gate: a OneShot entry whose isEnterFromRN() is false stays in the map and is
            // not invoked, and no preload runs.
            return
        }
        // 不是OneShot回调且当前没有保存的回调，直接返回
        if (!(callback is OneShotRNCallback) && !hasCallbacks) {
            // Second gate: a missing entry, or an entry of another type, passes only while
            // hasCallbacks is true. For example, after the only saved callback has been taken, a
            // repeated send for its key returns here.
            return
        }

        // This line is also reached with a null entry when hasCallbacks is true because another
        // key is pending. In that case dispatchFailure finds nothing to take and invokes nothing,
        // but the preload below still runs.
        dispatchFailure(modifiedKey, *args)
        // 预加载
        MicroServiceUtil.getSceneHomeService()?.preloadScene(mBase)
    }

    /**
     * 失败回调
     */
    fun sendFailureFromActivity(key: String, activity: Activity, vararg args: Any?) {
        // Resolves the key against the given activity instead of the last attached context;
        // otherwise it uses the same gates and dispatch as sendFailure.
        val modifiedKey = resolveKey(key, activity)
        val callback = getCallback(modifiedKey)

        // 是OneShot回调但不是从RN进入的，直接返回
        if (callback is OneShotRNCallback && !callback.isEnterFromRN()) {
            return
        }
        // 不是OneShot回调且当前没有保存的回调，直接返回
        if (!(callback is OneShotRNCallback) && !hasCallbacks) {
            return
        }

        dispatchFailure(modifiedKey, *args)
        // 预加载
        MicroServiceUtil.getSceneHomeService()?.preloadScene(mBase)
    }

    /**
     * 失败回调
     */
    fun dispatchFailure(key: String, vararg args: Any?) {
        // Public, so it can be called directly with a resolved key. A OneShot entry whose
        // isEnterFromRN() is false fails the first branch but is still taken in the second branch
        // when hasCallbacks is true; only the first gate in the send methods keeps such an entry
        // out.
        val callback = getCallback(key)

        // 1. OneShot回调且从RN进入
        if (callback is OneShotRNCallback && callback.isEnterFromRN()) {
            L.i(TAG, "OneShotRNCallbackFailure key = $key, args = $args")
            // takeCallback removes the entry before onFailure runs, so a send made from inside the
            // callback for the same key finds nothing.
            takeCallback(key)?.onFailure(*args)
        }
        // 2. 否则依据 hasCallbacks 标志处理
        else if (hasCallbacks) {
            L.i(TAG, "RNCallbackFailure key = $key, args = $args")
            // Takes whatever entry the key holds; if there is none, it returns null and nothing is
            // invoked.
            takeCallback(key)?.onFailure(*args)
        }
    }

    /**
     * 成功回调，由业务层调用
     */
    fun sendSuccess(key: String, vararg args: Any?) {
        // 获取当前 contextId，并生成
        val currentContextId = getCurrentContextId()
        // Uses the same key resolution and gates as sendFailure, ending in dispatchSuccess and a
        // scene preload.
        val modifiedKey = currentContextId?.let { resolveKeyForContext(key, it) } ?: key
        val callback = getCallback(modifiedKey)

        // 是OneShot回调但不是从RN进入的，直接返回
        if (callback is OneShotRNCallback && !callback.isEnterFromRN()) {
            return
        }
        // 不是OneShot回调且当前没有保存的回调，直接返回
        if (!(callback is OneShotRNCallback) && !hasCallbacks) {
            return
        }

        // Example: after saveCallback("k", cb), calling sendSuccess("k", x) when the wrapper
        // reports isEnterFromRN() makes dispatchSuccess take "k". The map and stack are then
        // empty, hasCallbacks is false, and the wrapper's onSuccess(x) runs. A second
        // sendSuccess("k") stops at the gate above.
        dispatchSuccess(modifiedKey, *args)
        // 预加载
        MicroServiceUtil.getSceneHomeService()?.preloadScene(mBase)
    }

    /**
     * 成功回调，由业务层调用
     */
    fun sendSuccessFromActivity(key: String, activity: Activity, vararg args: Any?) {
        // Activity-resolved variant of sendSuccess, with the same gates.
        val modifiedKey = resolveKey(key, activity)
        // 1. 查找回调
        val callback = getCallback(modifiedKey)

        // 是OneShot回调但不是从RN进入的，直接返回
        if (callback is OneShotRNCallback && !callback.isEnterFromRN()) {
            return
        }
        // 不是OneShot回调且当前没有保存的回调，直接返回
        if (!(callback is OneShotRNCallback) && !hasCallbacks) {
            return
        }

        dispatchSuccess(modifiedKey, *args)
        // 预加载
        MicroServiceUtil.getSceneHomeService()?.preloadScene(mBase)
    }

    /**
     * 成功回调
     */
    fun dispatchSuccess(key: String, vararg args: Any?) {
        // Mirrors dispatchFailure, with the same two branches, ending in onSuccess.
        val callback = getCallback(key)

        // 1. OneShot回调且从RN进入
        if (callback is OneShotRNCallback && callback.isEnterFromRN()) {
            L.i(TAG, "OneShotRNCallbackSuccess key = $key, args = $args")
            takeCallback(key)?.onSuccess(*args)
        }
        // 2. 否则依据 hasCallbacks 标志处理
        else if (hasCallbacks) {
            L.i(TAG, "RNCallbackSuccess key = $key, args = $args")
            takeCallback(key)?.onSuccess(*args)
        }
    }
}
