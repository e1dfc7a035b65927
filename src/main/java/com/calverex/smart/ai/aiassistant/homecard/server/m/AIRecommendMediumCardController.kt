/*
 * Drives the view of the medium AI card. It fills the greeting text from AIRecommendData and,
 * outside edit mode, opens the AI home when the card is tapped. It also reports a card_view event
 * once the card has stayed visible for three seconds. It observes the owner's lifecycle from
 * construction, and onDestroy both drops pending reports and unregisters it.
 */
package com.calverex.smart.ai.aiassistant.homecard.server.m

import android.os.Handler
import android.view.View
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.ai.aiassistant.R
import com.calverex.smart.ai.aiassistant.ui.data.AIRecommendData
import com.calverex.smart.ai.aiassistant.util.AiStatUtils
import com.calverex.smart.ai.aiassistant.util.DeviceController
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.home.adv.api.ui.ICardActionController

class AIRecommendMediumCardController(
    controller: ICardActionController,
    editMode: Boolean,
    private val lifecycleOwner: LifecycleOwner
) :
    BaseViewController(15, R.layout.G, controller, editMode), DefaultLifecycleObserver {

    companion object {}

    /**
     * addObserver may replay lifecycle events up to the current state at once. Those callbacks are
     * empty here, and handler is only initialised after this block.
     */
    init {
        // Registered during construction; removed again in onDestroy.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    /**
     * Uses the worker looper, so delayed view reports run off the main thread.
     */
    private val handler = Handler(ThreadEnv.workerLooper())

    /**
     * 卡片绑定数据
     */
    override fun bindData(view: View, data: HomeCardDataDiff?, cardValid: Boolean) {
        // Non-AIRecommendData or null data, or a view that is not visible, leaves the previous
        // greeting in place.
        if (data !is AIRecommendData || view.visibility != View.VISIBLE) return
        view.findViewById<TextView>(R.id.O2).text = data.greeting
    }

    /**
     * Payload updates are ignored, so the text changes only through bindData.
     */
    override fun bindDataWithPayload(
        view: View,
        data: HomeCardDataDiff?,
        payloads: List<Any>,
        cardValid: Boolean
    ) {
    }

    /**
     * 卡片是否可以删除
     */
    override fun canDelete(): Boolean {
        return true
    }

    /**
     * 卡片是否可变大
     */
    override fun canEnlarge(): Boolean {
        return true
    }

    /**
     * 卡片是否可变小
     */
    override fun canReduce(): Boolean {
        // The card can be enlarged but not reduced.
        return false
    }

    /**
     * 卡片被点击了
     */
    override fun onCardClicked(view: View, cardData: HomeCardData): Boolean {
        // Claims the click without acting on it; navigation goes through the listener set in
        // onViewCreated.
        return true
    }

    override fun onCreate(owner: LifecycleOwner) {}

    override fun onDestroy(owner: LifecycleOwner) {
        // Drops any pending card_view report so none fires after destroy.
        handler.removeCallbacksAndMessages(null)
        lifecycleOwner.lifecycle.removeObserver(this)
    }

    override fun onItemViewVisible(visible: Boolean) {
        L.i("AI_LOG_REFRESH_AIRecommendCardController", "onItemViewVisible: $visible")

        // Clearing pending posts first debounces visibility changes: toggling at 0 s and 2 s
        // yields one report at 5 s. Only visible = true schedules a report.
        handler.removeCallbacksAndMessages(null)
        if (visible) {
            // Runs after 3000 ms on the worker thread, unless another visibility change clears it
            // first.
            handler.postDelayed({
                reportCardView()
            }, 3000)
        }
    }

    override fun onPause(owner: LifecycleOwner) {}

    override fun onResume(owner: LifecycleOwner) {}

    override fun onStart(owner: LifecycleOwner) {}

    override fun onStop(owner: LifecycleOwner) {}

    /**
     * 当卡片创建时 被回调
     */
    override fun onViewCreated(view: View) {
        //所在界面 非编辑模式-才能点击跳转
        if (!getEditMode()) {
            // In edit mode no listener is set, so taps do not navigate.
            view.setOnClickListener(this::handleCardClick)
        }
    }

    /**
     * Every event carries the same position_info map, with position_type home_ai_card.
     */
    private fun reportEvent(eventId: String, businessEventType: String) {
        AiStatUtils.trackEvent(
            eventId, businessEventType, mapOf(
                "position_info" to mapOf(
                    "position_type" to "home_ai_card"
                )
            )
        )
    }

    /**
     * Only reached through the delayed post in onItemViewVisible.
     */
    private fun reportCardView() {
        reportEvent(
            eventId = "thing_2YVvlg50EZPEjUvXIpUSB3qCLvKVgVCt",
            businessEventType = "card_view"
        )
    }

    private fun handleCardClick(view: View) {
        (getCurrentData().getData() as? AIRecommendData)?.let {
            DeviceController.openAiHome(it)

            // The click is reported after the AI home has been opened.
            reportEvent(
                eventId = "thing_XlvLEmxxUvpK77JbjLGID6Ui8X0k9kL1",
                businessEventType = "card_click"
            )
        }
    }

    /**
     * No view state is cleared on reset.
     */
    override fun reset(view: View) {
    }

}
