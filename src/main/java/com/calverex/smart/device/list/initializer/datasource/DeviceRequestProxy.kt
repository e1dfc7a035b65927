/*
 * Chooses how home detail is fetched from the family service. If the service reports no current
 * home yet (id 0), it registers a getter that waits for the current family before requesting;
 * otherwise it requests at once. onlyRequestCache selects requestHomeDetail, otherwise
 * loadHomeDetail with requestFromNetWork. If the service is absent, calls do nothing and the
 * callback is never invoked.
 */
package com.calverex.smart.device.list.initializer.datasource

import com.calverex.smart.android.common.utils.NetworkUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.api.family.IThingHomeResultCallbackEx
import com.calverex.smart.commonbiz.api.family.OnCurrentFamilyDefaultGetter
import com.calverex.smart.device.list.api.ext.logInfo
import com.calverex.smart.device.list.initializer.IgnoreFamilyShift

/**
 * description: Requests home data through the family service
 */

class DeviceRequestProxy {

    private val familyService: AbsFamilyService? by lazy {
        serviceOf<AbsFamilyService>()
    }

    fun requestHome(
        callback: IThingHomeResultCallbackEx,
        requestFromNetWork: Boolean,
        onlyRequestCache: Boolean
    ) {
        if (familyService != null && 0L == familyService?.currentHomeId) {
            logInfo("DeviceRequestProxy => currentHome is not ready! requestCurrentFamilyInfo.")
            // Network availability is sampled once, when the getter is registered.
            val hasNetWork: Boolean = NetworkUtil.networkAvailable(MicroContext.getApplication())
            familyService?.setCurrentFamilyGetter(object : OnCurrentFamilyDefaultGetter {
                override fun onCurrentFamilyInfoGet(id: Long, name: String) {
                    IgnoreFamilyShift.setIgnoredFamilyId(id)
                    logInfo("DeviceRequestProxy => onCurrentFamilyInfoGet. id: $id, name: $name")
                    // The getter removes itself, so one registration triggers at most one detail
                    // request.
                    familyService?.unregisterCurrentFamilyGetter(this)
                    if (id != 0L) {
                        if (onlyRequestCache) {
                            familyService?.requestHomeDetail(callback)
                        } else {
                            familyService?.loadHomeDetail(callback, requestFromNetWork)
                        }
                    } else {
                        // A resolved id of 0 means no family exists; reported as an error with
                        // null code and message.
                        callback.onError(null, null)
                    }
                }
            }, hasNetWork)
        } else {
            if (onlyRequestCache) {
                familyService?.requestHomeDetail(callback)
            } else {
                logInfo("DeviceRequestProxy => getHomeDetail.")
                familyService?.loadHomeDetail(callback, requestFromNetWork)
            }
        }
    }

    fun fetchPatch() {
        logInfo("DeviceRequestProxy => fetchPatchData.")
        // Only asks the service to refresh its cache; no callback receives the result here.
        familyService?.refreshFamilyCache()
    }
}
