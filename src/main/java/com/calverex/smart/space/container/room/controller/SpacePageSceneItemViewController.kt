/*
 * Builds and binds scene rows: onCreateViewHolder inflates the scene layout and passes the
 * nullable view model to SpacePageSceneViewHolder, and bindItem forwards each
 * SpacePageSceneSpaceLayoutUIModel to the holder's bind.
 */
package com.calverex.smart.space.container.room.controller

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.api.controller.BaseItemViewController
import com.calverex.smart.space.container.databinding.ItemSpacePageSceneBinding
import com.calverex.smart.space.container.mix.ISpaceViewModel

class SpacePageSceneItemViewController(private val viewModel: ISpaceViewModel?) :
    BaseItemViewController<SpacePageSceneViewHolder, SpacePageSceneSpaceLayoutUIModel>() {

    /**
     * Matches the 4391 that SpacePageSceneSpaceLayoutUIModel returns from getLayoutType.
     */
    override val viewType: Int = 4391

    override fun bindItem(holder: SpacePageSceneViewHolder, vm: SpacePageSceneSpaceLayoutUIModel) {
        holder.bind(vm)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // The inflated row is not attached to parent here, leaving that to the RecyclerView.
        return SpacePageSceneViewHolder(
            ItemSpacePageSceneBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            viewModel
        )
    }

    companion object

}
