/*
 * Drives one light-device card in a RecyclerView: the holder takes the card from the first child
 * of its root view, fills it on each bind and turns taps into device actions. bindData stores the
 * room id and bean, then hands the bean, the card's UI config, the payloads and the controller to
 * the card convert. A tap uses only the last bound bean, so nothing happens before the first bind
 * or after a null bind. A tap opens the device directly when the pack config asks for it, routes a
 * known empty group to LightGroupCheck, and otherwise shows either the shortcut dialog or the
 * controller's bottom dialog.
 */
package com.calverex.smart.homepage.light.device.delegate

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.businessinject.BusinessInjectManager
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.ui.IDataToDeviceCardConvert
import com.calverex.smart.device.list.api.ui.IDeviceListController
import com.calverex.smart.device.list.api.util.ConfigUtil
import com.calverex.smart.home.theme.api.getService
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.light.device.LightDataToDeviceCardConvert
import com.calverex.smart.homepage.light.device.LightDeviceListController
import com.calverex.smart.homepage.light.device.LightGroupCheck
import com.calverex.smart.homepage.light.util.isSubItemsVisible
import com.calverex.smart.homepage.light.view.LightShortCutDialogUtil
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.uibizcomponents.external.ComponentBaseRoot
import com.calverex.smart.uibizcomponents.home.devicecard.initCardRoot
import com.calverex.smart.uibizcomponents.home.devicecard.api.IHomeDeviceCard
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.util.ViewUtil

/**
 * Both cardConvert and controller may be null; binding then leaves the card untouched and the
 * bottom-dialog branch of a tap does nothing.
 */
internal class DeviceNewViewHolder(
    rootView: ViewGroup,
    private val cardConvert: IDataToDeviceCardConvert?,
    private val controller: IDeviceListController?
) : RecyclerView.ViewHolder(
    rootView
) {
    val card: IHomeDeviceCard

    private var bean: HomeItemUIBean? = null

    private var roomId = 0L

    private val groupCheck: LightGroupCheck = LightGroupCheck(rootView.context)

    /**
     * initCardRoot runs only when the first child is a ComponentBaseRoot, but the cast below is
     * unconditional, so a layout whose first child is not an IHomeDeviceCard throws
     * ClassCastException here.
     */
    init {
        (rootView.getChildAt(0) as? ComponentBaseRoot<*>)?.initCardRoot()
        card = rootView.getChildAt(0) as IHomeDeviceCard
        ViewUtil.setClickListener(rootView) { onItemClick(it) }
        rootView.setOnLongClickListener { onItemLongClick(it) }
    }

    /**
     * The bean is stored before the null check, so a null bind clears the previous bean and a
     * recycled holder ignores taps.
     */
    fun bindData(roomId: Long, bean: HomeItemUIBean?, payloads: List<Any>?) {
        this.roomId = roomId
        this.bean = bean
        if (bean == null) return
        cardConvert?.setDataToDeviceCardUIBean(bean, card.getUiConfig(), payloads, controller)
    }

    private fun onItemClick(view: View) {
        val bean = bean ?: return

        // Open the device panel directly when the pack config enables it
        if (PackConfig.getBoolean(
                "is_light_open_panel_direct",
                false
            )
        ) {
            val service = getService(AbsHomeCommonLogicService::class)
            service?.let {
                val bundle = Bundle()
                bundle.putString("id", bean.id)
                it.executeBlock("home_device_click", bundle)
            }
            return
        }

        val id = bean.id
        // For a group id, the holder stops here only when the cache knows the group but lists no
        // devices for it; an unknown group falls through to the normal tap handling.
        if (id.startsWith("group-")) {
            val groupId = ConfigUtil.getGroupId(id)
            val groupBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(groupId)
            val groupDevList = BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupDeviceList(groupId)
            // A known group without devices is handed to the group check
            if (groupBean != null && groupDevList.isNullOrEmpty()) {
                groupCheck.handleEmptyGroup(groupBean)
                return
            }
        }

        // A single device that is offline or updating always gets the shortcut dialog; a group
        // gets it only when its sub items are not visible. For example, with isGroup false,
        // isOnline true and isUpdating true, the dialog is shown.
        val needShortcutDialog =
            (!bean.isGroup && !bean.isOnline) || (!bean.isGroup && bean.isUpdating)
        val subItemsVisible = bean.isSubItemsVisible()
        if (needShortcutDialog || !subItemsVisible) {
            LightShortCutDialogUtil.createShortCutDialog(view.context, bean, object : BooleanConfirmAndCancelListener {
                override fun onCancel(view: Any?): Boolean {
                    return true
                }

                // Confirming sends the same "home_device_click" block with the bean id as the
                // direct-open path above.
                override fun onConfirm(any: Any?): Boolean {
                    val service = getService(AbsHomeCommonLogicService::class)
                    service?.let {
                        val bundle = Bundle()
                        bundle.putString("id", bean.id)
                        it.executeBlock("home_device_click", bundle)
                    }
                    return true
                }
            })
        } else {
            controller?.onDeviceShortcutsBottomDialog(bean)
        }
    }

    /**
     * The long press is consumed without any action, so it never falls back to a click.
     */
    private fun onItemLongClick(view: View) : Boolean {
        return true
    }

    companion object {

        /**
         * A proxy is created only when its default is non-null, so a null default yields a null
         * collaborator in the holder.
         */
        fun create(
            itemView: ViewGroup,
            defaultCardConvert: IDataToDeviceCardConvert?,
            defaultDeviceListController: IDeviceListController?
        ): DeviceNewViewHolder {

            val cardConvert = defaultCardConvert?.let {
                LightDataToDeviceCardConvert.createProxy(it)
            }
            val controller = defaultDeviceListController?.let {
                LightDeviceListController.createProxy(itemView.context, it)
            }
            return DeviceNewViewHolder(itemView, cardConvert, controller)
        }
    }
}
