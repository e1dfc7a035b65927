/*
 * Binds one device or group entry to an inflated list row and turns taps on the row, its name and
 * its checkbox into calls on the two listener objects. Each listener returns the new selection
 * state, which is written back to the bean and shown on the checkbox. A device-data service
 * supplies a map of item beans keyed by "group-" or "dev-" plus id. A device-list service's
 * relation config decides whether the row is in selection mode. The name can carry a leading icon
 * span: an inactive icon when the matched item has a non-empty card hint, or a group icon for
 * groups.
 */
package com.calverex.smart.device.management.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.bean.DeviceCardClickInfo
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.data.IDeviceDataApi
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.bean.DeviceItemUIBean
import com.calverex.smart.home.adv.api.ui.IDeviceUIItemView
import com.calverex.smart.home.theme.api.isDarkMode
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.getResourceDimen
import com.calverex.smart.uibizcomponents.iconfonts.setIconfontText
import com.calverex.smart.uispecs.component.CheckBoxWithAnim
import com.calverex.smart.uispecs.component.imagetext.CenteredImageSpan
import com.calverex.smart.uispecs.component.util.DrawableUtils
import com.calverex.smart.widget.ThingTextView

/**
 * Keeps no per-row state beyond the lazily resolved services, so one instance can bind many rows;
 * all row state lives in the views and the bean.
 */
internal class DeviceListUIItemView(
    private val longClickListener: ItemLongClickListener,
    private val clickListener: ItemClickListener
) : IDeviceUIItemView {

    /**
     * The service lookup runs once, on first access, and the result is cached even when it is
     * null.
     */
    private val dataApiLazy = lazy {
        serviceOf<AbsDeviceDataService>()?.deviceDataApi
    }
    private val dataApi: IDeviceDataApi? by dataApiLazy

    private val deviceListServiceLazy = lazy {
        serviceOf<AbsDeviceListService>()
    }
    private val deviceListService: AbsDeviceListService? by deviceListServiceLazy

    override fun getLayout(): Int {
        return R.layout.device_list_ui_item
    }

    override fun setData(contentView: View, uiBean: DeviceItemUIBean) {
        // Items in the UI data map are keyed by type prefix plus id
        val key = if (uiBean.isGroup) "group-${uiBean.id}" else "dev-${uiBean.id}"
        // With no data api the map is empty, so itemBean is null and the card-hint branch below is
        // skipped.
        val deviceItemMap = dataApi?.getUIDataContainer()?.map ?: emptyMap()
        val itemBean = deviceItemMap[key]

        // In relation mode a long press toggles selection just like a checkbox tap. Otherwise it
        // goes to the long-click listener. Returning true consumes the press.
        contentView.setOnLongClickListener {
            if (isRelationEnabled()) {
                val isSelect = clickListener.onItemClick(uiBean)
                uiBean.isSelect = isSelect
                setCheckBoxSelected(contentView, uiBean.isSelect)
            } else {
                longClickListener.onItemLongClick(it, uiBean)
            }
            true
        }
        // A plain tap goes through onItemSelect in both modes, passing the matched item bean,
        // which may be null.
        contentView.setOnClickListener {
            val isSelect = clickListener.onItemSelect(uiBean, itemBean)
            uiBean.isSelect = isSelect
            setCheckBoxSelected(contentView, uiBean.isSelect)
        }
        setViewVisible(contentView, R.id.flCheck, isRelationEnabled())
        setViewVisible(contentView, R.id.checkBox, isRelationEnabled())
        contentView.findViewById<View>(R.id.flCheck).setOnClickListener {
            val isSelect = clickListener.onItemClick(uiBean)
            uiBean.isSelect = isSelect
            setCheckBoxSelected(contentView, uiBean.isSelect)
        }
        contentView.findViewById<View>(R.id.checkBox).setOnClickListener {
            val isSelect = clickListener.onItemClick(uiBean)
            uiBean.isSelect = isSelect
            setCheckBoxSelected(contentView, uiBean.isSelect)
        }
        setIcon(contentView, uiBean.icon)

        // Share wins over local, which wins over the room. A null room becomes empty, which hides
        // the room label and the divider.
        val room =
            if (uiBean.isShare) contentView.context.getString(R.string.home_adv_device_share_hint)
            else if (uiBean.isLocal) contentView.context.getString(R.string.home_adv_device_local_hint)
            else (uiBean.room ?: "")
        setRoom(contentView, room)
        setStatus(contentView, uiBean.isOnline, uiBean.isBluetooth, uiBean.isUpdating)
        setCheckBoxSelected(contentView, uiBean.isSelect)
        // The divider appears only between a room label and a status text. For example, room
        // "Kitchen", online and not upgrading leaves it hidden.
        setViewVisible(
            contentView,
            R.id.dividerView,
            room.isNotEmpty() && (uiBean.isUpdating || !uiBean.isOnline)
        )

        if (itemBean != null && itemBean.deviceCardHint?.hint?.isNotEmpty() == true) {
            val isDarkMode = isDarkMode()
            // The span below covers only index 0, so the icon replaces the first space and the
            // second space stays as a gap before the name.
            val hardware = SpannableStringBuilder("  " + uiBean.name)
            ContextCompat.getDrawable(
                contentView.context,
                if (isDarkMode) R.drawable.icon_device_unactive_dark else R.drawable.icon_device_unactive
            )?.let {
                setIconSpan(contentView.context, it, hardware, isDarkMode)
                contentView.findViewById<ThingTextView>(R.id.deviceName)
                    .text = hardware
            }
            // This replaces the name's default behaviour of forwarding to the row click. The cast
            // assumes the name view's parent is a View.
            contentView.findViewById<ThingTextView>(R.id.deviceName).setOnClickListener {
                serviceOf<AbsHomeCommonLogicService>()?.sendBlockEvent(
                    "device_card_group_icon_click",
                    DeviceCardClickInfo(
                        parentLayout = (it.parent as View),
                        itemBean,
                        it
                    )
                )
            }
        } else {
            setDeviceName(contentView, uiBean.name, uiBean.isGroup)
        }
        // Set after both name branches so that long-pressing the name always reaches the row's
        // long-click handler.
        contentView.findViewById<ThingTextView>(R.id.deviceName).setOnLongClickListener {
            contentView.performLongClick()
            true
        }
    }

    /**
     * Sets the icon-font glyphs for the divider, group icon and activator icon once per inflated
     * view, not on every bind.
     */
    override fun viewInflated(view: View) {
       setIconFont(view,R.id.dividerView,"home_card_line_IC1_N6")
       setIconFont(view,R.id.groupIcon,"home_card_group_IC1_N6")
       setIconFont(view,R.id.devActivatorIcon,"home_card_exclamation")
    }

    override fun supportAnimation(): Boolean {
        return false
    }

    private fun isRelationEnabled(): Boolean {
        // A null at any step of the chain counts as disabled.
        return deviceListService?.deviceListConfig?.relationManager?.isRelationEnable() == true
    }

    private fun setRoom(contentView: View, room: String) {
        setTextView(contentView, R.id.roomName, room)
        setViewVisible(contentView, R.id.roomName, room.isNotEmpty())
    }

    private fun setIcon(contentView: View, icon: String?) {
        // A null icon clears the image view instead of being parsed.
        setImageUri(contentView, R.id.iconView, icon?.let { Uri.parse(it) })
    }

    private fun setIconFont(contentView: View,id: Int, icon:String?){
        val fontTextView = contentView.findViewById<TextView>(id)
        fontTextView.setIconfontText("default_iconfont", icon)
    }

    private fun setViewVisible(contentView: View, id: Int, visible: Boolean) {
        contentView.findViewById<View>(id).isVisible = visible
    }

    /**
     * Checks the box only when the state differs. It then resizes the box and pads the frame,
     * using dimen w and M when selected and l and d when not, so the frame around the box changes
     * with it.
     */
    private fun setViewSelection(contentView: View, id: Int, selected: Boolean) {
        contentView.findViewById<CheckBoxWithAnim>(id).apply {
            if (isChecked() != selected) {
                isChecked = selected
            }
            val layoutParams = layoutParams as ViewGroup.LayoutParams
            val sizeSelect = getResourceDimen(com.calverex.smart.base.R.dimen.w)
            val normalSize = getResourceDimen(com.calverex.smart.base.R.dimen.l)

            val size = if (selected) sizeSelect else normalSize
            layoutParams.width = size
            layoutParams.height = size
            setLayoutParams(layoutParams)

            val paddingSelect = getResourceDimen(com.calverex.smart.base.R.dimen.M)
            val paddingNormal = getResourceDimen(com.calverex.smart.base.R.dimen.d)
            val padding = if (selected) paddingSelect else paddingNormal

            contentView.findViewById<View>(R.id.flCheck)
                .setPadding(padding, padding, padding, padding)
        }
    }

    private fun setCheckBoxSelected(contentView: View, selected: Boolean) {
        setViewSelection(contentView, R.id.checkBox, selected)
    }

    /**
     * Upgrading takes precedence over connectivity. Otherwise tvBleOffline shows only for an
     * offline Bluetooth device, and statusView only for an offline non-Bluetooth one. An online
     * device hides both, though the offline text is still set.
     */
    private fun setStatus(contentView: View, isOnline: Boolean, isBluetooth: Boolean, isUpgrading: Boolean) {
        when {
            isUpgrading -> {
                setViewVisible(contentView, R.id.tvBleOffline, false)
                setViewVisible(contentView, R.id.statusView, true)
                contentView.findViewById<TextView>(R.id.statusView).also {
                    it.text = contentView.context.getString(R.string.sl_homepage_upgrading)
                }
            }

            else -> {
                setViewVisible(contentView, R.id.tvBleOffline, isBluetooth && !isOnline)
                setViewVisible(contentView, R.id.statusView, !isOnline && !isBluetooth)
                contentView.findViewById<TextView>(R.id.statusView).also {
                    it.text = contentView.context.getString(R.string.devicelist_offline_remind)
                }
            }
        }
    }

    private fun setTextView(contentView: View, id: Int, text: String?) {
        contentView.findViewById<TextView>(id).also {
            it.text = text
        }
    }

    private fun setImageUri(contentView: View, id: Int, uri: Uri?) {
        contentView.findViewById<ImageView>(id).also {
            it.setImageURI(uri)
        }
    }


    /**
     * Groups get a leading group icon in the same two-space layout as the hint path. In both cases
     * a tap on the name is forwarded to the row's click handler.
     */
    private fun setDeviceName(contentView: View, deviceName: String?, isGroup: Boolean) {
        if (isGroup) {
            val iconMarginAr = "  "
            val isDarkMode = isDarkMode()
            val group = SpannableStringBuilder("${iconMarginAr}$deviceName")
            val drawable = ContextCompat.getDrawable(
                contentView.context,
                if (isDarkMode) R.drawable.icon_group_dark else R.drawable.icon_group
            )
            drawable?.let {
                setIconSpan(contentView.context, drawable, group, isDarkMode)
                contentView.findViewById<ThingTextView>(R.id.deviceName)
                    .text = group
            }
        } else {
            contentView.findViewById<ThingTextView>(R.id.deviceName).text = deviceName
        }
        contentView.findViewById<ThingTextView>(R.id.deviceName).apply {
            setOnClickListener { contentView.performClick() }
        }
    }

    /**
     * The icon is inserted as a span over the first character of the builder, so the builder must
     * be non-empty. Callers ensure this by prefixing two spaces.
     */
    private fun setIconSpan(
        context: Context, drawable: Drawable,
        hardware: SpannableStringBuilder, isDark: Boolean
    ) {
        // In dark mode the drawable is used as is. In light mode it is tinted with colour z.
        val tintDrawable = (if (isDark) {
            drawable
        } else {
            DrawableUtils.tintDrawable(
                drawable,
                ContextCompat.getColor(context, com.calverex.smart.theme.R.color.z)
            )
        })
        // The span draws using the drawable's bounds, so they are set to its intrinsic size;
        // without this the bounds may be empty and nothing is drawn.
        tintDrawable.setBounds(
            0,
            0,
            tintDrawable.intrinsicWidth,
            tintDrawable.intrinsicHeight
        )
        val icon = CenteredImageSpan(tintDrawable)
        // INCLUSIVE_EXCLUSIVE makes the span grow if text is inserted at its start, but not at
        // index 1.
        hardware.setSpan(
            icon,
            0,
            1,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
    }
}
