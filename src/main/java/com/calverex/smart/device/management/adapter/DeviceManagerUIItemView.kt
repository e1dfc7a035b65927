/*
 * Binds one row of a device management list: icon, name, room or share/local hint, offline status,
 * divider and a selection checkbox. setData sends taps on the row or its checkbox to the
 * ItemClickListener, stores the Boolean it returns as the item's selection and shows it on the
 * checkbox. The name is bound by bindName, unless the device UI data map holds a non-empty card
 * hint for the item; then a tappable icon span is put before the name, and tapping it sends a
 * block event. viewInflated sets fixed icon-font glyphs when a row layout is inflated, before any
 * data is bound.
 */
package com.calverex.smart.device.management.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.bean.DeviceCardClickInfo
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.bean.DeviceItemUIBean
import com.calverex.smart.home.adv.api.ui.IDeviceUIItemView
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.home.theme.api.isDarkMode
import com.calverex.smart.uibizcomponents.iconfonts.setIconfont
import com.calverex.smart.uispecs.component.CheckBox
import com.calverex.smart.uispecs.component.imagetext.CenteredImageSpan
import com.calverex.smart.uispecs.component.util.DrawableUtils
import com.calverex.smart.widget.ThingTextView

class DeviceManagerUIItemView (
    private val animationEnabled: Boolean,
    private val itemClickListener: ItemClickListener
) : IDeviceUIItemView {

    /**
     * Resolved on first use. When the service or its API is null, no hint lookup happens and every
     * name goes through bindName.
     */
    private val dataApi by lazy {
        serviceOf<AbsDeviceDataService>()?.getDeviceDataApi()
    }


    @SuppressLint("SetTextI18n")
    override fun setData(view: View, data: DeviceItemUIBean) {
        StringBuilder().append("setData").append(data)
        view.setOnClickListener {
            // The listener decides the new state, and it is kept on the bean so a later rebind
            // shows the same check state.
            data.isSelect = itemClickListener.onItemSelect(data, null)
            updateCheckBox(view, data.isSelect)
        }

        // The checkbox gets the same handler, so it ends in the state the listener returned.
        view.findViewById<View>(R.id.checkBox).setOnClickListener {
            data.isSelect = itemClickListener.onItemSelect(data, null)
            updateCheckBox(view, data.isSelect)
        }

        bindIcon(view, data.icon.orEmpty())

        // Key of this item in the device UI data map
        val ui = if (data.isGroup) {
            "group-${data.id}"
        } else {
            "dev-${data.id}"
        }
        // The key follows the pattern above: a group with id 12 is looked up as "group-12", and a
        // device with id 12 as "dev-12".
        val curI = dataApi?.getUIDataContainer()?.map?.get(ui)
        // Share is checked before local, so an item that is both shows the share hint; otherwise
        // the room is used, and a null room gives an empty text that hides the room label.
        val text = when {
            data.isShare -> {
                view.context.getString(R.string.home_adv_device_share_hint)
            }
            data.isLocal -> {
                view.context.getString(R.string.home_adv_device_local_hint)
            }
            else -> data.room ?: ""
        }

        bindRoom(view, text)

        updateStatus(view, data.isOnline, data.isBluetooth)
        updateCheckBox(view, data.isSelect)
        // The divider is shown only when both the room label and the offline status view are
        // visible, so it sits between them.
        setViewVisible(view, R.id.dividerView, text.isNotEmpty() && !data.isBluetooth && !data.isOnline)

        // In the hint branch the group icon is not drawn, even for a group.
        if (curI == null || curI.deviceCardHint?.hint.isNullOrEmpty()) {
            bindName(view, data.name, data.isGroup)
        } else {
            val darkMode = isDarkMode()
            // The two leading spaces matter: the first character is covered by the icon span, and
            // the second keeps the icon apart from the name.
            val spannableString = SpannableStringBuilder("  ${data.name}")
            val drawable = when {
                darkMode -> {
                    ContextCompat.getDrawable(view.context, R.drawable.icon_device_unactive_dark)
                }
                else -> ContextCompat.getDrawable(view.context, R.drawable.icon_device_unactive)
            }
            drawable?.let {
                appendIconSpan(view.context, it, spannableString, darkMode)
                // The click span covers the same first character as the icon, so only a tap on the
                // icon sends the event for this item's UI data.
                spannableString.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        serviceOf<AbsHomeCommonLogicService>()?.sendBlockEvent(
                            "device_card_group_icon_click",
                            DeviceCardClickInfo(widget, curI, widget)
                        )
                    }
                }, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                val deviceNameText = view.findViewById<ThingTextView>(R.id.deviceName)
                deviceNameText.text = spannableString
                // A ClickableSpan gets taps only with LinkMovementMethod, and the transparent
                // highlight hides the pressed-span color.
                deviceNameText.movementMethod = LinkMovementMethod.getInstance()
                deviceNameText.highlightColor = Color.TRANSPARENT
                // A tap elsewhere on the name goes on to the row click, which changes the
                // selection.
                deviceNameText.setOnClickListener {
                    view.performClick()
                }
            }
        }
    }

    /**
     * A group gets a theme-matched group icon before its name, and a device gets plain text.
     */
    private fun bindName(
        view: View,
        name: String,
        isGroup: Boolean
    ) {
        if (isGroup) {
            val darkMode = isDarkMode()
            val spannableString = SpannableStringBuilder("  $name")
            val drawable = when {
                darkMode -> ContextCompat.getDrawable(view.context, R.drawable.icon_group_dark)
                else -> ContextCompat.getDrawable(view.context, R.drawable.icon_group)
            }
            drawable?.let {
                appendIconSpan(view.context, it, spannableString, darkMode)
                view.findViewById<ThingTextView>(R.id.deviceName).text = spannableString
            }
        } else {
            view.findViewById<ThingTextView>(R.id.deviceName).text = name
        }
        // Taps on the name go to the row, so they select the item like a tap on the row.
        view.findViewById<ThingTextView>(R.id.deviceName).setOnClickListener {
            view.performClick()
        }
    }


    private fun bindIconFont(view: View, @IdRes id: Int, icon: String) {
        setIconfont(view.findViewById<TextView>(id), "default_iconfont", icon)
    }

    private fun bindIcon(view: View, icon: String) {
        bindImageView(view, R.id.iconView, icon.toUri())
    }


    private fun bindImageView(view: View, @IdRes id: Int, url: Uri) {
        view.findViewById<ImageView>(id).apply {
            setImageURI(url)
        }
    }


    /**
     * The status view is shown only for a device that is offline and not Bluetooth.
     */
    private fun updateStatus(view: View, isOnline: Boolean, isBluetooth: Boolean) {
        setViewVisible(view, R.id.statusView, !isBluetooth && !isOnline)
    }

    private fun bindRoom(
        view: View,
        roomName: String
    ) {
        setTextView(view, R.id.roomName, roomName)
        // GONE removes the label from the layout when there is no room text.
        setViewVisible(view, R.id.roomName, roomName.isNotEmpty())
    }



    private fun updateCheckBox(view: View, checked: Boolean) {
        setCheckedView(view, R.id.checkBox, checked)
    }

    /**
     * In light mode the icon is tinted with a theme color, and in dark mode the dark variant is
     * used untinted. Bounds are set to the intrinsic size because an image span draws within the
     * drawable's bounds.
     */
    private fun appendIconSpan(
        context: Context,
        drawable: Drawable,
        spannableString: SpannableStringBuilder,
        darkMode: Boolean
    ) {
        var drawable = drawable
        if (!darkMode) {
            drawable = DrawableUtils.tintDrawable(
                drawable,
                ContextCompat.getColor(context, com.calverex.smart.theme.R.color.z)
            )
        }
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        spannableString.setSpan(CenteredImageSpan(drawable), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }

    private fun setTextView(view: View, @IdRes id: Int, text: String) {
        view.findViewById<TextView>(id).text = text
    }

    /**
     * The state is written only when it differs, so an unchanged state is not set again.
     */
    private fun setCheckedView(contentView: View, @IdRes id: Int, selected: Boolean) {
        contentView.findViewById<CheckBox>(id).apply {
            if (isChecked != selected) {
                isChecked = selected
            }
        }
    }

    /**
     * GONE instead of INVISIBLE, so hidden views take no space in the row.
     */
    private fun setViewVisible(contentView: View, @IdRes id: Int, visible: Boolean) {
        contentView.findViewById<View>(id).apply {
            visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    override fun supportAnimation() = animationEnabled

    override fun getLayout(): Int = R.layout.device_list_management_item

    /**
     * These glyphs do not depend on the item, so they are set once per inflated layout and not on
     * every bind.
     */
    override fun viewInflated(view: View) {
        bindIconFont(view, R.id.dividerView, "home_card_line_IC1_N6")
        bindIconFont(view,R.id.groupIcon, "home_card_group_IC1_N6")
        bindIconFont(view, R.id.devActivatorIcon, "home_card_exclamation")
    }
}
