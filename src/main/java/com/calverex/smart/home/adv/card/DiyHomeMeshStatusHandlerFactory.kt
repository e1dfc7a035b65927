/*
 * Internal function object returning a new DiyHomeMeshStatusHandler on each invocation, with no
 * caching.
 */
package com.calverex.smart.home.adv.card

import com.calverex.smart.mesh.DiyHomeMeshStatusHandler

internal object DiyHomeMeshStatusHandlerFactory: () -> DiyHomeMeshStatusHandler {
    override fun invoke(): DiyHomeMeshStatusHandler {
        return DiyHomeMeshStatusHandler()
    }

}
