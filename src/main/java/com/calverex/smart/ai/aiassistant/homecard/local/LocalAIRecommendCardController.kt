/*
 * Drives a home-screen card that lists recommended actions from AIRecommendData in a non-scrolling
 * RecyclerView through a LocalAiRecommendAdapter. onViewCreated has to run before bindData,
 * because it caches the icon, tip, empty-group and action views and sets up gesture handling.
 * bindData then fills those views, but only when the data has the right type and the root view is
 * visible. Taps on items, on the action view or on the card first check editMode and card
 * validity. They then either run a device action or remove entries with the assistant action id
 * from the repository's recommend data and open the AI home.
 */
package com.calverex.smart.ai.aiassistant.homecard.local

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.aiassistant.R
import com.calverex.smart.ai.aiassistant.repo.AIRecoMemoryRepo
import com.calverex.smart.ai.aiassistant.ui.data.AIRecommendData
import com.calverex.smart.ai.aiassistant.ui.data.RecommendAction
import com.calverex.smart.ai.aiassistant.util.DeviceController
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.scene.home.homecard.NoScrollLinearLayoutManager
import com.calverex.smart.utils.ApplicationUtil
import com.calverex.utilscore.config.ThingAppConfig

class LocalAIRecommendCardController(
    controller: ICardActionController,
    editMode: Boolean,
    private val lifecycleOwner: LifecycleOwner,
) : BaseViewController(
    15,
    R.layout.F,
    controller,
    editMode,
), DefaultLifecycleObserver {

    /**
     * The adapter is first created in onViewCreated, where it is attached to the RecyclerView, and
     * it sends each item click back to onItemClick.
     */
    private val adapterLazy = lazy {
        LocalAiRecommendAdapter(this::onItemClick)
    }
    private val adapter: LocalAiRecommendAdapter by adapterLazy

    /**
     * These view references stay null until onViewCreated looks them up, so every later use goes
     * through a safe call.
     */
    private var iconView: ImageView? = null
    private var tipView: TextView? = null
    private var emptyGroup: Group? = null
    private var actionView: TextView? = null

    init {
        // Registering with the given owner's lifecycle is what delivers lifecycle callbacks such
        // as onCreate to this controller.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun bindDataWithPayload(
        view: View,
        data: HomeCardDataDiff?,
        payloads: List<Any>,
        cardValid: Boolean,
    ) {

    }

    override fun onCardClicked(
        view: View,
        cardData: HomeCardData,
    ): Boolean {

        L.i("AI_LOG_REFRESH_LocalAIRecommendCardController", "LocalAIRecommendCardController onCardClicked. $cardData")

        // In edit mode a card click only logs, yet still returns true to report the click as
        // handled.
        if (!editMode) {
            removeLocalAssistantAction()
        }

        return true
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun canDelete(): Boolean {
        return false
    }

    override fun reset(view: View) {

    }

    override fun onViewCreated(view: View) {

        iconView = view.findViewById(R.id.Z0)
        tipView = view.findViewById(R.id.v2)
        // This touch listener returns true for every event, so the view's own click handling never
        // runs and only the detector's long press and confirmed single tap act on it.
        actionView = view.findViewById<AppCompatTextView>(R.id.O2)
            ?.apply {
                val detector =
                    GestureDetector(this.context, object : GestureDetector.SimpleOnGestureListener() {
                        override fun onLongPress(e: MotionEvent) {
                            super.onLongPress(e)
                            this@LocalAIRecommendCardController.onLongClick(this@apply)
                        }

                        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                            if (!editMode) {
                                val currentData = currentData
                                // An invalid card shows the controller's dialog instead of opening
                                // the AI home; a valid card opens it in input state.
                                if (!currentData.isCardValid()) {
                                    controller.invaildCardDialog(this@apply, currentData)
                                    return true
                                }
                                removeLocalAssistantActionSilently()
                            }
                            return true
                        }

                    })

                setOnTouchListener { _, event ->
                    detector.onTouchEvent(event)
                    true
                }
            }

        emptyGroup = view.findViewById(R.id.X0)
        view.findViewById<RecyclerView>(R.id.b2)
            .apply {
                layoutManager = NoScrollLinearLayoutManager(context)
                adapter = this@LocalAIRecommendCardController.adapter

                val detector =
                    GestureDetector(this.context, object : GestureDetector.SimpleOnGestureListener() {
                        override fun onLongPress(e: MotionEvent) {
                            super.onLongPress(e)
                            this@LocalAIRecommendCardController.onLongClick(this@apply)
                        }
                    })

                // Returning false lets the RecyclerView and its items still receive every event,
                // so this detector only adds card long-press detection on top of normal item taps.
                setOnTouchListener { _, event ->
                    detector.onTouchEvent(event)
                    false
                }
            }

        view.setOnClickListener {
            onClick(view)
        }
    }

    override fun bindData(
        view: View,
        data: HomeCardDataDiff?,
        cardValid: Boolean,
    ) {

        // Binding stops unless the data is AIRecommendData and the root is visible, so an
        // invisible card keeps whatever it showed before.
        if (data !is AIRecommendData || view.visibility != View.VISIBLE) {
            return
        }

        // 根据action决定是否显示
        emptyGroup?.apply {
            // For example, a null or empty action list hides the group, and a list with one entry
            // shows it.
            visibility = if (data.action.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }

        adapter.submitList(data.action)

        val slogan = view.context.getString(R.string.c0)

        tipView?.let {
            // The format string gets two arguments in order: the app name looked up from the
            // current package, then the slogan string.
            val tipText = String.format(
                view.context.getString(R.string.f),
                ApplicationUtil.getAppName(view.context.packageName),
                slogan
            )
            it.text = tipText
        }

        // The drawable is chosen from the app config flag on every bind, so a changed setting
        // takes effect on the next bind.
        val iconRes = if (ThingAppConfig.isAlternateIcon()) {
            R.drawable.J
        } else {
            R.drawable.K
        }

        iconView?.setImageResource(iconRes)
    }

    override fun onItemViewVisible(visible: Boolean) {

    }

    private fun onItemClick(action: RecommendAction) {
        if (editMode) {
            return
        }

        // Taps do nothing in edit mode; an invalid card shows the dialog only when the controller
        // currently has a view.
        val currentData = currentData
        if (!currentData.isCardValid()) {
            if (view != null) {
                controller.invaildCardDialog(view!!, currentData)
            }
            return
        }

        // 如果是AI助理，则移除该推荐项
        val actionId = action.actionId
        if (actionId == "aiLocalAssistantId") {
            removeLocalAssistantAction()
        } else {
            // Any other action goes to DeviceController with -1 as its second argument.
            DeviceController.handleAction(action, -1)
        }
    }

    // 移除AI助理推荐项，并以输入状态打开
    private fun removeLocalAssistantActionSilently() {
        // A null result from the repository does nothing. Otherwise the filtered list replaces the
        // action field on that returned object before it is handed on: for example, actions
        // [assistant, A, B] become [A, B], and a null list becomes empty.
        val cardData = AIRecoMemoryRepo.getInstance().getRecommendData()
        cardData?.let {
            val removedActions = mutableListOf<RecommendAction>()

            // 过滤掉assistant项，如果有的话
            removedActions.addAll(
                it.action
                    ?.filter { item ->
                        item.actionId != "aiLocalAssistantId"
                    }.orEmpty()
            )

            // 重置
            it.action = removedActions

            DeviceController.openAiHomeWithInputStatus(it)
        }
    }

    // 移除AI助理推荐项并打开
    private fun removeLocalAssistantAction() {
        // Same filtering as the silent variant, except that it ends by calling openAiHome rather
        // than the input-state entry point.
        val cardData = AIRecoMemoryRepo.getInstance().getRecommendData()
        cardData?.let {

            val removedActions = mutableListOf<RecommendAction>()

            // 过滤掉assistant项，如果有的话
            removedActions.addAll(
                it.action?.filter { item ->
                    item.actionId != "aiLocalAssistantId"
                }.orEmpty()
            )

            // 重置
            it.action = removedActions
            DeviceController.openAiHome(it)
        }
    }

    companion object
}
