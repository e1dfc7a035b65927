/*
 * Draws a scene-hint row from its model and turns a tap into a request to flip the open state and
 * refresh.
 */
package com.calverex.smart.space.container.room.controller

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.container.R
import com.calverex.smart.space.container.databinding.ItemSpacePageSceneHintBinding
import com.calverex.smart.space.container.mix.ISpaceViewModel

class SpacePageSceneHintViewHolder(
    private val binding: ItemSpacePageSceneHintBinding,
    private val viewModel: ISpaceViewModel?
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(vm: SpacePageSceneHintSpaceLayoutUIModel) {
        binding.text.setText(vm.hint)
        // An open hint shows switchTrack, a closed one switchThumb.
        binding.icon.setImageResource(
            if (vm.open) R.drawable.switchTrack
            else R.drawable.switchThumb
        )
        // The listener captures this vm, so it negates the open value seen at bind time, and each
        // rebind replaces the previous listener.
        binding.root.setOnClickListener {
            viewModel?.setOpen(!vm.open)
            viewModel?.refresh(true)
        }
    }

}
