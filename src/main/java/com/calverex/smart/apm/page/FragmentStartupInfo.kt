/*
 * Timing record for one fragment's creation and first render, filled in by PageStartupMonitor.
 */
package com.calverex.smart.apm.page

import androidx.annotation.Keep
import com.calverex.smart.apm.util.simplifyPageName
import com.tuya.smart.apm.page.PageStartupInfo

@Keep
data class FragmentStartupInfo(
    override val time: Long,
    val currentFragment: String,
    val fragmentTag: String?,
    val attachedActivity: String?,
) : PageStartupInfo(time) {
    val totalCost: Long get() = createCost + renderCost

    /**
     * Holds the creation start timestamp until the fragment's view is created, then holds the
     * creation duration; renderCost is reused the same way, so totalCost means something only
     * after hasRendered is set.
     */
    var createCost: Long = 0L
        internal set

    var renderCost: Long = 0L
        internal set

    internal var hasRendered: Boolean = false

    val simpleCurrentFragment = currentFragment.simplifyPageName()

    val simpleAttachedActivity = attachedActivity?.simplifyPageName() ?: "null"
}
