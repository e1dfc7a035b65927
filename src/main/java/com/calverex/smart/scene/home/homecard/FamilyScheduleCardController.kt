/*
 * View controller for the family schedule home card. On construction it registers on the lifecycle
 * and launches a collector in the application scope, which calls refreshCache on the action
 * controller whenever FamilyScheduleMemoryRepo.scheduleCardState emits. Lifecycle onCreate asks
 * the repo to load schedule data, and onDestroy cancels the collector. onViewCreated must run
 * before bindData, because bindData uses the lateinit adapter and recyclerView fields that
 * onViewCreated sets. bindData switches between an empty state and the schedule list, and outside
 * edit mode it installs touch listeners that route taps back through this controller.
 */
package com.calverex.smart.scene.home.homecard

import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.homepage.getResourceDimen
import com.calverex.smart.scene.business.extensions.hashCodeHex
import com.calverex.smart.scene.business.util.RouterManager
import com.calverex.smart.scene.home.R
import com.calverex.smart.theme.ThingTheme
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

class FamilyScheduleCardController(
    controller: ICardActionController,
    editMode: Boolean,
    lifecycleOwner: LifecycleOwner
) : BaseViewController(
    16, R.layout.n,
    controller, editMode
), DefaultLifecycleObserver {
    private lateinit var recyclerView: RecyclerView
    /**
     * Held weakly so the application-scope collector does not keep the action controller alive;
     * once it is collected, emissions are ignored.
     */
    private val controllerRef = WeakReference(controller)
    /**
     * Kept so onDestroy can cancel the collection, which would otherwise run in the application
     * scope after this controller is gone.
     */
    private var collectJob: Job? = null
    private lateinit var adapter: ScheduleCardAdapter

    init {
        lifecycleOwner.lifecycle.addObserver(this)
        val application = MicroContext.getApplication()
        collectJob = EntryPointAccessors
            .fromApplication(application, FamilyScheduleMemoryRepo.ScheduleEntryPoint::class.java)
            .getApplicationScope()
            .launch {
                // The emitted value is not read here; each emission only triggers refreshCache.
                FamilyScheduleMemoryRepo.scheduleCardState.collect {
                    L.i("homeScheduleCard", "FamilyScheduleCardController scheduleCardData on collect. then refreshCache")
                    controllerRef.get()?.refreshCache()
                }
            }
    }

    override fun bindData(view: View, data: HomeCardDataDiff?, cardValid: Boolean) {
        L.i("homeScheduleCard", "FamilyScheduleCardController bindData. ${getCurrentData()}")
        // Data of any other type is ignored, and so is a view that is not visible.
        val itemData = data as? FamilyScheduleCardData ?: return
        if (view.visibility != View.VISIBLE) return
        val tvDesc = view.findViewById<TextView>(R.id.t1)
        val tvTHEmptyDesc = view.findViewById<View>(R.id.i1)!!.apply {
            visibility = View.GONE
        }
        // R.id.r0 is the same view that onViewCreated uses as the list. It and the empty
        // description are both hidden first, and then only the one that matches the state is
        // shown.
        val tvHt = view.findViewById<View>(R.id.r0)!!.apply {
            visibility = View.GONE
        }
        val isEmpty = itemData.scheduleJobs.isEmpty()

        // Text size and color both depend on whether there are any jobs.
        val descTextSize = getResourceDimen(
            if (isEmpty) com.calverex.smart.theme.R.dimen.B else com.calverex.smart.theme.R.dimen.w
        )
        tvDesc?.setTextSize(TypedValue.COMPLEX_UNIT_PX, descTextSize.toFloat())
        tvDesc?.setTextColor(if (isEmpty) ThingTheme.B3().n1 else ThingTheme.B3().n3 )
        if (isEmpty) {
            // The view is VISIBLE here because of the earlier check, so this shows the empty
            // description.
            tvTHEmptyDesc.visibility = view.visibility
            // Submitting null clears any rows left from an earlier bind.
            adapter.submitList(null)
        } else {
            tvHt.visibility = view.visibility
            adapter.submitList(itemData.scheduleJobs)
        }
        if (!getEditMode()) {
            // setOnTouchListener holds a single listener, so rebinding replaces these listeners
            // rather than adding more.
            view.setOnTouchListener(ScheduleCardOnTouchListener(view, this))
            recyclerView.setOnTouchListener(ScheduleCardOnTouchListener(recyclerView, this))
        } else {
            L.i("homeScheduleCard", "FamilyScheduleCardController bindData in edit mode, no click action")
        }
    }

    override fun bindDataWithPayload(view: View, data: HomeCardDataDiff?, payloads: List<Any>, cardValid: Boolean) {
        L.i("homeScheduleCard", "FamilyScheduleCardController bindDataWithPayload")
    }

    override fun canDelete(): Boolean = true
    override fun onItemViewVisible(visible: Boolean) {
    }

    override fun onCardClicked(view: View, cardData: HomeCardData): Boolean {
        L.i("homeScheduleCard", "FamilyScheduleCardController onCardClicked. $cardData")
        // In edit mode the click is still consumed by returning true, but no link is opened.
        if (!getEditMode()) {
            val miniAppLink = cardData.cardInfo.link
            RouterManager.openLink(view.context, miniAppLink)
        }
        return true
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        L.i("homeScheduleCard", "FamilyScheduleCardController onCreate@${hashCodeHex()}")
        FamilyScheduleMemoryRepo.loadFamilyScheduleData(MicroContext.getApplication())
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        L.i("homeScheduleCard", "FamilyScheduleCardController onDestroy@${hashCodeHex()}")
        // The observer removes itself so the lifecycle no longer holds this controller.
        owner.lifecycle.removeObserver(this)
        // Cancels only a job that is still running, then clears the reference in every case.
        if (collectJob?.isActive == true) {
            collectJob?.cancel(null)
        }
        collectJob = null
    }

    override fun onViewCreated(view: View) {
        L.i("homeScheduleCard", "FamilyScheduleCardController onViewCreated@${hashCodeHex()}")
        val recyclerView = view.findViewById<RecyclerView>(R.id.r0)!!
        recyclerView.layoutManager = NoScrollLinearLayoutManager(recyclerView.context)
        adapter = ScheduleCardAdapter()
        recyclerView.adapter = adapter
        // Stored for bindData, which puts a touch listener on this list.
        this.recyclerView = recyclerView
    }

    override fun reset(view: View) {
    }
}
