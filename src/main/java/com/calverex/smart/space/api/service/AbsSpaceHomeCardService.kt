package com.calverex.smart.space.api.service

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.space.api.controller.IItemViewController
import com.calverex.smart.space.api.lifewrapper.LifecycleWrapper
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel

/**
 * The space home's card service: other modules add the item view controllers of their cards (by
 * view type) and listen to the home fragment's lifecycle. The home fragment announces itself with
 * [onSpaceHomeFragmentCreated].
 */
abstract class AbsSpaceHomeCardService : MicroService() {

    abstract fun addItemViewController(itemViewController: IItemViewController<*, *>)

    abstract fun getItemViewController(itemViewType: Int): IItemViewController<RecyclerView.ViewHolder, ISpaceLayoutUIModel<*>>?

    abstract fun onSpaceHomeFragmentCreated(fragment: Fragment)

    /** [onSpaceHomeFragmentCreated] under the name the rooms devices page calls. */
    fun bindHomeCard(fragment: Fragment) = onSpaceHomeFragmentCreated(fragment)

    abstract fun addLifecycleListener(listener: LifecycleWrapper)

    abstract fun removeLifecycleListener(listener: LifecycleWrapper)

    /** The name under which the card modules register a lifecycle listener: [addLifecycleListener]. */
    fun registerLifecycleListener(listener: LifecycleWrapper) = addLifecycleListener(listener)

    /** The names under which the home's card pages hand themselves in: [onSpaceHomeFragmentCreated]. */
    fun attachFragment(fragment: Fragment) = onSpaceHomeFragmentCreated(fragment)

    fun registerHomeFragment(fragment: Fragment) = onSpaceHomeFragmentCreated(fragment)

    companion object {
        /** The event sent once the home has created the service's card handler. */
        const val THING_EVENT_SPACE_HOME_CARD_SERVICE_INITIALIZED = "space_home_card_service_initialized"
    }
}
