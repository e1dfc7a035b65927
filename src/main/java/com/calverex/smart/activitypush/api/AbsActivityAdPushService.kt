package com.calverex.smart.activitypush.api

import android.app.Activity
import com.calverex.smart.api.service.MicroService

/**
 * Shows the activity ads that the ad service pushes for a tab of the app.
 */
abstract class AbsActivityAdPushService : MicroService() {

    /** Shows the pending activity ad of [tab], if there is one. */
    abstract fun showActivityAd(tab: AdTabEnum, activity: Activity?)

    /** Shows the pending tab ad of [tab], if there is one. */
    abstract fun showTabAd(tab: AdTabEnum, activity: Activity?)
}
