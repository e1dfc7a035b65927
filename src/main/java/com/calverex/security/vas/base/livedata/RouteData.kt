/*
 * Holds a route target, optional Bundle params and a request code that defaults to 0.
 */
package com.calverex.security.vas.base.livedata

import android.os.Bundle

class RouteData(
    val target: String,
    val params: Bundle? = null,
    val requestCode:Int = 0
)
