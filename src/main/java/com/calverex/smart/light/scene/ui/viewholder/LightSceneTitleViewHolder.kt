/*
 * Shows a section title in the light-scene list and, when the entity asks for it, two controls
 * that open the single-room sort page. bind either shows and wires both controls or hides them.
 * Both click paths end in the same router call, which passes the room id.
 */
package com.calverex.smart.light.scene.ui.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.light.scene.home.databinding.LightSceneHomeItemTitleBinding
import com.calverex.smart.light.scene.ui.entity.ILightSceneTitleEntity
import com.calverex.smart.uispecs.component.util.ViewUtil

class LightSceneTitleViewHolder(private val binding: LightSceneHomeItemTitleBinding) : AbsLightSceneViewHolder<ILightSceneTitleEntity>(binding.root) {

    fun bind(item: ILightSceneTitleEntity) {
        binding.tvTitle.text = item.title

        // Visibility is set in both branches because a recycled holder may still show controls
        // from an earlier item.
        if (item.showManager) {
            binding.countView.visibility = View.VISIBLE
            binding.manageView.visibility = View.VISIBLE
            ViewUtil.setClickListener(binding.countView) { v ->
                sortRoomFromCount(item, v)
            }
            ViewUtil.setClickListener(binding.manageView) { v ->
                sortRoomFromManage(item, v)
            }
        } else {
            binding.countView.visibility = View.GONE
            binding.manageView.visibility = View.GONE
        }
    }

    /**
     * The count and manage controls lead to the same sort page for the item's room.
     */
    private fun sortRoomFromCount(item: ILightSceneTitleEntity, v: View) {
        openSortSingleRoom(item.roomId)
    }

    private fun sortRoomFromManage(item: ILightSceneTitleEntity, v: View) {
        openSortSingleRoom(item.roomId)
    }

    private fun openSortSingleRoom(roomId: Long) {
        // The room id travels in the bundle under the key roomId to the
        // light_scene_sort_single_room route, which is opened with the title view's context.
        val bundle = Bundle().also { it.putLong("roomId", roomId) }
        UrlRouter.open(UrlRouter.build(binding.tvTitle.context, "light_scene_sort_single_room", bundle))
    }

    interface Listener

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup): LightSceneTitleViewHolder {
            val inflater = parent.context.let { LayoutInflater.from(it) }
            val binding = LightSceneHomeItemTitleBinding.inflate(inflater, parent, false)

            return LightSceneTitleViewHolder(binding)
        }
    }

}
