/*
 * Starts add-ons from a list on the main thread. start posts a step that attaches the add-on at
 * the current index to the shared binding, passing this flow along. The flow ends when the list is
 * used up or the host is gone or destroyed.
 */
package com.calverex.smart.panel.common.api.addon

import android.os.Handler
import android.os.Looper
import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import androidx.lifecycle.Lifecycle

class AddOnStartFlow internal constructor(private val binding: AddOnBinding, addOns: List<PanelAddOn>) {

    private val addOnCount: Int

    private val addOns: List<PanelAddOn>

    /**
     * Index of the next add-on to start; it moves past each one taken.
     */
    private var index = 0

    /**
     * Bound to the main looper so start can be called from any thread while the steps run on the
     * main one.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    init {
        this.addOns = addOns

        addOnCount = addOns.size
    }

    @MainThread
    private fun startNextAddOn() {
        val addOnHost = binding.activity

        val currentState = addOnHost?.lifecycle?.currentState

        // An empty list ends the flow at once, as does a host that is collected or destroyed.
        if (index == addOns.size || addOnHost == null || currentState == Lifecycle.State.DESTROYED) {
            onFlowFinished(true)
            return
        }

        val addOn = addOns[index++]

        startAddOn(addOn)
    }

    @MainThread
    fun startAddOn(addOn: PanelAddOn) {
        addOn.onAttach(binding, this@AddOnStartFlow)
    }

    @MainThread
    private fun onFlowFinished(isFinishedWithAllAddOns: Boolean) {

    }

    @AnyThread
    fun start() {
        handler.post { startNextAddOn() }
    }
}
