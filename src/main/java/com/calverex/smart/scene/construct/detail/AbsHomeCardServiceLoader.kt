/*
 * Returns the home card service fetched from MicroContext on each call, with no caching.
 */
package com.calverex.smart.scene.construct.detail

import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.adv.api.service.AbsHomeCardService

/**
 * Loads the [AbsHomeCardService] implementation registered in the MicroContext.
 */
internal object AbsHomeCardServiceLoader : () -> AbsHomeCardService {

    override fun invoke(): AbsHomeCardService {
        // Keyed by the interface's fully qualified class name; an object of any other type fails
        // the cast.
        return MicroContext.getService(
            AbsHomeCardService::class.java.name
        ) as AbsHomeCardService
    }
}
