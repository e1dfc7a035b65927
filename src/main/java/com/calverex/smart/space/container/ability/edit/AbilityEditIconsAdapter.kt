/*
 * Feeds the icon list from the view model into a RecyclerView. ListAdapter diffs each submitted
 * list with DefaultDiffCallback. Every holder it creates shares the same view model and click
 * listener, so a tap in any cell updates the single shared selection.
 */
package com.calverex.smart.space.container.ability.edit

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.recyclerview.widget.ListAdapter
import com.calverex.smart.space.container.ability.edit.listener.IItemClickListener
import com.calverex.smart.space.container.databinding.ItemAbilityEditIconViewBinding
import com.calverex.smart.space.container.module.DefaultDiffCallback

/**
 * ability edit icons adapter
 *
 **/
class AbilityEditIconsAdapter(
    private val viewModel: AbilityEditViewModel,
    private val itemClickListener: IItemClickListener,
) : ListAdapter<AbilityEditIconUIModel, AbilityEditIconViewHolder>(DefaultDiffCallback()),
    DefaultLifecycleObserver {

    override fun onBindViewHolder(holder: AbilityEditIconViewHolder, position: Int) {
        // getItem reads from the list most recently submitted to the ListAdapter.
        holder.bind(this.getItem(position))
    }

    /**
     * attachToParent is false because RecyclerView attaches the view itself, while inflating
     * against the parent still gives it the parent's layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        AbilityEditIconViewHolder(
            viewModel,
            ItemAbilityEditIconViewBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            itemClickListener
        )
}
