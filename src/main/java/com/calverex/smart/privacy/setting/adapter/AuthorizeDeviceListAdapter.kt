package com.calverex.smart.privacy.setting.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.calverex.dimencompat.R
import com.calverex.smart.databinding.PersonalParentAuthorizeDeviceItemBinding
import com.calverex.smart.privacy.setting.business.AuthorizeDevice

/**
 * Shows authorized devices in a RecyclerView, each row with a name and an icon loaded by Glide
 * with rounded corners. onCreateViewHolder inflates a row binding, and onBindViewHolder passes the
 * item at that position to the holder's bind. setDevices replaces the whole backing list and
 * refreshes all rows.
 */
class AuthorizeDeviceListAdapter :
    RecyclerView.Adapter<AuthorizeDeviceListAdapter.DeviceListViewHolder>() {
    /**
     * setDevices stores the caller's list itself rather than a copy, so later changes the caller
     * makes to it appear only after another refresh.
     */
    private var list = ArrayList<AuthorizeDevice>()

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: DeviceListViewHolder, position: Int) {
        val item = list[position]
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceListViewHolder {
        val binding = PersonalParentAuthorizeDeviceItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return DeviceListViewHolder(binding)
    }

    fun setDevices(list: ArrayList<AuthorizeDevice>) {
        this.list = list
        // No diff is computed, so every visible row is rebound on each call.
        notifyDataSetChanged()
    }

    class DeviceListViewHolder(
        private val binding: PersonalParentAuthorizeDeviceItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(data: AuthorizeDevice) {
            binding.apply {
                deviceName.text = data.name
                // The radius is a pixel size read from a dimension resource and rebuilt into a
                // RoundedCorners transform on every bind.
                val radius =
                    deviceIcon.context.resources.getDimensionPixelSize(R.dimen.icon_corner_radius)
                val updates = RequestOptions().transform(
                    RoundedCorners(radius)
                )
                // Glide is bound to the icon view's context, and loading into deviceIcon replaces
                // any earlier request on a recycled holder.
                Glide.with(deviceIcon.context)
                    .load(data.iconUrl)
                    .apply(updates)
                    .into(deviceIcon)
            }
        }
    }
}
