package com.calverex.smart.debug.theme.api

import com.calverex.smart.api.service.MicroService

abstract class AbsThemeDebugService : MicroService() {
    /**
     * Subclasses reload the current theme when this is called.
     */
    abstract fun refreshTheme()

    /**
     * Applies the debug theme's overrides (ThemeSyncPipeLine calls it once the theme is initialised).
     */
    abstract fun applyThemeDebug()
}
