package com.tuya.smart.debug.theme.api

import com.calverex.smart.api.service.MicroService

/**
 * Subclasses must implement applyThemeDebug; the type itself extends MicroService.
 */
abstract class AbsThemeDebugService : MicroService() {

    /**
     * apply theme debug
     */
    abstract fun applyThemeDebug()
}
