/*
 * Binds a device or group UI bean to a grid card in the device management list, through
 * IDeviceCard's layout and binding hooks. setData makes the card and its checkbox toggle selection
 * through ItemClickListener. It then fills the icon, room, hide-in-room markers and offline label,
 * reading live card state from the device data API's UI container under a "group-" or "dev-" key.
 * The name is drawn plain, with a group icon, or with a clickable hint icon that sends a block
 * event. viewInflated sets the iconfont glyphs on the separator, group and exclamation views.
 */
package com.calverex.smart.device.list.management.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.bean.BleOnlineStatus
import com.calverex.smart.device.list.api.bean.DeviceCardClickInfo
import com.calverex.smart.device.list.api.data.IDeviceDataApi
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.management.R
import com.calverex.smart.device.list.management.view.logDebug
import com.calverex.smart.home.adv.api.bean.DeviceItemUIBean
import com.calverex.smart.home.theme.api.isDarkMode
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.getResourceDimen
import com.calverex.smart.uibizcomponents.iconfonts.setIconfontText
import com.calverex.smart.uispecs.component.CheckBoxWithAnim
import com.calverex.smart.uispecs.component.imagetext.CenteredImageSpan
import com.calverex.smart.uispecs.component.util.DrawableUtils
import com.calverex.smart.widget.ThingTextView

class DevManagerGridItemView(
    private val itemClickListener: ItemClickListener
) : IDeviceCard {

    /**
     * Resolved on first use. It stays null when no device data service is found, and setData then
     * falls back to the bean's own online flags.
     */
    private val dataApi: IDeviceDataApi? by lazy {
        serviceOf<AbsDeviceDataService>()?.getDeviceDataApi()
    }

    override fun getAddLayout(): Int {
        return R.layout.dev_manager_add_item
    }

    override fun getLayout(): Int {
        return R.layout.dev_manager_grid_item
    }

    override fun setData(view: View, data: DeviceItemUIBean) {
        // The card and the checkbox both toggle selection. The listener returns the new state,
        // which is written back to the bean before the checkbox is redrawn.
        view.setOnClickListener {
            data.isSelect = itemClickListener.onItemSelectToggle(data)
            setSelected(view, data.isSelect)
        }
        view.findViewById<View>(R.id.cb_select)
            .setOnClickListener {
                data.isSelect = itemClickListener.onItemSelectToggle(data)
                setSelected(view, data.isSelect)
            }

        setIcon(view, data.icon)
        setHideInRoom(view, data.isHideInRoom)
        // Container lookup key: id 12 gives "group-12" for a group and "dev-12" for a device.
        val id = if (data.isGroup) "group-${data.id}" else "dev-${data.id}"
        val homeItemUIBean = dataApi?.getUIDataContainer()?.getMap()?.get(id)
        // Fallback test only: a bluetooth device counts as online even when isOnline is false.
        val isOnline = data.isOnline || data.isBluetooth
        setRoomName(view, data.room ?: "")
        // When there is a container entry, BLE_OFFLINE is shown as not offline. Otherwise the card
        // is offline when the activation-aware online check fails. Without an entry, the fallback
        // flag decides.
        val isCardOffline = if (homeItemUIBean != null) {
            (if (homeItemUIBean.bleOnlineStatus == BleOnlineStatus.BLE_OFFLINE) {
                false
            } else {
                !(homeItemUIBean.isCardOnlineWithActivation(homeItemUIBean.isBleXActivated()))
            }).apply {
                "name:${data.name},isOffLine:$this, ".logDebug()
            }
        } else {
            isOnline == false
        }
        setOnlineStatus(view, isCardOffline)
        setSelected(view, data.isSelect)
        // The room separator shows only when there is a room name and the offline label is also
        // visible.
        setVisible(view, R.id.tv_room_line, (data.room?.length ?: 0) > 0 && isCardOffline)
        // The hide separator needs the hide flag plus something beside it, either a room or the
        // offline label. This overrides the visibility that setHideInRoom set just before.
        setVisible(view, R.id.tv_hide_line, data.isHideInRoom && ((data.room?.isNotEmpty() == true) || isCardOffline))
        // A missing container entry or an empty hint uses bindName. A non-empty hint switches the
        // name to the hint-icon variant.
        if (homeItemUIBean?.deviceCardHint?.hint?.isNotEmpty() != true) {
            bindName(view, data.name, data.isGroup)
        } else {
            val darkMode = isDarkMode()
            // The first of the two leading spaces is replaced by the icon span, and the clickable
            // span covers that same index 0 to 1. The second space is the gap before the name.
            val finalSpannable = SpannableStringBuilder("  ${data.name}")
            val drawableRes = if (darkMode) R.drawable.ic_card_hint_dark else R.drawable.ic_card_hint
            // If the drawable cannot be loaded, the name text is not set on this pass.
            ContextCompat.getDrawable(view.context, drawableRes)?.let {
                applyIconSpan(view.context, it, finalSpannable, darkMode)
                finalSpannable.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            serviceOf<AbsHomeCommonLogicService>()?.sendBlockEvent(
                                "device_card_group_icon_click",
                                DeviceCardClickInfo(widget, homeItemUIBean, widget)
                            )
                        }
                    },
                    0, 1,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                val thingTextView = view.findViewById<ThingTextView>(R.id.tv_name)
                thingTextView.text = finalSpannable
                // LinkMovementMethod lets the ClickableSpan receive taps, and the transparent
                // highlight hides the pressed-span background.
                thingTextView.movementMethod = LinkMovementMethod.getInstance()
                thingTextView.highlightColor = Color.TRANSPARENT

                // Forwards taps on the name text to the card's click listener, so they toggle
                // selection too.
                thingTextView.setOnClickListener {
                    view.performClick()
                }
            }
        }
    }

    override fun supportAnimation(): Boolean {
        return true
    }

    /**
     * Runs on the freshly inflated view and assigns iconfont glyph names from the
     * "default_iconfont" set.
     */
    override fun viewInflated(view: View) {
        setIconFont(view, R.id.tv_room_line, "home_card_line_IC1_N6")
        setIconFont(view, R.id.tv_hide_line, "home_card_line_IC1_N6")
        setIconFont(view, R.id.tv_group_icon, "home_card_group_IC1_N6")
        setIconFont(view, R.id.tv_exclamation, "home_card_exclamation")
    }


    private fun setRoomName(view: View, roomName: String) {
        setTextById(view, R.id.tv_room, roomName)
        setVisible(view, R.id.tv_room, roomName.isNotEmpty())
    }

    private fun bindName(
        view: View,
        name: String,
        groupTag: Boolean,
    ) {
        // Groups get the same two-space icon prefix as the hint variant, tinted only in light
        // mode. Devices get the bare name.
        if (groupTag) {
            val darkMode = isDarkMode()
            val finalSpannable = SpannableStringBuilder("  $name")
            ContextCompat.getDrawable(view.context, if (darkMode)  R.drawable.ic_group_dark else R.drawable.ic_group)?.let {
                applyIconSpan(view.context, it, finalSpannable, darkMode)
                view.findViewById<ThingTextView>(R.id.tv_name).setText(finalSpannable)
            }
        } else {
            view.findViewById<ThingTextView>(R.id.tv_name).setText(name)
        }
        // The name view would otherwise consume its own taps, so they are forwarded to the card.
        view.findViewById<ThingTextView>(R.id.tv_name).setOnClickListener {
            view.performClick()
        }
    }

    private fun setSelected(view: View, select: Boolean) {
        setCheckBoxState(view, R.id.cb_select, select)
    }

    private fun setIconFont(view: View, id: Int, str: String) {
        val findViewById: TextView = view.findViewById(id)
        setIconfontText(findViewById, "default_iconfont", str)
    }

    private fun setIcon(view: View, iconUrl: String?) {
        // A null URL leaves whatever image the view already shows.
        iconUrl?.let { setIconImage(view, R.id.iv_icon, Uri.parse(it)) }
    }

    private fun setIconImage(view: View, id: Int, uri: Uri) {
        view.findViewById<ImageView>(id).setImageURI(uri)
    }

    private fun setHideInRoom(view: View, checked: Boolean) {
        setVisible(view, R.id.iv_hide_in_room, checked)
        setVisible(view, R.id.tv_hide_line, checked)
    }

    private fun setOnlineStatus(view: View, isOffline: Boolean) {
        setVisible(view, R.id.tv_offline, isOffline)
    }

    private fun applyIconSpan(
        context: Context,
        drawable: Drawable,
        spannableString: SpannableStringBuilder,
        isDarkMode: Boolean
    ) {
        // Light mode tints the drawable with color_b3_n4. Dark mode uses the drawable as loaded.
        val finalDrawable = if (!isDarkMode) {
            DrawableUtils.tintDrawable(
                drawable,
                ContextCompat.getColor(context, com.calverex.smart.theme.R.color.color_b3_n4)
            )
        } else {
            drawable
        }
        // An ImageSpan drawable needs explicit bounds; the intrinsic size keeps it at its natural
        // dimensions.
        finalDrawable.setBounds(0, 0, finalDrawable.intrinsicWidth, finalDrawable.intrinsicHeight)
        val imageSpan = CenteredImageSpan(finalDrawable)
        spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }

    private fun setTextById(view: View, id: Int, text: String) {
        view.findViewById<TextView>(id).text = text
    }

    private fun setCheckBoxState(view: View, checkBoxId: Int, checked: Boolean) {
        val findViewById = view.findViewById<CheckBoxWithAnim>(checkBoxId)
        // The state is assigned only when it differs, so a rebind with the same value does not set
        // it again.
        if (findViewById.isChecked != checked) {
            findViewById.isChecked = checked
        }
        var dimen: Int
        (findViewById.layoutParams as ViewGroup.LayoutParams).apply {
            dimen = if (!checked) {
                getResourceDimen(com.calverex.smart.base.R.dimen.checkbox_size_normal)
            } else {
                getResourceDimen(com.calverex.smart.base.R.dimen.checkbox_size_selected)
            }
            width = dimen
            height = dimen
            findViewById.layoutParams = this
        }
        view.findViewById<View>(R.id.fl_select).apply {
            dimen = if (!checked) {
                getResourceDimen(com.calverex.smart.base.R.dimen.select_padding_normal)
            } else {
                getResourceDimen(com.calverex.smart.base.R.dimen.select_padding_selected)
            }
            setPadding(dimen, dimen, dimen, dimen)
        }
    }

    private fun setVisible(contentView: View, viewId: Int, visible: Boolean) {
        // The core-ktx isVisible setter uses GONE for false, so hidden views take no space in the
        // card.
        contentView.findViewById<View>(viewId).isVisible = visible
    }
}
