/*
 * Shows an outdoor offline store entry that is available only on non-large screens where
 * PersonalCore reports the feature as supported. A click routes to the configured title URL when
 * present, otherwise to the "outdoor_offline_store_setting" route.
 */
package com.calverex.smart.personal.center.plug.cell

import android.view.View
import com.calverex.basic.split.LargeScreen
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.cell.base.PersonalTabCell
import com.calverex.smart.personal.center.plug.plug.TabCellBean
import com.calverex.smart.personal.center.plug.plug.TabCellViewHolder
import com.calverex.smart.personal.core.PersonalCore

@ArcherCell
class OutdoorOfflineStoreCell : PersonalTabCell("personal_center_outdoor_offline_store"),
    View.OnClickListener {
    companion object {
    }

    /**
     * Fixed at false for every instance; what that means is decided by the base class.
     */
    override val enabled: Boolean
        get() = false

    override fun bindViewHolder(holder: TabCellViewHolder) {
        val bean = TabCellBean()
        bean.text = holder.itemView.context.getString(R.string.t)
        bean.icon = R.drawable.C
        bean.styleIcon = R.drawable.D
        holder.bindData(bean)
        holder.itemView.setOnClickListener(this)
    }

    override suspend fun isAvailable(): Boolean {
        // The screen-size check comes first, so the support query runs only when the screen is not
        // large.
        return !LargeScreen.isLargeScreen(MicroContext.getApplication()) &&
                PersonalCore.isOutdoorOfflineStoreSupported()
    }

    override fun onClick(v: View) {
        // 埋点统计
        trackEvent("outdoorOfflineStore", null)
        // 配置化链接优先级最高
        val url = title
        if (url != null) {
            UrlRouter.execute(v.context, url)
        } else {
            // 入口为线下门店
            val url = UrlRouter.makeBuilder(v.context, "outdoor_offline_store_setting")
            UrlRouter.execute(url)
        }
    }
}
