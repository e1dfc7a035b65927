/*
 * Keeps item-view controllers keyed by view type and a list of lifecycle listeners for the space
 * home card list. The handler is made on the first onSpaceHomeFragmentCreated call and reused
 * after that. Each call attaches a SimpleCardBehavior that relays the fragment's lifecycle to the
 * listeners and clears the handler on destroy. Controllers added before the first call are
 * silently dropped because the handler is still null.
 */
package com.calverex.smart.space.container.service

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.api.controller.IItemViewController
import com.calverex.smart.space.api.lifewrapper.LifecycleWrapper
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel
import com.calverex.smart.space.api.service.AbsSpaceHomeCardService
import com.calverex.smart.space.container.controller.ItemViewControllerHandler
import com.calverex.smart.space.container.utils.SpaceLogUtil
import com.calverex.smart.thingmodule_annotation.ThingService
import java.util.concurrent.CopyOnWriteArrayList

@ThingService
class SpaceAdvCardService : AbsSpaceHomeCardService() {

    private var itemViewControllerHandler: ItemViewControllerHandler? = null

    private val lifecycleListeners = CopyOnWriteArrayList<LifecycleWrapper>()

    override fun addItemViewController(itemViewController: IItemViewController<*, *>) {
        // The first controller for a view type wins; later ones with the same type are ignored.
        if (itemViewControllerHandler?.getItemViewControllerMap()?.containsKey(itemViewController.viewType) == true) {
            return
        }
        itemViewControllerHandler?.addItemViewController(itemViewController.viewType, itemViewController)
    }

    override fun getItemViewController(itemViewType: Int): IItemViewController<RecyclerView.ViewHolder, ISpaceLayoutUIModel<*>>? {
        // Returns null before the handler exists or when no controller has that type.
        return itemViewControllerHandler?.getItemViewController(itemViewType)
    }

    override fun onSpaceHomeFragmentCreated(fragment: Fragment) {
        SpaceLogUtil.print("onSpaceHomeFragmentCreated")
        if (itemViewControllerHandler == null) {
            itemViewControllerHandler = ItemViewControllerHandler()
        } else {
            SpaceLogUtil.print("onSpaceHomeFragmentCreated  has init _itemViewControllerHandler")
        }
        itemViewControllerHandler?.let {
            // Each fragment gets its own observer, yet all of them share this handler and listener
            // list.
            fragment.lifecycle.addObserver(
                SimpleCardBehavior(
                    it,
                    lifecycleListeners
                )
            )
        }
    }

    override fun addLifecycleListener(listener: LifecycleWrapper) {
        // The contains check keeps each listener in the list at most once, so it receives each
        // event once.
        if (!lifecycleListeners.contains(listener)) {
            lifecycleListeners.add(listener)
        }
    }

    override fun removeLifecycleListener(listener: LifecycleWrapper) {
        if (lifecycleListeners.contains(listener)) {
            lifecycleListeners.remove(listener)
        }
    }

}
