package com.calverex.smart.luncherwidget.presenter

import android.content.Intent
import com.calverex.smart.api.MicroContext
import com.calverex.smart.luncherwidget.service.handleIntent
import com.calverex.smart.luncherwidget.utils.Constant

/**
 * Asks the control job to redraw the widgets: update is one of Constant's WIDGET_UI_ values, backup
 * asks only for the rows of widgets already drawn.
 */
internal fun requestUiUpdate(update: String, backup: Boolean = false) {
    val intent = Intent(Constant.ACTION_UPDATE_UI)
    intent.setPackage(MicroContext.getApplication().packageName)
    intent.putExtra(Constant.EXTRA_UI_UPDATE, update)
    intent.putExtra("useBackup", backup)
    handleIntent(intent)
}
