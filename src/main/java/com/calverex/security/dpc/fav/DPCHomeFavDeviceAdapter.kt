/*
 * Shows the quick device service's view as a single-item list. The service is resolved by class
 * name through ServiceDelegate and initialized with the activity when the adapter is built. It
 * then creates the item view and is passed to the holder on each bind. The context must be an
 * Activity.
 */
package com.calverex.security.dpc.fav

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.calverex.security.quick_device.service.AbsSecurityQuickDeviceService
import com.calverex.smart.homearmed.base.ext.ServiceDelegate

class DPCHomeFavDeviceAdapter(context: Context?, diffCallback: DPCHomeFavDeviceAdapterDiff) : ListAdapter<String, DPCHomeFavDeviceAdapterViewHolder>(
    diffCallback
) {
    private val quickDeviceService: AbsSecurityQuickDeviceService? by ServiceDelegate<AbsSecurityQuickDeviceService>(AbsSecurityQuickDeviceService::class.java.name)

    init {
        quickDeviceService?.initialize(context as Activity)
    }

    /**
     * The count is fixed at one, so items submitted to the list never change what is shown.
     */
    override fun getItemCount(): Int = 1

    override fun onBindViewHolder(holder: DPCHomeFavDeviceAdapterViewHolder, position: Int) = holder.bindView(quickDeviceService)

    /**
     * If the service was not resolved, createView is skipped and the !! throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DPCHomeFavDeviceAdapterViewHolder = DPCHomeFavDeviceAdapterViewHolder(quickDeviceService?.createView(LayoutInflater.from(parent.context), parent, false)!!)
}
