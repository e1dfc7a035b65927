package com.calverex.smart.scene.business.util

import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.dpc.AbsSceneDashboardModelService

/**
 * Looks up the service that creates the scene console's view model; null when none is registered.
 */
object DpcUtil {

    fun getDashboardModelService(): AbsSceneDashboardModelService? =
        MicroContext.getService(AbsSceneDashboardModelService::class.java.name)
}
