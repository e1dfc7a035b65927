package com.calverex.smart.dpcore.backendng.bean

import androidx.annotation.Keep

/**
 * One component of the home page's layout, as the page's config lists it: its key and whether it
 * is hidden (1) or shown.
 */
@Keep
class UIComponent {
    var componentKey: String? = null
    var hidden: Int = 0
}
