package com.zenlanex.smart.gzlminiapp.core.track

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp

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

    /** [trackWithParams] for a running mini app; nothing is sent without an event id. */
    @JvmStatic
    fun trackMiniApp(miniApp: MiniApp?, eventId: String?, params: Map<String, Any?>?) {
        if (eventId != null) {
            trackWithParams(miniApp?.miniAppId, eventId, params)
        }
    }
}
