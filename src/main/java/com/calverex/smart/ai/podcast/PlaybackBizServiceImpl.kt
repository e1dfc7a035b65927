/*
 * Drives podcast playback by turning play, pause, stop and mini-player requests into calls on a
 * bound MediaPlaybackService, or into command intents that start the service when no binding
 * exists yet. A play request runs as one coroutine job on a background scope. For cloud playback
 * that job fetches the podcast detail, regenerates the audio when needed and polls until done,
 * then fetches the resource list and starts the service; for mini-app playback it plays the list
 * carried in the request. Shared fields (loaded podcast, instance, resource list, audio index,
 * service references) are written from that job and from the main thread, and are read by the
 * binding callbacks. Every outcome reaches the registered listeners through notifyAllListenersWith
 * on the main scope, where channel listeners receive JSON strings instead of callbacks.
 */
package com.calverex.smart.ai.podcast

import android.app.Activity
import android.app.ForegroundServiceStartNotAllowedException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import com.calverex.smart.ai.podcast.api.DrawOverlaysPermissionHelper
import com.calverex.smart.ai.podcast.api.data.AIPodcastPlaybackState
import com.calverex.smart.ai.podcast.api.data.RegenerateType
import com.calverex.smart.ai.podcast.api.listener.PlayStateChannelListener
import com.calverex.smart.ai.podcast.api.listener.PlayStateListener
import com.calverex.smart.ai.podcast.api.service.PlaybackBizService
import com.calverex.smart.ai.podcast.bean.PodcastDetailData
import com.calverex.smart.ai.podcast.bean.RegenerateData
import com.calverex.smart.ai.podcast.bean.RegenerateResultData
import com.calverex.smart.ai.podcast.bean.ResourceItem
import com.calverex.smart.ai.podcast.bean.ResourceListData
import com.calverex.smart.ai.podcast.business.PodcastBusiness
import com.calverex.smart.ai.podcast.playback.IFloatingWindowControlService
import com.calverex.smart.ai.podcast.playback.IPlaybackControlService
import com.calverex.smart.ai.podcast.playback.IPlaybackService
import com.calverex.smart.ai.podcast.playback.MediaPlaybackService
import com.calverex.smart.ai.podcast.playback.PlayerStateChangeListener
import com.calverex.smart.ai.podcast.playback.UnauthorizedException
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.adv.api.util.ActivityUtil
import com.calverex.smart.thingmodule_annotation.ThingService
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.roundToLong

/**
 * Podcast playback business service.
 *
 * Drives playback through [MediaPlaybackService] and notifies the registered
 * [PlayStateListener]s about the playback state.
 */
@ThingService()
class PlaybackBizServiceImpl : PlaybackBizService() {

    /**
     * The intent builders all target MediaPlaybackService and differ only in the action string and
     * in which extras they set; a null argument leaves its extra out, so the service sees no key
     * rather than a default value.
     */
    companion object {
        /**
         * Create playback service Intent
         *
         * @param context Context
         * @param resInfo Resource information passed to the playback service
         * @return Intent Intent object
         */
        fun createPlayIntent(
            context: Context,
            resInfo: String
        ): Intent {
            // The whole resource description travels as one JSON string under "res_info", built by
            // startPlaybackServiceInternal.
            return Intent(context, MediaPlaybackService::class.java).apply {
                action = "com.calverex.smart.ai.podcast.action.PLAY"
                putExtra("res_info", resInfo)
            }
        }

        /**
         * Create pause playback intent
         */
        fun createPauseIntent(context: Context): Intent {
            // Pause and resume carry no extras; when a binding exists, pause and clearPlayer use
            // the control service instead of these intents.
            return Intent(context, MediaPlaybackService::class.java).apply {
                action = "com.calverex.smart.ai.podcast.action.PAUSE"
            }
        }

        /**
         * Create resume playback intent
         */
        fun createResumeIntent(context: Context): Intent {
            return Intent(context, MediaPlaybackService::class.java).apply {
                action = "com.calverex.smart.ai.podcast.action.RESUME"
            }
        }

        /**
         * Create stop playback intent
         */
        fun createStopIntent(context: Context, isStopService: Boolean?): Intent {
            return Intent(context, MediaPlaybackService::class.java).apply {
                action = "com.calverex.smart.ai.podcast.action.STOP"
                // With null the intent carries no "stop_service" extra; stopPlayerService always
                // passes false.
                if (isStopService != null) {
                    putExtra("stop_service", isStopService)
                }
            }
        }

        /**
         * Create Intent to set up floating window.
         *
         * @param context Context.
         * @param display Whether to display the floating window.
         * @param displayAttach Additional configuration information (JSON format).
         * @param albumUrl Album cover URL.
         */
        fun createSetupFloatWindowIntent(
            context: Context,
            display: Boolean? = null,
            displayAttach: String? = null,
            albumUrl: String? = null
        ): Intent {
            return Intent(context, MediaPlaybackService::class.java).apply {
                action = "com.calverex.smart.ai.podcast.action.SETUP_FLOAT_WINDOW"
                // Only non-null values become extras, so a caller can change one setting, such as
                // visibility, without sending the others.
                if (display != null) {
                    putExtra("float_window_display", display)
                }
                if (displayAttach != null) {
                    putExtra("float_window_display_attach_info", displayAttach)
                }
                if (albumUrl != null) {
                    putExtra("float_window_album", albumUrl)
                }
            }
        }

        /**
         * create Intent to update playback metadata
         */
        fun createUpdatePlaybackMetadataIntent(
            context: Context,
            trackName: String?,
            albumUrl: String?,
            duration: Long?
        ): Intent {
            return Intent(context, MediaPlaybackService::class.java).apply {
                action = "com.calverex.smart.ai.podcast.action.UPDATE_PLAYBACK_METADATA"
                if (trackName != null) {
                    putExtra("track_name", trackName)
                }
                if (albumUrl != null) {
                    putExtra("album_url", albumUrl)
                }
                if (duration != null) {
                    putExtra("duration", duration)
                }
            }
        }
    }

    /**
     * Resource list of the loaded podcast; written by the play job or playFromMiniApp, read by
     * sync and the audio ID lookups, cleared by releasePlayer.
     */
    @Volatile
    internal var resourceListData: ResourceListData? = null

    /**
     * Podcast and instance that are actually loaded, set only once the play job has its resources;
     * playPodcastInstance, playPodcast and playFromMiniApp compare requests against them.
     */
    @Volatile
    internal var podcastId: String? = null

    @Volatile
    internal var instanceId: String? = null

    /**
     * Last podcast and instance requested through playPodcast, set before the job runs; a
     * difference from the next request is what cancels the running job. releasePlayer does not
     * clear them.
     */
    @Volatile
    private var lastPodcastId: String? = null

    @Volatile
    private var lastInstanceId: String? = null

    /**
     * Fallback index into resourceListData.audioFiles, used when no control service is bound; see
     * resolveCurrentAudioIndex.
     */
    @Volatile
    private var audioIndex: Int = 0

    /**
     * Interfaces obtained in onServiceConnected and nulled by releaseResources or releasePlayer;
     * callers reach them through ?., so a call made while they are null does nothing.
     */
    @Volatile
    private var playbackService: IPlaybackService? = null

    @Volatile
    private var controlService: IPlaybackControlService? = null

    @Volatile
    private var floatWindowService: IFloatingWindowControlService? = null

    /**
     * True from onServiceConnected until a release; decides whether commands go to the bound
     * interfaces or are sent as start intents.
     */
    @Volatile
    private var serviceBound = false

    /**
     * Current play coroutine; replaced on each playPodcast and cancelled by interrupt or by a
     * change of podcast.
     */
    @Volatile
    private var playJob: Job? = null

    private val TAG = "AI_PODCAST_PlaybackBizServiceImpl"
    /**
     * Background scope for play jobs; the SupervisorJob keeps one failed job from cancelling the
     * scope. It is a var because releasePlayer cancels it, and a cancelled scope would start no
     * new jobs.
     */
    private var scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Main-thread scope for service calls and listener notifications; nothing here cancels it.
     */
    private val uiScope = MainScope() + CoroutineName(TAG)

    /**
     * update playback metadata of the current podcast
     *
     * @param context Context
     * @param podcastId Podcast ID
     * @param instanceId Instance ID
     * @param iconUrl Icon URL
     * @param trackName Track Name
     * @param duration Duration
     */
    override fun playPodcastInstance(
        context: Context,
        podcastId: String,
        instanceId: String,
        iconUrl: String,
        trackName: String,
        duration: Long
    ) {
        // Metadata is applied only to the podcast already loaded; a call for any other podcast ID,
        // including one made while nothing is loaded, is dropped.
        if (podcastId != this.podcastId) {
            L.w(TAG, "updatePlaybackMetaData: podcastId mismatch, expected=${this.podcastId}, actual=${podcastId}")
            return
        }

        // When bound, the icon and media info go to the live service on the main thread, and the
        // duration is not used; only the unbound intent carries it.
        if (serviceBound) {
            uiScope.launch {
                floatWindowService?.setIconUrl(iconUrl)
                controlService?.setMediaInfo(iconUrl, trackName)
            }
        } else {
            L.w(TAG, "updatePlaybackMetaData: Service not bound")
            // The intent delivers the metadata and also starts the service if it is not running;
            // this path does not bind.
            startPlaybackService(context, createUpdatePlaybackMetadataIntent(context, trackName, iconUrl, duration))
        }
    }

    /**
     * Created on first use, so no cloud client exists until a play job or a bridge call needs one.
     */
    private val podcastBusiness: PodcastBusiness by lazy { PodcastBusiness() }

    /**
     * Listeners.
     */
    internal val listeners = CopyOnWriteArrayList<PlayStateListener>()

    /**
     * service connection
     */
    internal val serviceConnection = PlaybackServiceConnection()

    /**
     * player state change listener
     */
    private val playerStateChangeListener = PlaybackBizServiceImplPlayerStateChangeListener(this)

    /** The service's log tag and cloud calls, as its player state listener and pieces reach them. */
    internal val tag: String get() = TAG
    internal val business: PodcastBusiness get() = podcastBusiness

    /** The audio the player stands on. */
    internal val currentAudioIndex: Int get() = resolveCurrentAudioIndex()

    /**
     * Exposes the binding flag to outside helpers without letting them change it.
     */
    internal val isServiceBound: Boolean get() = serviceBound

    /**
     * Lets code outside this class set the fallback audio index.
     */
    internal fun setAudioIndex(index: Int) {
        audioIndex = index
    }

    /**
     * Exposes the private extension check to outside helpers.
     */
    internal fun checkChannelListener(listener: PlayStateListener): Boolean = listener.isChannelListener()

    /**
     * Gives outside helpers the same JSON serialisation this class uses for its own channel
     * messages; an empty string comes back on failure.
     */
    internal suspend fun processDataWith(obj: JSONObject): String = dataProcessing(obj)

    /**
     * Same rounding as toSeconds, for example 2500 ms gives 3.
     */
    internal fun convertToSeconds(millis: Long): Long = toSeconds(millis)

    /*
     * What the player state listener tells each listener: a plain listener hears the callback, a channel
     * listener (the mini app's) the message of the state's channel.
     */
    internal fun startedNotification(podcastId: String, audioId: String, startOffset: Long, totalDuration: Long):
        suspend PlayStateListener.() -> Unit = { notifyPlayProgress(this, podcastId, audioId, startOffset, totalDuration) }

    /**
     * Each builder captures its arguments now and returns a block that notifyAllListenersWith
     * later runs once per listener, with that listener as receiver.
     */
    internal fun pausedNotification(podcastId: String, audioId: String, pauseOffset: Long, totalDuration: Long):
        suspend PlayStateListener.() -> Unit = { notifyPlayComplete(this, podcastId, audioId, pauseOffset, totalDuration) }

    internal fun playbackPosNotification(podcastId: String, audioId: String, startOffset: Long, totalDuration: Long):
        suspend PlayStateListener.() -> Unit = { notifyPlaybackPos(this, podcastId, audioId, startOffset, totalDuration) }

    /**
     * The buffering, completion, error and closed blocks wrap callback objects that are given this
     * service, so those callbacks can use its helpers when invoked for a listener.
     */
    internal fun bufferingNotification(podcastId: String, audioId: String, percent: Int): suspend PlayStateListener.() -> Unit =
        { PlayerStateBufferingCallback(this@PlaybackBizServiceImpl, podcastId, audioId, percent)(this) }

    internal fun completionNotification(podcastId: String, audioId: String, startOffset: Long): suspend PlayStateListener.() -> Unit =
        { PlayerStateCompletionCallback(this@PlaybackBizServiceImpl, podcastId, audioId, startOffset)(this) }

    internal fun errorNotification(podcastId: String, audioId: String, error: String): suspend PlayStateListener.() -> Unit =
        { PlayerStateErrorCallback(this@PlaybackBizServiceImpl, podcastId, audioId, error)(this) }

    internal fun closedNotification(instanceId: String): suspend PlayStateListener.() -> Unit =
        { PlayerStateClosedCallback(this@PlaybackBizServiceImpl, instanceId)(this) }

    /**
     * preparedNotification passes instanceId, not a podcast ID, as the first argument of
     * notifyPlayStart.
     */
    internal fun preparedNotification(instanceId: String, audioId: String): suspend PlayStateListener.() -> Unit =
        { notifyPlayStart(this, instanceId, audioId) }


    /**
     * start playing podcast with specific podcastId and instanceId
     *
     * @param context Context
     * @param data Data
     * @param listener Listener
     */
    override fun playPodcast(
        context: Context,
        data: String,
        listener: PlayStateListener
    ) {
        // parseObject throws on malformed JSON, and that exception reaches the caller because this
        // code runs before any job is launched.
        val jsonObject = JSON.parseObject(data)
        val podcastId = jsonObject.getString("podcastId")
        val instanceId = jsonObject.getString("instanceId")
        // playSource may be null; only -1 selects the mini-app path, and null takes the cloud path
        // like any other value.
        val playSource = jsonObject.getInteger("playSource")

        // Missing IDs end the request with only a log: no listener is added or notified and no job
        // starts.
        if (podcastId == null || instanceId == null) {
            L.e(TAG, "play: Invalid parameters, podcastId or instanceId is null")
            return
        }

        var audioId = ""
        // For cloud playback the audio ID is known only when the same podcast and instance are
        // already loaded; it is then taken at the current index, otherwise it stays empty.
        if (playSource != -1) {
            if (this.podcastId == podcastId && this.instanceId == instanceId) {
                audioId = resourceListData?.audioFiles?.getOrNull(resolveCurrentAudioIndex())?.audioId ?: ""
            }
        } else {
            // Playback from the mini app carries its own resource list
            try {
                val resList = JSON.parseArray(jsonObject.getString("resList"), ResourceItem::class.java)
                // An index outside the list throws here and lands in the catch, leaving audioId
                // empty; the mini-app job later parses the same list again.
                val item: ResourceItem? = resList[jsonObject.getInteger("index") ?: 0]
                audioId = item?.audioId ?: ""
            } catch (e: Exception) {
                L.w(TAG, "play: Failed to parse audioId from resList for fast playback", e)
            }
        }

        // The listener passed with the request stays registered after playback ends; the contains
        // check keeps one entry per listener.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }


        // Only a change of podcast or instance cancels a running job and stops the player; a
        // repeated request for the same instance leaves the earlier job running while a new one
        // starts.
        if (lastPodcastId != podcastId || lastInstanceId != instanceId) {
            L.i(TAG, "Podcast changed!!! $lastPodcastId -> $podcastId")

            if (playJob?.isActive == true) {
                L.w(TAG, "last podcast isActive, cancel it!!!")
                playJob?.cancel(CancellationException("Podcast changed"))
                playJob = null
                stopPlayerService(context)
            }
        }

        // These fields are set before the notification, so the !! below cannot fail. The
        // notification itself runs later on the main scope and reads whatever values the fields
        // hold at that time.
        lastPodcastId = podcastId
        lastInstanceId = instanceId

        // Only plain listeners hear onPlayStart at this step; channel listeners get nothing here.
        notifyAllListenersWith {
            if (!isChannelListener()) {
                onPlayStart(lastPodcastId!!, lastInstanceId!!)
            }
        }

        // The job is stored so that interrupt and a later podcast change can cancel it.
        playJob = startDealingPlayJob(
            podcastId,
            instanceId,
            playSource,
            audioId,
            jsonObject
        ,context)
    }

    /** Shows the mini player over the given activity (or the foreground one). */
    override fun showMiniPlayer(contextOrActivity: Context) {
        // The as? cast yields null for a non-Activity context; the request is never recorded.
        setMiniPlayerVisible(contextOrActivity, true, contextOrActivity as? Activity, false)
    }

    /** Hides the mini player. */
    override fun hideMiniPlayer(contextOrActivity: Context) {
        setMiniPlayerVisible(contextOrActivity, false, contextOrActivity as? Activity, false)
    }

    /** Starts the playback service (with no command) and binds to it. */
    override fun startPlayerService(context: Context) {
        // An intent without an action only starts the service. Binding through the application
        // context keeps the connection independent of the calling activity.
        val intent = Intent(context, MediaPlaybackService::class.java)
        startPlaybackService(context, intent)
        context.applicationContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    /**
     * start dealing play job
     *
     * @param podcastId Podcast ID
     * @param instanceId Instance ID
     * @param playSource Play source (-1 means playback from the mini app)
     * @param shareCode Audio ID used as resource ID for mini app playback
     * @param extendInfo Extend info
     *
     * @return Job
     */
    private fun startDealingPlayJob(
        podcastId: String,
        instanceId: String,
        playSource: Int?,
        shareCode: String,
        extendInfo: JSONObject,
        context: Context
    ): Job {
        // Runs on Dispatchers.Default in the replaceable scope. Each network step suspends on a
        // callback-based request, and ensureActive after each step stops a job that was cancelled
        // while it waited.
        return scope.launch {
            try {
                if (playSource != -1) {
                    // First, obtain podcast details
                    val detailData = getPodcastDetailSuspend(podcastBusiness, podcastId)
                    val detailInstanceId = detailData.instanceId
                    L.i(
                        TAG,
                        "play: Get detail success, state=${detailData.state}, " +
                            "expireState=${detailData.expireState}, " +
                            "detailInstanceId=${detailInstanceId}, " +
                            "instanceId=${instanceId}"
                    )

                    try {
                        ensureActive()
                    } catch (e: CancellationException) {
                        L.e(TAG, "getPodcastDetailSuspend complete: Coroutine cancelled")
                        throw e
                    }

                    // Check status and regenerate if necessary
                    val regenerateType = detailData.checkRegenerateType()

                    // A non-null type means regeneration is needed: the task is submitted, and
                    // this job then waits until polling reports completion or the task's timeout
                    // passes.
                    if (regenerateType != null) {
                        // Submit regeneration task
                        val regenerateData = regeneratePodcastSuspend(podcastBusiness, podcastId, regenerateType)
                        L.i(TAG, "play: Regenerate task submitted, taskId=${regenerateData.taskId}, timeout=${regenerateData.timeout}ms")

                        try {
                            ensureActive()
                        } catch (e: CancellationException) {
                            L.e(TAG, "regeneratePodcastSuspend complete: Coroutine cancelled")
                            throw e
                        }

                        // Wait for generation to complete
                        waitForRegenerateComplete(podcastBusiness, podcastId, regenerateData.taskId, regenerateData.timeout)
                        L.i(TAG, "play: Regeneration completed")
                    }

                    // Get resource information: note that each call here may return a different URL!!!
                    val resourceData = getPodcastResourceListSuspend(
                        podcastBusiness,
                        podcastId,
                        detailInstanceId
                    )

                    // An empty list is not rejected here; it is handled only after the shared
                    // fields are updated, so the loaded podcast changes even when nothing can
                    // play.
                    L.i(TAG, "play: Resource data ready, audioFiles.size=${resourceData.audioFiles.size}")
                    try {
                        ensureActive()
                    } catch (e: CancellationException) {
                        L.e(TAG, "getPodcastResourceListSuspend complete: Coroutine cancelled")
                        throw e
                    }

                    for ((index, audioFile) in resourceData.audioFiles.withIndex()) {
                        L.i(TAG, "play: Audio[$index] url=${audioFile.url}, audioId=${audioFile.audioId}")
                    }

                    // The loaded podcast and instance switch only here, after every request has
                    // succeeded, so a job that fails or is cancelled earlier leaves the previous
                    // ones in place.
                    this@PlaybackBizServiceImpl.podcastId = podcastId
                    this@PlaybackBizServiceImpl.instanceId = detailInstanceId
                    // onInstanceStart goes to every listener, channel listeners included, as a
                    // plain callback.
                    notifyAllListenersWith {
                        onInstanceStart(
                            this@PlaybackBizServiceImpl.podcastId ?: "",
                            this@PlaybackBizServiceImpl.instanceId ?: ""
                        )
                    }

                    // Set up playback data
                    this@PlaybackBizServiceImpl.resourceListData = resourceData
                    // Example: audio IDs [a, b, c] with playAudioId "b" give index 1; a missing or
                    // empty playAudioId gives -1, which is stored as 0.
                    val playAudioIndex = resourceData.audioFiles.indexOfFirst { it.audioId == resourceData.playAudioId }
                    this@PlaybackBizServiceImpl.audioIndex = playAudioIndex.coerceAtLeast(0)

                    // This ID is used only for the error report below; when the cloud gives none,
                    // the ID at the chosen index is used, or an empty string when the list is
                    // empty.
                    val playAudioId = resourceData.playAudioId.ifEmpty {
                        resourceData.audioFiles.getOrNull(audioIndex)?.audioId ?: ""
                    }

                    if (resourceData.audioFiles.isNotEmpty()) {

                        // An absent key gives null, which is passed on unchanged, so the service
                        // receives a null showFloatWindow.
                        val isConfigFloatWindow = extendInfo.getBoolean("showFloatWindow")

                        // startPlaybackFromDetail reads the audioIndex field just set, together
                        // with the list's offset and the detail's cover, title and duration.
                        startPlaybackFromDetail(context, detailInstanceId, isConfigFloatWindow, resourceData, detailData)
                    } else {
                        L.e(TAG, "play: internal error: Audio files list is empty")
                        // An empty list reaches listeners as error "-1000"; channel listeners get
                        // podcastId, resId and errorCode as JSON under code 3.
                        notifyAllListenersWith {
                            if (!isChannelListener()) {
                                onError(podcastId, playAudioId, "-1000")
                            } else {
                                val json = JSONObject()
                                json.put("podcastId", podcastId)
                                json.put("resId", playAudioId)
                                json.put("errorCode", "-1000")
                                (this as PlayStateChannelListener).onChannelMessage(3, dataProcessing(json))
                            }
                        }
                    }
                } else {
                    // Mini-app path: the request itself carries the list, index and offset.
                    // shareCode is the audio ID parsed in playPodcast and is used only in error
                    // reports.
                    playFromMiniApp(podcastId, shareCode, extendInfo, instanceId, context)
                }
            } catch (e: Exception) {
                // CancellationException is also an Exception, so cancellation is caught and logged
                // here but never reported to listeners.
                L.e(TAG, "play: Playback failed ${e.message}", e)
                if (e !is CancellationException) {
                    // A missing podcast in the detail request surfaces as UnauthorizedException
                    // and is reported as "401". Every other failure, such as a timeout or a null
                    // result, is reported as "-1000", and the resource ID is always empty.
                    val code = if (e is UnauthorizedException) {
                        "401"
                    } else {
                        "-1000"
                    }

                    notifyAllListenersWith {
                        if (!isChannelListener()) {
                            onError(podcastId, "", code)
                        } else {
                            val json = JSONObject()
                            json.put("podcastId", podcastId)
                            json.put("resId", "")
                            json.put("errorCode", code)
                            (this as PlayStateChannelListener).onChannelMessage(3, dataProcessing(json))
                        }
                    }
                }
            }
        }.apply {
            // Only logs how the job ended; a cancellation through interrupt or a podcast change
            // shows up here as a warning.
            this.invokeOnCompletion { cause ->
                if (cause == null) {
                    L.i(TAG, "The play job has completed normally. for podcastId=${podcastId}")
                } else if (cause is CancellationException) {
                    L.w(TAG, "The play job was cancelled normally. for podcastId=${podcastId}")
                } else {
                    L.e(TAG, "The play job had failed. for podcastId=${podcastId}")
                }
            }
        }
    }

    /**
     * register play state listener
     *
     * @param listener Listener
     */
    override fun registerPlayStateListener(listener: PlayStateListener) {
        // Duplicate registrations are ignored; the list keeps insertion order, which is also the
        // order of notification.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
            L.i(TAG, "registerPlayStateListener: Listener added, total listeners=${listeners.size}")
        } else {
            L.w(TAG, "registerPlayStateListener: Listener already registered")
        }
    }

    /**
     * start playback service
     */
    fun startPlaybackService(context: Context, intent: Intent) {
        // Wraps the start in a lambda and invokes it at once; the effect is the same as calling
        // startForegroundServiceSafely directly.
        val func = { startForegroundServiceSafely(context, intent) }
        func()
    }

    /**
     * start player service safely
     *
     * Compatible with Android 12 and above, handle ForegroundServiceStartNotAllowedException exception
     *
     * @param context Context
     * @param intent Intent
     */
    private fun startForegroundServiceSafely(context: Context, intent: Intent) {
        try {
            // ContextCompat uses startForegroundService on Android 8.0 and later and startService
            // before that. A failure, such as a start refused while in the background, is logged
            // and not rethrown, so the command carried by the intent is lost.
            ContextCompat.startForegroundService(context, intent)
        } catch (e: Exception) {
            // Compatible with Android 12 and above, handle ForegroundServiceStartNotAllowedException exception
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && e is ForegroundServiceStartNotAllowedException) {
                onForegroundServiceStartNotAllowed(intent, e)
            }
            // Logged for every failure, including the Android 12 case after the handler above has
            // run.
            L.e(TAG, "startService error: ${e.message}", e)
        }
    }

    /**
     * Called only on Android 12 and later for the refused-start case; it logs and takes no further
     * action.
     */
    @RequiresApi(Build.VERSION_CODES.S)
    fun onForegroundServiceStartNotAllowed(intent: Intent, e: ForegroundServiceStartNotAllowedException) {
        L.e(TAG, "caught exception when trying to start a foreground service from the background: " + e.message)
    }

    /**
     * ensure overlay permission
     *
     * @param context Context
     * @param autoClose Helper that requests the permission; when null the settings page is opened directly
     * @param callback Callback
     */
    override fun ensureOverlayPermission(
        context: Context,
        autoClose: DrawOverlaysPermissionHelper?,
        callback: ((Boolean) -> Unit)?
    ) {
        // When the permission is already granted, the callback gets true at once and no dialog is
        // shown.
        if (!Settings.canDrawOverlays(context)) {
            // The dialog needs an Activity, so a non-Activity context makes this cast throw
            // whenever the permission is missing.
            val activity: Activity = context as Activity
            // The dialog cannot be cancelled, so the user must pick confirm or cancel; cancel
            // reports false to the callback.
            ThingCommonDialog
                .Builder(activity)
                .setGravity(0)
                .setCancelable(false)
                .setTitle(activity.getString(R.string.overlay_permission_title))
                .setContent(activity.getString(R.string.overlay_permission_content))
                .setConfirmButton(activity.getString(R.string.overlay_permission_confirm), object : IThingCommonDialog.OnClickListener {
                    override fun onClick(dialog: IThingCommonDialog, which: Int) {
                        L.i(TAG, "checkOverlayPermission & Requesting overlay permission")
                        // Without a helper, the system settings page opens and the callback later
                        // reports whether the permission was granted; with a helper, the helper
                        // makes the request and calls back.
                        if (autoClose == null) {
                            L.w(TAG, "checkOverlayPermission: helper is null")
                            requestOverlaysPermission(activity, callback)
                        } else {
                            autoClose.requestOverlayPermission(callback)
                        }
                    }
                }).setCancelButton(activity.getString(R.string.overlay_permission_cancel)) { _, _ ->
                    callback?.invoke(false)
                }.show()
        } else {
            callback?.invoke(true)
        }
    }

    /**
     * unregister play state listener
     *
     * @param listener Listener
     */
    override fun unregisterPlayStateListener(listener: PlayStateListener) {
        // remove returns false for a listener that was never registered, which only logs a
        // warning.
        if (listeners.remove(listener)) {
            L.i(TAG, "unRegisterPlayStateListener: Listener removed, remaining listeners=${listeners.size}")
        } else {
            L.w(TAG, "unRegisterPlayStateListener: Listener not found in list")
        }
    }

    /**
     * interrupt the running play job
     */
    override fun interrupt(context: Context) {
        L.i(TAG, "interrupt: Interrupt playback task. playJob.isCanceled: ${playJob?.isCancelled}")
        // A job that is already cancelled is left alone. With no job at all, both calls below do
        // nothing because playJob?. yields null.
        if (playJob?.isCancelled == true) {
            return
        }
        // Cancelling stops the coroutine at its next suspension point or ensureActive check. The
        // service is not told anything, so audio that is already playing keeps going.
        playJob?.cancel()
        playJob = null
    }

    /**
     * pause playback
     */
    override fun pause(context: Context) {
        // Bound: the live player is paused on the main thread. Unbound: the service is started
        // with a pause intent but not bound, so serviceBound stays false.
        if (serviceBound) {
            uiScope.launch {
                controlService?.pause()
            }
        } else {
            L.w(TAG, "pause: Service not bound")
            startPlaybackService(context, createPauseIntent(context))
        }
    }

    /**
     * sync the current playback state to all listeners
     */
    override fun sync(context: Context) {
        // Reads duration, position and state synchronously on the calling thread and hands that
        // one snapshot to every listener; when bound but with no control service, nothing is sent.
        if (serviceBound) {
            controlService?.let { control ->
                val duration = control.getDuration()
                val position = control.getCurrentPosition()
                val state = control.getState()
                val index = resolveCurrentAudioIndex()
                val podcastId = this.podcastId ?: ""
                val audioFiles = resourceListData?.audioFiles
                // The resource ID is taken only when the current index lies inside the list. For
                // example, index 2 with two files falls to the branch that reports an empty ID
                // with the same timing values.
                if (!audioFiles.isNullOrEmpty() && index >= 0 && index < audioFiles.size) {
                    val resId = audioFiles[index].audioId
                    notifyAllListenersWith {
                        if (!isChannelListener()) {
                            onStateChanged(podcastId, resId, state, position, duration)
                        } else {
                            val json = JSONObject()
                            json.put("podcastId", podcastId)
                            json.put("resId", resId)
                            // Channel listeners get the timing both in rounded seconds and in
                            // milliseconds; for example, 61499 ms becomes 61 s.
                            json.put("offset", toSeconds(position))
                            json.put("duration", toSeconds(duration))
                            json.put("offsetMs", position)
                            json.put("durationMs", duration)
                            json.put("playbackState", state)
                            (this as PlayStateChannelListener).onChannelMessage(5, dataProcessing(json))
                        }
                    }
                } else {
                    L.e(TAG, "sync: Resource list is empty or index out of bounds")
                    notifyAllListenersWith {
                        if (!isChannelListener()) {
                            onStateChanged(podcastId, "", state, position, duration)
                        } else {
                            val json = JSONObject()
                            json.put("podcastId", podcastId)
                            json.put("resId", "")
                            json.put("offset", toSeconds(position))
                            json.put("duration", toSeconds(duration))
                            json.put("offsetMs", position)
                            json.put("durationMs", duration)
                            json.put("playbackState", state)
                            (this as PlayStateChannelListener).onChannelMessage(5, dataProcessing(json))
                        }
                    }
                }
            }
        } else {
            L.e(
                TAG,
                "sync: Playback service is not bound, you should call play command first."
            )
            // Unbound: plain listeners are told to reset, and channel listeners receive code -1
            // with an empty JSON object.
            notifyAllListenersWith {
                if (!isChannelListener()) {
                    onReset()
                } else {
                    val json = JSONObject()
                    (this as PlayStateChannelListener).onChannelMessage(-1, dataProcessing(json))
                }
            }
        }
    }

    /**
     * seek to position
     */
    fun seekTo(position: Long) {
        // The position is in milliseconds; the call does nothing when no control service is held.
        uiScope.launch {
            L.i(TAG, "seekTo: Seeking to position $position ms")
            controlService?.seekTo(position)
        }
    }

    /**
     * resume playback
     */
    override fun clearPlayer(context: Context) {
        // Despite its name, this method resumes playback: it calls the bound service's release
        // (which, like the resume intent, restores the volume and plays on) or sends the resume intent.
        if (serviceBound) {
            uiScope.launch {
                controlService?.release()
            }
        } else {
            L.w(TAG, "resume: Service not bound")
            // Start resume service
            startPlaybackService(context, createResumeIntent(context))
        }
    }

    /**
     * release playback resources
     */
    override fun releasePlayer(context: Context) {
        L.i(TAG, "release: Release resources")

        // Remove player state change listener
        playbackService?.removeStateChangeListener(playerStateChangeListener)

        // Unbind service connection
        if (serviceBound) {
            // The player is stopped with true while the control reference is still set, before
            // unbinding.
            controlService?.stop(true)
            try {
                context.applicationContext.unbindService(serviceConnection)
            } catch (e: Exception) {
                L.e(TAG, "on normal release: unbindService error: ${e.message}")
            } finally {
                // Cleared in finally, so a failed unbind still leaves the service marked as
                // unbound.
                serviceBound = false
            }
        }

        // Cancel coroutine scope and all coroutines
        scope.cancel()
        // Reinitialize the scope for future use
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        L.i(TAG, "release: Coroutine scope cancelled and recreated")

        // The listener list, lastPodcastId and lastInstanceId are not cleared, so a following
        // playPodcast for the same instance does not count as a podcast change.
        resourceListData = null
        podcastId = null
        instanceId = null
        audioIndex = 0

        // Set to null
        playbackService = null
        controlService = null
        floatWindowService = null
    }

    /**
     * Set mini player visible.
     *
     * @param context Context.
     * @param isEnable Whether to show the mini player.
     * @param activity Associated Activity.
     * @param isRecord Whether the setting needs to be recorded.
     */
    override fun setMiniPlayerVisible(
        context: Context,
        isEnable: Boolean,
        activity: Activity?,
        isRecord: Boolean
    ) {
        L.i(
            TAG,
            "setupFloatWindow, isServiceBound=$serviceBound, floatingWindowControlService=$floatWindowService, visible=${isEnable}, needRecord=$isRecord"
        )
        // Bound: the window is shown only when it is not already showing, or dismissed. Unbound:
        // the visibility and a JSON config go to the service in a setup intent.
        if (serviceBound) {
            uiScope.launch {
                // Set visible status directly
                floatWindowService?.apply {
                    if (isEnable) {
                        if (!isShowing()) {
                            // Inside apply the field is read again, so a reference cleared in
                            // between turns the show into a no-op.
                            floatWindowService?.show(activity, isRecord)
                        }
                    } else {
                        dismiss(activity)
                    }
                }
            }
        } else {
            L.w(TAG, "setupFloatWindow: Service not bound")
            // need_record is always set; activity_hash is added only when an activity is given, as
            // its hex identity hash, so 255 becomes "ff".
            val config = mutableMapOf<String, Any>("need_record" to isRecord)
            if (activity != null) {
                config["activity_hash"] = Integer.toHexString(System.identityHashCode(activity))
            }
            startPlaybackService(
                context,
                createSetupFloatWindowIntent(
                    context,
                    isEnable,
                    JSON.toJSONString(config)
                )
            )
        }
    }

    /**
     * stop player service
     *
     * @param context Context
     */
    override fun stopPlayerService(context: Context) {
        // Both paths pass false to the stop, unlike releasePlayer, which passes true.
        if (serviceBound) {
            uiScope.launch {
                controlService?.stop(false)
            }
        } else {
            L.w(TAG, "stop: Service not bound")
            startPlaybackService(context, createStopIntent(context, false))
        }
    }

    /**
     * get current position
     */
    fun getCurrentPosition(): Long {
        // Returns 0 when no control service is held; reads on the calling thread.
        return controlService?.getCurrentPosition() ?: 0L
    }

    /**
     * get duration
     */
    fun getDuration(): Long {
        return controlService?.getDuration() ?: 0L
    }

    /**
     * start playback from detail
     */
    private suspend fun startPlaybackFromDetail(
        context: Context,
        instanceId: String,
        showFloatWindow: Boolean?,
        resourceData: ResourceListData,
        detailData: PodcastDetailData
    ) {
        // The index is the audioIndex field rather than a parameter, so that field must be set
        // before this call, as startDealingPlayJob does.
        startPlaybackServiceInternal(
            context,
            resourceData.audioFiles,
            audioIndex,
            resourceData.offset,
            instanceId,
            detailData.albumCoverUrl,
            detailData.trackName,
            detailData.duration,
            showFloatWindow
        )
    }

    /**
     * start playback service internal
     *
     * @param context Context
     * @param resList Audio file list
     * @param index Start index
     * @param offset Offset
     * @param instanceId InstanceId
     * @param albumCoverUrl Cover URL
     * @param trackName Track name
     * @param duration Duration
     * @param showFloatWindow Whether to show floating window
     */
    private suspend fun startPlaybackServiceInternal(
        context: Context,
        resList: List<ResourceItem>,
        index: Int,
        offset: Long,
        instanceId: String,
        albumCoverUrl: String?,
        trackName: String?,
        duration: Long?,
        showFloatWindow: Boolean?
    ) {
        // Switches to the main thread to build the JSON description, start the service with it,
        // and bind.
        withContext(Dispatchers.Main) {
            val resInfo = JSONObject()
            resInfo.put("resList", resList)
            resInfo.put("index", index)
            resInfo.put("offset", offset)
            resInfo.put("instanceId", instanceId)
            resInfo.put("albumCoverUrl", albumCoverUrl)
            resInfo.put("trackName", trackName)
            resInfo.put("duration", duration)
            resInfo.put("showFloatWindow", showFloatWindow)
            val intent = createPlayIntent(context, resInfo.toJSONString())
            startPlaybackService(context, intent)
            // Binds after every start, so a service that was not yet bound gets connected through
            // onServiceConnected.
            context.applicationContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
        }
    }

    /**
     * dispose of the data.
     *
     * @param obj The data to be processed.
     *
     * @return The processed data, or an empty string on failure.
     */
    private suspend fun dataProcessing(obj: JSONObject): String {
        // Serialisation runs on Default; an exception yields an empty string, which a channel
        // listener then receives as its message.
        try {
            return withContext(Dispatchers.Default) {
                obj.toJSONString()
            }
        } catch (e: Exception) {
            L.e(TAG, "dataProcessing error:${e.message}", e)
            return ""
        }

    }

    /**
     * Play podcast from mini app.
     *
     * @param podcastId Podcast ID
     * @param resId Resource ID
     * @param jsonObject Extended information (JSON object)
     * @param instanceId Instance ID
     * @param context Context
     */
    private suspend fun playFromMiniApp(
        podcastId: String,
        resId: String,
        jsonObject: JSONObject,
        instanceId: String,
        context: Context
    ) {
        // Any parse failure or other exception below is caught and reported to listeners as
        // "-1000" with the given resId.
        try {
            // Parse extended information
            val resList = JSON.parseArray(
                jsonObject.getString("resList"),
                ResourceItem::class.java
            )
            // Defaults: index 0, offset 0, empty cover and title, showFloatWindow false; duration
            // stays null when absent.
            val index = jsonObject.getInteger("index") ?: 0
            val offset = jsonObject.getLong("offset") ?: 0L
            val iconUrl = jsonObject.getString("albumCoverUrl") ?: ""
            val trackName = jsonObject.getString("trackName") ?: ""
            val duration = jsonObject.getLong("duration")
            val showFloatWindow = jsonObject.getBoolean("showFloatWindow") ?: false

            // A missing or empty list reports "-1000" and returns before any shared field is
            // changed.
            if (resList.isNullOrEmpty()) {
                L.e(
                    TAG,
                    "playFromMiniApp: internal error: resList is null or empty, cannot start playback"
                )
                notifyAllListenersWith {
                    if (!isChannelListener()) {
                        onError(podcastId, resId, "-1000")
                    } else {
                        val json = JSONObject()
                        json.put("podcastId", podcastId)
                        json.put("resId", resId)
                        json.put("errorCode", "-1000")
                        (this as PlayStateChannelListener).onChannelMessage(3, dataProcessing(json))
                    }
                }
                return
            }

            // Check whether the same podcast instance is already loaded
            val isCurrentPodcast = podcastId == this@PlaybackBizServiceImpl.podcastId
                    && instanceId == this@PlaybackBizServiceImpl.instanceId

            // isCurrentPodcast is computed before the fields are overwritten below; computed
            // afterwards, the comparison would always be true.
            L.i(TAG, "playFromMiniApp: isCurrentPodcast=$isCurrentPodcast")

            L.i(TAG, "playFromMiniApp: Starting playback with miniapp data, resList size=${resList.size}, index=$index, offset=$offset")

            // An index outside the list gives an empty audio ID, but the index itself is still
            // stored and sent to the service unchanged.
            val audioId = resList.getOrNull(index)?.audioId ?: ""

            // Set playback data
            this@PlaybackBizServiceImpl.podcastId = podcastId
            this@PlaybackBizServiceImpl.instanceId = instanceId
            // The stored list is built from the request rather than fetched, with its audio ID and
            // offset taken from the request.
            this@PlaybackBizServiceImpl.resourceListData = ResourceListData(
                audioId,
                offset,
                Long.MAX_VALUE,
                System.currentTimeMillis(),
                resList
            )
            this@PlaybackBizServiceImpl.audioIndex = index

            // With no control service both comparisons are false, so a repeated request while
            // unbound starts the service again.
            val playingOrPaused = controlService?.getState() == AIPodcastPlaybackState.PLAYING.value
                    || controlService?.getState() == AIPodcastPlaybackState.PAUSED.value

            // The same podcast is already loaded: only seek to the requested position
            if (isCurrentPodcast && playingOrPaused) {
                // When the same instance is already playing or paused, only the position changes;
                // the track is not switched even if the requested index differs.
                seekTo(offset)
                return
            }

            // Start playback service
            startPlaybackServiceInternal(context, resList, index, offset, instanceId, iconUrl, trackName, duration, showFloatWindow)

        } catch (e: Exception) {
            L.e(TAG, "playFromMiniApp: Playback failed ${e.message}", e)
            notifyAllListenersWith {
                if (!isChannelListener()) {
                    onError(podcastId, resId, "-1000")
                } else {
                    val json = JSONObject()
                    json.put("podcastId", podcastId)
                    json.put("resId", resId)
                    json.put("errorCode", "-1000")
                    (this as PlayStateChannelListener).onChannelMessage(3, dataProcessing(json))
                }
            }
        }
    }


    /**
     * playback service connection
     */
    inner class PlaybackServiceConnection : ServiceConnection {

        /**
         * Release the service references and optionally unbind the service.
         *
         * @param needStop Whether to unbind the service.
         * @param context Context.
         * */
        internal fun releaseResources(needStop: Boolean, context: Context?) {
            // The order is: stop state callbacks, drop the interfaces, then unbind; serviceBound
            // is cleared last in every case.
            L.i(TAG, "releaseResources: Releasing playback service resources")
            // 1. Remove player state change listener
            playbackService?.removeStateChangeListener(playerStateChangeListener)

            // 2. Release service references
            playbackService = null
            controlService = null
            floatWindowService = null

            // 3. Unbind service connection
            if (needStop && serviceBound) {
                // Unbinds through the given context's application context, or through the
                // application's when null, as it is from onBindingDied.
                try {
                    (context?.applicationContext ?: MicroContext.getApplication().applicationContext)
                        .unbindService(this@PlaybackBizServiceImpl.serviceConnection)
                } catch (e: Exception) {
                    L.e(TAG, "releaseResources: unbindService error: ${e.message}")
                }
            }
            // Cleared even when needStop is false, so after onServiceDisconnected commands fall
            // back to start intents.
            serviceBound = false
        }

        override fun onBindingDied(name: ComponentName?) {
            super.onBindingDied(name)
            L.w(TAG, "onBindingDied")
            // A dead binding does not reconnect, so the connection is fully unbound.
            releaseResources(true, null)
        }

        /**
         * Service connection successfully established, obtain the service interface and register a listener.
         *
         * @param name ComponentName of the service component.
         * @param service IBinder object, which is an instance of PlaybackBinder.
         */
        override fun onServiceConnected(
            name: ComponentName?,
            service: IBinder?
        ) {
            L.i(TAG, "onServiceConnected, obtain related services")

            // A binder of any other type leaves every interface null, yet serviceBound is still
            // set to true below.
            val binder = service as? MediaPlaybackService.PlaybackBinder
            // registerDestroyCallback returns the playback service interface, and the control and
            // floating-window interfaces are then taken from it.
            playbackService = binder?.registerDestroyCallback(ServiceDestroyCallback(this@PlaybackBizServiceImpl, this))
            controlService = playbackService?.getPlaybackControl()
            floatWindowService = playbackService?.getFloatingWindowControl()

            // Set up floating icon click listener
            floatWindowService?.setOnClickListener { view -> onFloatingIconClicked(view) }
            floatWindowService?.setOnCloseListener { onWindowEventBlock(FloatingWindowEvent.CLOSED, null) }

            // Set after the interfaces are assigned, so a command that sees true finds them in
            // place; the state listener is added last.
            serviceBound = true

            // Register player state change listener
            playbackService?.addStateChangeListener(playerStateChangeListener)
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            L.i(TAG, "onServiceDisconnected")
            // The system keeps this binding and may connect again, so the references are dropped
            // without unbinding.
            releaseResources(false, null)
        }

        private fun onFloatingIconClicked(view: View) {
            L.i(TAG, "Floating window icon clicked")
            // Opens the mini app through the router; podcastId and instanceId, plus the current
            // time as specificId, are added only when both IDs are loaded.
            val bundle = bundleOf("uniqueCode" to "entry9subiandekksy")
            if (podcastId != null && instanceId != null) {
                bundle.putString("podcastId", podcastId)
                bundle.putString("instanceId", instanceId)
                bundle.putString("specificId",System.currentTimeMillis().toString())
            }
            // The route is built with the clicked view's context.
            val url = UrlRouter.makeBuilder(view.context, "miniApp", bundle)
            UrlRouter.execute(url)
        }

        /**
         * Only logs.
         */
        private val playButtonClickBlock: (String) -> Unit = {
            L.i(TAG, "playButtonClickBlock: Play button clicked")
        }

        /**
         * Only the CLOSED event has an effect; the other events are just logged. The close
         * listener set in onServiceConnected is the only caller shown.
         */
        private val onWindowEventBlock: (FloatingWindowEvent, MotionEvent?) -> Unit = { event, extra ->
            when (event) {
                FloatingWindowEvent.TOUCHED -> {
                    L.i(TAG, "onWindowEventBlock & TOUCHED")
                }

                FloatingWindowEvent.CLOSED -> {
                    L.i(TAG, "onWindowEventBlock & CLOSED")
                    // Uses the application context, since the close event comes with no activity.
                    stopPlayerService(MicroContext.getApplication())
                }

                FloatingWindowEvent.SHOWN -> {
                    L.i(TAG, "onWindowEventBlock & SHOWN")
                }

                FloatingWindowEvent.HIDDEN -> {
                    L.i(TAG, "onWindowEventBlock & HIDDEN")
                }

                FloatingWindowEvent.MOVED -> {
                    L.i(TAG, "onWindowEventBlock & MOVED")
                }

                FloatingWindowEvent.SINGLE_TAP -> {
                    L.i(TAG, "onWindowEventBlock & SINGLE_TAP")
                }

                FloatingWindowEvent.DOUBLE_TAP -> {
                    L.i(TAG, "onWindowEventBlock & DOUBLE_TAP")
                }

                FloatingWindowEvent.LONG_PRESSED -> {
                    L.i(TAG, "onWindowEventBlock & LONG_PRESSED")
                }
            }
        }
    }

    /** Check if it is a channel listener. */
    private fun PlayStateListener.isChannelListener(): Boolean {
        // Throughout this class, channel listeners receive JSON messages in place of the plain
        // callbacks.
        return this is PlayStateChannelListener
    }

    /** Converts milliseconds to rounded seconds. */
    private fun toSeconds(millis: Long): Long {
        // Rounds to the nearest second, with halves going up: 1499 ms gives 1, and 1500 ms gives
        // 2.
        return (millis / 1000.0).roundToLong()
    }

    /**
     * Notify all listeners one after another on the main scope.
     *
     * @param block Player operation block.
     * */
    internal fun notifyAllListenersWith(block: suspend PlayStateListener.() -> Unit) {
        // Each call launches one coroutine that walks the listeners in order; an exception from
        // one listener is logged and the rest still run. The list is copy-on-write, so adding or
        // removing listeners during the walk does not affect it.
        uiScope.launch {
            listeners.forEachIndexed { index, listener ->
                try {
                    listener.block()
                } catch (e: Exception) {
                    L.e(TAG, "notifyAllListeners($index): Error notifying listener: ${e.message}")
                }
            }
        }.invokeOnCompletion {
            L.i(TAG, "notifyAllListeners exec normally completed.")
        }
    }

    /**
     * Checks the need for regeneration type.
     * */
    private fun PodcastDetailData.checkRegenerateType(): RegenerateType? {
        // Check expiration first
        if (expireState != 0) return RegenerateType.TEXT_TTS

        // Then check the status.
        return when (state) {
            // Examples: with expireState 0, state 0 gives TEXT_TTS, state 2 gives TTS and state 4
            // gives null (no regeneration); any nonzero expireState gives TEXT_TTS whatever the
            // state.
            0 -> RegenerateType.TEXT_TTS
            in 1..3 -> RegenerateType.TTS
            else -> null
        }
    }

    /**
     * Suspends and retrieves the list of resource URLs.
     *
     * @param business PodcastBusiness.
     * @param podcastId Podcast ID.
     * @param instanceId Instance ID.
     * @return ResourceListData object containing the resource list.
     * */
    private suspend fun getPodcastResourceListSuspend(
        business: PodcastBusiness,
        podcastId: String,
        instanceId: String
    ): ResourceListData = suspendCancellableCoroutine { continuation ->
        business.getResourceList(podcastId, instanceId, object : Business.ResultListener<ResourceListData> {
            // A success with a null body also fails the call, so the job never sees a null list.
            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ResourceListData?, apiName: String?) {
                L.i(TAG, "getPodcastResourceList onSuccess")
                if (bizResult != null) {
                    continuation.resume(bizResult)
                } else {
                    continuation.resumeWithException(Exception("getPodcastResourceList result is null"))
                }
            }

            override fun onFailure(bizResponse: BusinessResponse?, bizResult: ResourceListData?, apiName: String?) {
                L.e(TAG, "getPodcastResourceList onFailure: ${JSON.toJSONString(bizResponse)}")
                continuation.resumeWithException(Exception("getPodcastResourceList failed: ${bizResponse?.errorMsg}"))
            }
        })
        // Cancellation is only logged; the request itself continues.
        continuation.invokeOnCancellation {
            L.w(TAG, "getPodcastResourceListSuspend continuation on cancellation")
        }
    }

    /**
     * Gets the regeneration result.
     *
     * @param business PodcastBusiness.
     * @param podcastId Podcast ID.
     * @param taskId Task ID.
     * @return RegenerateResultData object containing the regeneration result.
     * */
    private suspend fun getRegenerateResultSuspend(
        business: PodcastBusiness,
        podcastId: String,
        taskId: String
    ): RegenerateResultData = suspendCancellableCoroutine { continuation ->
        business.getRegenerateResult(podcastId, taskId, object : Business.ResultListener<RegenerateResultData> {
            // Polled by waitForRegenerateComplete; a null result or a failure throws out of the
            // polling loop and ends the play job.
            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: RegenerateResultData?, apiName: String?) {
                if (bizResult != null) {
                    continuation.resume(bizResult)
                } else {
                    continuation.resumeWithException(Exception("regenerateResult result is null"))
                }
            }

            override fun onFailure(bizResponse: BusinessResponse?, bizResult: RegenerateResultData?, apiName: String?) {
                L.e(TAG, "regenerateResult onFailure: ${JSON.toJSONString(bizResponse)}")
                continuation.resumeWithException(Exception("regenerateResult failed: ${bizResponse?.errorMsg ?: "Unknown error"}"))
            }
        })
    }

    /**
     * Submits a regeneration task.
     *
     * @param business PodcastBusiness.
     * @param podcastId Podcast ID.
     * @param regenerateType RegenerateType.
     * @return RegenerateData object containing the regeneration task.
     * */
    private suspend fun regeneratePodcastSuspend(
        business: PodcastBusiness,
        podcastId: String,
        regenerateType: RegenerateType
    ): RegenerateData = suspendCancellableCoroutine { continuation ->
        // No content or web site is given: the podcast is regenerated from what the cloud holds.
        business.regeneratePodcast(podcastId, "", "", regenerateType.value, object : Business.ResultListener<RegenerateData> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: RegenerateData?, apiName: String?) {
                L.e(TAG, "regeneratePodcast onFailure: ${JSON.toJSONString(bizResponse)}")
                continuation.resumeWithException(
                    Exception("regeneratePodcast failed: ${bizResponse?.errorMsg ?: "Unknown error"}")
                )
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: RegenerateData?, apiName: String?) {
                L.i(TAG, "regeneratePodcast onSuccess")
                if (bizResult != null) {
                    continuation.resume(bizResult)
                } else {
                    continuation.resumeWithException(Exception("regeneratePodcast result is null"))
                }
            }
        })
        // Cancellation is only logged; the request is not aborted.
        continuation.invokeOnCancellation {
            L.w(TAG, "regeneratePodcastSuspend continuation on cancellation")
        }
    }

    /**
     * Retrieves the detail data.
     *
     * @param business PodcastBusiness.
     * @param podcastId Podcast ID.
     * @return PodcastDetailData object containing the detail data.
     */
    private suspend fun getPodcastDetailSuspend(
        business: PodcastBusiness,
        podcastId: String
    ): PodcastDetailData = suspendCancellableCoroutine { continuation ->
        business.getPodcastDetail(podcastId, object : Business.ResultListener<PodcastDetailData> {
            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: PodcastDetailData?, apiName: String?) {
                L.i(TAG, "getPodcastDetail onSuccess")
                if (bizResult != null) {
                    continuation.resume(bizResult)
                } else {
                    continuation.resumeWithException(Exception("getPodcastDetail result is null"))
                }
            }

            override fun onFailure(bizResponse: BusinessResponse?, bizResult: PodcastDetailData?, apiName: String?) {
                L.e(TAG, "getPodcastDetail onFailure: ${JSON.toJSONString(bizResponse)}")
                // A podcast that is not found becomes UnauthorizedException (reported as "401").
                if (bizResponse?.errorCode == "13890013") {
                    continuation.resumeWithException(UnauthorizedException(
                        bizResponse.errorCode,
                        "getPodcastDetail failed: Podcast not found: ${bizResponse.errorMsg ?: "Unknown error"}"
                    ))
                } else {
                    continuation.resumeWithException(Exception("getPodcastDetail failed: ${bizResponse?.errorMsg ?: "Unknown error"}"))
                }
            }
        })
        // Only logs; the pending network request is not aborted.
        continuation.invokeOnCancellation {
            L.w(TAG, "getPodcastDetailSuspend continuation on cancellation")
        }
    }

    /**
     * Waits for the regeneration to complete.
     *
     * @param business PodcastBusiness.
     * @param podcastId Podcast ID.
     * @param taskId Task ID.
     * @param timeoutMs Timeout period (in milliseconds).
     * @throws Exception if the podcast generation does not complete within the timeout period.
     * */
    private suspend fun waitForRegenerateComplete(
        business: PodcastBusiness,
        podcastId: String,
        taskId: String,
        timeoutMs: Long
    ) {
        // Example with timeoutMs 12000 and quick requests: polls run near 0, 5 and 10 s, then the
        // check near 15 s finds elapsed at least 12000 and throws. A timeout of 0 or less throws
        // before the first poll.
        withContext(Dispatchers.Default) {
            val start = System.currentTimeMillis()
            // Check every 5 seconds
            val interval = 5000L

            while (true) {
                try {
                    ensureActive()
                } catch (e: CancellationException) {
                    L.e(TAG, "waitForRegenerateComplete: Coroutine cancelled, exiting polling loop")
                    throw e
                }
                // Elapsed time includes request time, so slow requests leave fewer polls within
                // the timeout.
                val elapsed = System.currentTimeMillis() - start
                if (elapsed >= timeoutMs) {
                    throw Exception("waitForRegenerateComplete timeout after ${elapsed}ms")
                }

                val result = getRegenerateResultSuspend(business, podcastId, taskId)

                try {
                    ensureActive()
                } catch (e: CancellationException) {
                    L.e(TAG, "getRegenerateResultSuspend complete: Coroutine cancelled, exiting polling loop")
                    throw e
                }

                // Any state other than 1 means keep waiting; the loop ends only on state 1,
                // timeout, failure or cancellation.
                if (result.state == 1) {
                    // Regeneration completed
                    return@withContext
                }

                delay(interval)
            }
        }
    }

    /**
     * resolve current audio index
     */
    private fun resolveCurrentAudioIndex(): Int {
        // When a control service is held, its getSessionId value is returned as the index;
        // otherwise the stored audioIndex is used.
        return controlService?.getSessionId() ?: audioIndex
    }

    /**
     * request overlays permission
     */
    private fun requestOverlaysPermission(activity: Activity, grantedCallback: ((Boolean) -> Unit)?) {
        // Opens the overlay settings page for this app's own package.
        val settingsIntent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${activity.packageName}"))

        // The result data is not read; on return, the callback reports whether drawing overlays is
        // now allowed.
        ActivityUtil.openActivityForResult(activity, settingsIntent, 1111) { _, _, _ ->
            grantedCallback?.invoke(Settings.canDrawOverlays(activity))
            true
        }
    }
}
