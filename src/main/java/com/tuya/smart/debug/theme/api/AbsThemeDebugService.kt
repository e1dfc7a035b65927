package com.tuya.smart.debug.theme.api

import unnamed.BaseService

/**
 * Subclasses must implement applyThemeDebug; the type itself extends BaseService.
 */
abstract class AbsThemeDebugService : BaseService() {

    /**
     * apply theme debug
     */
    abstract fun applyThemeDebug()
}
