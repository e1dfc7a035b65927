/*
 * Runs podcast playback as a bound and started Android service that owns a PlaybackController and
 * an optional floating control window. Commands arrive as start intents with custom actions, as
 * media button intents, or as calls through the interfaces the binder hands out. Player events
 * from the controller go to every registered PlayerStateChangeListener, and one of those listeners
 * keeps the floating window's icon and visibility in step with playback. Activity and process
 * lifecycle hooks hide or reshow the window; currentResInfo, set by PLAY and cleared by stop and
 * onDestroy, decides whether a resumed activity gets the window back. onCreate must build the
 * controller before anything else reads it, and onDestroy releases everything before telling bound
 * clients.
 */
package com.calverex.smart.ai.podcast.playback

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.provider.Settings
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.media.session.MediaButtonReceiver
import com.alibaba.fastjson.JSON
import com.calverex.smart.ai.podcast.api.data.AIPodcastPlaybackState
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.utils.ActivityStackUtil
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.properties.Delegates

class MediaPlaybackService : Service(), IPlaybackControlService, IFloatingWindowControlService, IPlaybackService,
    IPlayerStateChangeNotifier {

    //  中控
    private var playbackController: PlaybackController by Delegates.notNull()

    //  当前播放资源信息
    private var currentResInfo: PlaybackResInfo? = null

    //  悬浮窗
    private var floatingView: FloatingControlView? = null

    /**
     * One instance for the service's whole life; every onBind returns this same object.
     */
    private val binder = PlaybackBinder()

    /**
     * Gives bound clients the service as IPlaybackService and lets them register to be told when
     * it is destroyed.
     */
    inner class PlaybackBinder : Binder() {
        // Copy-on-write, so adding a callback while notifyServiceDestroy iterates cannot break the
        // loop; unlike the listener list, duplicates are kept.
        private val destroyCallbacks = CopyOnWriteArrayList<OnMediaPlayerServiceDestroyCallback>()
        // A null callback is skipped but the service is still returned, so a client can call this
        // just to obtain the interface.
        fun registerDestroyCallback(destroyCallback: OnMediaPlayerServiceDestroyCallback?): IPlaybackService {
            destroyCallback?.let {
                destroyCallbacks.add(it)
            }
            return this@MediaPlaybackService
        }

        // A callback that throws is logged and skipped so the rest still run; clearing afterwards
        // means each registration fires at most once.
        fun notifyServiceDestroy() {
            L.i(LOG_TAG, "notifyServiceDestroy to ${destroyCallbacks.size} listeners")
            destroyCallbacks.forEach {
                try {
                    it.onDestroy()
                } catch (e: Exception) {
                    L.e(LOG_TAG, "notifyServiceDestroy error: ${e.message}", e)
                }
            }
            destroyCallbacks.clear()
        }
    }

    /**
     * Subscribers to player events; addStateChangeListener keeps it free of duplicates, and
     * copy-on-write lets a listener remove itself during dispatch.
     */
    private val listeners = CopyOnWriteArrayList<PlayerStateChangeListener>()

    /** 应用生命周期监听 */
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            L.i(LOG_TAG, "App came to foreground")
        }

        // Process-level stop, so the window hides when the whole app leaves the foreground, not
        // when one activity pauses.
        override fun onStop(owner: LifecycleOwner) {
            L.i(LOG_TAG, "App went to background, hide floating window")
            // App进入后台时隐藏悬浮窗
            floatingView?.hide()
        }
    }

    /** Activity生命周期监听 */
    private val lifecycleCallback = object : LauncherApplicationAgent.AbstractActivityLifecycleCallbacks() {
        override fun onActivityDestroyed(activity: Activity) {
            super.onActivityDestroyed(activity)
            floatingView?.releaseAnchorActivity(activity)
            // Hides only when no activity is left in the foreground; destroying one activity over
            // another keeps the window.
            if (ActivityStackUtil.getForegroundActivity() == null) {
                L.i(LOG_TAG, "onActivityDestroyed hide floating window as no foreground activity")
                floatingView?.hide()
            }
        }

        override fun onActivityResumed(activity: Activity) {
            super.onActivityResumed(activity)
            val state = playbackController.getPlaybackState()
            // The window comes back only if PLAY supplied a resource and the state is above
            // UNEXPECTED's value; after stop() clears currentResInfo, resuming an activity shows
            // nothing.
            if (currentResInfo != null && state > AIPodcastPlaybackState.UNEXPECTED.value) {
                checkFloatingControl()
                // Skips views already attached, so resuming a second activity does not show the
                // window again; the icon is then refreshed to match the current play state.
                floatingView?.takeIf {
                    !it.isAttachedToParent
                }?.also {
                    L.i(LOG_TAG, "onActivityResumed show floating window as has foreground activity")
                    it.showWithActivity(activity, true)
                    it.refreshPlayIcon()
                }
            } else {
                L.i(LOG_TAG, "onActivityResumed but currentPlaybackResInfo is null or state($state) <= 0")
            }
        }
    }

    /**
     * Without overlay permission floatingView stays null, no lifecycle hooks are registered, and
     * every window call becomes a logged no-op. PLAY and SETUP_FLOAT_WINDOW call this again while
     * the view is null, so permission granted later takes effect on the next such command.
     */
    private fun initFloatingControl() {
        if (!Settings.canDrawOverlays(this)) {
            L.e(LOG_TAG, "initFloatingControl, Not granted SYSTEM_ALERT_WINDOW permission")
            return
        }
        floatingView = FloatingControlView(this, this).apply {
            // The listener reads the floatingView field rather than the apply receiver, so once
            // releaseFloatingControl nulls the field its calls do nothing.
            this@MediaPlaybackService.addStateChangeListener(object : PlayerStateChangeListener {
                override fun onPlayingChanged(isPlaying: Boolean) {
                    L.i(LOG_TAG, "FloatingControlView onPlayStateChanged: $isPlaying, follow play state. isShowing: ${floatingView?.isAttachedToParent}")
                    floatingView?.refreshPlayIcon()
                }

                override fun onError(error: String) {
                    super.onError(error)
                    L.i(LOG_TAG, "FloatingControlView pause onError")
                    floatingView?.refreshPlayIcon()
                }

                override fun onPrepared() {
                    // Auto-show needs both the flag set from the PLAY intent and a foreground
                    // activity to anchor to; the window is then shown with needRecord true.
                    L.i(LOG_TAG, "FloatingControlView show onPrepared, isAutoShowWhenReady: ${floatingView?.isAutoShowWhenReady()}, foreground activity: ${ActivityStackUtil.getForegroundActivity()}")
                    floatingView?.takeIf {
                        it.isAutoShowWhenReady() && ActivityStackUtil.getForegroundActivity() != null
                    }?.also {
                        it.showWithActivity(ActivityStackUtil.getForegroundActivity(), true)
                    }
                }

                override fun onCompletion() {
                    super.onCompletion()
                    L.i(LOG_TAG, "FloatingControlView pause onCompletion")
                    floatingView?.refreshPlayIcon()
                }
            })
        }
        // Registered only once a view exists and removed in releaseFloatingControl, so the hooks
        // never outlive the view.
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
        application.registerActivityLifecycleCallbacks(lifecycleCallback)
        L.i(LOG_TAG, "floatingControlView created.")
    }

    /**
     * Hides and clears the view before unregistering hooks, then drops the reference so later
     * checks see it as absent.
     */
    private fun releaseFloatingControl() {
        L.i(LOG_TAG, "release FloatingControlView")
        floatingView?.hide()
        floatingView?.clearState()
        ProcessLifecycleOwner.get().lifecycle.removeObserver(lifecycleObserver)
        application.unregisterActivityLifecycleCallbacks(lifecycleCallback)
        floatingView = null
    }

    /**
     * The JVM name differs from the generated setter of the delegated playbackController property,
     * avoiding a signature clash.
     */
    @JvmName("assignPlaybackController")
    private fun setPlaybackController(controller: PlaybackController) {
        this.playbackController = controller
    }

    /**
     * Only logs; callers still use safe calls, so a missing view turns their action into a no-op.
     */
    private fun checkFloatingControl() {
        if (floatingView == null) {
            L.w(LOG_TAG, "FloatingControlView is null, maybe not init or released.")
        }
    }

    override fun onCreate() {
        super.onCreate()
        L.i(LOG_TAG, "onCreate, Service@{${Integer.toHexString(System.identityHashCode(this))}}")
        // The controller is assigned before initialize, the notification and initFloatingControl,
        // since the lifecycle callbacks registered there read it.
        setPlaybackController(PlaybackController(this, this))
        playbackController.initialize()
        playbackController.startForegroundNotification()
        initFloatingControl()
    }

    /**
     * Every start command, including one with a null intent or an unknown action, goes through the
     * media button handler and the foreground notification before the action switch.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        L.i(LOG_TAG, "onStartCommand intent.action: ${intent?.action}, flags: $flags, startId: $startId. Thread: ${Thread.currentThread()}")
        // 交给 MediaButtonReceiver 处理媒体按键事件
        MediaButtonReceiver.handleIntent(playbackController.mediaSession, intent)
        playbackController.startForegroundNotification()

        // 处理自定义 Action（如播放/暂停/跳转）
        when (intent?.action) {
            "com.calverex.smart.ai.podcast.action.PLAY" -> {
                // currentResInfo is overwritten even when the intent yields null, clearing the
                // previous resource; nothing else happens in that case.
                val playbackResInfo = intent.toPlaybackResInfo()
                currentResInfo = playbackResInfo
                if (playbackResInfo != null) {
                    playbackController.setResInfo(playbackResInfo)
                    if (floatingView == null) {
                        initFloatingControl()
                    }
                    floatingView?.apply {
                        setAutoShowWhenReady(playbackResInfo.isShowFloatWindow())
                        setIcon(playbackResInfo.getAlbumCoverUrl())
                    }
                    // Runs after the resource and the window's auto-show flag are set, so
                    // onPrepared sees the current flag when it fires.
                    playbackController.playList(
                        playbackResInfo.getResUrls(),
                        playbackResInfo.index,
                        playbackResInfo.getOffset()
                    )
                }
            }

            "com.calverex.smart.ai.podcast.action.PAUSE" -> playbackController.pause()
            "com.calverex.smart.ai.podcast.action.RESUME" -> playbackController.restoreVolume()
            "com.calverex.smart.ai.podcast.action.STOP" -> {
                // Without the extra, stop_service is false.
                val isStopService = intent.getBooleanExtra("stop_service", false)
                playbackController.stopPlayback(isStopService)
            }
            "com.calverex.smart.ai.podcast.action.SETUP_FLOAT_WINDOW" -> {
                // display true shows the window with no anchor and needRecord false; display false
                // hides it using the anchor info parsed below.
                val display = intent.getBooleanExtra("float_window_display", false)
                val displayAttach = intent.getStringExtra("float_window_display_attach_info")
                val albumUrl = intent.getStringExtra("float_window_album")
                L.i(LOG_TAG, "Setup float window, display: $display, displayAttach: $displayAttach, albumUrl: $albumUrl")
                if (floatingView == null) {
                    initFloatingControl()
                }
                floatingView?.apply {
                    var needRecord = false
                    // For attach info {"need_record":true,"activity_hash":"a1"}, needRecord
                    // becomes true and activityHashCode "a1"; absent keys or absent info leave
                    // false and null.
                    var activityHashCode = null as String?
                    displayAttach?.let {
                        val jsonObject = JSON.parseObject(it)
                        needRecord = jsonObject?.getBoolean("need_record") ?: false
                        activityHashCode = jsonObject?.getString("activity_hash")
                    }
                    if (display) {
                        showWithActivity(null, false)
                    } else {
                       hideWithAnchorCode(activityHashCode, needRecord)
                    }
                    albumUrl?.let {
                        setIcon(it)
                    }
                }
            }
            "com.calverex.smart.ai.podcast.action.NEXT" -> playbackController.skipToNextItem()
            "com.calverex.smart.ai.podcast.action.PREVIOUS" -> playbackController.skipToPreviousItem()
            "com.calverex.smart.ai.podcast.action.UPDATE_PLAYBACK_METADATA" -> {
                val name = intent.getStringExtra("track_name")
                val url = intent.getStringExtra("album_url")
                val duration = intent.getLongExtra("duration", -1L)
                // The window icon changes only for a non-null URL, while the metadata update runs
                // even when both values are null.
                url?.apply { setIconUrl(this) }
                setMediaInfo(url, name)
            }
        }

        // The system does not recreate the service after killing it; it restarts only on a new
        // start request.
        return START_NOT_STICKY
    }

    /**
     * Listeners are cleared before the controller is released, so events raised during release
     * reach no one; bound clients are told last, after all resources are gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        L.i(LOG_TAG, "onDestroy, hashCode: ${Integer.toHexString(System.identityHashCode(this))}")
        currentResInfo = null
        listeners.clear()
        playbackController.release()
        releaseFloatingControl()
        // 通知已注册的回调 Service 已销毁
        binder.notifyServiceDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? {
        L.i(LOG_TAG, "onBind, hashCode: ${Integer.toHexString(System.identityHashCode(this))}")
        return binder
    }

    override fun onUnbind(intent: Intent?): Boolean {
        L.i(LOG_TAG, "onUnbind, hashCode: ${Integer.toHexString(System.identityHashCode(this))}")
        return super.onUnbind(intent)
    }

    override fun onRebind(intent: Intent?) {
        super.onRebind(intent)
        L.i(LOG_TAG, "onRebind, hashCode: ${Integer.toHexString(System.identityHashCode(this))}")
    }

    /**
     * Adding a listener already present does nothing, so each listener gets each event once.
     */
    override fun addStateChangeListener(listener: PlayerStateChangeListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    override fun removeStateChangeListener(listener: PlayerStateChangeListener) {
        listeners.remove(listener)
    }

    /**
     * Like every dispatch method below, this iterates all listeners and logs and skips any that
     * throw, so one failing listener cannot stop the others.
     */
    override fun onPrepared2() {
        listeners.forEach {
            try {
                it.onPrepared()
            } catch (e: Exception) {
                L.e(LOG_TAG, "notifyPrepared error: ${e.message}", e)
            }
        }
    }

    override fun onError2(error: String) {
        listeners.forEach {
            try {
                it.onError(error)
            } catch (e: Exception) {
                L.e(LOG_TAG, "notifyError error: ${e.message}", e)
            }
        }
    }

    override fun onPlayingChanged(isPlaying: Boolean) {
        listeners.forEach {
            try {
                it.onPlayingChanged(isPlaying)
            } catch (e: Exception) {
                L.e(LOG_TAG, "notifyPlayStateChanged error: ${e.message}", e)
            }
        }
    }

    override fun onCompletion2() {
        listeners.forEach {
            try {
                it.onCompletion()
            } catch (e: Exception) {
                L.e(LOG_TAG, "notifyCompletion error: ${e.message}", e)
            }
        }
    }

    override fun onPositionChanged(index: Int, offset: Long, duration: Long) {
        listeners.forEach {
            try {
                it.onPositionChanged(index, offset, duration)
            } catch (e: Exception) {
                L.e(LOG_TAG, "notifyPlaybackPos error: ${e.message}", e)
            }
        }
    }

    override fun onBufferingUpdate(percent: Int) {
        listeners.forEach {
            try {
                it.onBufferingUpdate(percent)
            } catch (e: Exception) {
                L.e(LOG_TAG, "notifyBufferingUpdate error: ${e.message}", e)
            }
        }
    }

    /**
     * Reached only through the close listener wrapper set in setOnCloseListener.
     */
    fun notifyClosed() {
        listeners.forEach {
            try {
                it.onClosed()
            } catch (e: Exception) {
                L.e(LOG_TAG, "notifyClosed error: ${e.message}", e)
            }
        }
    }

    override fun play() {
        playbackController.replayFromStart()
    }

    override fun pause() {
        playbackController.pause()
    }

    override fun release() {
        playbackController.restoreVolume()
    }

    /**
     * Clearing currentResInfo first keeps a later activity resume from showing the window again.
     */
    override fun stop(isStopService: Boolean) {
        currentResInfo = null
        playbackController.stopPlayback(isStopService)
    }

    override fun isPlaying(): Boolean {
        return playbackController.isPlaying()
    }

    override fun seekTo(position: Long) {
        playbackController.seekTo(position)
    }

    override fun getCurrentPosition(): Long {
        return playbackController.getCurrentPosition()
    }

    override fun getDuration(): Long {
        return playbackController.getDuration()
    }

    override fun getSessionId(): Int? {
        return playbackController.getCurrentIndexOrNull()
    }

    /**
     * The int is compared against AIPodcastPlaybackState values, as onActivityResumed does with
     * UNEXPECTED.
     */
    override fun getState(): Int {
        return playbackController.getPlaybackState()
    }

    /**
     * The service implements every control interface itself, so both getters return the same
     * object.
     */
    override fun getPlaybackControl(): IPlaybackControlService {
        return this
    }

    override fun getFloatingWindowControl(): IFloatingWindowControlService {
        return this
    }

    override fun setIconUrl(iconUrl: String) {
        checkFloatingControl()
        floatingView?.setIcon(iconUrl)
    }

    override fun show(anchorActivity: Activity?, needRecord: Boolean) {
        checkFloatingControl()
        floatingView?.showWithActivity(anchorActivity, needRecord)
    }

    /**
     * Hides with needRecord false for the given anchor.
     */
    override fun dismiss(anchorActivity: Activity?) {
        checkFloatingControl()
        floatingView?.hideWithAnchorActivity(anchorActivity, false)
    }

    /**
     * Reports false whenever no view exists, for example when overlay permission is missing.
     */
    override fun isShowing(): Boolean {
        checkFloatingControl()
        return floatingView?.isAttachedToParent ?: false
    }

    override fun setOnClickListener(listener: View.OnClickListener) {
        checkFloatingControl()
        floatingView?.setOnIconClickListener(listener)
    }

    override fun setOnCloseListener(listener: OnFloatWindowCloseListener) {
        checkFloatingControl()
        // The wrapper notifies the service's listeners through notifyClosed before the caller's
        // listener runs.
        floatingView?.setOnCloseListener(object : OnFloatWindowCloseListener {
            override fun onClose(floatView: View) {
                notifyClosed()
                listener.onClose(floatView)
            }
        })
    }

    override fun setMediaInfo(artUri: String?, title: String?) {
        playbackController.updateTrackMetadata(artUri, title)
    }

    companion object {
        private const val LOG_TAG = "AI_PODCAST_MediaPlaybackService"
    }

}
