/*
 * Abstract MicroService that subclasses implement to give a page name and to react when a fragment
 * or page appears, flagged on its first appearance.
 */
package com.calverex.smart.auto.page.track.api

import androidx.fragment.app.Fragment
import com.calverex.smart.api.service.MicroService

abstract class AutoPageTrackService : MicroService() {

    abstract fun getPageName(): String

    abstract fun onFragmentAppear(fragment: Fragment, firstAppear: Boolean)

    abstract fun onPageAppear(pageType: PageType, pageName: String, firstAppear: Boolean)
}
