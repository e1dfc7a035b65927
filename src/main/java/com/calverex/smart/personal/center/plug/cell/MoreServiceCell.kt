/*
 * Shows a "more services" entry on the personal-center tab, whose visibility comes from a stored
 * preference flag that fetchIntelligence rewrites after asking PersonalCenterCore for the current
 * home's intelligence result. Each bound item view is tagged with the cell, so an exposure
 * reporter attached to the enclosing RecyclerView can pick it out and send stats events. The
 * reporter's onResume is forwarded only while the tab counts as shown, and tab-change callbacks
 * flip the isResumed flag that decides this. On destroy, the cell unregisters the tab listener,
 * drops pending handler posts, destroys the core, and resets and releases the reporter.
 */
package com.calverex.smart.personal.center.plug.cell

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.api.IPlugPersonalCenterService
import com.calverex.smart.personal.center.plug.api.listener.ITabChangeListener
import com.calverex.smart.personal.center.plug.cell.base.PersonalTabCell
import com.calverex.smart.personal.center.plug.plug.TabCellBean
import com.calverex.smart.personal.center.plug.plug.TabCellViewHolder
import com.calverex.smart.personal.center.plug.util.StatUtils
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.api.IPersonalCenterCore
import com.calverex.smart.intelligence.api.bean.IntelResult
import com.calverex.smart.homepage.exposure.api.AbsItemViewReporterService
import com.calverex.smart.homepage.exposure.api.ItemViewReporterApi

@ArcherCell
class MoreServiceCell : PersonalTabCell("personal_center_more_service"), View.OnClickListener,
    ITabChangeListener {
    /**
     * Each cell instance creates its own core, which onDestroy tears down.
     */
    private val personalCenterCore: IPersonalCenterCore = PersonalCore.newPersonalCenterCore()
    private var itemViewReporter: ItemViewReporterApi? = null
    /**
     * Starts true so the first onResume forwards to the reporter; onTabHidden clears it and only
     * onTabShown sets it again.
     */
    private var isResumed = true
    private val mMainHandler = Handler(Looper.getMainLooper())
    /**
     * The flag is the one written by fetchIntelligence and setOpenState, so availability reflects
     * the last stored result rather than a request still in flight.
     */
    override suspend fun isAvailable(): Boolean {
        return PreferencesUtil.getBoolean("common_personal_more_service_is_visiable")
    }

    override fun bindViewHolder(holder: TabCellViewHolder) {
        val bean = TabCellBean()
        val context = holder.itemView.context
        bean.text = context.getString(R.string.i)
        bean.icon = R.drawable.A
        bean.styleIcon = R.drawable.B
        holder.bindData(bean)
        holder.itemView.setOnClickListener(this)
        // The expose listener in bindReporter uses this tag to tell this cell's view apart from
        // other exposed rows.
        holder.itemView.setTag(R.id.y, this)
    }

    override fun onCreateView(parent: ViewGroup): View? {
        // The reporter is bound only for a RecyclerView parent; otherwise itemViewReporter stays
        // null and every later call on it is skipped.
        if (parent is RecyclerView) {
            bindReporter(parent)
        }
        return super.onCreateView(parent)
    }

    override fun onResume() {
        super.onResume()
        // While the tab is hidden, lifecycle resumes do not reach the reporter.
        if (isResumed) {
            itemViewReporter?.onResume()
        }
    }

    override fun onTabHidden() {
        isResumed = false
    }

    override fun onTabShown() {
        isResumed = true
        // Showing the tab resumes the reporter directly, without waiting for a lifecycle onResume.
        itemViewReporter?.onResume()
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // 添加 TabChangeListener
        (MicroContext.getService(IPlugPersonalCenterService::class.java.name) as IPlugPersonalCenterService?)
            ?.addTabChangeListener(this)
        // The listener is registered before the fetch starts, and the fetch runs on every attach.
        fetchIntelligence()
    }

    private fun bindReporter(recyclerView: RecyclerView) {
        // Any earlier reporter is released before it is replaced, so a second onCreateView does
        // not leave the old one bound to a RecyclerView.
        itemViewReporter?.release()
        val mReportService =
            MicroContext.getService(AbsItemViewReporterService::class.java.name) as AbsItemViewReporterService?
        itemViewReporter = mReportService?.createItemViewReporter(recyclerView)
        // Both stats events fire once for each exposed view tagged with a MoreServiceCell, so a
        // batch holding that view twice reports twice.
        itemViewReporter?.setOnExposeListener { _, exposedViews ->
            // report only when this cell's view is among the exposed views
            exposedViews?.forEach { view ->
                if (view.getTag(R.id.y) is MoreServiceCell) {
                    StatUtils.event("thing_t8vr14fhliiy35difxjod6gfwa9hv4rc")
                    StatUtils.eventWithParams(
                        "thing_e0bkg0m6e4vz97zkxnojtcxvg8m79ynz",
                        mapOf<String, String>("position" to "goodServices")
                    )
                }
            }
        }
        // The first reporter resume is delayed by 1000 ms on the main thread; onDestroy removes
        // the post if it is still pending.
        mMainHandler.postDelayed({
            itemViewReporter?.onResume()
        }, 1000)
    }

    private fun fetchIntelligence() {
        val familyService = serviceOf(AbsFamilyService::class)
        val familyId = familyService?.currentHomeId
        // With no family service, or a home id of null or 0, no request is made and the stored
        // flag keeps its previous value.
        if (familyId == null || familyId == 0L) {
            return
        }
        personalCenterCore.getIntelResult(familyId, object : Business.ResultListener<IntelResult> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: IntelResult?,
                apiName: String?,
            ) {
                // A failure hides the cell through setOpenState without asking the adapter to
                // refresh.
                setOpenState(false)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: IntelResult?,
                apiName: String?,
            ) {
                // A null result leaves the flag unchanged and skips the refresh.
                bizResult ?: return
                if (bizResult.userCenterList != null && !bizResult.userCenterList.isNullOrEmpty()) {
                    PreferencesUtil.set("common_personal_more_service_is_visiable", true)
                } else {
                    PreferencesUtil.set("common_personal_more_service_is_visiable", false)
                }
                // The adapter is told this cell changed so the newly stored flag can take effect.
                cellAdapter.notifyCellChanged(this@MoreServiceCell)
            }
        })
    }

    override fun onClick(v: View) {
        trackEvent("goodServices", "4VzodLLDpFRLVXFuMflAJ")
        StatUtils.event("thing_ijr93pol97n9hqs212qp57lxgklwh71g")
        // A non-null configured title URL takes priority; otherwise the "settingMoreService" route
        // opens with extra_service_type set to 2.
        val url = title
        if (url != null) {
            UrlRouter.execute(v.context, url)
        } else {
            val bundle = Bundle()
            bundle.putInt("extra_service_type", 2)
            val sPath = UrlRouter.makeBuilder(v.context, "settingMoreService", bundle)
            UrlRouter.execute(sPath)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        (MicroContext.getService(IPlugPersonalCenterService::class.java.name) as IPlugPersonalCenterService?)
            ?.removeTabChangeListener(this)
        mMainHandler.removeCallbacksAndMessages(null)
        personalCenterCore.onDestroy()
        // The reporter is reset before it is released.
        itemViewReporter?.apply {
            reset()
            release()
        }
    }

    /**
     * Records isOpen, but always clears the visibility flag whatever the argument.
     */
    private fun setOpenState(isOpen: Boolean) {
        PreferencesUtil.set("common_personal_more_service_is_open", isOpen)
        PreferencesUtil.set("common_personal_more_service_is_visiable", false)
    }

}
