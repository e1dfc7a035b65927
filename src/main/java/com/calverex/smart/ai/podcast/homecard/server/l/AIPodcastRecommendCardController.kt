/*
 * Drives a home card that shows podcast items in a paged banner and mirrors the playback state of
 * one podcast played through a PlaybackBizService looked up at runtime. bindData puts the list, or
 * empty templates, into the banner. onViewCreated wires clicks that open routes or start, toggle
 * or interrupt playback. A PlayStateListener built in onCreate turns service callbacks into
 * PlayerUiState values shown on the banner. currentPodcastId and playerState are shared by clicks,
 * callbacks and bindData, and every callback that touches them first moves to the main thread
 * through the owner's lifecycleScope. The listener is registered in onCreate, onStart and before
 * each play click, and unregistered in onStop and onDestroy.
 */
package com.calverex.smart.ai.podcast.homecard.server.l

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSON
import com.calverex.smart.ai.podcast.R
import com.calverex.smart.ai.podcast.api.listener.PlayStateListener
import com.calverex.smart.ai.podcast.api.service.PlaybackBizService
import com.calverex.smart.ai.podcast.bean.EmptyTemplateType
import com.calverex.smart.ai.podcast.bean.PodcastItem
import com.calverex.smart.ai.podcast.bean.PodcastListData
import com.calverex.smart.ai.podcast.homecard.ui.adapter.CardType
import com.calverex.smart.ai.podcast.homecard.ui.view.HorizonBannerView
import com.calverex.smart.ai.podcast.homecard.ui.view.IndicatorView
import com.calverex.smart.ai.podcast.homecard.util.EmptyTemplateFactory
import com.calverex.smart.ai.podcast.homecard.util.PlayerUiState
import com.calverex.smart.ai.podcast.homecard.util.RouterUtil
import com.calverex.smart.ai.podcast.homecard.viewmodel.AiPodcastCardVM
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.uispecs.component.toast.ThingToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Home card showing recommended podcasts in a banner with play controls,
 * or a list of empty templates when there is nothing to show.
 */
class AIPodcastRecommendCardController(
    controller: ICardActionController,
    editMode: Boolean,
    private val lifecycleOwner: LifecycleOwner
) : BaseViewController(
    19,
    R.layout.ai_podcast_recommend_card,
    controller,
    editMode
), DefaultLifecycleObserver {

    /**
     * Assigned only at the end of onViewCreated. Service callbacks can arrive before that, so they
     * check isInitialized, while click handlers and bindData use it directly.
     */
    private lateinit var mHorizonBannerView: HorizonBannerView

    // ==================== Play business ====================
    private var playbackBizService: PlaybackBizService? = null
    /**
     * Set only in onCreate, and only after the service has been found. If the lookup fails it
     * stays uninitialized, which is why registration, unregistration and
     * playCheckOverlaysPermission test isInitialized first.
     */
    private lateinit var playStateListener: PlayStateListener

    // ==================== Status tracking ====================
    /** Podcast whose playback state the card currently tracks */
    private var currentPodcastId: String? = null
    /**
     * Last state applied for currentPodcastId. The play-click handler reads it to choose between
     * pausing, resuming, interrupting and playing again.
     */
    private var playerState = PlayerUiState.INITIAL


    /**
     * A Lifecycle delivers the events the owner has already passed to a newly added observer, so
     * onCreate runs even when the owner is past CREATED at construction.
     */
    init {
        // Observe the owner's lifecycle to register/unregister the play state listener
        lifecycleOwner.lifecycle.addObserver(this)
    }

    // ==================== State handling ====================
    /**
     * Applies a player state to the banner on the main thread.
     *
     * Events are ignored unless they belong to the currently tracked podcast,
     * so a late event of another podcast cannot change the shown state.
     */
    private fun callBackOperate(podcastId: String, state: PlayerUiState) {
        // The check runs when the coroutine executes, not when the callback fires, so it compares
        // against the tracked id at that moment. For example, an event for "A" that arrives while
        // "B" is tracked is dropped.
        lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            if (currentPodcastId != podcastId) return@launch

            // Repeated identical events, such as a stream of PROGRESSUPDATE position ticks, change
            // nothing and do not redraw the banner.
            if (playerState != state) {
                playerState = state
                if (::mHorizonBannerView.isInitialized) {
                    mHorizonBannerView.updatePlayerState(podcastId, state)
                }
            }
        }
    }

    /**
     * Switches the tracked podcast and shows the previous one as paused.
     */
    private fun switchPodcast(newPodcastId: String) {
        // An empty id never replaces or clears the tracked podcast here.
        if (newPodcastId.isEmpty()) return

        // When the id is already tracked nothing happens. Callers set playerState for the new id
        // themselves, because this method only moves tracking and marks the old podcast PAUSED.
        if (currentPodcastId != newPodcastId) {
            val oldPodcastId = currentPodcastId
            currentPodcastId = newPodcastId

            oldPodcastId?.let {
                if (::mHorizonBannerView.isInitialized) {
                    val pauseState = PlayerUiState.PAUSED
                    mHorizonBannerView.updatePlayerState(it, pauseState)
                }
            }
        }
    }

    // ==================== View binding ====================
    override fun onViewCreated(view: View) {
        val ctx = view.context

        val banner = view.findViewById<HorizonBannerView>(R.id.horizon_banner_view)
        banner.setCardType(CardType.LARGE)
        // In edit mode the banner cannot be swiped, and none of the click or long-press handlers
        // below are attached.
        banner.setSwipeEnabled(!editMode)

        // The indicator may be absent from the layout
        val indicatorView = view.findViewById<IndicatorView>(R.id.indicator)
        if (indicatorView != null) {
            banner.setupIndicator(indicatorView)
        }

        if (!editMode) {
            // Long presses on the banner are detected through this detector and handed to the
            // card's onLongClick, the same action as long-pressing the more icon or an empty
            // template.
            val mHorizonBannerViewGD = GestureDetector(
                ctx,
                object : GestureDetector.SimpleOnGestureListener() {
                    override fun onLongPress(e: MotionEvent) {
                        super.onLongPress(e)
                        onLongClick(banner)
                    }
                })
            // forwardTouchToGesture returns false, so the banner still handles every touch itself,
            // including swipes and item clicks, while the detector only watches for long presses.
            banner.setOnTouchListener { v, event ->
                forwardTouchToGesture(mHorizonBannerViewGD, v, event)
            }

            // Item click opens the podcast detail page
            banner.setOnItemClickListener { item, position ->
                L.i(
                    TAG,
                    "banner item click: podcastId=${item.podcastId}, title=${item.trackName}, pos=$position"
                )
                // Same route as a card click
                val url = RouterUtil.buildMiniAppUrl("entry9subiandekksy", item.podcastId, item.instanceId)
                // Uses the same route builder and entry code as onCardClicked, but with the
                // clicked item rather than the banner's current page.
                UrlRouter.open(ctx, url)
            }
            banner.setOnItemLongClickListener { item, position ->
                L.i(
                    TAG,
                    "banner item long click: podcastId=${item.podcastId}, title=${item.trackName}, pos=$position"
                )
                onLongClick(banner)
            }
            banner.setOnPlayClickListener { item, position ->
                val podcastId = item.podcastId
                // An item without an id neither plays nor changes tracking.
                if (podcastId.isEmpty()) return@setOnPlayClickListener
                L.i(TAG, "play clicked: podcastId=$podcastId, pos=$position")

                // Make sure the listener is registered before playing
                if (::playStateListener.isInitialized) {
                    playbackBizService?.registerPlayStateListener(playStateListener)
                }

                // A first click, a click on another item, or a click after onError (which clears
                // currentPodcastId) takes this branch. A repeat click on the tracked item goes to
                // the toggle below.
                if (currentPodcastId != podcastId) {
                    // Different podcast: pause the old one and start the new one
                    val oldPodcastId = currentPodcastId
                    // Tracking moves before playback starts, so that callbacks for the new id pass
                    // the filter in callBackOperate.
                    currentPodcastId = podcastId
                    oldPodcastId?.let {
                        val pauseState = PlayerUiState.PAUSED
                        mHorizonBannerView.updatePlayerState(it, pauseState)
                        L.i(TAG,"old podcast: $it and state: $pauseState")
                    }
                    // The new podcast starts buffering
                    try {
                        val bufferingState = PlayerUiState.BUFFERING
                        mHorizonBannerView.updatePlayerState(podcastId, bufferingState)
                        // Recorded as BUFFERING before any service callback arrives. A second
                        // click on the same item before playback begins therefore takes the
                        // interrupt branch.
                        playerState = bufferingState
                        L.i(TAG,"new podcast: $podcastId and state: $bufferingState")

                        playCheckOverlaysPermission(ctx, item)

                        L.d(TAG,"called play method for podcast=$podcastId, instanceId=${item.instanceId}")
                    } catch (e: Exception) {
                        // Only logged. currentPodcastId has already switched and the banner still
                        // shows BUFFERING.
                        L.w(TAG,"play failed: ${e.message}")
                    }
                } else {
                    // Same podcast: toggle according to the current state
                    try {
                        // The service is looked up again here in case it was missing when onCreate
                        // ran.
                        if (playbackBizService == null) {
                            playbackBizService = MicroContext.findServiceByInterface<MicroService>(
                                PlaybackBizService::class.java.name) as? PlaybackBizService
                        }

                        // The action depends on the last state recorded: PROGRESSUPDATE calls
                        // stopPlayerService, PAUSED calls hideMiniPlayer, and BUFFERING resets the
                        // state and calls startPlayerService then releasePlayer. Any other state,
                        // such as INITIAL or PLAYING, marks BUFFERING and requests playback again.
                        when (playerState) {
                            PlayerUiState.PROGRESSUPDATE -> {
                                playbackBizService?.stopPlayerService(ctx)
                                L.d(TAG,"paused podcast=$podcastId")
                            }
                            PlayerUiState.PAUSED -> {
                                playbackBizService?.hideMiniPlayer(ctx)
                                L.d(TAG,"resume podcast=$podcastId")
                            }
                            PlayerUiState.BUFFERING -> {
                                // Interrupt while buffering
                                val initState = PlayerUiState.INITIAL
                                // The state is reset to INITIAL before the service calls, so the
                                // next click on this item plays it again instead of interrupting
                                // once more.
                                playerState = initState
                                if (::mHorizonBannerView.isInitialized) {
                                    mHorizonBannerView.updatePlayerState(podcastId, initState)
                                }

                                playbackBizService?.startPlayerService(ctx)
                                playbackBizService?.releasePlayer(ctx)
                                L.d(TAG,"interrupt podcast=$podcastId")

                            }
                            else -> {
                                val bufferingState = PlayerUiState.BUFFERING
                                mHorizonBannerView.updatePlayerState(podcastId, bufferingState)
                                playerState = bufferingState

                                playCheckOverlaysPermission(ctx, item)
                                L.d(TAG,"play podcast=$podcastId")
                            }
                        }
                    } catch (e: Exception) {
                        L.w(TAG,"pause/play failed: ${e.message}")
                    }
                }
            }

            // A long press on an empty template acts like a long press on the card
            banner.setOnTemplateLongClickListener {
                onLongClick(banner)
            }

            // An empty template click opens the matching create page
            banner.setOnEmptyTemplateClickListener { item ->
                L.i(TAG, "empty template clicked: type=${item.type}, title=${item.title}")
                // All three template types open the same entry code and differ only in the type
                // value passed. Any other type does nothing.
                when (item.type) {
                    EmptyTemplateType.LISTEN_BOOK -> {
                        //Listen to books
                        val url = RouterUtil.buildMiniAppUrlWithType(
                            "entrynyz19lujvbrne",
                            EmptyTemplateType.LISTEN_BOOK.value
                        )
                        UrlRouter.open(ctx, url)
                    }

                    EmptyTemplateType.LISTEN_NEWS -> {
                        //Listen to the news
                        val url = RouterUtil.buildMiniAppUrlWithType(
                            "entrynyz19lujvbrne",
                            EmptyTemplateType.LISTEN_NEWS.value
                        )
                        UrlRouter.open(ctx, url)
                    }

                    EmptyTemplateType.CUSTOM -> {
                        //customization
                        val url = RouterUtil.buildMiniAppUrlWithType(
                            "entrynyz19lujvbrne",
                            EmptyTemplateType.CUSTOM.value
                        )
                        UrlRouter.open(ctx, url)
                    }

                    else -> {}
                }
            }
        }
        // Assigned after the listeners are attached; clicks can only reach them once this
        // assignment has run.
        mHorizonBannerView = banner

        // Outside edit mode, the more icon opens a list page and a click on the card opens the
        // banner's current podcast.
        if (!editMode) {
            val imgMore = view.findViewById<AppCompatImageView>(R.id.iv_more)
            imgMore.setOnClickListener { v -> onMoreIconClicked(ctx, v) }
            imgMore.setOnLongClickListener { v -> onMoreIconLongClicked(v) }

            view.setOnClickListener { v -> onCardClicked(ctx, v) }
        }
        // Runs only if the service was already found. Before onCreate has located it, the safe
        // call skips clearPlayer.
        playbackBizService?.clearPlayer(ctx)
    }

    private fun forwardTouchToGesture(
        gestureDetector: GestureDetector,
        view: View,
        me: MotionEvent
    ): Boolean {
        gestureDetector.onTouchEvent(me)
        // Not consuming the event leaves normal banner touch handling intact.
        return false
    }

    private fun onMoreIconClicked(ctx: Context, view: View) {
        L.i(TAG, "more icon clicked")
        UrlRouter.open(ctx, RouterUtil.buildMiniAppUrlByCode("entry94amionmux1l0"))
    }

    private fun onMoreIconLongClicked(view: View): Boolean {
        L.i(TAG, "more icon long clicked")
        onLongClick(view)
        // Returning true consumes the long press so no click follows it.
        return true
    }

    private fun onCardClicked(ctx: Context, view: View) {
        val currentItem: PodcastItem? =
            if (::mHorizonBannerView.isInitialized) mHorizonBannerView.getCurrentPodcastItem() else null
        if (currentItem == null) {
            L.w(TAG, "card clicked but no current podcast available")
            return
        }
        L.i(
            TAG,
            "card clicked -> current podcast: podcastId=${currentItem.podcastId}, title=${currentItem.trackName}"
        )
        val url = RouterUtil.buildMiniAppUrl("entry9subiandekksy", currentItem.podcastId,currentItem.instanceId)
        UrlRouter.open(ctx, url)
    }

    /**
     * Checks the overlay permission, then plays the item with the float window requested.
     */
    private fun playCheckOverlaysPermission(ctx: Context, item: PodcastItem) {
        val podcastId = item.podcastId
        // The item is serialized and parsed into a JSONObject, so the flag can be added to the
        // payload without touching the PodcastItem itself.
        val data = JSON.parseObject(JSON.toJSONString(item))
        data["showFloatWindow"] = true

        // When playbackBizService is null this callback never runs and nothing is played, while
        // the caller has already marked the item BUFFERING.
        playbackBizService?.ensureOverlayPermission(ctx, null) { granted ->
            L.d(TAG, "overlays permission callback: granted=$granted for podcast=$podcastId")

            // Playback starts either way; a denied permission only loses the float window
            L.d(TAG, "calling play method for podcast=$podcastId, data=${JSON.toJSONString(data)}")
            // The listener is built here when the service was found after onCreate.
            if (!::playStateListener.isInitialized) onCreate(lifecycleOwner)
            playbackBizService?.playPodcast(
                ctx,
                JSON.toJSONString(data),
                playStateListener
            )

            // Playback has already been requested above. A refused permission only adds the
            // warning log and the toast.
            if (!granted) {
                L.w(
                    TAG,
                    "Overlays permission denied, cannot show float window for podcast=$podcastId"
                )
                ThingToast.show(ctx, ctx.getString(R.string.ai_podcast_overlay_permission_denied), 0)
            }
        }
    }

    override fun canEnlarge(): Boolean = false

    /**
     * The card offers shrinking but not enlarging.
     */
    override fun canReduce(): Boolean = true

    // ==================== DefaultLifecycleObserver ====================
    /**
     * onCreate: looks up the playback service and registers the play state listener.
     */
    override fun onCreate(owner: LifecycleOwner) {
        // Also invoked from playCheckOverlaysPermission when no listener exists yet. If the
        // service is already held, the lookup is skipped.
        super.onCreate(owner)
        try {
            if (playbackBizService == null) {
                playbackBizService = MicroContext.findServiceByInterface<MicroService>(
                    PlaybackBizService::class.java.name) as? PlaybackBizService
            }

            // Throwing jumps to the catch below, which leaves playStateListener uninitialized and
            // registers nothing.
            if (playbackBizService == null) {
                throw Exception("PlaybackBizService not found")
            }

            val listener = object : PlayStateListener {
                // Callbacks routed through callBackOperate each map one service event to a fixed
                // UI state and apply it only to the tracked podcast. Here onPlayStart maps to
                // PREPARED, onSeek to COMPLETED, onPlayProgress to PLAYING, onPositionUpdate to
                // PROGRESSUPDATE, onPlayComplete to PAUSED, and onLoadProgress to BUFFERING.
                override fun onPlayStart(podcastId: String, resId: String) {
                    callBackOperate(podcastId, PlayerUiState.PREPARED)
                    L.d(TAG,"onPrepared: podcastId=$podcastId, resId=$resId")
                }

                override fun onSeek(podcastId: String, resId: String, offset: Long) {
                    callBackOperate(podcastId, PlayerUiState.COMPLETED)
                    L.d(TAG,"onCompleted: podcastId=$podcastId, resId=$resId")
                }

                override fun onReset() {
                    // Not filtered by podcast id. playerState always becomes INITIAL, but the
                    // banner is updated only when a podcast is tracked.
                    lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                        val initialState = PlayerUiState.INITIAL
                        playerState = initialState
                        val podcastId = currentPodcastId
                        if (podcastId != null) {
                            if (::mHorizonBannerView.isInitialized) {
                                mHorizonBannerView.updatePlayerState(podcastId, initialState)
                            }
                            L.d(TAG,"onNoServiceOrIdle: podcastId=$podcastId, state: $initialState")
                        }
                    }
                }

                override fun onPlayProgress(podcastId: String, resId: String, offset: Long, duration: Long) {
                    callBackOperate(podcastId, PlayerUiState.PLAYING)
                    L.d(TAG,"onPlaying: podcastId=$podcastId, resId=$resId, offset=$offset, duration=$duration")
                }

                override fun onPositionUpdate(podcastId: String, resId: String, position: Long, duration: Long) {
                    callBackOperate(podcastId, PlayerUiState.PROGRESSUPDATE)
                    L.d(TAG,"onProgressUpdate: podcastId=$podcastId, resId=$resId")
                }


                override fun onPlayComplete(podcastId: String, resId: String, offset: Long, duration: Long) {
                    callBackOperate(podcastId, PlayerUiState.PAUSED)
                    L.d(TAG,"onPaused: podcastId=$podcastId, resId=$resId, offset=$offset, duration=$duration")
                }

                override fun onPodcastEnd(podcastId: String) {
                    // switchPodcast runs first, so an ending podcast that was not tracked becomes
                    // tracked and the previous one is shown as PAUSED. The ended one is then shown
                    // as INITIAL.
                    lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                        switchPodcast(podcastId)
                        val initState = PlayerUiState.INITIAL
                        playerState = initState
                        if (::mHorizonBannerView.isInitialized) {
                            mHorizonBannerView.updatePlayerState(podcastId, initState)
                        }
                    }
                    L.d(TAG,"onClosed: podcastId=$podcastId")
                }

                override fun onInstanceStop(podcastId: String, instanceId: String) {
                    L.d(TAG,"onNewPodcastPending: podcastId=$podcastId, instanceId=$instanceId")
                }

                override fun onInstanceStart(podcastId: String, instanceId: String) {
                    // Switched on the main thread like the other updates, showing the old podcast
                    // as paused.
                    lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                        // If this podcast is already tracked, nothing changes and its current
                        // playerState is kept.
                        if (podcastId.isNotEmpty() && currentPodcastId != podcastId) {
                            switchPodcast(podcastId)
                            playerState = PlayerUiState.INITIAL
                        }
                    }
                    L.d(TAG,"onPodcastResolved: podcastId=$podcastId, instanceId=$instanceId")
                }

                override fun onLoadProgress(podcastId: String, resId: String, percent: Int) {
                    callBackOperate(podcastId, PlayerUiState.BUFFERING)
                    L.d(TAG,"onBuffering: podcastId=$podcastId, resId=$resId, percent=$percent")
                }

                override fun onStateChanged(podcastId: String, resId: String, state: Int, position: Long, duration: Long) {
                    lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                        // Tracking follows the podcast reported by the service even when the state
                        // code cannot be mapped. playerState changes only when the banner exists
                        // and fromPlaybackState returns a non-null value.
                        switchPodcast(podcastId)
                        if (::mHorizonBannerView.isInitialized) {
                            val uiState = PlayerUiState.fromPlaybackState(state)
                            if(uiState != null){
                                playerState = uiState
                                mHorizonBannerView.updatePlayerState(podcastId, uiState)
                            }

                        }
                    }
                    L.d(TAG,"onSyncing: podcastId=$podcastId, resId=$resId, state=$state, position=$position, duration=$duration")
                }

                override fun onError(podcastId: String, resId: String, errorCode: String) {
                    // 回调切换到 Main 线程执行
                    // 保留旧值用于后续本地提示判断，避免执行 if 时 playerState 被覆盖为 ERROR
                    lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                        // Errors for a podcast that is not tracked are ignored entirely, without
                        // toast or state change.
                        if (currentPodcastId != podcastId) return@launch
                        val previousState = playerState
                        playerState = PlayerUiState.ERROR
                        // With tracking cleared, callBackOperate drops later events for this
                        // podcast until a click or a switch sets it again, and the next play click
                        // on it starts fresh.
                        currentPodcastId = null
                        if (::mHorizonBannerView.isInitialized) {
                            mHorizonBannerView.updatePlayerState(podcastId, PlayerUiState.ERROR)
                        }

                        val context = MicroContext.getApplication().applicationContext
                        // For the "401" code the unauthorized toast is shown and the data is
                        // refreshed through the activity-scoped AiPodcastCardVM. The refresh only
                        // happens when the lifecycle owner is a Fragment.
                        if (errorCode == "401") {
                            ThingToast.show(
                                context,
                                context.getString(R.string.ai_podcast_unauthorized),
                                0
                            )
                            val fragment = lifecycleOwner as? Fragment
                            fragment?.requireActivity()?.let { activity ->
                                ViewModelProvider(activity)
                                    .get(AiPodcastCardVM::class.java)
                                    .refreshData(true)
                            }
                        } else if (previousState != PlayerUiState.INITIAL) {
                            // 仅当旧状态不是 INITIAL 时才往后走
                            ThingToast.show(
                                MicroContext.getApplication().applicationContext,
                                context.getString(R.string.ai_podcast_play_failed),
                                0
                            )
                        }
                    }

                    L.d(TAG,"onError: podcastId=$podcastId, resId=$resId, errorCode=$errorCode")
                }
            }

            // The field is written before registration, so unregisterPlayStateListener can reach
            // this exact instance later.
            playStateListener = listener
            playbackBizService?.registerPlayStateListener(listener)
        } catch (e: Exception) {
            L.w(TAG,"Playback service not found at onCreate: ${e.message}")
        }
    }

    /**
     * onDestroy: unregisters the play state listener and resets the tracked state.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        // The finally block clears tracking and sets PAUSED even when unregistering throws.
        super.onDestroy(owner)
        try {
            if (::playStateListener.isInitialized) {
                unregisterPlayStateListener()
                val podcastId = currentPodcastId
                L.d(TAG, "onDestroy: unregistered PlayStateListener for podcast=$podcastId")
            }
        } catch (e: Exception) {
            L.w(TAG, "onDestroy: failed to unregister PlayStateListener: ${e.message}")
        } finally {
            currentPodcastId = null
            playerState = PlayerUiState.PAUSED
        }
    }

    /**
     * onStart: registers the play state listener again.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // Registers the same listener instance again after onStop removed it. Nothing is
        // registered if the service was never found.
        if (::playStateListener.isInitialized) {
            playbackBizService?.registerPlayStateListener(playStateListener)
        }
        L.i(TAG, "onStart: registered PlayStateListener")
        (owner as? Fragment)?.let { fragment ->
            playbackBizService?.let { service ->
                service.clearPlayer(fragment.requireContext())
            }
        }
    }

    /**
     * onStop: unregisters the play state listener.
     */
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // Registration stays off while the owner is stopped, and callbacks resume only after
        // onStart or a play click.
        unregisterPlayStateListener()
        L.i(TAG, "onStop: unregistered PlayStateListener")
    }

    /**
     * Unregisters the play state listener; used by onDestroy() and onStop().
     */
    private fun unregisterPlayStateListener() {
        // Does nothing when no listener was ever built, or when the service is null.
        if (::playStateListener.isInitialized) {
            playbackBizService?.unregisterPlayStateListener(playStateListener)
        }
    }

    // ==================== Data binding ====================
    override fun bindData(
        view: View,
        data: HomeCardDataDiff?,
        cardValid: Boolean
    ) {
        // Only PodcastListData is handled, and only while the view is VISIBLE (0). Data bound to a
        // hidden or gone card is dropped rather than kept for later.
        if (data !is PodcastListData || view.visibility != 0) return

        // take(pageSize) caps the displayed items. For example, 8 items with pageSize 5 show 5,
        // while a pageSize of 10 shows all 8.
        val list = data.list.take(data.pageSize)
        L.d(TAG, "bindData: total=${data.list.size}, display=${list.size}")

        mHorizonBannerView.setItems(list)

        // No items: show the empty templates
        if (list.isEmpty()) {
            // Returns before the tracking logic, so currentPodcastId and playerState keep whatever
            // they held.
            playbackBizService?.showMiniPlayer(view.context)
            val emptyTemplates = EmptyTemplateFactory.createEmptyTemplates(view.context)
            mHorizonBannerView.setEmptyTemplates(emptyTemplates)
            L.d(TAG, "bindData: set empty templates, count=${emptyTemplates.size}")
            return
        }

        // Track the podcast now shown by the banner
        val oldId = currentPodcastId
        // While the old podcast is still listed, tracking, the player and playerState are kept.
        if (!oldId.isNullOrEmpty() && list.any { it.podcastId == oldId }) return
        // Otherwise tracking moves to the banner's current item even if it is not playing, and
        // becomes null when the banner has none.
        currentPodcastId = mHorizonBannerView.getCurrentPodcastItem()?.podcastId

        // Release the player when the previously tracked podcast is no longer listed
        if (oldId != null && oldId.isNotEmpty()) {
            if (list.any { it.podcastId == oldId }) return

            try {
                // A failure is only logged, and the finally block still resets playerState to
                // INITIAL.
                playbackBizService?.releasePlayer(view.context)
            } catch (e: Exception) {
                L.w(TAG, "bindData: failed to unregister PlayStateListener: ${e.message}")
            } finally {
                playerState = PlayerUiState.INITIAL
            }
        }
    }

    companion object {
        /**
         * Log tag for every message in this class.
         */
        private const val TAG = "AIPodcastRecommendCardController"
    }
}
