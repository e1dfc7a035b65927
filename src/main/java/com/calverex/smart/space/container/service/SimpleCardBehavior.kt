/*
 * Relays the lifecycle of one fragment to a shared list of listeners, sending each event to every
 * listener through the dispatch helpers. On destroy it also clears the controller handler and
 * empties the list, so listeners must register again for a later fragment.
 */
package com.calverex.smart.space.container.service

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.space.api.lifewrapper.LifecycleWrapper
import com.calverex.smart.space.container.controller.ItemViewControllerHandler
import com.calverex.smart.space.container.ext.dispatchCreate
import com.calverex.smart.space.container.ext.dispatchDestroy
import com.calverex.smart.space.container.ext.dispatchPause
import com.calverex.smart.space.container.ext.dispatchResume
import com.calverex.smart.space.container.ext.dispatchStart
import com.calverex.smart.space.container.ext.dispatchStop
import java.util.concurrent.CopyOnWriteArrayList

internal class SimpleCardBehavior(
    private val itemViewControllerHandler: ItemViewControllerHandler,
    private val lifecycleListeners: CopyOnWriteArrayList<LifecycleWrapper>
) : LifecycleWrapper() {
    override fun onCreate(owner: LifecycleOwner) {
        lifecycleListeners.dispatchCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Order matters: controllers are cleared before listeners hear destroy, and the list is
        // emptied only after dispatch, so every listener still gets the event.
        itemViewControllerHandler.clear()
        lifecycleListeners.dispatchDestroy(owner)
        lifecycleListeners.clear()
    }

    override fun onPause(owner: LifecycleOwner) {
        lifecycleListeners.dispatchPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        lifecycleListeners.dispatchResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        lifecycleListeners.dispatchStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        lifecycleListeners.dispatchStop(owner)
    }
}
