/*
 * Adapter for a pager of camera pages, one page per DeviceBean in devices. Each bind hands the
 * holder the shared cameraManagers map and safeHandler before bindData(device), so anything
 * bindData reads from them is already set. If longClickListener is set, it is attached to the
 * camera view, the cover image and the item root.
 */
package com.calverex.smart.homearmed.camera.spacesmart

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.homearmed.camera.proxy.bean.HomeCameraManager
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.security.camera.R

class SpaceCameraViewPagerAdapter : RecyclerView.Adapter<SpaceCameraViewPagerViewHolder>() {

    private var devices: MutableList<DeviceBean> = mutableListOf()

    /**
     * The same map instance is given to every holder on each bind.
     */
    var cameraManagers = mutableMapOf<String, HomeCameraManager>()
    var safeHandler: SafeHandler? = null
    var longClickListener: View.OnLongClickListener? = null

    override fun onBindViewHolder(holder: SpaceCameraViewPagerViewHolder, position: Int) {
        val device = devices[position]
        holder.setCameraManagers(cameraManagers)
        holder.setHandler(safeHandler)
        holder.bindData(device)

        // When longClickListener is null, no listener is set here, so a recycled holder keeps
        // whatever listener it had.
        longClickListener?.let {
            holder.cameraView.setOnLongClickListener(it)
            holder.coverImage.setOnLongClickListener(it)
            holder.itemView.setOnLongClickListener(it)
        }
    }

    override fun getItemCount() = devices.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpaceCameraViewPagerViewHolder {
        // attachToRoot is false because RecyclerView attaches the item itself.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.space_camera_view_pager_item, parent, false)
        return SpaceCameraViewPagerViewHolder(itemView)
    }

    companion object {
        private val TAG: String = "SpaceCameraViewPagerAdapter"
    }
}
