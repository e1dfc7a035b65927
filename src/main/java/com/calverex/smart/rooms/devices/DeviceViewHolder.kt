/*
 * Binds one room device item into a device card: the card's UI config object is taken from the
 * holder's first child, given switch and function-arrow click callbacks that report interactions,
 * then filled from the item's uiBean by the device-list service's convert logic. Both callbacks
 * and the visibility hook share one RoomExposure, and no reporting happens when the holder has no
 * view model. Exposure is reported each time the item becomes visible.
 */
package com.calverex.smart.rooms.devices

import android.view.View
import android.view.ViewGroup
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.ext.removeIdPrefix
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.home.adv.api.InteractionType
import com.calverex.smart.home.adv.api.bean.room.RoomDeviceItemBean
import com.calverex.smart.iternal.IRoomDevicesViewModel
import com.calverex.smart.rooms.RoomExposure
import com.calverex.smart.space.api.listener.IItemViewVisibleListener
import com.calverex.smart.uibizcomponents.home.devicecard.api.IHomeDeviceCard
import com.calverex.smart.uibizcomponents.home.devicecard.api.IHomeDeviceCardUIBean

internal class DeviceViewHolder(itemView: View, viewModel: IRoomDevicesViewModel?) :
    BaseViewHolder<RoomDeviceItemBean>(itemView, viewModel),
    IItemViewVisibleListener {
    /**
     * Looked up once, on first use; the !! requires AbsDeviceListService to be registered,
     * otherwise the first bind throws.
     */
    private val config: DeviceListConfig by lazy {
        serviceOf(AbsDeviceListService::class)!!.getDeviceListConfig()
    }

    private fun getCardUiBean(): IHomeDeviceCardUIBean {
        // Assumes the card is the item view's first child and implements IHomeDeviceCard; any
        // other layout makes the cast fail.
        val cardView = (itemView as ViewGroup).getChildAt(0) as IHomeDeviceCard
        return cardView.getUiConfig()
    }

    /**
     * One instance per holder, shared by both click callbacks and the visibility hook.
     */
    private val roomExposure: RoomExposure by lazy { RoomExposure() }

    override fun bindData(data: RoomDeviceItemBean) {
        val uiBean = getCardUiBean()
        // Reports CLICK_SWITCH with the number of switch DPs as its count, so a device with three
        // switch DPs reports 3. Nothing is reported when the item has no uiBean, the device has no
        // DP parser, or the parser has no switch DP.
        uiBean.switchViewClickCallback = (object : View.OnClickListener {
            override fun onClick(v: View?) {
                viewModel?.let { vm ->
                    if (data.uiBean == null) {
                        return
                    }
                    val absDeviceService = serviceOf(AbsDeviceService::class)
                    val parser = absDeviceService
                        ?.getDpParserByDevId(data.uiBean.id.removeIdPrefix()) ?: return
                    val switchDp = parser.switchDp ?: return
                    roomExposure.reportInteraction(
                        bindingAdapterPosition,
                        data,
                        vm.getRoomId(),
                        vm,
                        InteractionType.CLICK_SWITCH,
                        switchDp.switchDps().size,null
                    )
                }
            }
        })
        // Same guards as the switch callback, but reports SHOW_QUICK_DP; bindingAdapterPosition is
        // read at click time, so it reflects the item's current position.
        uiBean.functionArrowViewClickCallback = (object : View.OnClickListener {
            override fun onClick(v: View?) {
                viewModel?.let { vm ->
                    if (data.uiBean == null) {
                        return
                    }
                    val absDeviceService = serviceOf(AbsDeviceService::class)
                    val parser = absDeviceService
                        ?.getDpParserByDevId(data.uiBean.id.removeIdPrefix()) ?: return
                    val switchDp = parser.switchDp ?: return
                    roomExposure.reportInteraction(
                        bindingAdapterPosition,
                        data,
                        vm.getRoomId(),
                        vm,
                        InteractionType.SHOW_QUICK_DP,
                        switchDp.switchDps().size,null
                    )
                }
            }
        })
        // An item without a uiBean gets only the new callbacks, and the card keeps the content it
        // already had.
        data.uiBean?.let { itemBean ->
            config.convertLogic.setDataToDeviceCardUIBean(itemBean, uiBean, null, config.deviceListController)
        }
    }

    override fun onItemViewVisible(visible: Boolean) {
        viewModel?.let {
            // Only becoming visible is reported; becoming hidden does nothing.
            if (visible) {
                roomExposure.reportExposure(bindingAdapterPosition, bindingAdapter, it)
            }
        }
    }
}
