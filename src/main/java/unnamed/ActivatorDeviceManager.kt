package unnamed

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.os.Bundle
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.ui.kit.route.RouterOperator

/**
 * The devices that a scan found beside a pairing: a list of their names, of which the one tapped
 * is paired in its turn, through the search-and-result flow (its id as the uuid, in the pairing's
 * mode).
 */
class ActivatorDeviceManager private constructor() {

    private var dialog: AlertDialog? = null

    fun showDevices(
        activity: Activity?, token: String?, configWay: Int, gwId: String?,
        devices: List<ThingActivatorScanDeviceBean>, asDialog: Boolean
    ) {
        if (activity == null || activity.isFinishing || !asDialog) return
        dialog?.dismiss()
        val list = devices.toList()
        val shown = AlertDialog.Builder(activity)
            .setItems(list.map { it.name ?: it.uniqueId }.toTypedArray<CharSequence>()) { _, which ->
                RouterOperator.routeToSearchResult(activity, configWay, null, null, list[which].uniqueId, null)
            }
            .show()
        dialog = shown
        shown.setOnDismissListener { if (dialog === shown) dialog = null }
        activity.application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityDestroyed(a: Activity) {
                if (a !== activity) return
                a.application.unregisterActivityLifecycleCallbacks(this)
                if (dialog === shown) dialog = null
                shown.dismiss()
            }
            override fun onActivityCreated(a: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(a: Activity) {}
            override fun onActivityResumed(a: Activity) {}
            override fun onActivityPaused(a: Activity) {}
            override fun onActivityStopped(a: Activity) {}
            override fun onActivitySaveInstanceState(a: Activity, outState: Bundle) {}
        })
    }

    /** The found devices that the AP tip page's notice hands on: a list to pair from, as above, with the pairing's token and mode. */
    fun startActivate(
        activity: Activity?, pid: String, uuid: String, gwId: String?,
        devices: List<ThingActivatorScanDeviceBean>, asDialog: Boolean
    ) = showDevices(activity, ActivatorConfig.getToken(), ActivatorConfig.getConfigWay(), gwId, devices, asDialog)

    companion object {
        private val INSTANCE = ActivatorDeviceManager()

        @JvmStatic
        fun getInstance(): ActivatorDeviceManager = INSTANCE
    }
}
