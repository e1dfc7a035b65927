/*
 * Wraps an ExoPlayer in a MediaSessionCompat so a hosting Service can play one URL or a playlist,
 * publish state and metadata to the session, and keep a foreground media notification in step.
 * Commands arrive through the public methods or through MediaSessionCallback, and player events go
 * to playerListener. updatePlaybackState writes state into the session, and the session's own
 * controller passes it back to mediaControllerCallback, which starts or stops the one-second
 * progress tick on the main Handler and the buffering coroutine on mainScope. initialize() must
 * run before anything touches mediaSession or the controller, and release() tears these pieces
 * down. The context must be a Service, because the foreground and stop calls cast it.
 */
package com.calverex.smart.ai.podcast.playback

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.Bitmap
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.core.app.NotificationCompat.Action
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.media.app.NotificationCompat
import androidx.media3.common.AudioAttributes
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory

import com.calverex.smart.ai.podcast.R
import com.calverex.smart.ai.podcast.api.data.AIPodcastPlaybackState
import com.calverex.smart.android.common.utils.L

import kotlin.properties.Delegates

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

/**
 * This class encapsulates all the playback logic required for podcast playback.
 *
 * ExoPlayer: Handles media playback
 */
class PlaybackController(
    private val context: Context,
    private val appNotifier: IPlayerStateChangeNotifier
) : AudioOutputDeviceManager.OnOutputChangeListener,
    AudioFocusManager.AudioFocusChangeListener {

    /**
     * Created in initMediaSession, so reading it before initialize() throws
     * UninitializedPropertyAccessException. It can be read from outside but is assigned only
     * inside this class.
     */
    lateinit var mediaSession: MediaSessionCompat
        private set
    /**
     * This is the controller of mediaSession itself. getDuration, isPlaying, getPlaybackState and
     * buildNotification read the session's last published state and metadata through it, not the
     * live player.
     */
    private lateinit var mediaControllerCompat: MediaControllerCompat
    /**
     * These five flags are ORed into one bitmask, which is advertised on every PlaybackStateCompat
     * built in updatePlaybackState.
     */
    private val playbackActions: Long =
        PlaybackStateCompat.ACTION_PLAY or
                PlaybackStateCompat.ACTION_PAUSE or
                PlaybackStateCompat.ACTION_PLAY_PAUSE or
                PlaybackStateCompat.ACTION_STOP or
                PlaybackStateCompat.ACTION_SEEK_TO

    /**
     * Runs updateProgressAction on the main thread. stopProgressUpdates and startProgressUpdates
     * call removeCallbacksAndMessages(null), which clears all pending work on this handler at
     * once.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Null before initPlayer and after release. Every use in this class goes through a safe call,
     * so calls made in those windows do nothing.
     */
    private var exoPlayer: ExoPlayer? = null

    val player: ExoPlayer?
        get() = exoPlayer

    /**
     * 缓冲期间定时通知进度的任务
     */
    private var bufferingJob: Job? = null
    /**
     * Set by setResInfo. When present, its values win over the MediaItem's in buildMetadata, and
     * it is the only source passed to getAlbumBitmap.
     */
    private var resInfo: PlaybackResInfo? = null

    /**
     * Catches failures from coroutines launched on mainScope (the buffering loop and cover-art
     * loads) so they are logged and do not reach the main thread's handler.
     */
    private val exceptionHandler = CoroutineExceptionHandler { coroutineContext, exception ->
        L.e(AI_PODCAST_TAG, "$coroutineContext catch exception: ${exception.message}")
    }
    /**
     * MainScope uses the main dispatcher and a SupervisorJob, so one failed launch does not cancel
     * the others. Once release() cancels it, later launches do not run their bodies.
     */
    private val mainScope = MainScope() + CoroutineName(AI_PODCAST_TAG) + exceptionHandler

    /**
     * A constant true. It is written into playWhenReady before each prepare or seek, so preparing
     * or seeking starts playback as soon as the player is ready.
     */
    private val isPlaybackReadyToStart = true

    /**
     * A self-rescheduling one-second tick. It reports index, position and duration to appNotifier
     * only while the player is playing, but keeps re-posting itself while paused until the handler
     * is cleared. With a null player nothing is re-posted, so the chain ends.
     */
    private val updateProgressAction = object : Runnable {
        override fun run() {
            player?.let {
                if (it.isPlaying) {
                    val index = it.currentMediaItemIndex
                    val position = it.currentPosition
                    val duration = it.duration // Still get duration for logging
                    L.d(
                        AI_PODCAST_TAG,
                        "updateProgressAction running... index=$index, offset=$position, duration=$duration"
                    )
                    appNotifier.onPositionChanged(index, position, duration)
                }
                handler.postDelayed(this, 1000)
            }
        }
    }

    /**
     * Order matters here. initMediaController reads mediaSession, so initMediaSession must run
     * first. initPlayer runs before both, so the listener is attached before any media is set.
     */
    fun initialize() {
        initPlayer()
        initMediaSession()
        initMediaController()
        initAudioFocus()
        initAudioOutput()
        createNotificationChannel()
    }

    private fun initAudioFocus() {
        // The manager is assigned through a notNull delegate, and its callbacks arrive as onDuck,
        // onFocusGained and onFocusLost.
        audioFocusManager = AudioFocusManager(context).apply { setListener(this@PlaybackController) }
    }

    /**
     * handleAudioFocus=true makes ExoPlayer request and react to audio focus by itself, in
     * addition to the AudioFocusManager callbacks below.
     */
    private fun initPlayer() {
        exoPlayer = ExoPlayer.Builder(context)
            .setMediaSourceFactory(DefaultMediaSourceFactory(context))
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(1)
                    .setContentType(2)
                    .build(),
                /* handleAudioFocus= */ true
            ) // 自动处理音频焦点暂停/继续播放
            .build()
            .apply {
                // playerListener is a property initializer, so it already exists when initialize()
                // runs even though it is declared further down.
                addListener(playerListener)

                // 关闭循环模式
                repeatMode = Player.REPEAT_MODE_OFF
                playWhenReady = isPlaybackReadyToStart

                L.i(
                    AI_PODCAST_TAG,
                    "ExoPlayer initialized with repeatMode=OFF, playWhenReady=${this.playWhenReady}"
                )
            }
    }

    private fun initMediaController() {
        // Because this controller belongs to the session, its callback fires whenever this class
        // sets state or metadata on mediaSession.
        mediaControllerCompat = mediaSession.controller.apply {
            registerCallback(mediaControllerCallback)
        }
    }

    private fun initAudioOutput() {
        // Route changes come back through onOutputChanged and onOutputCleared, and both rebuild
        // the foreground notification.
        audioOutputDeviceManager =
            AudioOutputDeviceManager(context).apply { setListener(this@PlaybackController) }
    }

    private fun initMediaSession() {
        // The second argument of MediaSessionCompat is only a debug tag.
        mediaSession = MediaSessionCompat(context, "MediaPlaybackService").apply {
            setCallback(MediaSessionCallback())
            setFlags(
                MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS
            )
            // The session must be active for media buttons and transport controls to reach
            // MediaSessionCallback.
            isActive = true
        }
    }

    /**
     * Restarts a coroutine that, once a second, reports the current item index through
     * onBufferingUpdate while the player is in STATE_BUFFERING. The loop does not end by itself
     * when buffering ends. It keeps running until stopBufferingUpdate cancels it or mainScope is
     * cancelled.
     */
    private fun startBufferingUpdate() {
        // Cancelling the previous job first keeps at most one loop alive when BUFFERING is
        // reported twice in a row.
        bufferingJob?.cancel()
        bufferingJob = mainScope.launch {
            while (isActive) {
                // 添加状态检查
                val isBufferingState = player?.playbackState == Player.STATE_BUFFERING
                if (!isBufferingState) {
                    L.w(
                        AI_PODCAST_TAG,
                        "bufferingUpdateJob running but state is not STATE_BUFFERING. Job should stop right now."
                    )
                }

                if (isBufferingState) {
                    notifyPosition()
                }
                // delay is cancellable, so a cancel from stopBufferingUpdate ends the loop at this
                // suspension point.
                delay(1000)
            }
        }
    }

    private fun startProgressUpdates() {
        // Clearing first prevents a second updateProgressAction chain when PLAYING is reported
        // repeatedly. A second chain would double the tick rate.
        handler.removeCallbacksAndMessages(null)
        handler.post(updateProgressAction)
    }

    private fun stopBufferingUpdate() {
        bufferingJob?.cancel()
        bufferingJob = null
    }

    private fun stopProgressUpdates() {
        // Passing null removes every callback and message on the handler, which breaks the
        // updateProgressAction chain.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Sends only the index. The let guard skips the call when the player is gone, so the fallback
     * index 0 from getCurrentIndex is not sent from here.
     */
    private fun notifyPosition() {
        player?.let {
            appNotifier.onBufferingUpdate(getCurrentIndex())
        }
    }


    /**
     * 从ResInfo更新元数据
     */
    private fun updateMediaSessionMetadata(
        instanceId: String?,
        trackName: String?,
        artistName: String?,
        albumName: String?,
        duration: Long,
        albumCoverUrl: String?,
        albumCoverBitmap: Bitmap?
    ) {
        // Builds metadata from explicit fields and replaces the session's whole metadata, so a
        // field left out here, such as album art when the bitmap is null, is cleared rather than
        // kept.
        val metadataBuilder = MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, instanceId)
            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, trackName)
            .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, artistName)

        // 设置可选字段
        albumName?.let { metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, it) }
        // A duration of 0 from setResInfo is stored as is. getDuration treats non-positive values
        // as missing and falls back to the player.
        metadataBuilder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration)

        // 设置专辑封面
        if (albumCoverBitmap != null) {
            metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, albumCoverBitmap)
        }
        // The art URI is put even when it is null.
        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, albumCoverUrl)

        val metadata = metadataBuilder.build()
        mediaSession.setMetadata(metadata)
    }

    /**
     * Reposts the foreground notification so it shows the latest session state and metadata. It
     * inherits the Service-cast requirement of startForegroundNotification.
     */
    private fun refreshForeground() {
        startForegroundNotification()
    }

    /**
     * Sends an in-process local broadcast with the device name and type, using the key names the
     * receivers must read.
     */
    private fun broadcastDeviceChange(routeDevice: AudioOutputDeviceManager.AudioDevice) {
        val intent = Intent(ACTION_DEVICE_CHANGED).apply {
            putExtra("device_name", routeDevice.name)
            putExtra("device_type", routeDevice.type)
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    /**
     * 创建带有ResInfo信息的MediaMetadata
     */
    private fun buildMetadata(
        mediaItem: MediaItem?,
        durationMs: Long
    ): MediaMetadataCompat.Builder {
        // Returns the builder unbuilt so updateMetadataFromMediaItem can add a bitmap before
        // publishing.
        val builder = MediaMetadataCompat.Builder()
        L.i(AI_PODCAST_TAG, "createMediaMetadataWithResInfo: durationMs=$durationMs")

        // Reads the property once so every field below comes from the same object.
        val resInfo = resInfo
        // Each text field prefers resInfo, then the MediaItem's metadata, then an empty string.
        // For example, with no resInfo and an item titled "X", the title is "X". The media ID has
        // no empty fallback and may be null.
        builder
            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, resInfo?.instanceId ?: mediaItem?.mediaId)
            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, resInfo?.trackName ?: mediaItem?.mediaMetadata?.title?.toString() ?: "")
            .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, resInfo?.trackName ?: mediaItem?.mediaMetadata?.artist?.toString() ?: "")
            .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, durationMs)
            .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, resInfo?.trackName ?: mediaItem?.mediaMetadata?.albumTitle?.toString() ?: "")
            .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, resInfo?.getAlbumCoverUrl())

        return builder
    }

    /**
     * Title, artist and art come from the session metadata, and the play/pause choice comes from
     * the session state. The notification therefore shows what was last published to mediaSession,
     * not the player's live values.
     */
    private fun buildNotification(): Notification {
        val actions = mediaInteraction.buildControlIntents()
        val controller = mediaControllerCompat.metadata
        val playbackState = mediaControllerCompat.playbackState
        // Any state other than PLAYING, such as buffering, paused or none, gives the Play button.
        val isPlaying = playbackState?.state == PlaybackStateCompat.STATE_PLAYING
        return androidx.core.app.NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
            .setSmallIcon(R.drawable.d)
            .setStyle(
                NotificationCompat.MediaStyle()
                    .setMediaSession(mediaSession.sessionToken)
                    .setShowActionsInCompactView(0)
            )
            .setContentTitle(controller?.getString(MediaMetadataCompat.METADATA_KEY_TITLE))
            .setContentText(controller?.getString(MediaMetadataCompat.METADATA_KEY_ARTIST))
            .setLargeIcon(controller?.getBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART))
            .setVisibility(androidx.core.app.NotificationCompat.VISIBILITY_PUBLIC)
            .addAction(buildPlayPauseAction(actions, isPlaying))
            .build()
    }

    private fun createNotificationChannel() {
        // Notification channels exist only from Android O, and NotificationCompat ignores the
        // channel id on older versions.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val channelId = NOTIFICATION_CHANNEL_ID
            val name = "Media Playback"
            val description = "Media playback controls"
            // Low importance posts the notification without sound.
            val importance = NotificationManager.IMPORTANCE_LOW
            val channel = NotificationChannel(channelId, name, importance)
            channel.description = description

            (context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)?.createNotificationChannel(
                channel
            )
        }
    }

    /**
     * Shows the action for the opposite of the current state: Pause while playing, Play otherwise.
     * Each action is wired to the matching intent from MediaControlIntents.
     */
    private fun buildPlayPauseAction(
        controlIntents: MediaControlIntents, isPlaying: Boolean
    ): Action {
        return if (isPlaying) {
            Action.Builder(android.R.drawable.ic_media_pause, "Pause", controlIntents.pauseIntent)
                .build()
        } else {
            Action.Builder(android.R.drawable.ic_media_play, "Play", controlIntents.playIntent)
                .build()
        }
    }

    /**
     * Returns 0 once the player has been released.
     */
    fun getCurrentPosition(): Long {
        return player?.currentPosition ?: 0
    }

    /**
     * Prefers the session's metadata duration and falls back to the player only when that is
     * missing or non-positive. For example, metadata 0 and a player duration of 125000 give
     * 125000. The player may report C.TIME_UNSET, a negative value, before it knows the length.
     * With no player the result is 0.
     */
    fun getDuration(): Long = mediaControllerCompat
        .metadata
        ?.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
        ?.takeIf { it > 0 } ?: player?.duration ?: 0

    /**
     * 参考客户端通过[getPlaybackState]判断
     */
    fun isBuffering(): Boolean {
        // Judged from the mapped session state, not from the player's own buffering state.
        val targetState = AIPodcastPlaybackState.BUFFERING.value
        val playbackState = getPlaybackState()
        return playbackState == targetState
    }

    /**
     * 播放是否已结束
     */
    fun isCompleted(): Boolean {
        // getPlaybackState maps STATE_STOPPED to COMPLETED, so a stopped session also counts as
        // completed here.
        val targetState = AIPodcastPlaybackState.COMPLETED.value
        val playbackState = getPlaybackState()
        return playbackState == targetState
    }

    /**
     * Reflects the last state published to the session, so it can lag behind the player until
     * updatePlaybackState runs.
     */
    fun isPlaying(): Boolean {
        return mediaControllerCompat.playbackState?.state == PlaybackStateCompat.STATE_PLAYING
    }

    /**
     * Pauses only if the player is playing, but always leaves foreground. The notification stays
     * up while the service is no longer foreground. The context must be a Service.
     */
    fun pause() {
        player?.let {
            if (it.isPlaying) {
                player?.pause()
            }
        }
        // 关闭前台服务，同时保留通知
        (context as Service).stopForeground(false)
    }

    fun play() {
        player?.play()
    }

    /**
     * Replaces the queue with one item that starts at offset ms. Because playWhenReady is true,
     * prepare() starts playback once the player is ready.
     */
    fun playUrl(url: String, offset: Long) {
        val mediaItem = MediaItem.fromUri(url)
        player?.apply {
            this.playWhenReady = isPlaybackReadyToStart
            setMediaItem(mediaItem, offset /* startPositionMs */)
            prepare()
        }
    }
    /**
     * Replaces the queue with every URL as a MediaItem. An empty list returns without touching the
     * player.
     */
    fun playList(playlist: List<String>, index: Int, offset: Long) {
        L.i(AI_PODCAST_TAG, "playList: playlist size=${playlist.size}, index=$index, offset=$offset")

        if (playlist.isEmpty()) {
            L.e(AI_PODCAST_TAG, "playList: playlist is empty")
            return
        }

        // A single item skips index validation, so the index is ignored and the offset is kept.
        if (playlist.size == 1) {
            playUrl(playlist[0], offset)
            return
        }

        // 索引有效时使用提供的索引和偏移量；否则从索引0、偏移0开始播放
        val isIndexValid = index in playlist.indices
        val validIndex = if (isIndexValid) index else 0
        val validOffset = if (isIndexValid) offset else 0L
        L.d(AI_PODCAST_TAG, "playList: using index=$validIndex")

        // 将所有MediaItem添加到播放列表
        val mediaItems = playlist.map { mediaUrl ->
            MediaItem.fromUri(mediaUrl)
        }

        player?.apply {
            // Repeat mode is reset on every new playlist, whatever an earlier command set.
            this.repeatMode = Player.REPEAT_MODE_OFF  // 重置为默认模式,如果有特殊处理，需要单独指令控制
            this.playWhenReady = isPlaybackReadyToStart
            // setMediaItems with a start index and position replaces the whole queue and sets
            // where playback begins.
            setMediaItems(mediaItems, validIndex, validOffset)
            prepare()
            L.i(AI_PODCAST_TAG, "playList: setMediaItems completed, total items=${mediaItems.size}")
        }
    }

    /**
     * Does nothing on the last item. With repeat mode OFF there is no wrap-around.
     */
    fun skipToNextItem() {
        player?.let {
            if (it.hasNextMediaItem()) {
                it.seekToNextMediaItem()
            }
        }
    }

    fun skipToPreviousItem() {
        player?.let {
            if (it.hasPreviousMediaItem()) {
                it.seekToPreviousMediaItem()
            }
        }
    }

    /**
     * Returns 0 when there is no player, which cannot be told apart from the first item.
     * getCurrentIndexOrNull keeps that difference.
     */
    fun getCurrentIndex(): Int {
        return player?.currentMediaItemIndex ?: 0
    }

    fun getCurrentIndexOrNull(): Int? {
        return player?.currentMediaItemIndex
    }

    /**
     * Puts playbackMode back to sequence mode and stops the buffering loop. The progress tick and
     * the player are left as they are.
     */
    fun reset() {
        resetPlaybackMode()
        stopBufferingUpdate()
    }

    /**
     * Stops both loops before cancelling mainScope and releasing the player, so no tick runs
     * against a released player. It assumes initialize() ran, since mediaSession,
     * mediaControllerCompat and audioOutputDeviceManager throw if unset.
     */
    fun release() {
        // 停止状态更新
        stopProgressUpdates()
        stopBufferingUpdate()

        try {
            // CoroutineScope.isActive reads the scope's job, so a second release() skips the
            // cancel.
            if (mainScope.isActive) {
                mainScope.cancel("release", null)
            }
        } catch (e: Exception) {
            L.e(AI_PODCAST_TAG, "mainScope cancel error: ${e.message}", e)
        }

        exoPlayer?.release() // ExoPlayer的release()
        // Clearing the reference makes every later safe call on player a no-op.
        exoPlayer = null
        mediaSession.run {
            this.isActive = false
            release()
        }
        mediaControllerCompat.unregisterCallback(mediaControllerCallback)
        audioOutputDeviceManager.release()
    }

    /**
     * Moves to item 0 at its default position. prepare() brings a stopped, idle player back and
     * has no effect on a player that is already prepared.
     */
    fun replayFromStart() {
        player?.apply {
            this.playWhenReady = isPlaybackReadyToStart
            seekToDefaultPosition(0)
            prepare()
        }
    }

    /**
     * Same idle-recovery pattern as replayFromStart, applied to seekToNext.
     */
    fun seekToNextDefault() {
        player?.apply {
            this.playWhenReady = isPlaybackReadyToStart
            seekToNext()
            prepare()
        }
    }


    /**
     * Maps session states onto AIPodcastPlaybackState values. A null state (nothing published yet)
     * and states such as CONNECTING become UNEXPECTED, not IDLE.
     */
    fun getPlaybackState(): Int {
        val playbackStateCompat = mediaControllerCompat.playbackState
        return when (playbackStateCompat?.state) {
            PlaybackStateCompat.STATE_BUFFERING -> AIPodcastPlaybackState.BUFFERING.value
            PlaybackStateCompat.STATE_ERROR -> AIPodcastPlaybackState.ERROR.value
            PlaybackStateCompat.STATE_STOPPED -> AIPodcastPlaybackState.COMPLETED.value
            PlaybackStateCompat.STATE_PAUSED -> AIPodcastPlaybackState.PAUSED.value
            PlaybackStateCompat.STATE_PLAYING -> AIPodcastPlaybackState.PLAYING.value
            PlaybackStateCompat.STATE_NONE -> AIPodcastPlaybackState.IDLE.value
            else -> AIPodcastPlaybackState.UNEXPECTED.value
        }
    }

    fun resetPlaybackMode() {
        playbackMode = PLAYBACK_MODE_SEQUENCE_PLAYBACK
    }

    /**
     * Undoes onDuck's 0.3 volume and resumes if the player is not playing. With no player the
     * comparison is null, not false, so nothing is resumed.
     */
    fun restoreVolume() {
        exoPlayer?.volume = 1.0f // 全透模式恢复原状

        if (exoPlayer?.isPlaying == false) {
            exoPlayer?.play() // 恢复播放
        }
    }

    /**
     * Rebuilds the notification first, then broadcasts the new device.
     */
    override fun onOutputChanged(device: AudioOutputDeviceManager.AudioDevice) {
        refreshForeground()
        broadcastDeviceChange(device)
    }

    override fun onOutputCleared() {
        refreshForeground()
    }

    /**
     * Starts at the same value that resetPlaybackMode writes back.
     */
    private var playbackMode = PLAYBACK_MODE_SEQUENCE_PLAYBACK
    /**
     * Delegates.notNull throws IllegalStateException if this is read before initAudioOutput
     * assigns it, for example when release() runs without initialize().
     */
    private var audioOutputDeviceManager: AudioOutputDeviceManager by Delegates.notNull()
    private var audioFocusManager: AudioFocusManager by Delegates.notNull()

    /**
     * Reacts to the session's own state and metadata changes, so the two update loops follow
     * whatever updatePlaybackState publishes.
     */
    private val mediaControllerCallback = object : MediaControllerCompat.Callback() {

        // Any metadata change, including each async cover load, reposts the foreground
        // notification.
        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            L.i(AI_PODCAST_TAG, "MediaController Metadata changed to ${metadata?.description}")
            refreshForeground()
        }

        override fun onPlaybackStateChanged(playBackState: PlaybackStateCompat?) {
            val state = playBackState?.state
            L.i(AI_PODCAST_TAG, "MediaController Changed state to ${describeState(state)}")
            // PAUSED and other states leave both loops as they are. The progress tick keeps
            // running while paused but reports nothing.
            when (state) {
                PlaybackStateCompat.STATE_BUFFERING -> {
                    startBufferingUpdate()
                }

                PlaybackStateCompat.STATE_PLAYING -> {
                    // Moving from buffering to playing swaps the buffering loop for progress
                    // ticks.
                    stopBufferingUpdate()
                    startProgressUpdates()
                }

                PlaybackStateCompat.STATE_STOPPED, PlaybackStateCompat.STATE_ERROR, PlaybackStateCompat.STATE_NONE -> {
                    stopBufferingUpdate()
                    stopProgressUpdates()
                }
            }
        }

        override fun onSessionReady() {
            // handle event if needed
        }

        override fun onSessionDestroyed() {
            // handle event if needed
        }

    }

    /**
     * Constructed with this controller during construction, before initialize(), and attached to
     * the player in initPlayer.
     */
    private val playerListener = PlayerListener(this, appNotifier)
    /**
     * Supplies the play and pause intents that buildNotification puts on its action.
     */
    private val mediaInteraction = MediaInteraction(context)

    /**
     * state is a PlaybackStateCompat STATE_* constant. It is published together with position,
     * speed (1.0 with no player), buffered position and the fixed actions, and then the
     * notification is refreshed. The controller callback then starts or stops the loops.
     */
    fun updatePlaybackState(state: Int, errorMsg: String? = null) {
        L.i(AI_PODCAST_TAG, "mediaSession updatePlaybackState to ${describeState(state)}, and update notification")
        val stateBuilder = PlaybackStateCompat.Builder()
            .setState(
                state,
                getCurrentPosition(),
                player?.playbackParameters?.speed ?: 1.0f
            )
            .setBufferedPosition(player?.bufferedPosition ?: 0)
            .setActions(playbackActions)

        // 添加错误信息
        errorMsg?.let {
            // Added only when errorMsg is non-null, always with the app error code.
            stateBuilder.setErrorMessage(PlaybackStateCompat.ERROR_CODE_APP_ERROR, it)
        }

        mediaSession.setPlaybackState(stateBuilder.build())
        refreshForeground()
    }

    /**
     * 根据MediaItem和ResInfo更新元数据
     */
    fun updateMetadataFromMediaItem(mediaItem: MediaItem?) {
        // Duration is read before the async cover load. An unset, negative duration is logged and
        // still stored as is.
        val durationMs = player?.duration ?: 0L
        val invalidDuration = durationMs <= 0L
        if (invalidDuration) L.w(AI_PODCAST_TAG, "updateMetadataFromMediaItem: invalid durationMs=$durationMs, attention please!")
        val builder = buildMetadata(mediaItem, durationMs)

        // 异步下载封面，更新到 MediaSession
        mainScope.launch {
            // A bitmap is requested only when resInfo is set; otherwise the metadata is published
            // without art.
            val albumCoverBitmap = resInfo?.let { getAlbumBitmap(it, context) }
            if (albumCoverBitmap != null) {
                builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, albumCoverBitmap)
            }
            // Metadata reaches the session only after the cover attempt has finished.
            mediaSession.setMetadata(builder.build())
        }
    }

    /**
     * Stores resInfo right away so buildMetadata sees it, then publishes its metadata
     * asynchronously with duration 0 until a later update supplies the length.
     */
    fun setResInfo(resInfo: PlaybackResInfo) {
        this.resInfo = resInfo
        // 异步下载封面，更新到 MediaSession
        mainScope.launch {
            val albumCoverBitmap = getAlbumBitmap(resInfo, context)
            // 更新MediaSession元数据
            updateMediaSessionMetadata(
                resInfo.instanceId,
                resInfo.trackName,
                resInfo.trackName,
                resInfo.trackName,
                duration = 0, // 播放时更新
                resInfo.getAlbumCoverUrl(),
                albumCoverBitmap
            )
        }
    }

    /**
     * play track before need to update track info
     */
    fun updateTrackMetadata(albumName: String?, trackName: String?) {
        // Changes the held resInfo in place: albumName goes to setAlbumCoverUrl and trackName to
        // setTrackName. With no resInfo, both values are dropped.
        albumName?.let { resInfo?.apply { setAlbumCoverUrl(it) } }
        trackName?.let { resInfo?.apply { setTrackName(it) } }

        // Republishes using getDuration, which reads session metadata first, so an earlier
        // positive duration is kept.
        mainScope.launch {
            resInfo?.let {
                val albumCoverBitmap = getAlbumBitmap(it, context)
                updateMediaSessionMetadata(
                    instanceId = it.instanceId,
                    trackName = it.trackName,
                    artistName = it.trackName,
                    albumName = it.trackName,
                    duration = getDuration(),
                    albumCoverUrl = it.getAlbumCoverUrl(),
                    albumCoverBitmap = albumCoverBitmap
                )
            }
        }
    }

    /**
     * Lowers the volume to 0.3 without pausing; onFocusGained restores it to 1.0.
     */
    override fun onDuck() {
        exoPlayer?.volume = 0.3f // duck设成半透
    }

    override fun onFocusGained() {
        restoreVolume()
    }

    /**
     * Focus loss goes through pause(), which also takes the service out of foreground.
     */
    override fun onFocusLost() {
        pause()
    }

    /**
     * Because playWhenReady is set to true, a seek made while paused also resumes playback.
     */
    fun seekTo(positionMs: Long) {
        player?.let {
            it.playWhenReady = isPlaybackReadyToStart
            it.seekTo(positionMs)
        }
    }

    /**
     * 前台服务
     */
    fun startForegroundNotification() {
        // From Android Q the media-playback service type is passed. On any version the context
        // must be a Service, or the cast throws ClassCastException.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            (context as Service).startForeground(
                MEDIA_CARD_NOTIFICATION_ID,
                buildNotification(),
                ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
            )
        } else {
            (context as Service).startForeground(
                MEDIA_CARD_NOTIFICATION_ID,
                buildNotification()
            )
        }
    }

    /**
     * player.stop() keeps the queue but moves the player to idle. With isStopService the
     * notification is removed and the service stops itself.
     */
    fun stopPlayback(isStopService: Boolean) {
        player?.stop()
        if (isStopService) {
            L.i(AI_PODCAST_TAG, "stop: stopping service as requested")
            (context as Service).apply {
                // 停止前台服务，同时删除通知
                stopForeground(true)
                // 停止服务
                stopSelf()
            }
        }
    }

    // MediaSession Callback
    private inner class MediaSessionCallback : MediaSessionCompat.Callback() {
        /**
         * A session reported as COMPLETED, which includes STATE_STOPPED, restarts from the first
         * item; otherwise playback resumes where it is.
         */
        override fun onPlay() {
            val isPlaybackEnded = isCompleted()
            L.i(AI_PODCAST_TAG, "MediaSessionCallback onPlay, isPlaybackEnded=$isPlaybackEnded")
            if (isPlaybackEnded) {
                replayFromStart()
            } else {
                play()
            }
        }

        override fun onPause() {
            L.i(AI_PODCAST_TAG, "MediaSessionCallback onPause")
            pause()
        }

        override fun onSkipToNext() {
            L.i(AI_PODCAST_TAG, "MediaSessionCallback onSkipToNext")
            skipToNextItem()
        }

        override fun onSkipToPrevious() {
            L.i(AI_PODCAST_TAG, "MediaSessionCallback onSkipToPrevious")
            skipToPreviousItem()
        }

        /**
         * A transport stop always stops the service as well.
         */
        override fun onStop() {
            L.i(AI_PODCAST_TAG, "MediaSessionCallback onStop")
            stopPlayback(true)
        }

        override fun onPrepare() {
            L.i(AI_PODCAST_TAG, "MediaSessionCallback onPrepare")
        }

        override fun onSeekTo(pos: Long) {
            L.i(AI_PODCAST_TAG, "MediaSessionCallback onSeekTo ${pos}")
            seekTo(pos)
        }

        /**
         * Defers to the default handling, which turns media keys into onPlay, onPause and the
         * other callbacks.
         */
        override fun onMediaButtonEvent(mediaButtonEvent: Intent): Boolean {
            L.i(AI_PODCAST_TAG, "MediaSessionCallback onMediaButtonEvent")
            return super.onMediaButtonEvent(mediaButtonEvent)
        }
    }

    companion object {
        private const val AI_PODCAST_TAG = "AI_PODCAST_PlaybackController"
        private const val NOTIFICATION_CHANNEL_ID = "ai_assistant_media_playback_channel"
        private const val MEDIA_CARD_NOTIFICATION_ID = 286326784
        private const val ACTION_DEVICE_CHANGED = "com.calverex.smart.ai.podcast.action.DEVICE_CHANGED"
        private const val PLAYBACK_MODE_SEQUENCE_PLAYBACK = 3

        /**
         * Gives readable names for log lines. Null or any unlisted code becomes UNKNOWN_STATE.
         */
        private fun describeState(state: Int?): String {
            return when (state) {
                PlaybackStateCompat.STATE_NONE -> "STATE_NONE"
                PlaybackStateCompat.STATE_STOPPED -> "STATE_STOPPED"
                PlaybackStateCompat.STATE_PAUSED -> "STATE_PAUSED"
                PlaybackStateCompat.STATE_PLAYING -> "STATE_PLAYING"
                PlaybackStateCompat.STATE_FAST_FORWARDING -> "STATE_FAST_FORWARDING"
                PlaybackStateCompat.STATE_REWINDING -> "STATE_REWINDING"
                PlaybackStateCompat.STATE_BUFFERING -> "STATE_BUFFERING"
                PlaybackStateCompat.STATE_ERROR -> "STATE_ERROR"
                PlaybackStateCompat.STATE_CONNECTING -> "STATE_CONNECTING"
                PlaybackStateCompat.STATE_SKIPPING_TO_PREVIOUS -> "STATE_SKIPPING_TO_PREVIOUS"
                PlaybackStateCompat.STATE_SKIPPING_TO_NEXT -> "STATE_SKIPPING_TO_NEXT"
                PlaybackStateCompat.STATE_SKIPPING_TO_QUEUE_ITEM -> "STATE_SKIPPING_TO_QUEUE_ITEM"
                else -> "UNKNOWN_STATE"
            }
        }
    }

    /**
     * Builds a text snapshot of the player for debugging. The Play When Ready line prints the
     * constant, not the player's current flag, and the duration can be negative while it is
     * unknown.
     */
    fun getDiagnosis(): String {
        return player?.let { player ->
            val currentIndex = player.currentMediaItemIndex
            val totalItems = player.mediaItemCount
            val currentPosition = player.currentPosition
            val duration = player.duration
            val isPlaying = player.isPlaying
            val playbackState = player.playbackState

            """
            Playlist Diagnosis:
            - Current Index: $currentIndex / $totalItems
            - Position: ${currentPosition}ms / ${duration}ms
            - Is Playing: $isPlaying
            - Playback State: ${
                when (playbackState) {
                    Player.STATE_IDLE -> "IDLE"
                    Player.STATE_BUFFERING -> "BUFFERING"
                    Player.STATE_READY -> "READY"
                    Player.STATE_ENDED -> "ENDED"
                    else -> "UNKNOWN"
                }
            }
            - Repeat Mode: ${player.repeatMode}
            - Play When Ready: $isPlaybackReadyToStart
        """.trimIndent()
        } ?: "ExoPlayer is null"
    }


}
