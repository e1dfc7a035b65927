/*
 * Callback contract through which loaded PID banner lists and their configs, each keyed by a
 * string, reach registered receivers.
 */
package com.calverex.smart.advertisement.pid.listener

import com.calverex.smart.advertisement.api.pid.bean.PidAdvertiseConfig
import com.calverex.smart.advertisement.api.pid.bean.PidBannerInfo

/**
 * Listener for PID advertisement data
 */
interface PidAdvertiseDataListener {

    fun onPidAdvertiseDataLoaded(
        pidAdvertiseMap: HashMap<String, @JvmSuppressWildcards MutableList<PidBannerInfo>>,
        configMap: HashMap<String, PidAdvertiseConfig>
    )
}
