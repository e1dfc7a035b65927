/*
 * Shows podcast recommendations in a horizontal banner on a home card and mirrors the playback
 * state reported by a PlaybackBizService. bindData fills the banner and decides which podcast
 * stays current. Play clicks set currentPodcastId and playerState, then start playback through an
 * overlay-permission check. Service callbacks post to the main dispatcher and redraw the banner
 * only for the current podcast. The controller observes its owner's lifecycle: onCreate finds the
 * service and builds the listener, onStart and onStop register and unregister it, and onDestroy
 * clears the state; onViewCreated must run before bindData, which uses the banner without an
 * initialization check.
 */
package com.calverex.smart.ai.podcast.homecard.server.m

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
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
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.uispecs.component.toast.ThingToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The card reacts to its owner's lifecycle rather than to its own view, so the playback listener
 * lives as long as the owner and not as long as the card's layout.
 */
class AIPodcastRecommendMCardController(
    controller: ICardActionController,
    editMode: Boolean,
    private val lifecycleOwner: LifecycleOwner
) : BaseViewController(19, R.layout.ai_podcast_recommend_m_card, controller, editMode),
    DefaultLifecycleObserver {
    /**
     * Assigned only in onViewCreated; callbacks check isInitialized because they can arrive before
     * the view exists.
     */
    private lateinit var mHorizonBannerView: HorizonBannerView
    /**
     * Looked up by class name through MicroContext in onCreate or on a play click; while it is
     * null every playback call is skipped by the safe calls.
     */
    private var playbackService: PlaybackBizService? = null
    /**
     * Built only when onCreate finds the service, so every registration site checks isInitialized
     * first.
     */
    private lateinit var playStateListener: PlayStateListener

    /**
     * Podcast whose callbacks the card follows; callBackOperate and onError drop events carrying
     * any other id.
     */
    private var currentPodcastId: String? = null
    /**
     * Last UI state applied to the current podcast; a repeated tap on the same podcast branches on
     * it.
     */
    private var playerState : PlayerUiState = PlayerUiState.INITIAL
    init {
        // Adding an observer replays the owner's lifecycle events up to its current state, so
        // onCreate (and onStart, if the owner is started) runs here at once.
        lifecycleOwner.lifecycle.addObserver(this)
    }


    override fun canReduce(): Boolean {
        return true
    }

    override fun canEnlarge(): Boolean {
        return false
    }

    /**
     * 绑定数据到视图
     */
    override fun bindData(view: View, homeCardDataDiff: HomeCardDataDiff?, cardValid: Boolean) {
        // Anything other than a PodcastListData, including null, or a view that is not visible
        // leaves the banner unchanged.
        if (homeCardDataDiff is PodcastListData &&
            view.visibility == View.VISIBLE
        ) {
            // Caps the banner at pageSize entries, e.g. 8 items with pageSize 5 shows the first 5;
            // a pageSize of 0 yields an empty list and the empty templates.
            val items = homeCardDataDiff.list.take(homeCardDataDiff.pageSize)
            // 更新播放列表
            mHorizonBannerView.setItems(items)

            // 列表为空时显示空模板
            if(items.isEmpty()) {
                // 显示迷你播放器
                playbackService?.showMiniPlayer(view.context)

                // The templates are set after the banner was given the empty list, so they replace
                // the cleared items.
                val emptyTemplates = EmptyTemplateFactory.createEmptyTemplates(view.context)
                mHorizonBannerView.setEmptyTemplates(emptyTemplates)
            }
            else {
                // If the previous podcast is still listed, the method returns early and keeps both
                // the current id and the player state; otherwise the current id becomes whatever
                // the banner now shows, or null when it shows nothing.
                val previousId = currentPodcastId
                // While the previous podcast is still listed, it stays the current one.
                if (!previousId.isNullOrEmpty() && items.any { it.podcastId == previousId }) return
                // 确定当前播放条目
                currentPodcastId = mHorizonBannerView.getCurrentPodcastItem()?.podcastId
                // 如果之前有正在播放的条目且列表中已不存在，重置当前条目
                if (previousId != null && previousId.isNotEmpty()) {
                    val found = items.any { it.podcastId == previousId }
                    if(!found) {
                        // The finally block puts playerState back to INITIAL even when releasing
                        // the player throws, so the next tap on the current item starts playback
                        // again.
                        try {
                            playbackService?.releasePlayer(view.context)
                        } catch (e: Exception) {
                            L.w(TAG, "bindData: failed to unregister PlayStateListener: ${e.message}")
                        } finally{
                            playerState = PlayerUiState.INITIAL
                        }
                    }
                }
            }
        }
    }

    /**
     * A missing service throws into the catch below, which leaves playStateListener uninitialized;
     * playCheckOverlaysPermission calls this method again later in that case.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        try {
            if (playbackService == null) {
                // The as? cast yields null when the looked-up object is not a PlaybackBizService,
                // which then counts as not found.
                playbackService = MicroContext.getService(PlaybackBizService::class.java.name) as? PlaybackBizService
            }
            if (playbackService == null) throw Exception("PlaybackBizService not found")
            val service = playbackService
            // Every callback posts its work through lifecycleScope on the main dispatcher, so
            // shared fields are written on the main thread along with the click handlers, and work
            // posted after the owner is destroyed is cancelled with the scope.
            playStateListener = object : PlayStateListener {
                override fun onPlayStart(podcastId: String, resId: String) {
                    // This and the other progress-style callbacks go through callBackOperate,
                    // which filters by current id and skips repeats.
                    callBackOperate(podcastId, PlayerUiState.PREPARED)
                }

                override fun onPlayProgress(
                    podcastId: String,
                    resId: String,
                    position: Long,
                    duration: Long
                ) {
                    callBackOperate(podcastId, PlayerUiState.PLAYING)
                }

                override fun onPlayComplete(
                    podcastId: String,
                    resId: String,
                    position: Long,
                    duration: Long
                ) {
                    callBackOperate(podcastId, PlayerUiState.PAUSED)
                }

                override fun onPositionUpdate(
                    podcastId: String,
                    resId: String,
                    position: Long,
                    duration: Long
                ) {
                    callBackOperate(podcastId, PlayerUiState.PROGRESSUPDATE)
                }

                override fun onSeek(
                    podcastId: String,
                    resId: String,
                    position: Long
                ) {
                    callBackOperate(podcastId, PlayerUiState.COMPLETED)
                }

                //播放结束但尚未重置时触发
                override fun onPodcastEnd(podcastId: String) {
                    // Unlike callBackOperate, the ended podcast is adopted as current even if
                    // another one was, and the previous one is drawn PAUSED by
                    // updateCurrentPodcast.
                    lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                        updateCurrentPodcast(podcastId)
                        playerState = PlayerUiState.INITIAL
                        if (::mHorizonBannerView.isInitialized) {
                            mHorizonBannerView.updatePlayerState(podcastId, playerState)
                        }
                    }
                }


                override fun onInstanceStop(podcastId: String, instanceId: String) {
                }

                override fun onInstanceStart(podcastId: String, instanceId: String) {
                    // Only a non-empty, different id switches the current podcast; the banner
                    // entry for the new id is left as it is.
                    lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                        if (podcastId.isNotEmpty() && currentPodcastId != podcastId) {
                            updateCurrentPodcast(podcastId)
                            playerState = PlayerUiState.INITIAL
                        }
                    }
                }

                override fun onLoadProgress(podcastId: String, resId: String, percent: Int) {
                    callBackOperate(podcastId,PlayerUiState.BUFFERING)
                }

                override fun onStateChanged(
                    podcastId: String,
                    resId: String,
                    playerState: Int,
                    position: Long,
                    duration: Long
                ) {
                    // The playerState parameter shadows the field, which is why the field is
                    // written through this@ below.
                    lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                        updateCurrentPodcast(podcastId)
                        if (::mHorizonBannerView.isInitialized) {
                            // Codes that fromPlaybackState does not map are ignored, but the
                            // current id was already switched by updateCurrentPodcast above.
                            val uiState = PlayerUiState.fromPlaybackState(playerState) ?: return@launch
                            this@AIPodcastRecommendMCardController.playerState = uiState
                            mHorizonBannerView.updatePlayerState(podcastId, uiState)
                        }
                    }
                }

                override fun onReset() {
                    // With no current podcast only the field is reset and nothing is redrawn.
                    lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                        playerState = PlayerUiState.INITIAL
                        currentPodcastId?.let {
                            if (::mHorizonBannerView.isInitialized) {
                                mHorizonBannerView.updatePlayerState(it, playerState)
                            }
                        }
                    }
                }

                override fun onError(podcastId: String, resId: String, errorCode: String) {
                    lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                        // Errors for a podcast other than the current one are ignored.
                        if(currentPodcastId != podcastId) return@launch
                        // The state is saved before it is overwritten so the generic toast below
                        // can tell whether playback had begun.
                        val oldState = playerState
                        playerState = PlayerUiState.ERROR
                        // Clearing the id makes the next tap on the same item take the new-podcast
                        // branch and drops later callbacks for it.
                        currentPodcastId = null
                        if (::mHorizonBannerView.isInitialized) {
                            mHorizonBannerView.updatePlayerState(podcastId, playerState)
                        }
                        val applicationContext =
                            MicroContext.getApplication().applicationContext
                        // A "401" error shows the unauthorized toast and, when the owner is a
                        // Fragment, asks the activity-scoped AiPodcastCardVM to refresh the card
                        // data.
                        if(errorCode == "401") {
                            ThingToast.showThemedToast(
                                applicationContext,
                                applicationContext.getString(R.string.ai_podcast_unauthorized),
                                Toast.LENGTH_SHORT
                            )
                            ((lifecycleOwner as? Fragment)?.requireActivity())?.let {
                                ViewModelProvider(it)[AiPodcastCardVM::class.java].refreshData(true)
                            }

                        }else if(oldState != PlayerUiState.INITIAL) {
                            ThingToast.showThemedToast(
                                MicroContext.getApplication().applicationContext,
                                applicationContext.getString(R.string.ai_podcast_play_error),
                                Toast.LENGTH_SHORT
                            )
                        }
                    }
                }
            }

            service?.registerPlayStateListener(playStateListener)

        } catch (e: Exception) {
            // Without the service the card still shows data but gets no playback updates.
            L.w(TAG, "Playback service not found at onCreate: ${e.message}")
        }

    }

    /**
     * Redraws only on a change for the current podcast: three onPlayProgress calls in a row for it
     * set PLAYING and redraw once, and the next two do nothing.
     */
    private fun callBackOperate(podcastId: String, state: PlayerUiState) {
        lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            if (currentPodcastId != podcastId) return@launch
            if (playerState != state) {
                playerState = state
                if (::mHorizonBannerView.isInitialized) {
                    mHorizonBannerView.updatePlayerState(podcastId, playerState)
                }
            }
        }
    }

    /**
     * Copies the item into a JSON object through a serialize and parse round trip, adds
     * showFloatWindow = true and passes the result as a string to playPodcast.
     */
    private fun playCheckOverlaysPermission(context: Context, item: PodcastItem) {
        val podcastId = item.podcastId
        val data = JSON.parseObject(JSON.toJSONString(item))
        data.put("showFloatWindow", true)

        // Playback starts whether or not the permission is granted; a denial only logs and shows a
        // toast.
        playbackService?.ensureOverlayPermission(context, null) { granted ->
            // The listener is built here when the service was found after onCreate.
            if (!::playStateListener.isInitialized) onCreate(lifecycleOwner)
            playbackService?.playPodcast(context, JSON.toJSONString(data), playStateListener)
            if (!granted) {
                L.w(TAG, "Overlays permission denied, cannot show float window for podcast=$podcastId")
                ThingToast.showThemedToast(context,context.getString(R.string.ai_podcast_overlay_permission_denied), Toast.LENGTH_SHORT)
            }
        }
    }


    /**
     * Empty ids are ignored; on a switch the old id is drawn PAUSED, and playerState is left to
     * the caller.
     */
    private fun updateCurrentPodcast(newPodacastId: String) {
        if(newPodacastId.isEmpty()) return
        if(currentPodcastId != newPodacastId) {
            val oldId = currentPodcastId
            currentPodcastId = newPodacastId
            oldId?.let{
                if (::mHorizonBannerView.isInitialized) {
                    mHorizonBannerView.updatePlayerState(it, PlayerUiState.PAUSED)
                }
            }
        }
    }

    /**
     * Returning false lets the banner still handle the touch for scrolling and clicks while the
     * detector only watches for a long press.
     */
    private fun onTouch(gestureDetector: GestureDetector,v: View, event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        return false
    }

    private fun onMoreClick(context: Context, v: View) {
        L.i(TAG, "more icon clicked")
        // Opens a fixed mini-app entry built from a constant code.
        val url = RouterUtil.buildMiniAppUrlByCode("entry94amionmux1l0")
        UrlRouter.route(context, url)
    }

    private fun onMoreLongClick(v: View): Boolean {
        L.i(TAG, "more icon long clicked")
        // Returning true consumes the long press, so no click follows it.
        onLongClick(v)
        return true
    }
    /**
     * Opens the page for the item the banner is showing; nothing happens before the banner exists
     * or when it is empty.
     */
    private fun onCardClick(context: Context, v: View) {
        val latestItem = if (::mHorizonBannerView.isInitialized) {
            mHorizonBannerView.getCurrentPodcastItem()
        } else {
            null
        }
        if (latestItem == null) {
            L.w(TAG, "card clicked but no current podcast available")
            return
        }
        val url = RouterUtil.buildMiniAppUrl(
            "entry9subiandekksy",
            latestItem.podcastId,
            latestItem.instanceId
        )
        UrlRouter.route(context, url)
    }


    /**
     * In edit mode the banner cannot be swiped and no click or long-press handlers are set, so the
     * card only shows data.
     */
    override fun onViewCreated(view: View) {
        val context = view.context
        val hBv = view.findViewById<HorizonBannerView>(R.id.horizon_banner_view)

        hBv.setCardType(CardType.MEDIUM)
        hBv.setSwipeEnabled(!editMode)
        //设置指示器（如果有的话）
        val indicatorView = view.findViewById<IndicatorView>(R.id.indicator)
        // The indicator is optional; findViewById returns null in layouts without it.
        indicatorView?.let {
            hBv.setupIndicator(indicatorView)
        }

        if(!editMode){
            val gestureDetector: GestureDetector =
                GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {

                    override fun onLongPress(e: MotionEvent) {
                        super.onLongPress(e)
                        //利用GestureDetector.SimpleOnGestureListener监听器监听长按事件
                        onLongClick(hBv)
                    }

                })
            // Every banner touch goes through the detector so a long press anywhere on the banner
            // starts the card's long-click action.
            hBv.setOnTouchListener{ v,event-> onTouch(gestureDetector,v,event) }
            //设置卡片点击事件
            hBv.setOnItemClickListener { item: PodcastItem, position: Int ->
                L.i(
                    TAG,
                    "banner item click: podcastId=${item.podcastId}, title=${item.trackName}, pos=$position"
                )
                val url = RouterUtil.buildMiniAppUrl(
                    "entry9subiandekksy",
                    item.podcastId,
                    item.instanceId
                )
                UrlRouter.route(context, url)
            }
            //设置卡片长按事件
            hBv.setOnItemLongClickListener { item: PodcastItem, position: Int ->
                L.i(
                    TAG,
                    "banner item long click: podcastId=${item.podcastId}, title=${item.trackName}, pos=$position"
                )
                onLongClick(hBv)
            }
            // Tapping another podcast draws the old one PAUSED, the new one BUFFERING and starts
            // playback; e.g. with A current, tapping B sets currentPodcastId to B before calling
            // playCheckOverlaysPermission. Tapping the current podcast again acts on playerState
            // instead.
            hBv.setOnPlayClickListener { item, position ->
                val podcastId = item.podcastId
                if (podcastId.isEmpty()) return@setOnPlayClickListener
                L.i(TAG, "play clicked: podcastId=$podcastId, pos=$position")
                if (::playStateListener.isInitialized) {
                    playbackService?.registerPlayStateListener(playStateListener)
                }
                if (currentPodcastId != podcastId) {
                    val oldPodcast = currentPodcastId
                    currentPodcastId = podcastId
                    oldPodcast?.let {
                        mHorizonBannerView.updatePlayerState(it, PlayerUiState.PAUSED)
                        L.i(TAG, "old podcast: $it and state: ${PlayerUiState.PAUSED}")
                    }
                    // currentPodcastId has already switched when an exception here is only logged.
                    try{
                        mHorizonBannerView.updatePlayerState(podcastId, PlayerUiState.BUFFERING)
                        playerState = PlayerUiState.BUFFERING
                        L.i(TAG, "new podcast: $podcastId and state: $playerState")
                        playCheckOverlaysPermission(context, item)
                    }catch (e: Exception){
                        L.w(TAG, "play failed: ${e.message}")
                    }
                }else {
                    try{
                        // The service may be looked up here when onCreate did not find it; the
                        // listener is then built inside playCheckOverlaysPermission.
                        if (playbackService == null) {
                            playbackService =
                                MicroContext.getService(PlaybackBizService::class.java.name) as? PlaybackBizService
                        }
                        // States without a branch, such as INITIAL, PLAYING or ERROR, restart
                        // playback with BUFFERING shown.
                        when(playerState) {
                            PlayerUiState.BUFFERING -> {
                                playerState = PlayerUiState.INITIAL
                                if (::mHorizonBannerView.isInitialized) {
                                    mHorizonBannerView.updatePlayerState(podcastId, playerState)
                                }
                                playbackService?.startPlayerService(context)
                                playbackService?.releasePlayer(context)
                            }
                            PlayerUiState.PROGRESSUPDATE -> {
                                playbackService?.stopPlayerService(context)
                            }
                            PlayerUiState.PAUSED -> {
                                playbackService?.hideMiniPlayer(context)
                            }
                            else -> {
                                mHorizonBannerView.updatePlayerState(
                                    podcastId,
                                    PlayerUiState.BUFFERING
                                )
                                playerState = PlayerUiState.BUFFERING
                                playCheckOverlaysPermission(context, item)
                            }
                        }
                    }catch (e: Exception){
                        L.w(TAG, "pause/play failed: ${e.message}")
                    }
                }
            }
            // 设置空/错模板长按事件
            hBv.setOnTemplateLongClickListener { templateItem ->
                onLongClick(hBv)
            }

            // 设置空/错模板点击事件
            hBv.setOnEmptyTemplateClickListener { template ->
                L.i(TAG, "empty template clicked: type=${template.type}, title=${template.title}")
                // The three template types open the same entry with their own type value; any
                // other type does nothing.
                when (template.type) {
                    EmptyTemplateType.LISTEN_BOOK -> {
                        val url = RouterUtil.buildMiniAppUrlWithType(
                            "entrynyz19lujvbrne",
                            EmptyTemplateType.LISTEN_BOOK.value
                        )
                        UrlRouter.route(context, url)
                    }
                    EmptyTemplateType.LISTEN_NEWS -> {
                        val url = RouterUtil.buildMiniAppUrlWithType(
                            "entrynyz19lujvbrne",
                            EmptyTemplateType.LISTEN_NEWS.value
                        )
                        UrlRouter.route(context, url)
                    }
                    EmptyTemplateType.CUSTOM -> {
                        val url = RouterUtil.buildMiniAppUrlWithType(
                            "entrynyz19lujvbrne",
                            EmptyTemplateType.CUSTOM.value
                        )
                        UrlRouter.route(context, url)
                    }
                    else -> {
                    }
                }
            }
        }
        // Assigned after the listeners are set; the lambdas read the field only when they later
        // run.
        mHorizonBannerView = hBv

        if(!editMode){
            // 更多图标点击事件
            val ivMore = view.findViewById<AppCompatImageView>(R.id.iv_more)
            ivMore.setOnClickListener { v -> onMoreClick(context,v) }
            ivMore.setOnLongClickListener { v-> onMoreLongClick(v) }

            // 设置卡片点击事件
            view.setOnClickListener { v -> onCardClick(context,v) }
        }

        // Clears the player each time the view is created; onStart does the same for Fragment
        // owners.
        playbackService?.clearPlayer(context)
    }

    /**
     * The finally block resets the current id and state even if unregistering throws.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        try{
            if (::playStateListener.isInitialized) {
                unregisterListener()
            }
        }catch (e : Exception){
            L.w(TAG, "onDestroy: failed to unregister PlayStateListener: ${e.message}")
        }finally {
            currentPodcastId = null
            playerState = PlayerUiState.PAUSED
        }
    }
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // Pairs with onStop, so callbacks arrive only while the card is started. The listener is
        // missing when onCreate did not find the service.
        if (::playStateListener.isInitialized) {
            playbackService?.registerPlayStateListener(playStateListener)
        }
        L.i(TAG, "onStart: registered PlayStateListener")
        // clearPlayer needs a context, which is taken from the owner only when it is a Fragment.
        if(owner is Fragment){
            this.playbackService?.clearPlayer(owner.requireContext())
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // Safe to call without a listener, since unregisterListener checks initialization itself.
        unregisterListener()
        L.i(TAG, "onStop: unregistered PlayStateListener")
    }

    /**
     * Does nothing when onCreate never built the listener or the service is null.
     */
    private fun unregisterListener() {
        if (::playStateListener.isInitialized) {
            playbackService?.unregisterPlayStateListener(playStateListener)
        }
    }

    companion object {
        /**
         * Tag for every log line written by this controller.
         */
        private const val TAG = "AIPodcastRecommendMCardController"
    }
}
