/*
 * Pipeline step that initializes theming with the launcher's Application, then runs the debug
 * theme hook, so debug settings apply only after initialization.
 */
package com.calverex.smart.theme.core

import android.app.Application
import com.calverex.smart.api.start.AbstractPipeLineRunnable
import com.calverex.smart.debug.theme.api.AbsThemeDebugService
import com.calverex.smart.api.MicroContext
import unnamed.ThemeInitializer

class ThemeSyncPipeLine : AbstractPipeLineRunnable() {
    override fun run() {
        val application: Application = MicroContext.getLauncherApplicationAgent().application
        ThemeInitializer.init(application)
        // Nullable cast plus safe call skips the debug step when lookup returns null.
        val themeDebugService = MicroContext.getService(AbsThemeDebugService::class.java.name) as AbsThemeDebugService?
        themeDebugService?.applyThemeDebug()
    }
}
