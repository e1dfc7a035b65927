/*
 * Serializes a playlist and playback position to JSON, starts the playback service with an intent
 * carrying it, then binds to that service unless already bound. Cancellation is checked just
 * before the service starts, so a cancelled request starts nothing. Returns bindService's Boolean
 * or Unit.
 */
package com.calverex.smart.ai.podcast

import android.content.Context
import com.alibaba.fastjson.JSON
import com.calverex.smart.ai.podcast.bean.ResourceItem
import com.calverex.smart.android.common.utils.L
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import java.util.concurrent.CancellationException

/**
 * @param resList 当前资源列表
 * @param index 当前播放到第几个podcast
 * @param albumCoverUrl 专辑封面
 * @param duration 总时长
 * @param showFloatWindow 是否显示悬浮窗
 */
private suspend fun PlaybackBizServiceImpl.startPlaybackServiceInternal(
    coroutineScope: CoroutineScope,
    resList: List<ResourceItem>,
    index: Int,
    offset: Long,
    instanceId: String,
    albumCoverUrl: String,
    trackName: String,
    duration: Long? = null,
    showFloatWindow: Boolean? = null,
    context: Context
): Any {
    // Only url and audioId of each item are forwarded; two items yield a list of two two-key maps.
    val list = mutableListOf<Map<String, Any?>>()
    resList.forEach {
        list.add(
            mapOf(
                "url" to it.url,
                "audioId" to it.audioId,
            )
        )
    }
    var resInfo: Map<String, Any?> = mapOf(
        "resList" to list,
        "index" to index,
        "offset" to offset,
        "instanceId" to instanceId,
        "albumCoverUrl" to albumCoverUrl,
        "trackName" to trackName
    )
    // Optional keys are added only when non-null, so a null duration or showFloatWindow is left
    // out of the JSON instead of written as null.
    duration?.let { resInfo += mapOf("duration" to it) }
    val mutableResInfo = resInfo.toMutableMap()
    showFloatWindow?.let {
        mutableResInfo["showFloatWindow"] = it
    }
    val resInfoString = JSON.toJSONString(mutableResInfo)

    // 启动 Service 前确认协程未被取消
    try {
        coroutineScope.ensureActive()
    } catch (e: CancellationException) {
        L.e(tag, "startPlaybackServiceInternal: Coroutine cancelled before starting playback service")
        // Rethrowing keeps the cancellation propagating instead of swallowing it.
        throw e
    }
    val intent = PlaybackBizServiceImpl.createPlayIntent(context, resInfoString)
    startPlaybackService(context, intent)

    // 未绑定时绑定 Service
    return if (!isServiceBound) {
        L.i(tag, "startPlaybackService: Service not bound, binding now")
        // Binds through the application context with BIND_AUTO_CREATE; the returned Boolean
        // becomes the result.
        context.applicationContext.bindService(
            intent, serviceConnection, Context.BIND_AUTO_CREATE
        )
    } else {
        L.i(tag, "startPlaybackService: Service already bound, skipping bind")
        Unit
    }
}
