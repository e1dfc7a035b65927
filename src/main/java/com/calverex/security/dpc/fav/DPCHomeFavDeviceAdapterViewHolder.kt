/*
 * Holds the quick device view and releases the service on each bind and on every family shift.
 * ArmedViewModel is taken from the hosting activity's store through the producer classes.
 */
package com.calverex.security.dpc.fav

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.RecyclerView
import com.calverex.security.dpc.armed.ArmedViewModel
import com.calverex.security.quick_device.service.AbsSecurityQuickDeviceService
import com.calverex.smart.homearmed.base.service.FamilyStatusBean

class DPCHomeFavDeviceAdapterViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Lazy, so the cast of itemView.context waits until the first bind.
     */
    private val armedViewModelDelegate = lazy {
        val activity = itemView.context as AppCompatActivity
        ViewModelLazy(
            ArmedViewModel::class,
            ViewModelStoreProducer(activity)::invoke,
            ViewModelFactoryProducer(activity)::invoke
        ).value
    }

    private val armedViewModel: ArmedViewModel by armedViewModelDelegate

    private var boundQuickDeviceService: AbsSecurityQuickDeviceService? = null

    private var familyStatusObserved = false

    fun bindView(quickDeviceService: AbsSecurityQuickDeviceService?) {
        boundQuickDeviceService = quickDeviceService
        // Release runs on every bind, not only when the family changes.
        quickDeviceService?.release()
        // Without this flag, each rebind would add another observer, and one family shift would
        // trigger several releases.
        if (familyStatusObserved) return
        familyStatusObserved = true
        // A single observer on the activity lifecycle acts on the most recently bound service.
        armedViewModel.familyStatusLiveData().observe(itemView.context as AppCompatActivity, Observer {
            when (it) {
                is FamilyStatusBean.FamilyShiftBean -> {
                    boundQuickDeviceService?.release()
                }
                else -> {}
            }
        })
    }
}
