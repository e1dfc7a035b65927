/*
 * Binds one device or group row in the device-management edit list: name, room, icon, group
 * marker, hidden-in-room marker, selection checkbox, offline status and an activation hint.
 * setData combines the row's DeviceItemUIBean with a home UI bean looked up from the device data
 * service by a "group-" or "dev-" key. When that bean is found, it decides the offline state,
 * feeds a large-card view kept inside the flLargeCard frame and supplies the hint. Tapping the row
 * or its checkbox asks the ItemClickListener for the new selection and resizes the checkbox to
 * match.
 */
package com.calverex.smart.device.list.management.adapter.newAdd

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.bean.BleOnlineStatus
import com.calverex.smart.device.list.api.bean.DeviceCardClickInfo
import com.calverex.smart.device.list.api.data.IDeviceDataApi
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.management.R
import com.calverex.smart.device.list.management.adapter.IDeviceCard
import com.calverex.smart.device.list.management.adapter.ItemClickListener
import com.calverex.smart.device.list.management.adapter.isBleXActivated
import com.calverex.smart.device.list.management.adapter.isCardOnlineWithActivation
import com.calverex.smart.device.list.management.view.logDebug
import com.calverex.smart.home.adv.api.bean.DeviceItemUIBean
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.getResourceDimen
import com.calverex.smart.uibizcomponents.iconfonts.setIconfontText
import com.calverex.smart.uispecs.component.CheckBoxWithAnim
import com.calverex.smart.widget.ThingTextView

class DevManagerNewLineItemView(private val itemclick: ItemClickListener) : IDeviceCard {

    /**
     * Resolved on first use; if the service or its data API is absent this stays null, and every
     * row then falls back to the online and Bluetooth flags of its own item.
     */
    private val dataApi: IDeviceDataApi? by lazy {
        serviceOf(AbsDeviceDataService::class)?.getDeviceDataApi()
    }

    /**
     * Sets the icon-font glyphs once per inflated view; setData afterwards only toggles their
     * visibility, except on the large card, where it sets the separator glyph itself.
     */
    override fun viewInflated(view: View) {
        view.setIconFont(R.id.tvRoomLine, "home_card_line_IC1_N6")
        view.setIconFont(R.id.tvHideLine, "home_card_line_IC1_N6")
        view.setIconFont(R.id.tvGroup, "home_card_group_IC1_N6")
        view.setIconFont(R.id.tvActivator, "home_card_exclamation")
    }

    override fun getAddLayout(): Int {
        return R.layout.item_dev_manager_new_line_add
    }

    override fun getLayout(): Int {
        return R.layout.item_dev_manager_new_line
    }

    override fun supportAnimation(): Boolean {
        return true
    }

    override fun setData(view: View, data: DeviceItemUIBean) {
        logDebug("setData: $data")
        // Both listeners take the boolean returned by onItemSelectToggle as the new state, so the
        // click listener decides whether the toggle sticks; they are set again on each bind
        // because row views are reused.
        view.setOnClickListener {
            data.isSelect = itemclick.onItemSelectToggle(data)
            view.setSelectedState(data.isSelect)
        }
        view.findViewById<View>(R.id.cbSelect).setOnClickListener {
            data.isSelect = itemclick.onItemSelectToggle(data)
            view.setSelectedState(data.isSelect)
        }
        view.setNameText(data.name)
        view.setGroupIconVisible(data.isGroup)
        // A null icon becomes an empty string before it is parsed into a Uri.
        view.setIconUri(data.icon ?: "")
        view.setHideInRoomVisible(data.isHideInRoom)

        // The key joins a prefix to the id, e.g. group "12" gives "group-12" and device "abc"
        // gives "dev-abc".
        val uiId = (if (data.isGroup) "group-" else "dev-") + data.id
        val homeItemUIBean = dataApi?.getUIDataContainer()?.getMap()?.get(uiId)

        val room: String = (data.room ?: "")
        view.setRoomText(room)

        // By default a row counts as offline only when it is neither online nor Bluetooth; a home
        // bean, when found, overrides this: BLE_OFFLINE marks it as not offline, and any other
        // status defers to the activation-aware online check.
        var isOffline = !data.isOnline && !data.isBluetooth
        if (homeItemUIBean != null) {
            if (homeItemUIBean.bleOnlineStatus == BleOnlineStatus.BLE_OFFLINE) {
                isOffline = false
            } else {
                val activeNewVersion = isBleXActivated(homeItemUIBean)
                isOffline = !isCardOnlineWithActivation(homeItemUIBean, activeNewVersion)
            }
        }

        // Any exception here, including a missing frame or a failure in the renderer, is logged,
        // and the rest of the row is still bound.
        try {
            if (homeItemUIBean != null) {
                val id = R.id.flLargeCard
                val frameLayout: PassThroughFrameLayout = view.findViewById(id)
                // Reuses the card already in the frame, so binding a recycled row again does not
                // stack a second child.
                if (frameLayout.childCount > 0) {
                    val largeCardView: View = frameLayout.getChildAt(0)
                    LargeDeviceEditViewRenderer(
                        largeCardView,
                        homeItemUIBean,
                    )
                    largeCardView.setHideInRoomVisible(data.isHideInRoom)
                    largeCardView.setIconFont(R.id.tvHideLine, "home_card_line_IC1_N6")
                } else {
                    // Inflated with no parent, so explicit layout params are set: full width,
                    // height wrapping the content.
                    val largeCardView: View =
                        LayoutInflater.from(view.context).inflate(R.layout.item_dev_manager_large_card, null)
                    largeCardView.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                    frameLayout.addView(largeCardView)
                    LargeDeviceEditViewRenderer(
                        largeCardView,
                        homeItemUIBean,
                    )
                    largeCardView.setHideInRoomVisible(data.isHideInRoom)
                    largeCardView.setIconFont(R.id.tvHideLine, "home_card_line_IC1_N6")
                }
            }
        } catch (e: Exception) {
            logDebug("DevManagerNewLineItemView setData error: ${e.message}")
        }

        // tvStatus is shown only while the row counts as offline.
        view.setOnlineVisible(isOffline)

        view.setSelectedState(data.isSelect)
        // The room separator appears only when the room text and the status are both visible,
        // since it sits between them.
        view.setViewVisible(R.id.tvRoomLine, room.isNotEmpty() && isOffline)

        // Recomputes the separator that setHideInRoomVisible turned on: it shows only when
        // something comes before it, e.g. hidden, no room and online leaves tvHideInRoom visible
        // but the line gone.
        val isHide = (data.isHideInRoom && (room.isNotEmpty() || isOffline))
        view.setViewVisible(R.id.tvHideLine, isHide)
        // Clears any name tap handler left by an earlier bind, since only rows with a hint forward
        // name taps.
        view.findViewById<ThingTextView>(R.id.tvName).apply {
            setOnClickListener(null)
            isClickable = false
        }
        // The activator appears only with a home bean that carries a non-empty hint; tapping the
        // name is forwarded to it, and tapping the activator sends a block event with its parent
        // view, the bean and the tapped view.
        if (homeItemUIBean != null && homeItemUIBean.deviceCardHint != null) {
            val hint = homeItemUIBean.deviceCardHint?.hint
            if (!hint.isNullOrEmpty()) {
                view.setActivatorVisible(true)
                view.findViewById<ThingTextView>(R.id.tvName).setOnClickListener {
                    view.findViewById<ThingTextView>(R.id.tvActivator).performClick()
                }

                view.findViewById<ThingTextView>(R.id.tvActivator).setOnClickListener {
                    val homeCommonLogicService =
                        serviceOf(AbsHomeCommonLogicService::class)
                    homeCommonLogicService?.sendBlockEvent(
                        "device_card_group_icon_click",
                        DeviceCardClickInfo(it.parent as View, homeItemUIBean, it)
                    )
                }
            } else {
                view.setActivatorVisible(false)
            }
        } else {
            view.setActivatorVisible(false)
        }
    }

    private fun View.setNameText(name: String?) {
        setTextById(R.id.tvName, name)
    }

    /**
     * Label and separator switch together here; setData later sets the separator again with its
     * own rule.
     */
    private fun View.setHideInRoomVisible(isHideInRoom: Boolean) {
        setViewVisible(R.id.tvHideInRoom, isHideInRoom)
        setViewVisible(R.id.tvHideLine, isHideInRoom)
    }

    private fun View.setIconUri(uri: String) {
        setImageUri(R.id.icon, Uri.parse(uri))
    }

    private fun View.setGroupIconVisible(isShow: Boolean) {
        setViewVisible(R.id.tvGroup, isShow)
    }

    private fun View.setIconFont(id: Int, text: String) {
        findViewById<TextView>(id).setIconfontText("default_iconfont", text)
    }

    private fun View.setImageUri(id: Int, uri: Uri) {
        findViewById<ImageView>(id).setImageURI(uri)
    }

    private fun View.setActivatorVisible(show: Boolean) {
        setViewVisible(R.id.tvActivator, show)
    }

    private fun View.setOnlineVisible(show: Boolean) {
        setViewVisible(R.id.tvStatus, show)
    }

    /**
     * An empty room name hides the room view entirely.
     */
    private fun View.setRoomText(roomName: String) {
        setTextById(R.id.tvRoom, roomName)
        setViewVisible(R.id.tvRoom, roomName.isNotEmpty())
    }

    private fun View.setSelectedState(isSelected: Boolean) {
        setViewSelection(R.id.cbSelect, isSelected)
    }

    private fun View.setTextById(id: Int, text: String?) {
        findViewById<TextView>(id).text = text
    }

    /**
     * isChecked is written only when it differs from the wanted state; the size switches between
     * the selected and normal dimensions.
     */
    private fun View.setViewSelection(id: Int, isSelected: Boolean) {
        findViewById<CheckBoxWithAnim>(id).apply {
            if (this.isChecked != isSelected) this.isChecked = isSelected
            val params = layoutParams as ViewGroup.LayoutParams
            val intSize =
                if (isSelected) com.calverex.smart.homepage.getResourceDimen(com.calverex.smart.base.R.dimen.check_box_size_selected) else com.calverex.smart.homepage.getResourceDimen(
                    com.calverex.smart.base.R.dimen.check_box_size_normal
                )
            params.width = intSize
            params.height = intSize
            layoutParams = params
        }
        //如果是大卡片添加设备那个位置多一张图片
        try {
            // On layouts that lack cbSelectLarge, this lookup throws inside the try; the flCheck
            // padding step is then skipped and the error is swallowed.
            findViewById<CheckBoxWithAnim>(R.id.cbSelectLarge).apply {
                if (this.isChecked != isSelected) this.isChecked = isSelected
                val params = layoutParams as ViewGroup.LayoutParams
                val intSize =
                    if (isSelected) com.calverex.smart.homepage.getResourceDimen(com.calverex.smart.base.R.dimen.check_box_size_selected) else com.calverex.smart.homepage.getResourceDimen(
                        com.calverex.smart.base.R.dimen.check_box_size_normal
                    )
                params.width = intSize
                params.height = intSize
                layoutParams = params
            }
            findViewById<View?>(R.id.flCheck)?.apply {
                val intZeroSize =
                    if (isSelected) com.calverex.smart.homepage.getResourceDimen(com.calverex.smart.base.R.dimen.check_box_padding_selected) else com.calverex.smart.homepage.getResourceDimen(
                        com.calverex.smart.base.R.dimen.check_box_padding_normal
                    )
                // Only top and right padding change; left and bottom are set to zero.
                setPadding(0, intZeroSize, intZeroSize, 0)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * GONE, not INVISIBLE, so hidden views give up their space in the layout.
     */
    private fun View.setViewVisible(id: Int, show: Boolean) {
        val findViewById = findViewById<View>(id)
        findViewById.visibility = if (show) View.VISIBLE else View.GONE
    }

}
