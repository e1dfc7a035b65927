/*
 * Shows a text line built from the room's space name, and a tap on it opens the room settings page
 * through the URL router. The tap is routed through the device-list relation manager's
 * checkRelation. Navigation runs inside the block passed to checkRelation and carries the model's
 * room id and the family service's current home id.
 */
package com.calverex.smart.space.container.room.controller

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.device.list.api.IRelationManager
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.space.container.R
import com.calverex.smart.space.container.databinding.ItemSpacePageEditViewBinding

class SpacePageEditViewHolder(private val binding: ItemSpacePageEditViewBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Looked up on first use and then kept for the life of this holder; if the service or its
     * config is absent it stays null and taps do nothing.
     */
    private val relation by lazy {
        serviceOf<AbsDeviceListService>()?.deviceListConfig?.relationManager
    }

    private val relationManager: IRelationManager?
        get() = relation

    private fun onRelationClick(textView: TextView, item: SpacePageEditSpaceLayoutUIModel, view: View) {

        relationManager?.run {
            checkRelation(textView.context) {
                val roomId: Long? = item.roomId
                if (roomId != null) {
                    val homeId = serviceOf<AbsFamilyService>()?.currentHomeId
                        ?: return@checkRelation
                    UrlBuilder(textView.context, "room_setting").let {
                        val bundle = Bundle()
                        bundle.putLong("roomId", roomId)
                        bundle.putLong("homeId", homeId)
                        it.params = bundle
                        UrlRouter.execute(it)
                    }
                }
            }
        }
    }

    fun bind(item: SpacePageEditSpaceLayoutUIModel) {
        binding.text.apply {
            val spaceName = item.spaceName ?: ""
            text = String.format(context.getString(R.string.deleteText), spaceName)

            // Set again on every bind so that a recycled holder's listener uses the item bound
            // last.
            setOnClickListener { v ->
                onRelationClick(binding.text, item, v)
            }
        }
    }
}
