/*
 * Fragment startup measurement. Its create and render costs start at 0 and can only be set from
 * within the same module.
 */
package com.tuya.smart.apm.page

import androidx.annotation.Keep

import unnamed.ShortNames

@Keep
data class FragmentStartupInfo(
    override val time: Long,
    val currentFragment: String,
    val fragmentTag: String?,
    val attachedActivity: String?
) : PageStartupInfo(time) {

    val simpleCurrentFragment = ShortNames.simplify(currentFragment)
    /**
     * A null attached activity becomes the literal text "null" instead of being simplified.
     */
    val simpleAttachedActivity = if (attachedActivity == null) "null" else ShortNames.simplify(attachedActivity)

    var createCost: Long = 0
        internal set
    var renderCost: Long = 0
        internal set
    internal var hasRendered = false

    /**
     * Sum of both phases. For example, create 40 plus render 60 gives 100, and a phase not yet set
     * counts as 0.
     */
    fun getTotalCost() : Long {
        return createCost + renderCost
    }
}
