/*
 * Function object that builds a new ClickTracker on every call.
 */
package com.calverex.smart.home.adv.card

import com.calverex.smart.home.adv.api.ClickTracker

private object ClickTrackerFactory: () -> ClickTracker {
    override fun invoke(): ClickTracker {
        return ClickTracker()
    }
}
