/*
 * Drives a RecyclerView of space-page rows whose models live in an AsyncSimpleList, diffed by each
 * model's isSameItem and isSameContent. getItemViewType reads a model's layout type, and
 * onCreateViewHolder and onBindViewHolder then look up the item view controller registered for
 * that type in an ItemViewControllerHandler and hand holder creation and binding to it. The
 * controllers are registered once, in the last init block, and receive the lifecycle owner, result
 * launcher and view model they need. The adapter observes the given lifecycle from construction
 * and detaches itself in onDestroy.
 */
package com.calverex.smart.space.container.room

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.space.api.controller.BaseItemViewController
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel
import com.calverex.smart.space.api.service.AbsSpaceHomeCardService
import com.calverex.smart.space.container.adapter.DefaultViewHolder
import com.calverex.smart.space.container.controller.ItemViewControllerHandler
import com.calverex.smart.space.container.controller.NoneItemViewController
import com.calverex.smart.AsyncSimpleList
import com.calverex.smart.OnListChangeCallback
import com.calverex.smart.space.container.mix.ISpaceViewModel
import com.calverex.smart.space.container.room.controller.SpacePageBooleanSwitchItemViewController
import com.calverex.smart.space.container.room.controller.SpacePageDoorLockItemViewController
import com.calverex.smart.space.container.room.controller.SpacePageEditItemViewController
import com.calverex.smart.space.container.room.controller.SpacePageEmptyViewController
import com.calverex.smart.space.container.room.controller.SpacePageEnumListItemViewController
import com.calverex.smart.space.container.room.controller.SpacePageEnvBasicItemViewController
import com.calverex.smart.space.container.room.controller.SpacePageHolderItemViewController
import com.calverex.smart.space.container.room.controller.SpacePageSceneHintItemViewController
import com.calverex.smart.space.container.room.controller.SpacePageSceneItemViewController
import com.calverex.smart.space.container.utils.SpaceLogUtil

/**
 * lifecycleOwner, activityResultLauncher and viewModel are passed on to the row controllers in the
 * second init block, and callback receives the list's change notifications.
 */
class SpacePageAdapter(
    private val lifecycleOwner: LifecycleOwner?,
    private val viewPool: RecyclerView.RecycledViewPool,
    private val activityResultLauncher: ActivityResultLauncher<Intent>?,
    private val viewModel: ISpaceViewModel?,
    private val callback: OnListChangeCallback,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), DefaultLifecycleObserver {

    /**
     * The space tab's adapter (SpaceFragment's SpaceAdapter): the same rows, with a pool of its own.
     */
    constructor(
        lifecycleOwner: LifecycleOwner?,
        activityResultLauncher: ActivityResultLauncher<Intent>?,
        viewModel: ISpaceViewModel?,
        callback: OnListChangeCallback,
    ) : this(lifecycleOwner, RecyclerView.RecycledViewPool(), activityResultLauncher, viewModel, callback)

    companion object

    /**
     * Built on first access, when it is bound to this adapter and given the change callback; the
     * lazy delegate makes both happen only once.
     */
    val list by lazy {
        AsyncSimpleList(object : DiffUtil.ItemCallback<ISpaceLayoutUIModel<*>>() {
            override fun areItemsTheSame(
                oldItem: ISpaceLayoutUIModel<*>,
                newItem: ISpaceLayoutUIModel<*>,
            ): Boolean {
                // Decides which old row matches which new one; DiffUtil consults
                // areContentsTheSame only for pairs that pass this check.
                return oldItem.isSameItem(newItem)
            }

            override fun areContentsTheSame(
                oldItem: ISpaceLayoutUIModel<*>,
                newItem: ISpaceLayoutUIModel<*>,
            ): Boolean {
                // Returning false marks a matched row as changed, so it gets rebound.
                return oldItem.isSameContent(newItem)
            }
        }).also {
            it.bindAdapter(this)
            it.setOnListChangeCallback(callback)
        }
    }

    fun getAsyncList() = list

    /**
     * May be null, which is why the init block reads it with a safe call.
     */
    private val spaceCardService by lazy {
        serviceOf(AbsSpaceHomeCardService::class)
    }

    /**
     * Starts lifecycle observation at construction; nothing is observed when lifecycleOwner is
     * null.
     */
    init {
        lifecycleOwner?.lifecycle?.addObserver(this)
    }

    override fun getItemCount(): Int {
        return list.getItemCount()
    }

    override fun getItemViewType(position: Int): Int {
        // Out-of-range positions yield -1, which reaches onCreateViewHolder like any other type
        // and ends in the fallback holder if no controller is registered for it.
        if (position in 0 until itemCount) {
            val model = list.getItem(position)
            return model.getLayoutType()
        }
        return -1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = list.getItem(position)
        // A layout type with no registered controller leaves the holder unbound rather than
        // throwing.
        val itemViewController = itemViewControllerHandler.getItemViewController(model.getLayoutType())
        itemViewController?.bindItem(holder, model)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        val model = list.getItem(position)
        // An empty payload list means a full rebind through the two-argument overload; otherwise
        // the controller applies only the partial change the payloads describe.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        } else {
            val itemViewController = itemViewControllerHandler.getItemViewController(model.getLayoutType())
            itemViewController?.bindItemWithPayloads(holder, position, model, payloads)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        SpaceLogUtil.w("SpacePageAdapter>>>onCreate")
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Removes the observer through the owner given at construction, not the owner passed in,
        // so the lifecycle no longer holds the adapter after destruction.
        lifecycleOwner?.lifecycle?.removeObserver(this)
        super.onDestroy(owner)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val itemViewController = itemViewControllerHandler.getItemViewController(viewType)
        // One controller instance serves all holders of its type, so its click listener and
        // checked flag are cleared each time a holder is created, giving the new holder a fresh
        // state.
        if (itemViewController is BaseItemViewController<*, *>) {
            itemViewController.clickListener = null
            itemViewController.isChecked = false
        }
        val holder = itemViewController?.onCreateViewHolder(parent)
        if (holder != null) {
            return holder
        }
        // Falls back to a plain holder when no controller is registered for the view type
        // (including -1), so creation never returns null; its view is a new blank one, as the
        // parent already has a parent of its own.
        return DefaultViewHolder(View(parent.context))
    }

    /**
     * Its delegate is set up in declaration order, before the second init block below registers
     * the controllers into it.
     */
    private val itemViewControllerHandler by lazy {
        ItemViewControllerHandler()
    }

    /**
     * Registers one controller per row type, each under the viewType it reports itself, so
     * getItemViewType values from the models select among these.
     */
    init {
        NoneItemViewController().apply {
            itemViewControllerHandler.addItemViewController(viewType, this)
        }
        SpacePageEnvBasicItemViewController(viewModel, activityResultLauncher).apply {
            itemViewControllerHandler.addItemViewController(viewType, this)
        }
        SpacePageBooleanSwitchItemViewController(lifecycleOwner, activityResultLauncher, viewModel).apply {
            itemViewControllerHandler.addItemViewController(viewType, this)
        }
        SpacePageSceneItemViewController(viewModel).apply {
            itemViewControllerHandler.addItemViewController(viewType, this)
        }
        SpacePageSceneHintItemViewController(viewModel).apply {
            itemViewControllerHandler.addItemViewController(viewType, this)
        }
        SpacePageDoorLockItemViewController(lifecycleOwner, activityResultLauncher, viewModel).apply {
            itemViewControllerHandler.addItemViewController(viewType, this)
        }
        SpacePageEnumListItemViewController(lifecycleOwner, activityResultLauncher, viewModel).apply {
            itemViewControllerHandler.addItemViewController(viewType, this)
        }
        SpacePageEditItemViewController().apply {
            itemViewControllerHandler.addItemViewController(viewType, this)
        }
        SpacePageEmptyViewController().apply {
            itemViewControllerHandler.addItemViewController(viewType, this)
        }
        SpacePageHolderItemViewController().apply {
            itemViewControllerHandler.addItemViewController(viewType, this)
        }
        // extra controller supplied by the home card service, if available
        spaceCardService?.getItemViewController(4354)?.let {
            itemViewControllerHandler.addItemViewController(it.viewType, it)
        }
    }
}
