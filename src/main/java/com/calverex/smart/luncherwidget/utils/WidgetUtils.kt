package com.calverex.smart.luncherwidget.utils

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.RemoteViews
import android.widget.Toast
import androidx.annotation.StringRes
import com.calverex.smart.luncherwidget.R
import com.calverex.smart.luncherwidget.provider.DeviceWidgetProvider
import com.tuya.smart.luncherwidget.service.DeviceWidgetService

/**
 * Draws the device widgets with these ids: the grid of the home's devices and groups, whose rows
 * DeviceWidgetService gives, and whose taps come back to the provider as toggles. Without backup the
 * widgets' views are set anew; with backup (a later refresh of widgets already drawn) only their
 * rows are asked for again.
 */
fun updateWidgets(ids: IntArray?, context: Context, backup: Boolean = false) {
    if (ids == null || ids.isEmpty()) return
    val manager = AppWidgetManager.getInstance(context)
    if (!backup) {
        for (id in ids) {
            val views = RemoteViews(context.packageName, R.layout.a)
            val rows = Intent(context, DeviceWidgetService::class.java)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
            rows.data = Uri.parse(rows.toUri(Intent.URI_INTENT_SCHEME))
            views.setRemoteAdapter(R.id.a, rows)
            views.setEmptyView(R.id.a, R.id.b)
            views.setTextViewText(R.id.b, "")
            val toggle = Intent(context, DeviceWidgetProvider::class.java).setAction(Constant.ACTION_TOGGLE)
            views.setPendingIntentTemplate(
                R.id.a,
                PendingIntent.getBroadcast(context, id, toggle, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
            )
            manager.updateAppWidget(id, views)
        }
    }
    manager.notifyAppWidgetViewDataChanged(ids, R.id.a)
}

/** Draws every device widget on the launcher anew. */
fun refreshAllWidgets(context: Context) {
    val ids = AppWidgetManager.getInstance(context)
        .getAppWidgetIds(ComponentName(context, DeviceWidgetProvider::class.java))
    updateWidgets(ids, context)
}

fun showTip(context: Context, @StringRes tip: Int) {
    Handler(Looper.getMainLooper()).post {
        Toast.makeText(context, tip, Toast.LENGTH_SHORT).show()
    }
}
