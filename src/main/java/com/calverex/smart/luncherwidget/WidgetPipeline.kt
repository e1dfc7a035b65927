/*
 * Startup step that does nothing outside the main process; there, a logged-out user gets a grid UI
 * update request, and a logged-in user gets a refresh of all widgets only when the theme has
 * changed.
 */
package com.calverex.smart.luncherwidget

import com.calverex.smart.android.common.utils.ThingUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.start.AbstractPipeLineRunnable
import com.calverex.smart.luncherwidget.presenter.requestUiUpdate
import com.calverex.smart.luncherwidget.utils.Constant
import com.calverex.smart.luncherwidget.utils.log
import com.calverex.smart.luncherwidget.utils.refreshAllWidgets
import unnamed.ThemeChecker

internal class WidgetPipeline internal constructor() : AbstractPipeLineRunnable() {
    override fun run() {
        log("WidgetPipeline ===== start")
        // Returning here keeps the widget work out of secondary processes.
        if (!ThingUtil.isMainProgress(MicroContext.getApplication())) {
            log("not main process")
            return
        }
        if (!Proxy.isLogin()) {
            requestUiUpdate(Constant.WIDGET_UI_UPDATE_GRID)
        } else if (ThemeChecker.isThemeChanged()) {
            log("theme changed")
            refreshAllWidgets(MicroContext.getApplication())
        }
    }
}
