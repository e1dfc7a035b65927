/*
 * App-widget receiver that records placed widget ids in WidgetIdContainer and drives the
 * DeviceViewDelegate lifecycle. It enables the delegate when the first instance appears, and
 * clears the ids and disables the delegate when the last instance goes. Toggle and open-app
 * broadcasts are diverted to handleIntent and skip the base class. Every other broadcast goes
 * through super.onReceive, which calls the lifecycle callbacks here, such as onUpdate, which
 * stores the ids and then redraws them.
 */
package com.calverex.smart.luncherwidget.provider

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import com.calverex.smart.luncherwidget.service.DeviceViewDelegate
import com.calverex.smart.luncherwidget.service.handleIntent
import com.calverex.smart.luncherwidget.utils.Constant
import com.calverex.smart.luncherwidget.utils.WidgetIdContainer
import com.calverex.smart.luncherwidget.utils.log
import com.calverex.smart.luncherwidget.utils.updateWidgets

class DeviceWidgetProvider : AppWidgetProvider() {
    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        log("DeviceWidgetProvider: delete:${appWidgetIds.idsToString()}")
        WidgetIdContainer.remove(appWidgetIds)
    }

    override fun onDisabled(context: Context) {
        log("DeviceWidgetProvider: disable")
        WidgetIdContainer.clear()
        DeviceViewDelegate.disable()
    }

    override fun onEnabled(context: Context) {
        log("DeviceWidgetProvider: enable")
        DeviceViewDelegate.enable()
    }

    override fun onReceive(context: Context, intent: Intent?) {
        log("DeviceWidgetProvider: receive => ${intent?.action}")
        // Matching either action constant means the intent had a non-null action, which is why
        // intent!! below holds.
        if (intent?.action == Constant.ACTION_TOGGLE || intent?.action == Constant.ACTION_OPEN_APP) {
            handleIntent(intent!!)
        } else {
            // The base class routes standard widget broadcasts to onUpdate, onDeleted, onEnabled
            // and onDisabled.
            super.onReceive(context, intent)
        }
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        log("DeviceWidgetProvider: update:${appWidgetIds.idsToString()}")
        // The result only chooses whether to log. The widgets are redrawn either way.
        val newWidgetIdAdded = WidgetIdContainer.addIds(appWidgetIds)
        if (newWidgetIdAdded) {
            log("new widget added, refresh data for it")
        }
        updateWidgets(appWidgetIds, context)
    }
}
