/*
 * Forwards every IDeviceListController call to an inner controller that can be set, swapped or
 * cleared at any time, so callers can keep one stable reference. While no inner controller is set,
 * each call does nothing, getActivity returns null and isSupportAddDevice returns false. The
 * add-device, add-scene, item and switch actions log before forwarding, including whether the
 * controller was null, so a dropped tap still leaves a trace.
 */
package com.calverex.smart.device.list.api

import androidx.fragment.app.FragmentActivity
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.device.list.api.bean.ClientDpUiBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeUIHideTip
import com.calverex.smart.device.list.api.ui.IDeviceListController

class DelegateDeviceListController(private var controller: IDeviceListController? = null) : IDeviceListController {

    override fun getActivity(): FragmentActivity? = controller?.activity

    /**
     * The elvis default makes a missing controller read as "adding devices not supported" rather
     * than throwing.
     */
    override fun isSupportAddDevice(): Boolean = controller?.isSupportAddDevice ?: false

    /**
     * Replaces the constructor's initial controller, and the next forwarded call goes to the new
     * one. Passing null turns every call back into a no-op.
     */
    fun setController(controller: IDeviceListController?) {
        this.controller = controller
    }

    override fun addActivity(activity: FragmentActivity) {
        controller?.addActivity(activity)
    }

    override fun onAddDeviceClick() {
        // Logging comes before forwarding so the entry is written even when the call is dropped.
        L.i(
            "DelegateDeviceListController",
            "onAddDeviceClick, controller is null:${controller == null}"
        )
        controller?.onAddDeviceClick()
    }

    override fun onAddDeviceClick(addToRoom: Boolean) {
        L.i(
            "DelegateDeviceListController",
            "onAddDeviceClick, controller is null:${controller == null}, addToRoom:$addToRoom"
        )
        controller?.onAddDeviceClick(addToRoom)
    }

    /**
     * Kotlin picks this overload over the Boolean one by argument type, so onAddDeviceClick(5L)
     * lands here and logs roomId:5.
     */
    override fun onAddDeviceClick(roomId: Long) {
        L.i(
            "DelegateDeviceListController",
            "onAddDeviceClick, controller is null:${controller == null}, roomId:$roomId"
        )
        controller?.onAddDeviceClick(roomId)
    }

    override fun onAddSceneClick() {
        L.i(
            "DelegateDeviceListController",
            "onAddSceneClick, controller is null:${controller == null}"
        )
        controller?.onAddSceneClick()
    }

    override fun onDeviceSceneClick(bean: HomeItemUIBean) {
        controller?.onDeviceSceneClick(bean)
    }

    override fun onDeviceShortcutsBottomDialog(bean: HomeItemUIBean) {
        controller?.onDeviceShortcutsBottomDialog(bean)
    }

    override fun onDeviceShortcutsClick(
        bean: HomeItemUIBean,
        data: ClientDpUiBean
    ) {
        controller?.onDeviceShortcutsClick(bean, data)
    }

    /**
     * Both nullable arguments pass through unchanged, and the delegate supplies no defaults.
     */
    override fun onHideAllDevGoDevManager(gridStyle: Boolean?, tip: HomeUIHideTip?) {
        controller?.onHideAllDevGoDevManager(gridStyle, tip)
    }

    override fun onItemClick(uiBean: HomeItemUIBean) {
        // The id and title are logged so that a tap can be matched to a list entry.
        L.i(
            "DelegateDeviceListController",
            "onItemClick, controller is null:${controller == null}, id:${uiBean.id} name:${uiBean.title}"
        )
        controller?.onItemClick(uiBean)
    }

    override fun onItemLongPressed(uiBean: HomeItemUIBean) {
        controller?.onItemLongPressed(uiBean)
    }

    override fun onShareDevManagerClick() {
        controller?.onShareDevManagerClick()
    }

    override fun onShowOrHideDevTag(tip: HomeUIHideTip?) {
        controller?.onShowOrHideDevTag(tip)
    }

    override fun onShowUsefulTools(bean: HomeItemUIBean) {
        controller?.onShowUsefulTools(bean)
    }

    /**
     * Click, close and open each log separately, so the logs show which switch action was
     * attempted.
     */
    override fun onSwitchClick(uiBean: HomeItemUIBean) {
        L.i(
            "DelegateDeviceListController",
            "onSwitchClick, controller is null:${controller == null}, id:${uiBean.id} name:${uiBean.title}"
        )
        controller?.onSwitchClick(uiBean)
    }

    override fun onSwitchClose(uiBean: HomeItemUIBean) {
        L.i(
            "DelegateDeviceListController",
            "onSwitchClose, controller is null:${controller == null}, id:${uiBean.id} name:${uiBean.title}"
        )
        controller?.onSwitchClose(uiBean)
    }

    override fun onSwitchOpen(uiBean: HomeItemUIBean) {
        L.i(
            "DelegateDeviceListController",
            "onSwitchOpen, controller is null:${controller == null}, id:${uiBean.id} name:${uiBean.title}"
        )
        controller?.onSwitchOpen(uiBean)
    }
}
