/*
 * Shows one quick-function card of a room device, with icon, title and status, sized so four cards
 * fit across a row. The constructor sets the long-click handler and the icon typeface, then posts
 * the width sizing. bind fills the texts and installs a click handler that keeps that bind's edit
 * flag, bean and dpCount. A click outside edit mode finds the device's HomeItemUIBean by parentId
 * and sends a ClientDpUiBean holding only parentId and id to a device list controller. It then
 * logs the interaction through RoomExposure when a view model is present.
 */
package com.calverex.smart.rooms.devices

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
import com.calverex.smart.home.adv.api.InteractionType
import com.calverex.smart.home.adv.api.bean.room.RoomDeviceItemBean
import com.calverex.smart.home.adv.getPadCardWidth
import com.calverex.smart.home.adv.logHome
import com.calverex.smart.iternal.IRoomDevicesViewModel
import com.calverex.smart.rooms.RoomExposure
import com.calverex.smart.uibizcomponents.homedevicefunction.bean.HomeDeviceFunctionDataBean

class DeviceFunctionDpDataItemViewHolder(
    itemView: View,
    parentViewWidth: Int,
    private val controller: IDeviceListController?,
    private val normalLongClickListener: (view: View) -> Boolean,
    private val parentPosition: Int,
    private val roomDeviceBean: RoomDeviceItemBean,
    private val viewModel: IRoomDevicesViewModel?,
) : RecyclerView.ViewHolder(itemView) {

    private val iconView = itemView.findViewById<TextView>(R.id.iconView)
    private val titleView = itemView.findViewById<TextView>(R.id.titleView)
    private val statusView = itemView.findViewById<TextView>(R.id.statusView)

    /**
     * Created on first use, which is the first shortcut click that reports an interaction.
     */
    private val roomExposure by lazy {
        RoomExposure()
    }


    init {
        val dimensionPixelSize = itemView.context.resources.getDimensionPixelSize(
            com.calverex.smart.base.R.dimen.h
        )
        val cardMargin = itemView.context.resources.getDimensionPixelSize(
            com.calverex.smart.base.R.dimen.o
        )
        itemView.setOnLongClickListener {
            normalLongClickListener(it)
        }
        iconView.typeface = getIconFontCache()
        // Note the argument order: the dimen o value arrives as itemMargin and the dimen h value
        // as cardMargin.
        itemView.post {
            updateCardWidth(cardMargin, parentViewWidth, this, dimensionPixelSize)
        }
    }

    fun bind(

        dpCount: Int,
        bean: HomeDeviceFunctionDataBean?,
        editMode: Boolean,
    ) {
        // Replaced on every bind, so a recycled holder acts on its current edit flag and bean.
        itemView.setOnClickListener {
            onCardClick(editMode, bean, this, dpCount, it)
        }
        iconView.text = Html.fromHtml(bean?.icon.toString())
        bean?.iconColor?.let { iconView.setTextColor(it) }
        titleView.text = bean?.title
        bean?.titleColor?.let { titleView.setTextColor(it) }
        statusView.text = bean?.status
        bean?.statusColor?.let { statusView.setTextColor(it) }
    }

    private fun onCardClick(
        editMode: Boolean,
        bean: HomeDeviceFunctionDataBean?,
        holder: DeviceFunctionDpDataItemViewHolder,
        dpCount: Int,
        it: View
    ) {
        // clicks are ignored while editing
        if (editMode) return
        logHome("DeviceFunctionDpDataItemViewHolder bind  ${bean?.parentId}")
        // The !! throws if AbsDeviceDataService is absent, and a missing container, map or entry
        // for parentId ends the click silently.
        val homeUiBean =
            serviceOf<AbsDeviceDataService>()!!.getDeviceDataApi()?.getUIDataContainer()?.map?.get(bean?.parentId)
                ?: return
        logHome("DeviceFunctionDpDataItemViewHolder bind  homeuibean")
        holder.handleShortcutClick(dpCount, homeUiBean, bean)
    }

    /**
     * handle shortcut click event
     */
    fun handleShortcutClick(
        dpCount: Int,
        data: HomeItemUIBean,
        clientDpUiBean: HomeDeviceFunctionDataBean?
    ) {
        val tempDp = ClientDpUiBean()
        tempDp.parentId = clientDpUiBean?.parentId
        tempDp.id = clientDpUiBean?.id

        // An injected controller wins. Otherwise the globally configured device list controller is
        // used, and nothing happens if that one is null.
        if (controller != null) {
            controller.onDeviceShortcutsClick(data, tempDp)
        } else {
            serviceOf<AbsDeviceListService>()!!.getDeviceListConfig().deviceListController?.onDeviceShortcutsClick(
                data,
                tempDp
            )
        }
        viewModel?.run {
            roomExposure.reportInteraction(
                parentPosition,
                roomDeviceBean,
                this.getRoomId(),
                this,
                InteractionType.CLICK_QUICK_DP,
                dpCount,
                clientDpUiBean?.id
            )
        }
    }

    private fun updateCardWidth(
        itemMargin: Int,
        parentViewWidth: Int,
        holder: RecyclerView.ViewHolder,
        cardMargin: Int
    ) {
        val cardWidth = if (ThingPadUtil.isPad()) {
            // On a pad the row width is getPadCardWidth minus one itemMargin instead of the
            // parent's width.
            getPadCardWidth() - itemMargin
        } else parentViewWidth

        // Four cards share the row with three gaps, and only the right margin set next supplies
        // each gap: with a width of 1080 and cardMargin 24 each card is (1080 - 72) / 4 = 252
        // pixels.
        holder.itemView.layoutParams.width = (cardWidth - 3 * cardMargin) / 4

        (holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(
            0,
            0,
            cardMargin,
            0
        )

        holder.itemView.requestLayout()
    }

}
