/*
 * Creates and binds RecyclerView holders for the enum list item of a space page.
 * onCreateViewHolder builds each holder from the constructor's lifecycle owner, launcher, view
 * model and card style, plus the base class's click listener and edit state; bindItem then hands
 * each UI model to that holder.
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
import com.calverex.smart.space.container.databinding.ItemSpacePageEnumListViewBinding
import com.calverex.smart.space.container.mix.ISpaceViewModel

class SpacePageEnumListItemViewController(
    private val lifecycleOwner: LifecycleOwner?,
    private val activityResultLauncher: ActivityResultLauncher<Intent>? = null,
    private val viewModel: ISpaceViewModel? = null,
    private val cardStyle: SpaceCardStyle = SpaceCardStyle.LARGE,
) : BaseItemViewController<SpacePageEnumListViewHolder, SpacePageEnumListSpaceLayoutUIModel>() {

    // View type id of this item in the space page list
    override val viewType: Int = 4389

    /**
     * All binding logic lives in the holder's bind, so this controller holds no per-item state.
     */
    override fun bindItem(holder: SpacePageEnumListViewHolder, vm: SpacePageEnumListSpaceLayoutUIModel) {
        holder.bind(vm)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the item view itself; parent is passed
        // only so layout params resolve.
        val binding = ItemSpacePageEnumListViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // clickListener and isChecked (the edit mode) are read when each holder is created.
        val vh = SpacePageEnumListViewHolder(lifecycleOwner, binding, activityResultLauncher, viewModel, cardStyle, clickListener, isChecked)
        return vh
    }

    companion object
}
