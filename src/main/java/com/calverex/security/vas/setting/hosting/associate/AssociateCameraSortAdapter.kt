/*
 * Lists the sensor's linked cameras by their DeviceBean names, each row paired with its camera
 * status in the public data list, and lets the page's ItemTouchHelper reorder them. The page must
 * call setItemTouchHelper before drags can start; until then a touch on the handle does nothing.
 */
package com.calverex.security.vas.setting.hosting.associate

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.calverex.security.vas.R
import com.calverex.security.vas.setting.hosting.business.bean.CameraStatusBean
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * The sensor's linked cameras in their order: a row shows the camera's name, and touching its
 * handle starts the row's drag through the page's [ItemTouchHelper].
 */
internal class AssociateCameraSortAdapter(val data: MutableList<Pair<DeviceBean, CameraStatusBean>>) :
    RecyclerView.Adapter<AssociateCameraSortAdapter.Holder>() {

    private var itemTouchHelper: ItemTouchHelper? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    fun setItemTouchHelper(helper: ItemTouchHelper) {
        itemTouchHelper = helper
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_associate_camera_sort, parent, false))

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.tv_sort_camera_name).text = data[position].first.name
        holder.itemView.findViewById<View>(R.id.iv_sort_handle).setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                // Dragging starts as soon as the finger goes down on the handle, without waiting
                // for a long press.
                itemTouchHelper?.startDrag(holder)
            }
            // Returning false leaves the touch unconsumed, so the handle's other touch handling
            // still runs.
            false
        }
    }
}
