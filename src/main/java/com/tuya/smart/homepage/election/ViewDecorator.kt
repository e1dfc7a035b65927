/*
 * Wraps an optional election gateway view, forwarding visibility and fragment lookups to it while
 * keeping its own presenter reference. Construction logs a warning when no delegate is given.
 * Then, if the delegate already exposes a fragment, it observes that fragment's lifecycle and
 * routes resume and pause to private hooks. With a null delegate, setVisible does nothing and
 * fragment reads null.
 */
package com.tuya.smart.homepage.election

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.android.common.utils.L
import com.tuya.smart.homepage.election.api.ElectionGatewayContract

class ViewDecorator(
    private val ctx: Context,
    private val delegateView: ElectionGatewayContract.View<ElectionGatewayContract.Presenter>?
) : ElectionGatewayContract.View<ElectionGatewayContract.Presenter> {

    companion object {
        private val TAG = "EnergyManagement" + com.tuya.smart.homepage.energymanagement.ViewDecorator::class.java.simpleName
    }


    init {
        if (delegateView == null) {
            L.w(
                TAG,
                "pls check why delegateView of EnergyManagementContract.View<EnergyManagementContract.Presenter> is null."
            )
        }
        // fragment is read through the delegate here, so no observer is added if the delegate is
        // null or has no fragment yet.
        fragment?.apply {
            lifecycle?.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    when (event) {
                        Lifecycle.Event.ON_RESUME -> handleResume()
                        Lifecycle.Event.ON_PAUSE -> handlePause()
                        // Removing the observer on destroy stops the lifecycle from holding this
                        // decorator after the fragment is gone.
                        Lifecycle.Event.ON_DESTROY -> source.removeLifecycleObserver(this)
                        else -> {

                        }
                    }
                }

            })
        }
    }

    private fun LifecycleOwner.removeLifecycleObserver(observer: LifecycleObserver) {
        lifecycle.removeObserver(observer)
    }

    private fun handleResume() {

    }

    private fun handlePause() {

    }


    private var presenter: ElectionGatewayContract.Presenter? = null

    override fun setPresenter(presenter: ElectionGatewayContract.Presenter?) {
        this.presenter = presenter
    }

    override fun setVisible(visible: Int) {
        delegateView?.setVisible(visible)
    }

    override val fragment: Fragment?
        get() = delegateView?.fragment

}
