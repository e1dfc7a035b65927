/*
 * Launcher widget provider that keeps WidgetStateManager's set of widget ids in step with the host
 * and hands the custom click and open-app broadcasts to WidgetActionHandler. The first widget
 * enabled registers the WidgetManager instance, and the last one disabled clears state and
 * unregisters it. Updates record the ids, then redraw them through WidgetUpdateHelper.
 */
package com.tuya.smart.luncherwidget.provider

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import unnamed.WidgetActionHandler
import unnamed.WidgetConstant
import unnamed.WidgetIdFormatter
import unnamed.WidgetLogger
import unnamed.WidgetManager
import unnamed.WidgetStateManager
import unnamed.WidgetUpdateHelper

class DeviceWidgetProvider : AppWidgetProvider() {

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        WidgetLogger.log("DeviceWidgetProvider: delete:${WidgetIdFormatter.format(appWidgetIds)}")
        WidgetStateManager.removeWidgets(appWidgetIds)
    }

    override fun onDisabled(context: Context) {
        WidgetLogger.log("DeviceWidgetProvider: disable")
        WidgetStateManager.clear()

        WidgetManager.instance.unregister()
    }

    override fun onEnabled(context: Context) {
        WidgetLogger.log("DeviceWidgetProvider: enable")

        WidgetManager.instance.register()
    }

    override fun onReceive(context: Context, intent: Intent?) {
        WidgetLogger.log("DeviceWidgetProvider: receive => ${intent?.action}")
        // Custom actions stop here; only other actions reach the base class, which dispatches them
        // to onUpdate, onDeleted and the other callbacks.
        if (intent?.action == WidgetConstant.WIDGET_ACTION_CLICK
                || intent?.action == WidgetConstant.WIDGET_ACTION_OPEN_APP
        ) {
            // The !! holds because either comparison matching means intent is non-null.
            WidgetActionHandler.handle(intent!!)
        } else {
            super.onReceive(context, intent)
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        WidgetLogger.log("DeviceWidgetProvider: update:${WidgetIdFormatter.format(appWidgetIds)}")
        // The result of addWidgets only affects logging; the redraw below runs either way.
        if (WidgetStateManager.addWidgets(appWidgetIds)) {
            WidgetLogger.log("new widget added, refresh data for it")
        }
        WidgetUpdateHelper.updateWidgets(appWidgetIds,context)
    }
}
