/*
 * Keeps the maximum number of devices allowed in the current home and dispatches it to observers
 * as an Int. Each home's limit is cached in secure preferences under keyPrefix plus the home id,
 * with 200 used when nothing is stored. A "get" action only re-dispatches the value in memory; any
 * other run loads the current home's cache and then asks the server, unless the last successful
 * request was already for this home. A successful response updates the cache, dispatches the new
 * value, remembers the home and attaches "device_limit" to the container.
 */
package com.calverex.smart.homepage.common.block.common

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.device.list.api.ext.logInfo
import com.calverex.smart.homepage.api.LogicContainer
import com.calverex.smart.homepage.api.logBlock
import com.calverex.smart.homepage.bean.ConfigLimitBean
import com.calverex.smart.homepage.block.ObservableBaseLogicBlock
import com.calverex.smart.homepage.business.DeviceLimitBusiness

class DeviceLimitBlock(
    private val container: LogicContainer,
    owner: LifecycleOwner
) : ObservableBaseLogicBlock<Int>(owner, "device_limit") {

    /**
     * Home id of the last successful request; starting at 0 means a fallback home id of 0 skips
     * the request.
     */
    private var lastFamilyId = 0L
    private val tag = DeviceLimitBlock::class.java.simpleName
    private val keyPrefix = "b_device_max_allow_num_"
    /**
     * A stored 0 (including a missing key) becomes 200, while a stored 50 stays 50.
     */
    private var maxAllowNum =
        ThingSecurityPreferenceGlobalUtil.getInt(keyPrefix + (serviceOf(AbsFamilyService::class)
            ?.getCurrentHomeId() ?: 0L)).let { if (it == 0) 200 else it }

    override fun run(config: Bundle?) {
        // Answers from memory only, without reading preferences or starting a request.
        if (config?.getString("action") == "get") {
            dispatchDataChange(maxAllowNum)
            return
        }
        var homeId = serviceOf(AbsFamilyService::class)?.getCurrentHomeId() ?: 0L
        val limit = ThingSecurityPreferenceGlobalUtil.getInt(keyPrefix + homeId)
        // Only a positive cached limit is dispatched; otherwise the value silently resets to 200
        // until the server answers.
        if (limit > 0) {
            maxAllowNum = limit
            dispatchDataChange(maxAllowNum)
        } else {
            maxAllowNum = 200
        }
        if (lastFamilyId == homeId) {
            logInfo("DeviceLimitBlock repeat request   ,stop ")
            return
        }
        logInfo("DeviceLimitBlock   request  $homeId ")
        // Captured before the call so the response is stored under the home it was requested for.
        var requestHomeId = homeId
        DeviceLimitBusiness().requestDeviceLimit(homeId, object : Business.ResultListener<ConfigLimitBean> {
            override fun onSuccess(
                businessResponse: BusinessResponse?,
                result: ConfigLimitBean?,
                apiName: String?
            ) {
                result ?: return
                logBlock(tag, "onSuccess --- ${result.allowMaxNum}")
                maxAllowNum = result.allowMaxNum.toInt()
                ThingSecurityPreferenceGlobalUtil.set(keyPrefix + requestHomeId, maxAllowNum)
                dispatchDataChange(maxAllowNum)
                // Set only on success, so a failed or empty response leaves the same home eligible
                // for a new request on the next run.
                lastFamilyId = requestHomeId
                container.attachLogic("device_limit")
            }

            override fun onFailure(
                businessResponse: BusinessResponse?,
                result: ConfigLimitBean?,
                apiName: String?
            ) {
            }

        })
    }

}
