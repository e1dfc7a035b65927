package com.calverex.smart.homearmed.camera.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.homearmed.camera.bean.CameraQuickOperaItem
import com.calverex.smart.homearmed.camera.bean.HomeCameraBean
import com.calverex.smart.security.camera.R

/**
 * One quick operation of a camera card: its icon and name; a disabled operation is dimmed and
 * takes no taps.
 */
class CameraItemQuickViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var homeCameraBean: HomeCameraBean? = null

    private val icon: SimpleDraweeView = itemView.findViewById(R.id.iv_quick_opera_icon)
    private val name: TextView = itemView.findViewById(R.id.tv_quick_opera_name)

    fun bindItem(item: CameraQuickOperaItem) {
        name.text = item.menuName
        icon.setImageURI(item.menuIcon)
    }

    fun setItemEnabled(enabled: Boolean) {
        itemView.isEnabled = enabled
        itemView.alpha = if (enabled) 1f else 0.4f
    }
}
