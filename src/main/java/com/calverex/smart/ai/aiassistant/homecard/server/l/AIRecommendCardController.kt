/*
 * Drives a home-screen card that shows a horizontal list of recommended actions taken from
 * AIRecommendData, with a title and a greeting that is shown when the list is empty. bindData
 * filters and groups the actions, submits them to the adapter and switches between list and
 * greeting. Taps on the card open the AI home, single taps on the title open it with input status,
 * and long presses on the list or title go to onLongClick. Exposure events go through AiStatUtils
 * after scrolling settles and 3 s after the card becomes visible, on a main-looper handler that
 * onDestroy clears.
 */
package com.calverex.smart.ai.aiassistant.homecard.server.l

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.ai.aiassistant.R
import com.calverex.smart.ai.aiassistant.ui.HorizontalSpaceItemDecoration
import com.calverex.smart.ai.aiassistant.ui.adapter.AICardAdapter
import com.calverex.smart.ai.aiassistant.ui.data.AIRecommendData
import com.calverex.smart.ai.aiassistant.util.DeviceController
import com.calverex.smart.ai.aiassistant.util.AiStatUtils
import com.calverex.smart.ai.aiassistant.util.filterGuideActionsWhenDisabled
import com.calverex.smart.ai.aiassistant.util.groupRecommendActions
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.home.adv.api.ui.ICardActionController

internal class AIRecommendCardController(
    controller: ICardActionController,
    editMode: Boolean,
    private val lifecycleOwner: LifecycleOwner
) : BaseViewController(15, R.layout.k, controller, editMode), DefaultLifecycleObserver {

    /**
     * Assigned in onViewCreated; the delayed report in onItemViewVisible checks isInitialized
     * before using it.
     */
    private lateinit var recommendListView: RecyclerView
    /**
     * Created in onViewCreated with editMode; bindData and reportExposure use it without a check,
     * so onViewCreated must run first.
     */
    private lateinit var cardAdapter: AICardAdapter
    private var titleView: TextView? = null
    /**
     * Shown only when the filtered action list is empty, in place of the list.
     */
    private var greetingView: TextView? = null

    /**
     * Exposure work runs on the main looper, so the delayed reports in onItemViewVisible read
     * the list's views on the UI thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * Registering here ties cleanup to lifecycleOwner: its onDestroy cancels queued exposure work
     * and removes this observer.
     */
    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    /**
     * Sends an event tagged with position type home_ai_card and no position index; used for card
     * clicks and the delayed card view.
     */
    private fun trackEvent(pageCode: String, pageType: String) {
        AiStatUtils.trackEvent(
            pageCode,
            pageType,
            mapOf(
                "position_info" to mapOf("position_type" to "home_ai_card")
            )
        )
    }

    /**
     * The card can be shrunk and deleted but not enlarged, and reset does nothing.
     */
    override fun canReduce(): Boolean = true
    override fun canEnlarge(): Boolean = false
    override fun canDelete(): Boolean = true
    override fun reset(view: View) {}

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Dropping every pending callback keeps a queued exposure report from running after the
        // owner is destroyed.
        handler.removeCallbacksAndMessages(null)
        owner.lifecycle.removeObserver(this)
        super.onDestroy(owner)
    }

    // Set while the list scrolls, so exposure is reported once it settles
    private var scrolled = false

    override fun onViewCreated(view: View) {
        recommendListView = view.findViewById(R.id.f2)
        recommendListView.run {
            // reportExposure casts the layout manager to LinearLayoutManager, so a layout manager
            // of another type would make that cast throw.
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            addItemDecoration(
                HorizontalSpaceItemDecoration(
                    view.context,
                    10,
                    true
                )
            )
            cardAdapter = AICardAdapter(editMode)
            adapter = cardAdapter
            val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
                override fun onLongPress(e: MotionEvent) {
                    super.onLongPress(e)
                    onLongClick(this@run)
                }
            })
            // Returning false lets the RecyclerView keep handling the touch for scrolling, while
            // the detector only watches for long presses.
            setOnTouchListener { v, event ->
                detector.onTouchEvent(event)
                false
            }
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Reports only when the list comes to rest after real movement; going idle
                    // with no onScrolled call in between reports nothing.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && scrolled) {
                        reportExposure(recyclerView)
                        scrolled = false
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    scrolled = true
                }
            })
        }
        titleView = view.findViewById(R.id.O2)
        titleView?.run {
            val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
                override fun onLongPress(e: MotionEvent) {
                    super.onLongPress(e)
                    onLongClick(this@run)
                }

                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    if (!editMode) {
                        // In edit mode single taps do nothing; otherwise an invalid card shows the
                        // controller's invalid-card dialog instead of opening the detail.
                        if (!currentData.isCardValid()) {
                            controller.invaildCardDialog(this@run, currentData)
                            return true
                        }
                        openRecommendDetail()
                    }
                    return true
                }

            })
            // Returning true consumes every touch on the title, so taps there never reach the
            // card's click listener set below.
            setOnTouchListener { _, event ->
                detector.onTouchEvent(event)
                true
            }
        }
        view.setOnClickListener {
            onClick(view)
        }
        greetingView = view.findViewById(R.id.P2)

    }

    /**
     * Always reports the click as handled; in edit mode it does nothing more.
     */
    override fun onCardClicked(view: View, cardData: HomeCardData): Boolean {
        L.i(
            "AI_LOG_REFRESH_AIRecommendCardController",
            "AIRecommendCardController onCardClicked. $cardData"
        )
        if (editMode) {
            return true
        }
        handleCardClick()
        return true
    }

    private fun handleCardClick() {
        if (editMode) {
            return
        }
        (currentData.data as? AIRecommendData)?.let {
            DeviceController.openAiHome(it)
            trackEvent("thing_XlvLEmxxUvpK77JbjLGID6Ui8X0k9kL1", "card_click")
        }
    }

    private fun openRecommendDetail() {
        if (editMode) {
            return
        }
        (currentData.data as? AIRecommendData)?.let {
            DeviceController.openAiHomeWithInputStatus(it)
        }
    }

    /**
     * Walks the visible adapter positions and reports each item whose on-screen height exceeds
     * half its own height, e.g. a 200 px item counts with 120 px showing but not with 100 px.
     */
    private fun reportExposure(rv: RecyclerView) {
        val layoutManager = rv.layoutManager as LinearLayoutManager
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        for (position in firstVisible..lastVisible) {
            val viewHolder = rv.findViewHolderForAdapterPosition(position)
            viewHolder?.let {
                val itemView = it.itemView
                val itemRect = Rect()
                itemView.getGlobalVisibleRect(itemRect)
                val isVisible = itemRect.height() > itemView.height / 2
                // When nothing is visible both positions are -1, and this check keeps such a
                // position from being reported.
                if (isVisible && position >= 0) {
                    // Each adapter item is a group of actions; only non-empty groups are reported,
                    // using the first action's code.
                    val item = cardAdapter.currentList.getOrNull(position)
                    if (!item.isNullOrEmpty()) {
                        AiStatUtils.trackEvent(
                            "thing_FF6E37145B8649DAE78C3133174E7E68", "card_view", mapOf(
                                "position_info" to mapOf(
                                    "position" to position,
                                    "position_type" to "home_ai_card"
                                ),
                                "ai_chat" to mapOf("rec_level2_type" to item[0].actionCode)
                            )
                        )
                    }
                }
            }
        }
    }

    override fun onItemViewVisible(visible: Boolean) {
        L.i("AI_LOG_REFRESH_AIRecommendCardController", "onItemViewVisible: $visible")

        // Debounced exposure report, 3 s after the card last became visible
        handler.removeCallbacksAndMessages(null)
        // Clearing first restarts the 3 s wait on every call: becoming visible at 0 s and again at
        // 2 s reports once at 5 s, and becoming hidden at 2 s cancels the report.
        if (!visible) return
        handler.postDelayed({
            if (this::recommendListView.isInitialized) {
                reportExposure(recommendListView)
            }
            trackEvent("thing_2YVvlg50EZPEjUvXIpUSB3qCLvKVgVCt", "card_view")
        }, 3000)
    }

    override fun bindData(
        view: View,
        data: HomeCardDataDiff?,
        cardValid: Boolean
    ) {
        L.i(
            "AI_LOG_REFRESH_AIRecommendCardController",
            "bindData, data=$data, cardValid=$cardValid, editMode=$editMode, view.isVisible=${view.isVisible}"
        )
        // Binds only AIRecommendData while the view is visible; other data or a hidden view leaves
        // the previous content as it is.
        if (data is AIRecommendData && view.isVisible) {
            titleView?.let {
                it.text = it.context.getString(R.string.X)
            }
            greetingView?.text = data.homepageGreeting
            // Guide actions are filtered out before the rest are grouped into the per-item lists
            // the adapter shows.
            val filterData = groupRecommendActions(filterGuideActionsWhenDisabled(data.action))
            cardAdapter.submitList(filterData) {
                L.i(
                    "AI_LOG_REFRESH_AIRecommendCardController",
                    "AIRecommendCardController.AICardAdapter submitList success, size=${filterData.size}"
                )
            }
            // An empty result hides the list and shows the greeting; otherwise the list shows and
            // the greeting hides.
            val isEmpty = filterData.isEmpty()
            greetingView?.isVisible = isEmpty
            recommendListView.isVisible = !isEmpty
        }
    }

    override fun bindDataWithPayload(
        view: View,
        data: HomeCardDataDiff?,
        payloads: List<Any>,
        cardValid: Boolean
    ) {
    }

    companion object
}
