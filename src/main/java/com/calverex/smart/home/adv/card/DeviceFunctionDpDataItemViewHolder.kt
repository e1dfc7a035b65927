/*
 * Shows one device function cell (icon, title, status) in a four-column grid and turns a tap into
 * a shortcut action. The constructor wires the long press and, in a posted callback, sizes the
 * cell. bind fills texts and colors and installs a click listener that, outside edit mode, looks
 * up the owning device by the bean's parentId and passes it to deviceShortClick, which dispatches
 * the shortcut and records a click event.
 */
package com.calverex.smart.home.adv.card

import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.bean.ClientDpUiBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.ui.IDeviceListController
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.ExposureTracker
import com.calverex.smart.home.adv.api.InteractionType
import com.calverex.smart.home.adv.api.ListType
import com.calverex.smart.home.adv.api.ModeType
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.getPadCardWidth
import com.calverex.smart.home.adv.logHome
import com.calverex.smart.uibizcomponents.homedevicefunction.bean.HomeDeviceFunctionDataBean

class DeviceFunctionDpDataItemViewHolder(
    val itemView: View,
    parentViewWidth: Int,
    private val controller: IDeviceListController?,
    private val normalLongClickListener: (View) -> Boolean
) : RecyclerView.ViewHolder(itemView) {
    private val iconView = itemView.findViewById<TextView>(R.id.iconView)
    private val titleView = itemView.findViewById<TextView>(R.id.titleView)
    private val statusView = itemView.findViewById<TextView>(R.id.statusView)
    /**
     * Created on first use, which only deviceShortClick triggers.
     */
    private val exposureTracker: ExposureTracker by lazy { ExposureTracker() }

    init {
        val marginH = itemView.context.resources.getDimensionPixelSize(com.calverex.smart.base.R.dimen.h)
        val marginO = itemView.context.resources.getDimensionPixelSize(com.calverex.smart.base.R.dimen.o)
        itemView.setOnLongClickListener { normalLongClickListener.invoke(it) }
        iconView!!.typeface = iconFont

        itemView.post {
            val availableWidth = if (ThingPadUtil.isPad()) getPadCardWidth() - marginO else parentViewWidth
            // Four cells share the row with three marginH gaps, so an available width of 1000 px
            // with marginH 40 px gives (1000 - 120) / 4 = 220 px per cell; each cell then gets
            // marginH on its right.
            itemView.layoutParams.width = (availableWidth - 3 * marginH) / 4
            (itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(0, 0, marginH, 0)
            itemView.requestLayout()
        }
    }

    fun bind(
        viewController: BaseViewController,
        dpCount: Int,
        bean: HomeDeviceFunctionDataBean?,
        editMode: Boolean
    ) {
        // The listener is replaced on every bind and captures this bind's editMode and bean, so in
        // edit mode a tap does nothing while the long press set in init still works.
        itemView.setOnClickListener {
            if (!editMode) {
                logHome("DeviceFunctionDpDataItemViewHolder bind  ${bean?.parentId}")
                // If no UI bean is stored under the parentId, the tap is dropped and nothing is
                // dispatched or tracked.
                val homeuibean = serviceOf(AbsDeviceDataService::class)!!.deviceDataApi?.uiDataContainer?.map?.get(bean?.parentId)
                homeuibean?.let {
                    logHome("DeviceFunctionDpDataItemViewHolder bind  homeuibean")
                    deviceShortClick(viewController, dpCount, it, bean)
                }
            }
        }
        iconView!!.text = Html.fromHtml(bean?.icon.toString())
        // Colors are set only for a non-null bean, so a null bean keeps the colors of the previous
        // bind.
        bean?.let {
            iconView!!.setTextColor(it.iconColor)
        }
        titleView!!.text = bean?.title
        bean?.let {
            titleView!!.setTextColor(it.titleColor)
        }
        statusView!!.text = bean?.status
        bean?.let {
            statusView!!.setTextColor(it.statusColor)
        }
    }

    /**
     * 设备快捷功能点击
     */
    open fun deviceShortClick(viewController: BaseViewController, dpCount: Int, data: HomeItemUIBean, dataBean: HomeDeviceFunctionDataBean?) {
        val bean = ClientDpUiBean().apply {
            parentId = dataBean?.parentId
            id = dataBean?.id
        }
        // The constructor's controller takes precedence; otherwise the device list service's
        // controller is used, and if that is null the dispatch is skipped.
        controller?.let {
            it.onDeviceShortcutsClick(data, bean)
        } ?: run {
            val deviceListController = serviceOf(AbsDeviceListService::class)!!.deviceListConfig.deviceListController
            deviceListController?.onDeviceShortcutsClick(data, bean)
        }
        // The click is recorded even when no controller handled it, with the grid list type, DIY
        // home mode, dpCount and the function id.
        exposureTracker.clickSaveEventData(
            viewController.currentPosition,
            data.id,
            InteractionType.CLICK_QUICK_DP,
            ListType.GIRD,
            null,
            ModeType.DIY_HOME,
            dpCount,
            dataBean?.id
        )
    }
}
