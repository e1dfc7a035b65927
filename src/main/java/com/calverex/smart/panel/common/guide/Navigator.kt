package com.calverex.smart.panel.common.guide

import android.app.Activity
import android.os.Bundle
import com.calverex.smart.api.router.UrlRouter

/** Where a panel guide leads: a mini app (route miniApp with its url) or a web page (opened by its url). */
object Navigator {

    fun openMiniApp(activity: Activity, url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        val bundle = Bundle()
        bundle.putString("url", url)
        UrlRouter.execute(UrlRouter.build(activity, "miniApp", bundle))
        return true
    }

    fun openH5(activity: Activity, url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        UrlRouter.open(activity, url)
        return true
    }
}
