package com.calverex.security.quick_device

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.calverex.security.quick_device.repository.DeviceRepository
import com.calverex.security.quick_device.util.EndlessMainScope
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.security.vas.base.Status
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The quick device collection of the security page: the current home's favourite devices, read
 * from the cloud in their order, a row each (the device's name); a row opens the device's panel.
 */
class SecurityQuickDeviceManager(private val activity: Activity) {

    private val repository = DeviceRepository()
    private val scope = EndlessMainScope()
    private var rows: LinearLayout? = null
    private var loading: Job? = null

    /** Makes the collection's view (added to [parent] when [attachToRoot]) and loads its devices. */
    fun createView(inflater: LayoutInflater, parent: ViewGroup, attachToRoot: Boolean): View {
        val view = LinearLayout(inflater.context)
        view.orientation = LinearLayout.VERTICAL
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        rows = view
        if (attachToRoot) {
            parent.addView(view)
        }
        load()
        return view
    }

    /** Loads the devices again, for the home the page shows now (after a refresh or a home shift). */
    fun refresh() {
        load()
    }

    /** Stops loading and lets the view go. */
    fun onDestroy() {
        loading?.cancel()
        scope.cancel()
        rows = null
    }

    private fun load() {
        val view = rows ?: return
        loading?.cancel()
        loading = scope.launch {
            val favorites = repository.getFavoriteDeviceList()
            if (favorites.status != Status.SUCCESS) {
                return@launch
            }
            view.removeAllViews()
            favorites.data.orEmpty().filter { it.favorite == 1 }.sortedBy { it.order }.forEach { favorite ->
                val device = ThingHomeSdk.getDataInstance().getDeviceBean(favorite.deviceId) ?: return@forEach
                val row = TextView(view.context)
                row.text = device.name
                row.contentDescription = device.devId
                row.setOnClickListener { serviceOf<AbsPanelCallerService>()?.goPanel(activity, device) }
                view.addView(row)
            }
        }
    }
}
