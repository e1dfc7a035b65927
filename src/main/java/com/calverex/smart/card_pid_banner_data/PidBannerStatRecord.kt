/*
 * Sends banner analytics. Each public method logs the banner code, then calls reportEvent with its
 * own fixed event ID. reportEvent forwards that ID to StaticEventUtils with a single bannerCode
 * parameter.
 */
package com.calverex.smart.card_pid_banner_data

import com.calverex.smart.advertisement.util.AdLogUtils
import com.calverex.smart.advertisement.util.StaticEventUtils

class PidBannerStatRecord {

    /**
     * Banner Exposure
     * @param bannerCode String
     */
    fun reportExposure(bannerCode: String) {
        AdLogUtils.log(TAG, "pidBannerExposure: $bannerCode")
        reportEvent("4edeada4f63d3a74c1f78d02d8c26a42", bannerCode)
    }

    /**
     * Banner Click Close Button
     * @param bannerCode String
     */
    fun reportCloseClick(bannerCode: String) {
        AdLogUtils.log(TAG, "pidBannerCloseClick: $bannerCode")
        reportEvent("d5fd9e2d581198f9847cbc6bd13a42f9", bannerCode)
    }

    private fun reportEvent(eventId: String, bannerCode: String) {
        // A new map is built for each call, so no parameters carry over between events.
        val params = HashMap<String, String>()
        params["bannerCode"] = bannerCode
        StaticEventUtils.onEvent(eventId, params)
    }

    companion object {
        private const val TAG = "PidBannerStatRecord"
    }
}
