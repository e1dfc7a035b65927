/*
 * Shows or hides the placeholder's title according to the model, and a tap on the title opens the
 * room settings page for the model's room. The tap is routed through the device-list relation
 * manager's checkRelation. The block given to checkRelation reads the room id from the model and
 * the current home id from the family service before it builds the router request.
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
import com.calverex.smart.space.container.databinding.ItemSpacePageEmptyViewBinding

class SpacePageEmptyViewHolder(private val binding: ItemSpacePageEmptyViewBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Resolved once, on the first tap; a missing service or config leaves it null, and then taps
     * do nothing.
     */
    private val relation by lazy {
        serviceOf<AbsDeviceListService>()?.deviceListConfig?.relationManager
    }

    private val relationManager: IRelationManager?
        get() = relation

    private fun onRelationClick(textView: TextView, vm: SpacePageEmptySpaceLayoutUIModel, view: View) {

        relationManager?.run {
            checkRelation(textView.context) {
                val roomId: Long? = vm.roomId
                // A null room id skips navigation entirely.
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

    fun bind(vm: SpacePageEmptySpaceLayoutUIModel) {
        // When showButton is false the title is GONE, so it takes no space and receives no taps.
        binding.title.visibility = if (vm.showButton) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.title.setOnClickListener { v ->
            onRelationClick(binding.title, vm, v)
        }
    }
}
