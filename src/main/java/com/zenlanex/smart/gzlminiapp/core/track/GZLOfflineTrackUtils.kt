/*
 * Reports offline errors and warnings through TrackUtil, each with its own event id; a null or
 * omitted message is sent as empty.
 */
package com.zenlanex.smart.gzlminiapp.core.track

object GZLOfflineTrackUtils {
    fun trackOfflineError(miniAppId: String, error: String?) {
        TrackUtil.trackWithParams(miniAppId,"70dafe1d803871844bf822df0280a099", mapOf(
            "errorMsg" to (error ?: "")
        ))
    }

    fun trackOfflineWarning(miniAppId: String, error: String? = null) {
        TrackUtil.trackWithParams(miniAppId, "9257719b01b6bc86f01c47b6532d6183", mapOf(
            "errorMsg" to (error ?: "")
        ))
    }
}
