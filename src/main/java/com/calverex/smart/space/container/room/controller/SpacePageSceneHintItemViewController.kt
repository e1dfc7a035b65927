/*
 * Builds and binds the scene-hint row: onCreateViewHolder inflates the hint layout and hands the
 * nullable view model to the holder, and bindItem leaves all drawing to
 * SpacePageSceneHintViewHolder.bind.
 */
package com.calverex.smart.space.container.room.controller

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.api.controller.BaseItemViewController
import com.calverex.smart.space.container.databinding.ItemSpacePageSceneHintBinding
import com.calverex.smart.space.container.mix.ISpaceViewModel
import com.calverex.smart.space.container.utils.SpaceLogUtil

class SpacePageSceneHintItemViewController(private val viewModel: ISpaceViewModel?) :
    BaseItemViewController<SpacePageSceneHintViewHolder, SpacePageSceneHintSpaceLayoutUIModel>() {

    /**
     * Same 4400 that SpacePageSceneHintSpaceLayoutUIModel returns from getLayoutType, pairing this
     * controller with that model.
     */
    override val viewType: Int = 4400

    override fun bindItem(
        holder: SpacePageSceneHintViewHolder,
        vm: SpacePageSceneHintSpaceLayoutUIModel
    ) {
        holder.bind(vm)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        SpaceLogUtil.log("SpacePageSceneHintItemViewController>>>onCreateViewHolder")
        // attachToRoot is false, so the row is not added to parent here, and a null viewModel
        // makes the holder's tap do nothing.
        return SpacePageSceneHintViewHolder(
            ItemSpacePageSceneHintBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            viewModel
        )
    }

    companion object

}
