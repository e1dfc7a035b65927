/*
 * Open base class holding the time that ActivityStartupInfo and FragmentStartupInfo override and
 * pass up.
 */
package com.tuya.smart.apm.page

import androidx.annotation.Keep

@Keep
open class PageStartupInfo(
    open val time: Long
)
