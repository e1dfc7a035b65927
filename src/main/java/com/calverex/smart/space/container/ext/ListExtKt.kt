/*
 * Forwards each lifecycle event of one owner to every LifecycleWrapper in a list, with one
 * function per event. The caller decides when each function runs.
 */
package com.calverex.smart.space.container.ext

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.space.api.lifewrapper.LifecycleWrapper

/**
 * 扩展函数：为List<LifecycleWrapper>添加生命周期分发方法
 * 核心功能：
 * 1. 统一管理所有LifecycleWrapper的生命周期事件
 */

/**
 * 分发生命周期创建事件（对应LifecycleObserver的onCreate）
 */
fun List<LifecycleWrapper>.dispatchCreate(owner: LifecycleOwner) {
    // Wrappers are called in list order, and the same order applies to every event below; if one
    // throws, the rest are not called for that event.
    forEach { it.onCreate(owner) }
}

/**
 * 分发生命周期开始事件（对应LifecycleObserver的onStart）
 */
fun List<LifecycleWrapper>.dispatchStart(owner: LifecycleOwner) {
    forEach { it.onStart(owner) }
}

/**
 * 分发生命周期恢复事件（对应LifecycleObserver的onResume）
 */
fun List<LifecycleWrapper>.dispatchResume(owner: LifecycleOwner) {
    forEach { it.onResume(owner) }
}

/**
 * 分发生命周期暂停事件（对应LifecycleObserver的onPause）
 */
fun List<LifecycleWrapper>.dispatchPause(owner: LifecycleOwner) {
    forEach { it.onPause(owner) }
}

/**
 * 分发生命周期停止事件（对应LifecycleObserver的onStop）
 */
fun List<LifecycleWrapper>.dispatchStop(owner: LifecycleOwner) {
    forEach { it.onStop(owner) }
}

/**
 * 分发生命周期销毁事件（对应LifecycleObserver的onDestroy）
 */
fun List<LifecycleWrapper>.dispatchDestroy(owner: LifecycleOwner) {
    forEach { it.onDestroy(owner) }
}
