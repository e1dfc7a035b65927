package com.calverex.smart.homepage.service

import android.app.Activity
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.homepage.api.AbsHomepageService
import com.calverex.smart.homepage.api.HomepageServiceListener

/**
 * The newest home page service (registered for AbsHomepageService): it tells its one listener when
 * the app goes to the background (its last activity stops) or comes back (its first one starts), as
 * the launcher agent reports them, and when the family service switches to another home. When the
 * room management screens change the home's rooms, the device list's data reloads them.
 */
class HomepageStateService : AbsHomepageService(), LauncherApplicationAgent.CrossActivityLifecycleCallback {

    @Volatile
    private var listener: HomepageServiceListener? = null

    private var agentRegistered = false

    private val familyObserver = OnFamilyChangeObserver { homeId, _ ->
        if (homeId != 0L) listener?.onSwitchToAnotherHome()
    }

    override fun setHomepageServiceListener(listener: HomepageServiceListener?) {
        this.listener = listener
        if (listener == null) {
            serviceOf<AbsFamilyService>()?.unregisterFamilyChangeObserver(familyObserver)
            return
        }
        serviceOf<AbsFamilyService>()?.registerFamilyChangeObserver(familyObserver)
        // the agent keeps its callbacks for the process: this service registers once
        if (!agentRegistered) {
            agentRegistered = true
            LauncherApplicationAgent.getInstance().registerCrossActivityLifecycleCallback(this)
        }
    }

    override fun notifyRoomListUpdated() {
        serviceOf<AbsDeviceDataService>()?.getDeviceDataApi()?.refresh()
    }

    override fun onStarted(activity: Activity) {
        listener?.onRestoreFromBackground()
    }

    override fun onStopped(activity: Activity) {
        listener?.onEnterBackground()
    }

    override fun onCreated(activity: Activity) = Unit

    override fun onDestroyed(activity: Activity) = Unit

    override fun onDestroy() {
        setHomepageServiceListener(null)
    }
}
