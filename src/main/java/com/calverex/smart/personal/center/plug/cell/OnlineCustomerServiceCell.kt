/*
 * Shows an online customer service entry that becomes available only after OnlineCustomerManager
 * delivers a customer bean with a non-empty csAppCode, and that shows a red badge while the
 * manager reports new messages. The cell registers as a manager callback in onAttach and
 * unregisters in onDestroy, and each callback updates the cell's state and asks the adapter to
 * refresh it. A click first tries the configured title URL and then the manager's chat URL.
 */
package com.calverex.smart.personal.center.plug.cell

import android.content.Context
import android.view.View
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.cell.base.PersonalTabCell
import com.calverex.smart.personal.center.plug.manager.OnlineCustomerManager
import com.calverex.smart.personal.center.plug.plug.TabCellBean
import com.calverex.smart.personal.center.plug.plug.TabCellViewHolder
import com.calverex.smart.personal.core.bean.OnlineCustomerBean

/**
 * 在线客服
 */
@ArcherCell
class OnlineCustomerServiceCell : PersonalTabCell("personal_center_online_customer_service"),
    OnlineCustomerManager.IOnlineCustomerCallback, View.OnClickListener {

    /**
     * The bind step copies this value into the red badge, so it only shows on screen after the
     * adapter rebinds.
     */
    private var hasNew = false
    private var customerBean: OnlineCustomerBean? = null

    override fun bindViewHolder(holder: TabCellViewHolder) {
        val bean = TabCellBean()
        bean.text = holder.itemView.context.getString(R.string.s)
        bean.icon = R.drawable.k
        bean.styleIcon = R.drawable.l
        bean.redBadge = hasNew
        holder.bindData(bean)
        holder.itemView.setOnClickListener(this)
    }

    override suspend fun isAvailable(): Boolean {
        // A null bean, or one with a null or empty csAppCode, makes the cell unavailable.
        return (customerBean?.let {
            !it.csAppCode.isNullOrEmpty()
        } ?: false)
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        OnlineCustomerManager.getInstance()?.addCallback(this)
    }

    override fun onHasNewChanged(hasNew: Boolean) {
        // The adapter is refreshed only on a real change, so a repeated true or false does no
        // work.
        if (this.hasNew != hasNew) {
            this.hasNew = hasNew
            cellAdapter.notifyCellChanged(this@OnlineCustomerServiceCell)
        }
    }

    override fun onCustomerChanged(data: OnlineCustomerBean?) {
        // Unlike the badge callback, this one refreshes on every call, even when the data is
        // unchanged.
        customerBean = data
        cellAdapter.notifyCellChanged(this@OnlineCustomerServiceCell)
    }

    override fun onClick(v: View) {
        // 客服埋点
        trackEvent("online_customer_service", null)
        // 配置化链接优先级最高
        val url = title
        if (url != null) {
            UrlRouter.execute(v.context, url)
            return
        }
        val chatUrl = OnlineCustomerManager.getInstance()?.customerChatUrl
        // If neither URL is set, the click only records the tracking event.
        if (!chatUrl.isNullOrEmpty()) {
            UrlRouter.execute(v.context, chatUrl)
            return
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        OnlineCustomerManager.getInstance()?.removeCallback(this)
    }
}
