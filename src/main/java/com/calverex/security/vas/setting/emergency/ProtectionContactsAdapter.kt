/*
 * Binds emergency contact beans to list rows. Each row shows the full name and a placeholder
 * avatar from the data-source service, and fills the phone and email fields only when they have
 * text. The constructor's viewType picks one row mode for all rows. A nonzero mode shows T0 and
 * makes the X0 icon a drag handle on the enclosing SwipeMenuRecyclerView.
 */
package com.calverex.security.vas.setting.emergency

import android.view.MotionEvent
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.security.base.adapter.BaseQuickAdapter
import com.calverex.security.base.adapter.BaseViewHolder
import com.calverex.security.vas.R
import com.calverex.security.vas.datasource.api.VasDataSourceService
import com.calverex.security.vas.setting.emergency.business.bean.EmergencyContactBean
import com.calverex.smart.api.MicroContext
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView

internal class ProtectionContactsAdapter(
    private val viewType: Int,
    data: List<EmergencyContactBean>
) : BaseQuickAdapter<EmergencyContactBean, BaseViewHolder>(
    R.layout.b1,
    data
) {

    /**
     * Looked up once per adapter from the MicroContext service registry by class name, and used
     * only for the avatar placeholder.
     */
    private val dataSource: VasDataSourceService = MicroContext.getService(VasDataSourceService::class.java.name)

    override fun convert(helper: BaseViewHolder?, item: EmergencyContactBean?) {
        helper?.setText(R.id.V0, "${item?.firstName} ${item?.lastName}")
        helper?.getView<SimpleDraweeView>(R.id.S0)?.hierarchy?.setPlaceholderImage(dataSource.avatarPlaceholder())
        val phone = item?.phone
        // A null, empty or whitespace-only phone counts as absent and passes false to setGone.
        // Email is handled the same way below.
        if (!phone.isNullOrBlank()) {
            helper?.setGone(R.id.W0, true)
            helper?.setText(R.id.W0, item?.phone)
        } else {
            helper?.setGone(R.id.W0, false)
        }
        val email = item?.email
        if (!email.isNullOrBlank()) {
            helper?.setGone(R.id.U0, true)
            helper?.setText(R.id.U0, item?.email)
        } else {
            helper?.setGone(R.id.U0, false)
        }
        // Mode 0 means no T0 view and no drag handle. Every row gets the same mode, because
        // viewType comes from the constructor and not from the item.
        if (viewType == 0) {
            helper?.setImageResource(R.id.X0, R.drawable.r)
            helper?.setGone(R.id.T0, false)
        } else {
            helper?.setImageResource(R.id.X0, R.drawable.q)
            helper?.setVisible(R.id.T0, true)
            if (helper != null) {
                // touching the handle icon hands the row over to the swipe list
                helper.setOnTouchListener(R.id.X0) { _, event ->
                    if (event?.action == MotionEvent.ACTION_DOWN) {
                        (recyclerView as SwipeMenuRecyclerView)
                            .startDrag(helper.setTag(R.id.X0, ""))
                    }
                    // Returning false leaves the touch unconsumed, so other handlers still receive
                    // it.
                    false
                }
            }
        }

        // The Y0 and T0 clicks reach the adapter's child-click listener for every row.
        helper?.addOnClickListener(R.id.Y0)
        helper?.addOnClickListener(R.id.T0)
    }
}
