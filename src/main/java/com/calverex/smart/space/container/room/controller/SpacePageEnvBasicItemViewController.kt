/*
 * Adapter controller for the basic environment row. It inflates the row layout, builds the view
 * holder with the optional view model and result launcher, and forwards each bound model to the
 * holder's bind.
 */
package com.calverex.smart.space.container.room.controller

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.api.controller.BaseItemViewController
import com.calverex.smart.space.container.databinding.ItemSpacePageEnvBasicViewBinding
import com.calverex.smart.space.container.mix.ISpaceViewModel

/**
 * Both dependencies default to null, so the controller can be built without them and the holder
 * then receives nulls.
 */
class SpacePageEnvBasicItemViewController(
    private val viewModel: ISpaceViewModel? = null,
    private val activityResultLauncher: ActivityResultLauncher<Intent>? = null
) : BaseItemViewController<SpacePageEnvBasicViewHolder, SpacePageEnvBasicSpaceLayoutUIModel>() {
    /**
     * Fixed type id reported for every item this controller handles.
     */
    override val viewType: Int = 4390
    override fun bindItem(
        holder: SpacePageEnvBasicViewHolder,
        vm: SpacePageEnvBasicSpaceLayoutUIModel,
    ) {
        holder.bind(vm)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // attachToParent is false because RecyclerView attaches item views itself.
        val binding = ItemSpacePageEnvBasicViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SpacePageEnvBasicViewHolder(binding, viewModel, activityResultLauncher)
    }

    companion object
}
