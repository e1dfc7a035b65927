/*
 * Background work queue for the widget jobs the provider sends. enqueue posts work under a single
 * fixed job id, and onHandleWork dispatches by action to WidgetHelper calls or to
 * startServiceAction; actions it does not recognize are dropped. startServiceAction is the path to
 * WidgetUpdateService: it needs at least one registered widget, makes sure the service is started,
 * and passes it an intent with a service action and command JSON through handleIntent.
 * updateAllWidgets splits on the login state.
 */
package com.tuya.smart.luncherwidget.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.JobIntentService;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.ThingSdk;

import java.util.List;

import unnamed.BaseJobIntentService;
import unnamed.ShortcutWidgetConstants;
import unnamed.WidgetHelper;
import unnamed.WidgetIdUtils;
import unnamed.WidgetUpdateService;

public class ShortcurJobIntentService extends BaseJobIntentService {
    public static void enqueue(Context context, Intent intent) {
        // JobIntentService requires the same job id for every enqueue of one class, so 19999 must
        // stay constant.
        JobIntentService.enqueueWork(context, ShortcurJobIntentService.class, 19999, intent);
    }

    @Override
    public void onHandleWork(Intent intent) {
        String jobTypeStr = intent.getAction();
        String message = "onHandleWork_jobTypeStr: " + jobTypeStr;
        if (TextUtils.equals(jobTypeStr, ShortcutWidgetConstants.ACTION_UPDATE_WIDGETS)) {
            int[] widgetIds = intent.getIntArrayExtra(ShortcutWidgetConstants.EXTRA_WIDGET_IDS);
            updateWidgets(widgetIds);
        } else if (TextUtils.equals(jobTypeStr, ShortcutWidgetConstants.ACTION_DELETE_WIDGETS)) {
            int[] widgetIds = intent.getIntArrayExtra(ShortcutWidgetConstants.EXTRA_WIDGET_IDS);
            WidgetHelper.removeDeletedWidgets(widgetIds);
        } else if (TextUtils.equals(jobTypeStr, ShortcutWidgetConstants.ACTION_DISABLE_WIDGETS)) {
            WidgetHelper.disableWidgets();
        } else if (TextUtils.equals(jobTypeStr, ShortcutWidgetConstants.ACTION_REFRESH_ALL)) {
            // Pending state is cleared before the full update is requested.
            startServiceAction(ShortcutWidgetConstants.ACTION_CLEAR_PENDING, "");
            startServiceAction(ShortcutWidgetConstants.ACTION_UPDATE_ALL, "");
        } else if (TextUtils.equals(jobTypeStr, ShortcutWidgetConstants.ACTION_USER_EVENT)) {
            // The wrapped original intent is required here; without it, getStringExtra on null
            // throws.
            Intent commandIntent = intent.getParcelableExtra(ShortcutWidgetConstants.EXTRA_COMMAND_INTENT);
            String eventName = commandIntent.getStringExtra(ShortcutWidgetConstants.EXTRA_EVENT_NAME);
            handleCommand(eventName);
        } else if (TextUtils.equals(jobTypeStr, ShortcutWidgetConstants.ACTION_SEND_COMMAND_RESULT)) {
            Intent commandIntent = intent.getParcelableExtra(ShortcutWidgetConstants.EXTRA_COMMAND_INTENT);
            String commandJson = commandIntent.getStringExtra(ShortcutWidgetConstants.EXTRA_COMMAND_JSON);
            // A missing flag counts as true. GridWidgetService sets it false for offline items,
            // which clears pending state instead of sending the command.
            Boolean openSwitch = commandIntent.getBooleanExtra(ShortcutWidgetConstants.EXTRA_OPEN_SWITCH, true);
            if (openSwitch) {
                startServiceAction(ShortcutWidgetConstants.ACTION_SEND_COMMAND, commandJson);
            } else {
                startServiceAction(ShortcutWidgetConstants.ACTION_CLEAR_PENDING, "");
            }
        }
    }

    /**
     * Refreshes the given ids through WidgetHelper first, then runs the login-dependent update for
     * the same ids.
     */
    public final void updateWidgets(int[] widgetIds) {
        WidgetHelper.refreshWidgets(widgetIds);
        updateAllWidgets(widgetIds);
    }

    public final void startServiceAction(String serviceAction, String commandJson) {
        List<Integer> widgetIds = WidgetHelper.getWidgetIds();
        // A null or empty list of registered widgets means no service action is delivered.
        if (widgetIds == null || widgetIds.size() == 0) {
            L.i("ShortcurJobService", "startServiceAction: stopSelf()");
            return;
        }
        if (WidgetUpdateService.shouldStart()) {
            WidgetUpdateService.start(ThingSdk.getApplication().getApplicationContext());
        }
        Intent serviceIntent = new Intent(ThingSdk.getApplication().getApplicationContext(), WidgetUpdateService.class);
        serviceIntent.putExtra(ShortcutWidgetConstants.EXTRA_SERVICE_ACTION, serviceAction);
        serviceIntent.putExtra(ShortcutWidgetConstants.EXTRA_COMMAND_JSON, commandJson);
        // start is called again to obtain the service instance, and the intent is handed to
        // handleIntent directly rather than delivered through the system.
        WidgetUpdateService updateService = WidgetUpdateService.start(ThingSdk.getApplication().getApplicationContext());
        updateService.handleIntent(serviceIntent);
    }

    /**
     * Turn-on-all and turn-off-all share one path, and the ignore action does nothing. Any
     * unmatched name, not only EVENT_GLOBAL_USER, reloads the stored widget ids and runs
     * updateAllWidgets; the global user event additionally requests ACTION_UPDATE_ALL first.
     */
    public final void handleCommand(String action) {
        if (TextUtils.equals(ShortcutWidgetConstants.ACTION_TURN_OFF_ALL, action)
                || TextUtils.equals(ShortcutWidgetConstants.ACTION_TURN_ON_ALL, action)) {
            WidgetHelper.updateAllItems(ThingSdk.getApplication().getApplicationContext(), WidgetHelper.getWidgetIds());
        } else if (TextUtils.equals(ShortcutWidgetConstants.ACTION_IGNORE, action)) {
            // ignore;
        } else if (TextUtils.equals(ShortcutWidgetConstants.ACTION_SYNC_ITEMS, action)) {
            WidgetHelper.syncItems(ThingSdk.getApplication().getApplicationContext(), WidgetHelper.getWidgetIds());
        } else if (TextUtils.equals(ShortcutWidgetConstants.ACTION_RESET_ITEMS, action)) {
            WidgetHelper.resetItems(ThingSdk.getApplication().getApplicationContext(), WidgetHelper.getWidgetIds());
        } else {
            if (TextUtils.equals(ShortcutWidgetConstants.EVENT_GLOBAL_USER, action)) {
                startServiceAction(ShortcutWidgetConstants.ACTION_UPDATE_ALL, "");
            }
            int[] widgetIds = WidgetHelper.loadWidgetIds(ThingSdk.getApplication().getApplicationContext());
            updateAllWidgets(widgetIds);
        }
    }

    public final void updateAllWidgets(int[] appWidgetIds) {
        final String TAG = "ShortcurJobService";
        L.i(TAG, "updateWidget" + " ALL " + ": ..." +
                "isLogin = " + ThingHomeSdk.getUserInstance().isLogin() +
                ",ids = " + WidgetIdUtils.toIdString(appWidgetIds)
        );
        // When logged in, items for the given ids are updated and the service is told to refresh
        // its list with null command JSON. When logged out, the placeholder goes to every
        // registered widget, not only the given ids.
        if (ThingHomeSdk.getUserInstance().isLogin()) {
            List<Integer> widgetIds = WidgetHelper.toIdList(appWidgetIds);
            WidgetHelper.updateItemsForIds(ThingSdk.getApplication().getApplicationContext(), widgetIds);
            startServiceAction(ShortcutWidgetConstants.ACTION_REFRESH_LIST, null);
        } else {
            WidgetHelper.showPlaceholder(ThingSdk.getApplication().getApplicationContext(), WidgetHelper.getWidgetIds());
        }
    }
}
