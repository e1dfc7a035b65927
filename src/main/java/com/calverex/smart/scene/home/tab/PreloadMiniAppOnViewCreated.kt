/*
 * Asks MicroContext for the mini-app pre-service and has it preload one fixed app id; a null
 * lookup makes the call do nothing.
 */
package com.calverex.smart.scene.home.tab

import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppPreService
import com.calverex.smart.api.MicroContext

internal suspend fun preloadMiniAppOnViewCreated() {
    (MicroContext.getService(AbsMiniAppPreService::class.java.name) as AbsMiniAppPreService?)
        ?.preloadApp("entryhdnakyo7qphfe")
}
