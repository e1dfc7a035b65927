/*
 * Broadcasts per-room light scene refresh and re-sort events to listeners held in two thread-safe
 * lists. Sort listeners are registered with addSortListener and dropped with removeSortListener.
 * refreshLightScene and refreshLightSceneSort log the room id, then call each listener in the
 * matching list with that id.
 */
package com.calverex.smart.light.scene.plug.manage

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.light.scene.plug.api.listener.ILightSceneRefreshListener
import com.calverex.smart.light.scene.plug.api.listener.ILightSceneSortListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 灯光场景列表变化监听管理类
 */
object LightSceneRefreshManager {

    private const val TAG = "LightSceneRefreshManager"

    /**
     * Copy-on-write, so a notification loop iterates a snapshot, and listeners added or removed
     * during a callback do not disturb it.
     */
    private val refreshListeners = CopyOnWriteArrayList<ILightSceneRefreshListener>()

    private val sortListeners = CopyOnWriteArrayList<ILightSceneSortListener>()

    /**
     * 刷新灯光场景列表
     */
    fun refreshLightScene(roomId: Long) {
        L.i(TAG, "refreshLightScene $roomId")
        refreshListeners.forEach { it.onRefresh(roomId) }
    }

    /**
     * 刷新排序后的灯光场景列表
     */
    fun refreshLightSceneSort(roomId: Long) {
        L.i(TAG, "refreshLightSceneSort $roomId")
        sortListeners.forEach { it.onSort(roomId) }
    }

    /**
     * 添加排序监听（已添加过的监听同样会打印日志）
     */
    fun addSortListener(sortListener: ILightSceneSortListener?) {
        // takeIf drops a listener that is already present, so each one is held at most once; null
        // and duplicates both make the chain yield null, which sends them to the elvis log.
        sortListener?.takeIf { !sortListeners.contains(it) }?.let {
            sortListeners.add(it)
        } ?: L.i(TAG, "sortListener is null")
    }

    /**
     * 删除排序监听
     */
    fun removeSortListener(sortListener: ILightSceneSortListener?) {
        sortListener?.apply {
            sortListeners.remove(this)
        } ?: L.i(TAG, "sortListener is null")
    }
}
