/*
 * Wraps route data as a one-shot event: the first mayRoute or navigate call builds a UrlRouter
 * request from the target, params and request code and executes it, and later calls do nothing.
 */
package com.calverex.security.vas.base.livedata

import android.content.Context
import com.calverex.smart.api.router.UrlRouter

class RouteEvent(
    private val routeData: RouteData
) : LiveDataEvent<RouteData>(routeData) {
    fun mayRoute(context: Context){
        handleOnce {
            UrlRouter.execute(
                UrlRouter.makeBuilder(
                    context,
                    routeData.target,
                    routeData.params,
                    routeData.requestCode
                )
            )
        }
    }

    /** [mayRoute] under the older pages' name. */
    fun navigate(context: Context) = mayRoute(context)
}
