/*
 * Fills one row with a Google Home device: it picks an icon from the device type, shows the name
 * and, when the device has a devId, makes the row open a mini app for that device. The mini-app
 * service is looked up at tap time, and nothing opens unless the row's context resolves to an
 * activity.
 */
package com.calverex.smart.google.home.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppService
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.ktx.resolveActivity
import com.calverex.smart.google.home.api.bean.DeviceTraitDPCode
import com.calverex.smart.google.home.api.bean.GHADeviceType
import com.calverex.smart.google.home.api.bean.GHAHomeDevice

class GoogleHomeDevViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val icon: ImageView = itemView.findViewById<ImageView>(R.id.devListId)!!
    private val nameText: TextView = itemView.findViewById<TextView>(R.id.subtitleId)!!

    fun bind(data: GHAHomeDevice) {
        // Switch devices get Icon6 and outlets get Icon5; every other type, including a null type,
        // falls through to Icon4.
        if (data.deviceType == GHADeviceType.SWITCH.category) {
            icon.setImageResource(R.drawable.googleHomeIcon6)
        } else if (data.deviceType == GHADeviceType.OUTLET.category) {
            icon.setImageResource(R.drawable.googleHomeIcon5)
        } else {
            icon.setImageResource(R.drawable.googleHomeIcon4)
        }

        nameText.text = data.name

        // Rows without a devId get no click listener; any listener from an earlier bind is cleared.
        itemView.setOnClickListener(null)
        data.devId?.also {
            // This is the dpValue of the first trait whose dpCode is the switch code, or null when
            // there is no such trait or no trait list; it is written to the log.
            val isOpen =
                data.deviceTraits?.firstOrNull { it.dpCode == DeviceTraitDPCode.SWITCH.code }?.dpValue

            L.i("GoogleHomeDevViewHolder", "update:${isOpen}")
            itemView.setOnClickListener {
                openMiniApp(this, data, it)
            }
        }
    }

    private fun openMiniApp(holder: GoogleHomeDevViewHolder, data: GHAHomeDevice, view: View) {
        // The service is fetched again on every tap, not cached in the holder.
        val service: AbsMiniAppService = MicroContext.getServiceManager()
            .findServiceByInterface<AbsMiniAppService>(AbsMiniAppService::class.java.name)
        // If the context does not resolve to an activity, the tap does nothing and nothing is
        // logged.
        holder.itemView.context.resolveActivity()?.let { activity ->
            service.openMiniAppWithAnimationType(
                activity,
                "miniApp?uniqueCode=entrymfvzeyfwa7x8t&googleDeviceId=${data.devId}",
                1,
                ""
            )
        }
    }
}
