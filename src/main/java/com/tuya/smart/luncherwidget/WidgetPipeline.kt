package com.tuya.smart.luncherwidget

import com.calverex.smart.android.common.utils.ThingUtil
import unnamed.BaseWorkTask
import unnamed.ThemeChecker
import unnamed.WidgetConstant
import unnamed.WidgetContextHolder
import unnamed.WidgetLogger
import unnamed.WidgetManager
import unnamed.WidgetUiUpdater

/**
 * Work runs only in the main process. A logged-out user gets the grid redrawn, and a logged-in
 * user gets a full refresh only after a theme change.
 */
internal class WidgetPipeline internal constructor() : BaseWorkTask() {
    override fun run() {
        WidgetLogger.log("WidgetPipeline ===== start")
        // Other processes return early, so they never touch widget state or UI.
        if (!ThingUtil.isMainProgress(WidgetContextHolder.getContext())) {
            WidgetLogger.log("not main process")
            return
        }
        // The login check comes before the theme check, so logged-out users are never refreshed
        // for a theme change.
        if (!WidgetContextHolder.user.isLogin) {
            WidgetUiUpdater.requestUpdate(WidgetConstant.WIDGET_UI_UPDATE_GRID)
        } else if (ThemeChecker.isThemeChanged()) {
            WidgetManager.instance.refresh("theme changed")
        }
    }
}
