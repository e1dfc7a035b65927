/*
 * Wraps a horizontal ViewPager2 that shows podcast cards through HorizonBannerAdapter, together
 * with an optional page indicator. The banner registers a callback with the shared
 * AIPodcastDataRepo, so a list pushed from the repository replaces the pages and starts playback
 * of the chosen item. A static weak reference records which banner owns that callback, so only the
 * owner clears it on detach and registers again on attach. Touch events go through a directional
 * gesture detector first. While a gesture is undecided or horizontal, parents are kept from
 * intercepting; once it resolves otherwise, the parent is released and dispatchCanceled makes this
 * view report events as unhandled.
 */
package com.calverex.smart.ai.podcast.homecard.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import com.calverex.smart.ai.podcast.api.service.PlaybackBizService
import com.calverex.smart.ai.podcast.bean.EmptyTemplateItem
import com.calverex.smart.ai.podcast.bean.PodcastItem
import com.calverex.smart.ai.podcast.bean.PodcastListData
import com.calverex.smart.ai.podcast.homecard.repo.AIPodcastDataRepo
import com.calverex.smart.ai.podcast.homecard.ui.adapter.CardType
import com.calverex.smart.ai.podcast.homecard.ui.adapter.HorizonBannerAdapter
import com.calverex.smart.ai.podcast.homecard.util.DirectionalGestureDetector
import com.calverex.smart.ai.podcast.homecard.util.PlayerUiState
import com.calverex.smart.api.MicroContext
import com.calverex.smart.android.common.utils.L
import java.lang.ref.WeakReference
import kotlin.math.abs

/**
 * 横向Banner控件
 */
class HorizonBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Direction codes produced by computeDirection and compared in onDragging and
     * onDirectionalFling.
     */
    companion object {
        private const val DIRECTION_HORIZONTAL = 0
        private const val DIRECTION_VERTICAL = 1
        private const val DIRECTION_UNKNOWN = -1

        // The banner whose callback the repository currently holds.
        private var callbackOwner: WeakReference<HorizonBannerView>? = null
    }

    /**
     * Set when this banner cleared the repository callback on detach, so that onAttachedToWindow
     * knows to register again.
     */
    private var callbackCleared = false

    private val viewPager = ViewPager2(context)
    private var indicator: IndicatorView? = null
    private var items: List<PodcastItem> = emptyList()
    private var cardType: CardType = CardType.LARGE
    private var swipeEnabled = true
    /**
     * setCardType replaces this with a new adapter, so listeners and templates must be set on it
     * after the card type.
     */
    private var adapter: HorizonBannerAdapter? = null
    private var scrollParent: ViewGroup? = null
    /**
     * While true, dispatchTouchEvent returns false without passing events to children, so the rest
     * of the gesture goes to the parent. It is reset at touch start and touch end.
     */
    private var dispatchCanceled = false

    private val gestureDetector = object : DirectionalGestureDetector(context) {
        override fun onTouchStart() {
            dispatchCanceled = false
            scrollParent = null
            // Blocks parent interception from the first touch, so a parent cannot take the gesture
            // before its direction is known.
            parent.requestDisallowInterceptTouchEvent(true)
        }

        // Vertical movement counts half. For example, dx 30 and dy 50 compare 30 to 25, which
        // gives horizontal; dx 20 and dy 40 compare 20 to 20, which gives unknown.
        override fun resolveDirection(deltaX: Float, deltaY: Float): Int {
            L.d("HorizonBannerView", "onDetermineDirection(deltaX=$deltaX, deltaY=$deltaY)")
            // 纵向位移按一半权重参与比较
            return computeDirection(abs(deltaX) * 1.0f, abs(deltaY) * 0.5f)
        }

        /**
         * 滑动方向确定后回调。
         */
        override fun onDragging(direction: Int, deltaX: Float, deltaY: Float) {
            L.i("HorizonBannerView", "onDirectionLocked(direction = $direction)")
            // Any direction other than horizontal, including unknown, hands the gesture to the
            // parent.
            if (direction == DIRECTION_HORIZONTAL) {
                // 重新禁止父view拦截
                parent.requestDisallowInterceptTouchEvent(true)
                dispatchCanceled = false
                L.i("HorizonBannerView", "onDirectionLocked: Vertical scroll, handling myself")
            } else {
                parent?.requestDisallowInterceptTouchEvent(false)
                dispatchCanceled = true
                L.i("HorizonBannerView", "onDirectionLocked: Horizontal scroll, letting parent handle")
            }
            L.i("HorizonBannerView", "onDirectionLocked(direction = $direction, dispatchCanceled=$dispatchCanceled)")
        }

        override fun onDirectionalFling(direction: Int, velocityX: Float, velocityY: Float): Boolean {
            L.i("HorizonBannerView", "onDirectionalFling(direction = $direction, velocityX=$velocityX, velocityY=$velocityY)")
            // Horizontal flings stay with this view. Any other direction releases the parent and
            // sets dispatchCanceled, so the following events reach the parent.
            return if (direction == DIRECTION_HORIZONTAL) {
                true
            } else {
                // 其他方向 fling 时，取消本控件对事件的消费，使 dispatchTouchEvent 返回 false，让父控件接手滑动。
                parent?.requestDisallowInterceptTouchEvent(false)
                dispatchCanceled = true
                L.i("HorizonBannerView", "onDirectionalFling(direction = $direction, dispatchCanceled=$dispatchCanceled)")
                false
            }
        }

        // Clears the per-gesture state and lets the parent intercept again, so the next gesture
        // starts undecided.
        override fun onTouchEnd() {
            dispatchCanceled = false
            scrollParent = null
            parent?.requestDisallowInterceptTouchEvent(false)
        }
    }

    init {
        viewPager.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // Keeps three pages on each side of the current one attached.
        viewPager.offscreenPageLimit = 3
        addView(viewPager)

        // Created with the still-empty list and no click listener; data arrives later through
        // setItems.
        adapter = HorizonBannerAdapter(items, null, cardType)
        viewPager.adapter = adapter

        registerRepoCallback()
    }

    private fun registerRepoCallback() {
        // Ownership is recorded before the repository gets the lambda. The index passed to the
        // lambda must be a valid position in list.list, because the item is read directly from it.
        callbackOwner = WeakReference(this)
        AIPodcastDataRepo.getInstance().setCallback { list: PodcastListData, index: Int ->
            this.setItems(list.list)
            val item = list.list[index]
            // The playback service is looked up on each callback. If it is absent, the pages still
            // update but nothing plays.
            val bizPlayerService = MicroContext.getService(PlaybackBizService::class.java.name) as? PlaybackBizService
            bizPlayerService?.playPodcastInstance(context, item.podcastId, item.instanceId, item.albumCoverUrl, item.trackName, item.duration)
            L.d("HorizonBannerView", "update bannerView data and floatWindow icon, podcastId = ${item.podcastId},floatWindow icon=${item.albumCoverUrl})")
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registers again only if this instance cleared the callback itself on an earlier detach.
        if (callbackCleared) {
            callbackCleared = false
            registerRepoCallback()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The identity check stops a detached banner from clearing a callback owned by a newer
        // banner. The callback is swapped for a no-op lambda so the repository no longer calls
        // into this view.
        if (callbackOwner?.get() === this) {
            AIPodcastDataRepo.getInstance().setCallback { _: PodcastListData, _: Int -> }
            callbackOwner = null
            callbackCleared = true
        }
    }

    /**
     * Equal scaled deltas give DIRECTION_UNKNOWN.
     */
    private fun computeDirection(scaledDx: Float, scaledDy: Float): Int {
        return when {
            scaledDx > scaledDy -> DIRECTION_HORIZONTAL
            scaledDy > scaledDx -> DIRECTION_VERTICAL
            else -> DIRECTION_UNKNOWN
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // With swiping disabled, every event is consumed here without reaching the detector or the
        // pager.
        if (!swipeEnabled) return true
        // The detector runs first, so a direction resolved by this very event already decides the
        // return value below.
        gestureDetector.handleTouchEvent(ev)
        // 正常流程直接交给本控件自身消耗（含 ViewPager2 子view），dispatchCanceled 时此处返回 false 让父控件接手。
        return if (dispatchCanceled) {
            L.d("HorizonBannerView", "dispatchTouchEvent(${ev.action}) = false (dispatchCanceled)")
            false
        } else {
            val result = super.dispatchTouchEvent(ev)
            L.d("HorizonBannerView", "dispatchTouchEvent(${ev.action}) = $result")
            result
        }
    }

    fun setItems(newItems: List<PodcastItem>) {
        items = newItems
        adapter?.updateData(newItems)

        // An empty list takes its count from getEmptyTemplateCount rather than from the adapter's
        // templates. For example, empty gives 3 and shows the indicator, while a single podcast
        // gives 1 and hides it.
        val emptyTemplateCount = if (newItems.isEmpty()) getEmptyTemplateCount() else 0
        val itemCount = if (newItems.isNotEmpty()) newItems.size else emptyTemplateCount

        indicator?.setItemCount(itemCount)
        indicator?.visibility = if (itemCount > 1) VISIBLE else GONE

        if (itemCount > 0) {
            // Jumps to the first page without animation after each new list.
            viewPager.setCurrentItem(0, false)
        }
    }

    fun setOnItemClickListener(listener: ((PodcastItem, Int) -> Unit)?) {
        adapter?.setOnItemClickListener(listener)
    }

    fun setOnItemLongClickListener(listener: ((PodcastItem, Int) -> Unit)?) {
        adapter?.setOnItemLongClickListener(listener)
    }

    fun setOnPlayClickListener(listener: ((PodcastItem, Int) -> Unit)?) {
        adapter?.setOnPlayClickListener(listener)
    }

    /**
     * A fresh adapter is built for the new layout, carrying over the items but no listeners,
     * templates or play states.
     */
    fun setCardType(type: CardType) {
        cardType = type
        adapter = HorizonBannerAdapter(items, null, cardType)
        viewPager.adapter = adapter
    }

    fun setEmptyTemplates(templates: List<EmptyTemplateItem>) {
        adapter?.setEmptyTemplates(templates)
    }

    private fun getEmptyTemplateCount(): Int {
        // Returns 3 whenever the list is empty.
        return if (items.isEmpty()) 3 else 0
    }

    fun setOnEmptyTemplateClickListener(listener: ((EmptyTemplateItem) -> Unit)?) {
        adapter?.setOnEmptyTemplateClickListener(listener)
    }

    fun setOnTemplateLongClickListener(listener: ((EmptyTemplateItem) -> Unit)?) {
        adapter?.setOnTemplateLongClickListener(listener)
    }

    fun updatePlayerState(podcastId: String, state: PlayerUiState) {
        // Always refreshes the whole list.
        adapter?.updatePlayerState(podcastId, state, true)
    }

    /**
     * Returns null for an empty list, so template pages never map to a podcast.
     */
    fun getCurrentPodcastItem(): PodcastItem? {
        if (items.isEmpty()) return null
        val currentIndex = viewPager.currentItem
        return items.getOrNull(currentIndex)
    }

    fun setupIndicator(indicator: IndicatorView) {
        this.indicator = indicator

        // Uses the same count rule as setItems, so the indicator matches even if it is attached
        // after data has arrived.
        val emptyTemplateCount = if (items.isNotEmpty()) items.size else getEmptyTemplateCount()

        indicator.setItemCount(emptyTemplateCount)
        indicator.visibility = if (emptyTemplateCount > 1) VISIBLE else GONE

        // Indicator positions map one to one onto pager positions.
        indicator.setupWithViewPager(viewPager) { position ->
            position
        }
    }

    /**
     * Stops both pager swipes and, through dispatchTouchEvent, all touch delivery to children.
     */
    fun setSwipeEnabled(enabled: Boolean) {
        swipeEnabled = enabled
        viewPager.isUserInputEnabled = enabled
    }

}
