/*
 * Supplies the door-lock card for a space page list by inflating ItemSpacePageDoorLockViewBinding
 * into a SpacePageDoorLockViewHolder and handing each SpacePageDoorLockSpaceLayoutUIModel to that
 * holder's bind. The constructor arguments are only stored so they can be passed into each new
 * holder, so every holder from one controller shares the same lifecycle owner, result launcher,
 * view model and card style.
 */
package com.calverex.smart.space.container.room.controller

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.api.controller.BaseItemViewController
import com.calverex.smart.space.container.common.SpaceCardStyle
import com.calverex.smart.space.container.databinding.ItemSpacePageDoorLockViewBinding
import com.calverex.smart.space.container.mix.ISpaceViewModel

class SpacePageDoorLockItemViewController(
    private val lifecycleOwner: LifecycleOwner?,
    private val activityResultLauncher: ActivityResultLauncher<Intent>? = null,
    private val spaceViewModel: ISpaceViewModel? = null,
    private val cardStyle: SpaceCardStyle = SpaceCardStyle.LARGE
) : BaseItemViewController<SpacePageDoorLockViewHolder, SpacePageDoorLockSpaceLayoutUIModel>() {
    /**
     * Number this controller answers to for its rows; it differs from the 4388 and 4505 used by
     * the edit and empty controllers.
     */
    override val viewType = 4387

    override fun bindItem(
        holder: SpacePageDoorLockViewHolder,
        vm: SpacePageDoorLockSpaceLayoutUIModel
    ) {
        holder.bind(vm)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // Not attached here, since RecyclerView attaches item views itself.
        val viewBinding = ItemSpacePageDoorLockViewBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SpacePageDoorLockViewHolder(
            lifecycleOwner,
            viewBinding,
            activityResultLauncher,
            spaceViewModel,
            cardStyle,
            clickListener,
            isChecked
        )
    }

    companion object
}
