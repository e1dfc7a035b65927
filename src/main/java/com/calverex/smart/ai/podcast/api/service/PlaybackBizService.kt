package com.calverex.smart.ai.podcast.api.service

import android.app.Activity
import android.content.Context
import com.calverex.smart.ai.podcast.api.DrawOverlaysPermissionHelper
import com.calverex.smart.ai.podcast.api.listener.PlayStateListener
import com.calverex.smart.api.service.MicroService

/**
 * Abstract playback contract; the methods lists what implementations must provide.
 */
abstract class PlaybackBizService : MicroService() {
    /**
     * 播放播客
     */
    abstract fun playPodcast(context: Context, jsonData: String, playStateListener: PlayStateListener)

    /**
     * 播放播客
     */
    abstract fun playPodcastInstance(context: Context, podcastId: String, instanceId: String, cover: String,
                                     name: String, offsetTimeMillis: Long)
    /**
     * 播放监听register
     * @param listener
     */
    abstract fun registerPlayStateListener(listener: PlayStateListener)

    /**
     * 播放监听unregister
     * @param listener
     */
    abstract fun unregisterPlayStateListener(listener: PlayStateListener)

    /**
     * 显示mini播放器
     * @param contextOrActivity
     */
    abstract fun showMiniPlayer(contextOrActivity: Context)

    /**
     * 隐藏mini播放器
     * @param contextOrActivity
     */
    abstract fun hideMiniPlayer(contextOrActivity: Context)

    /**
     * 设置mini播放器的显示或隐藏
     * @param contextOrActivity
     * @param visible
     * @param needRecord
     */
    abstract fun setMiniPlayerVisible(contextOrActivity: Context, visible: Boolean, activity: Activity?, needRecord: Boolean)

    /**
     * 释放播放器
     * @param context
     */
    abstract fun releasePlayer(context: Context)
    
    /**
     * 清理播放器
     * @param context
     */
    abstract fun clearPlayer(context: Context)

    /**
     * The helper and callback are nullable, so implementations must handle a missing helper and a
     * missing callback.
     */
    abstract fun ensureOverlayPermission(
        contextOrActivity: Context,
        drawOverlaysHelper: DrawOverlaysPermissionHelper?,
        grantedCallback: ((Boolean) -> Unit)?
    )

    /**
     * Starting and stopping the player service are separate from releasePlayer and clearPlayer.
     */
    abstract fun startPlayerService(context: Context)

    abstract fun stopPlayerService(context: Context)

    /** Cancels the running play job; what the player already plays goes on. */
    abstract fun interrupt(context: Context)

    abstract fun pause(context: Context)

    /** Hands the current podcast, audio, state, position and duration to the listeners. */
    abstract fun sync(context: Context)

    // The short names under which minified callers reach the members above.
}
