/*
 * Creates and binds RecyclerView view holders for a boolean switch item on a space page. Each
 * holder created here gets this controller's lifecycle owner, result launcher, view model and card
 * style, plus clickListener and isChecked, so every row shares them. Binding a row only hands the
 * UI model to the holder.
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
import com.calverex.smart.space.container.databinding.ItemSpacePageBooleanSwitchViewBinding
import com.calverex.smart.space.container.mix.ISpaceViewModel

/**
 * @Description Bool switch item view controller
 */
class SpacePageBooleanSwitchItemViewController(
    private val lifecycleOwner: LifecycleOwner?,
    private val activityResultLauncher: ActivityResultLauncher<Intent>? = null,
    private val viewModel: ISpaceViewModel? = null,
    private val cardStyle: SpaceCardStyle = SpaceCardStyle.LARGE
) :
    BaseItemViewController<SpacePageBooleanSwitchViewHolder, SpacePageBooleanSwitchSpaceLayoutUIModel>() {

    // View type handled by this controller
    // The RecyclerView adapter matches items to this controller by this value, so it must stay
    // distinct from every other controller's view type.
    override val viewType: Int = 4386

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Inflating with attachToParent false leaves adding the view to RecyclerView; attaching it
        // here would give the view a parent before RecyclerView adds it.
        val binding = ItemSpacePageBooleanSwitchViewBinding.inflate(inflater, parent, false)

        // A fresh holder per created view, so per-row state lives in the holder.
        return SpacePageBooleanSwitchViewHolder(
            lifecycleOwner,
            activityResultLauncher,
            binding,
            viewModel,
            cardStyle,
            clickListener,
            isChecked
        )
    }

    override fun bindItem(
        holder: SpacePageBooleanSwitchViewHolder,
        vm: SpacePageBooleanSwitchSpaceLayoutUIModel
    ) {
        // All view updates are left to the holder, so recycled holders are refreshed by bind with
        // the new model.
        holder.bind(vm)
    }

    companion object
}
