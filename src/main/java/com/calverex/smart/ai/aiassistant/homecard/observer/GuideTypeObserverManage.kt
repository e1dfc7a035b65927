/*
 * Registry of observers keyed first by bizSource, then by guideType. It registers each observer on
 * insertion and unregisters observers when they are replaced or when their bizSource is removed.
 * updateOperateBizSource arms only the observer at the operated bizSource and guideType, starting
 * it if needed. It also disarms same-guideType observers under every other bizSource, so a later
 * checkNotifyRefreshAction fires only for the operated one.
 */
package com.calverex.smart.ai.aiassistant.homecard.observer

import androidx.collection.ArrayMap
import com.calverex.smart.android.common.utils.L
import java.util.concurrent.ConcurrentHashMap

object GuideTypeObserverManage {
    /**
     * The outer map is a plain ArrayMap, while each inner map is a ConcurrentHashMap created per
     * bizSource in registerGuideTypeObserver2.
     */
    private val observersByBizSource: ArrayMap<Int, MutableMap<String, AbsGuiTypeObserver>> = ArrayMap()

    /**
     * 停止监听，移除对应的观察者
     */
    fun unregisterBizSource(bizSource: Int) {
        // Each observer is unregistered before the entry is dropped, so its listener coroutine is
        // cancelled rather than orphaned.
        observersByBizSource[bizSource]?.values?.forEach {
            it.unregister()
        }
        observersByBizSource.remove(bizSource)
    }

    fun getObserver(bizSource: Int, guideType: String): AbsGuiTypeObserver? {
        return observersByBizSource[bizSource]?.get(guideType)
    }

    fun getObservers(bizSource: Int): Map<String, AbsGuiTypeObserver>? {
        return observersByBizSource[bizSource]
    }


    /**
     * 更新操作过的指令 bizSource
     */
    fun updateOperateBizSource(opBizSource: Int, guideType: String) {
        // Example: observers for "X" exist under bizSource 1 and 2. Calling update(2, "X") starts
        // and arms the one under 2 and resets the one under 1. Observers of other guide types keep
        // their state.
        observersByBizSource.forEach { entry ->
            val bizSource = entry.key
            val observers = entry.value
            observers.forEach {
                val otherGuideType = it.key
                val observer = it.value
                if (bizSource == opBizSource && otherGuideType == guideType) {
                    // 未启动时强制启动
                    if (!observer.isStarted) {
                        observer.start()
                        L.i(
                            "AI_LOG_REFRESH_GuideTypeObserverManage",
                            "AbsGuiTypeObserver: guideType: $guideType, bizSource: $bizSource force start()"
                        )
                    }
                    observer.setOperateGuideBizSource(opBizSource)
                } else if (otherGuideType == guideType) {
                    observer.resetOperateGuideBizSource()
                }
            }
        }

    }

    /**
     * 注册指令监听
     */
    fun registerGuideTypeObserver2(
        bizSource: Int,
        guideType: String,
        observer: AbsGuiTypeObserver
    ) {
        if (observersByBizSource.containsKey(bizSource)) {
            // Adding an existing guideType replaces the old observer and calls its unregister.
            observersByBizSource[bizSource]?.put(guideType, observer)?.unregister()
        } else {
            val observers = ConcurrentHashMap<String, AbsGuiTypeObserver>()
            observers[guideType] = observer
            observersByBizSource[bizSource] = observers
        }
        // Called in both branches. If the same instance is registered again, put returns that
        // instance, so it is first unregistered and then registered afresh.
        observer.register()
        L.i(
            "AI_LOG_REFRESH_GuideTypeObserverManage",
            "registerGuideTypeObserver(bizSource=$bizSource): register guideType=${observer.guideType}, observer: ${observer::class.java.simpleName}"
        )
    }
}
