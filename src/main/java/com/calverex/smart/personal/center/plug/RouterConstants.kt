package com.calverex.smart.personal.center.plug

import com.calverex.smart.api.router.UrlRouter

/** The addresses of the app's pages that the personal centre's cells open by default. */
object RouterConstants {

    /** The app's own address of a route: its scheme, then the route. */
    @JvmStatic
    fun buildUrl(route: String): String = UrlRouter.getScheme() + "://" + route

    @JvmStatic
    fun routeOf(route: String): String = buildUrl(route)

    @JvmStatic
    fun getSettingRoute(route: String): String = buildUrl(route)
}
