/*
 * Implements AutoPageTrackService by forwarding fragment and named-page appearances to
 * AutoPageTracker's shared instance. For a fragment, AutoPageUtil first derives the page type from
 * its class and builds a page id. Named pages pass through unchanged. getPageName reports
 * AutoPageLink's current page id, or the family home activity name when none is set.
 */
package com.calverex.smart.auto.page.track

import androidx.fragment.app.Fragment
import com.calverex.smart.auto.page.track.api.AutoPageLink
import com.calverex.smart.auto.page.track.api.AutoPageTrackService
import com.calverex.smart.auto.page.track.api.PageType
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService
class AutoPageTrackServiceImpl : AutoPageTrackService() {

    companion object {}

    override fun onFragmentAppear(fragment: Fragment, firstAppear: Boolean) {
        Log.d("AutoPageTrackService event: fragment=${fragment.javaClass.name}, firstAppear=$firstAppear")
        val pageType = AutoPageUtil.getPageType(fragment.javaClass)
        val pageId = AutoPageUtil.buildFragmentPageId(fragment)
        AutoPageTracker.instance.trackPage(pageType, pageId, firstAppear)
    }

    override fun onPageAppear(
        pageType: PageType,
        pageName: String,
        firstAppear: Boolean
    ) {
        Log.d("AutoPageTrackService event: pageType=$pageType, pageName=$pageName, firstAppear=$firstAppear")
        AutoPageTracker.instance.trackPage(pageType, pageName, firstAppear)
    }

    override fun getPageName(): String {
        return AutoPageLink.pageId ?: "com.calverex.smart.hometab.activity.FamilyHomeActivity"
    }
}
