/*
 * Builds a page-exposure event map and sends it to the stat service when auto page tracking is on.
 * trackPageExposure pairs the given page with the previous page from AutoPageLink. When no
 * previous page is recorded, it falls back to the native type and the family home activity name.
 * The StatService is resolved lazily on first report and may be null, in which case nothing is
 * sent.
 */
package com.calverex.smart.auto.page.track

import com.calverex.smart.auto.page.track.api.AutoPageLink
import com.calverex.smart.auto.page.track.api.PageType
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.statapi.StatService
import java.util.HashMap

class AutoPageExposure {

    companion object

    private val statServiceLazy = lazy {
        serviceOf(StatService::class)
    }

    private fun getStatService(): StatService? {
        return statServiceLazy.value
    }

    fun trackPageExposure(
        pageType: PageType = PageType.NATIVE,
        pageId: String,
        firstAppear: Boolean = true,
    ) {
        val event = HashMap<String, String>()
        event["pageType"] = pageType.type.toString()
        event["pageId"] = pageId
        // The map holds only strings, so the flag is sent as "1" or "0".
        event["firstAppear"] = if (firstAppear) "1" else "0"
        event["fromPageType"] = AutoPageLink.prevPageType?.type?.toString() ?:
            PageType.NATIVE.type.toString()
        event["fromPageId"] = AutoPageLink.prevPageId ?: "com.calverex.smart.hometab.activity.FamilyHomeActivity"
        Log.i("AutoPageExposure event: $event")
        reportEvent(event)
    }

    private fun reportEvent(events: Map<String, String>) {
        if (AutoPageUtil.isPageAutoTrackOpen()) {
            getStatService()?.reportEventWithInfos("thing_PDagPNxOjgnDfQX8OeZikRkgV7PBs3jy", events)
        } else {
            Log.i("AutoPageExposure AutoPageTracker is disabled")
        }
    }
}
