/*
 * Binds a DeviceManagement row into a card view. bind wires one ClickListener to the root and to
 * R.id.a, then sets the name, group marker, icon, room, status icons and checked state before it
 * recomputes the action area. viewInflated fills in the static icon fonts and picks the image for
 * R.id.h according to the card shape. GridCard reuses all of this with another layout and with no
 * action-area update.
 */
package com.calverex.smart.device.list.management

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uibizcomponents.iconfonts.showIconfont
import com.calverex.smart.uispecs.component.CheckBoxWithAnim

internal open class LinearCard(private val viewModel: ItemClickListener) : IDeviceCard {

    override fun getLayout(): Int {
        return R.layout.c
    }

    override fun supportAnimation(): Boolean {
        return false
    }

    override fun bind(view: View, data: DeviceManagement) {
        val listener = ClickListener(viewModel, data)

        // Both targets share one listener, so a tap on either reports the same bean.
        view.setOnClickListener(listener)
        view.findViewById<View>(R.id.a).setOnClickListener(listener)

        setNameText(view, data.name)
        setGroupVisible(view, data.group)
        setImageUrl(view, data.icon)
        // A null room becomes empty text, which setRoomText then hides.
        setRoomText(view, data.room ?: "")
        setStatusIcons(view, data.online, data.bluetooth)
        setSelectedState(view, data.selected)
        // R.id.c shows only when a room is named and the device is neither bluetooth nor online;
        // for example, room "Hall" with bluetooth false and online false shows it.
        setVisible(view, R.id.c, data.room.isNullOrEmpty().not() && data.bluetooth.not() && data.online.not())
        // This call must stay last because it reads the visibility that setRoomText and
        // setStatusIcons have just set.
        updateActionVisibility(view)
    }

    private fun setNameText(view: View, name: String) {
        setText2(view, R.id.b, name)
    }

    private fun setGroupVisible(view: View, group: Boolean) {
        setVisible(view, R.id.f, group)
    }

    private fun setRoomText(view: View, roomName: String) {
        setText2(view, R.id.j, roomName)
        setVisible(view, R.id.j, roomName.isNotEmpty())
    }

    private fun setStatusIcons(view: View, online: Boolean, bluetooth: Boolean) {
        setVisible(view, R.id.h, bluetooth)
        // When offline, the alpha drops to 255 * 20 / 100, which integer division makes 51.
        setImageAlpha2(view, R.id.h, if (online) 255 else 255 * 20 / 100)
        setVisible(view, R.id.l, bluetooth.not() && online.not())
    }

    private fun setVisible(contentView: View, id: Int, visible: Boolean) {
        contentView.findViewById<View>(id).visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setText2(view: View, id: Int, text: String) {
        view.findViewById<TextView>(id).text = text
    }

    private fun setSelectedState(view: View, selected: Boolean) {
        setCheckedWithAnim(view, R.id.a, selected)
    }

    private fun setIconfont(view: View, id: Int, icon: String) {
        val view1 = view.findViewById<TextView>(id)
        showIconfont(view1, "default_iconfont", icon)
    }

    private fun setImageAlpha2(view: View, id: Int, alpha: Int) {
        view.findViewById<ImageView>(id).imageAlpha = alpha
    }

    private fun setImageUrl(view: View, icon: String?) {
        // A null icon clears whatever image the view already showed.
        icon?.let { setImageUri(view, R.id.g, Uri.parse(icon)) }
            ?: view.findViewById<ImageView>(R.id.g).setImageDrawable(null)
    }

    private fun setImageUri(view: View, id: Int, url: Uri) {
        view.findViewById<ImageView>(id).setImageURI(url)
    }

    private fun setCheckedWithAnim(view: View, id: Int, selected: Boolean) {
        val anim = view.findViewById<CheckBoxWithAnim>(id)
        // Skipping an unchanged state stops a rebind of the same row from replaying the check
        // animation.
        if (anim.isChecked != selected) {
            anim.setChecked(selected, true)
        }
    }

    open fun updateActionVisibility(view: View) {
        val roomVisible = view.findViewById<View>(R.id.j).visibility
        val bluetoothVisible = view.findViewById<View>(R.id.l).visibility
        // R.id.k stays visible if either R.id.j or R.id.l is not GONE, so it is hidden only when
        // both are GONE.
        setVisible(view, R.id.k, roomVisible != View.GONE || bluetoothVisible != View.GONE)
    }

    override fun viewInflated(view: View) {
        setIconfont(view, R.id.c, "home_card_line_IC1_N6")
        setIconfont(view, R.id.f, "home_card_group_IC1_N6")
        // The android.resource URI names the drawable by its numeric id inside this app's package,
        // and ThingTheme.isRectangularCard() chooses which drawable.
        setImageUri(
            view, R.id.h, Uri.parse("android.resource://${view.context.packageName}/${
                if (ThingTheme.isRectangularCard()) {
                    R.drawable.b
                } else {
                    R.drawable.a
                }
            }")
        )
    }
}
