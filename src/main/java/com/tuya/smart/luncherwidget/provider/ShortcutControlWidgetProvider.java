/*
 * App widget provider that turns lifecycle callbacks and every received broadcast into action
 * intents queued on ShortcurJobIntentService, so the work runs off the receiver. Each dispatch
 * builds a new intent with the action and, when given, the widget ids or the original intent
 * wrapped as EXTRA_COMMAND_INTENT. onEnabled and onUpdate also start WidgetUpdateService when
 * WidgetUpdateService.shouldStart() allows it.
 */
package com.tuya.smart.luncherwidget.provider;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.tuya.smart.luncherwidget.service.ShortcurJobIntentService;

import unnamed.ShortcutWidgetConstants;
import unnamed.WidgetIdUtils;
import unnamed.WidgetUpdateService;

public class ShortcutControlWidgetProvider extends AppWidgetProvider {

    public void startServiceIfNeeded(Context context) {
        if (WidgetUpdateService.shouldStart()) {
            WidgetUpdateService.start(context);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        // Queues the removed ids so the job service can pass them to
        // WidgetHelper.removeDeletedWidgets.
        sendActionWithIds(context, ShortcutWidgetConstants.ACTION_DELETE_WIDGETS, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        sendAction(context, ShortcutWidgetConstants.ACTION_DISABLE_WIDGETS);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        startServiceIfNeeded(context);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }

    /**
     * Every incoming intent is first forwarded unchanged under its own action, and the job service
     * acts only on actions it recognizes. super.onReceive then dispatches system widget broadcasts
     * to onUpdate, onDeleted and the other callbacks, which queue their own jobs. Exceptions from
     * either step are caught and printed so they do not escape the receiver.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            String message = "onReceive ..." + action;
            sendActionWithIntent(context, action, intent);
            super.onReceive(context, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        super.onRestored(context, oldWidgetIds, newWidgetIds);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        String message = "onUpdate " +
                " isLogin = " + ThingHomeSdk.getUserInstance().isLogin() + ", ids = " + WidgetIdUtils.toIdString(appWidgetIds);
        // The service is started before the update job is queued; the job then refreshes these
        // ids.
        startServiceIfNeeded(context);
        sendActionWithIds(context, ShortcutWidgetConstants.ACTION_UPDATE_WIDGETS, appWidgetIds);
    }

    public final void sendActionWithIds(Context context, String action, int[] appWidgetIds) {
        dispatchAction(context, action, appWidgetIds, null);
    }

    public final void sendActionWithIntent(Context context, String action, Intent commandIntent) {
        dispatchAction(context, action, null, commandIntent);
    }

    public final void sendAction(Context context, String action) {
        dispatchAction(context, action, null, null);
    }

    public final void dispatchAction(Context context, String action, int[] appWidgetIds, Intent commandIntent) {
        Intent sendIntent = new Intent(action);
        // Null ids or a null command intent add no extra, and the job side then reads null for
        // that key.
        if (appWidgetIds != null) {
            sendIntent.putExtra(ShortcutWidgetConstants.EXTRA_WIDGET_IDS, appWidgetIds);
        }
        if (commandIntent != null) {
            sendIntent.putExtra(ShortcutWidgetConstants.EXTRA_COMMAND_INTENT, commandIntent);
        }
        ShortcurJobIntentService.enqueue(context, sendIntent);
    }
}
