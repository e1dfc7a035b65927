package com.zenlanex.smart.gzlminiapp.core.track

/**
 * A mini app's tracking events: the container's basic parameters, the mini app's id as `appId` and
 * the caller's parameters, sent through [GZLBasicTrackUtils.trackEvent].
 */
object TrackUtil {

    @JvmStatic
    fun trackWithParams(miniAppId: String?, eventId: String, params: Map<String, Any?>?) {
        val all = HashMap<String, Any?>()
        all.putAll(GZLBasicTrackUtils.getBasicParams())
        if (miniAppId != null) {
            all["appId"] = miniAppId
        }
        params?.let { all.putAll(it) }
        GZLBasicTrackUtils.trackEvent(eventId, all)
    }
}
