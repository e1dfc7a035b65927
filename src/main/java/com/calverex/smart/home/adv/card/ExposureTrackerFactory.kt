/*
 * Function object that creates a new ExposureTracker each time it is invoked.
 */
package com.calverex.smart.home.adv.card

import com.calverex.smart.home.adv.api.ExposureTracker

private object ExposureTrackerFactory: () -> ExposureTracker {
    override fun invoke(): ExposureTracker {
        return ExposureTracker()
    }
}
