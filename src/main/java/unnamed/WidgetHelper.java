package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.RemoteViews;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.luncherwidget.R;
import com.tuya.smart.luncherwidget.provider.ShortcutControlWidgetProvider;
import com.tuya.smart.luncherwidget.service.GridWidgetService;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The older shortcut widget's ids (kept in the app's preferences as the provider reports them) and
 * its drawing: the device widget's layout, whose grid GridWidgetService fills from WidgetDataManager
 * and whose item taps come back to ShortcutControlWidgetProvider as ACTION_SEND_COMMAND_RESULT.
 */
public final class WidgetHelper {
    private static final String PREFS = "shortcut_control_widget";
    private static final String KEY_IDS = "widget_ids";

    private WidgetHelper() {
    }

    private static SharedPreferences prefs() {
        return MicroContext.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static synchronized void saveIds(Set<Integer> ids) {
        StringBuilder text = new StringBuilder();
        for (Integer id : ids) {
            if (text.length() > 0) {
                text.append(',');
            }
            text.append(id);
        }
        prefs().edit().putString(KEY_IDS, text.toString()).apply();
    }

    /** The kept widget ids, in the order they came. */
    public static synchronized List<Integer> getWidgetIds() {
        List<Integer> ids = new ArrayList<>();
        String text = prefs().getString(KEY_IDS, "");
        for (String id : text.split(",")) {
            if (!id.isEmpty()) {
                ids.add(Integer.parseInt(id));
            }
        }
        return ids;
    }

    public static List<Integer> toIdList(int[] ids) {
        List<Integer> list = new ArrayList<>();
        if (ids != null) {
            for (int id : ids) {
                list.add(id);
            }
        }
        return list;
    }

    /** Keeps these widgets' ids beside those kept already. */
    public static synchronized void refreshWidgets(int[] ids) {
        Set<Integer> kept = new LinkedHashSet<>(getWidgetIds());
        kept.addAll(toIdList(ids));
        saveIds(kept);
    }

    public static synchronized void removeDeletedWidgets(int[] ids) {
        Set<Integer> kept = new LinkedHashSet<>(getWidgetIds());
        kept.removeAll(toIdList(ids));
        saveIds(kept);
    }

    /** The last widget is gone: no ids are kept, nor the items. */
    public static synchronized void disableWidgets() {
        saveIds(new LinkedHashSet<>());
        WidgetDataManager.getInstance().clear();
    }

    /** Reads the launcher's ids of the widget again and keeps them. */
    public static synchronized int[] loadWidgetIds(Context context) {
        int[] ids = AppWidgetManager.getInstance(context)
                .getAppWidgetIds(new ComponentName(context, ShortcutControlWidgetProvider.class));
        saveIds(new LinkedHashSet<>(toIdList(ids)));
        return ids;
    }

    private static int[] toArray(List<Integer> ids) {
        int[] array = new int[ids == null ? 0 : ids.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = ids.get(i);
        }
        return array;
    }

    /** Sets each widget's views anew: the grid of items and its tap template. */
    public static void updateItemsForIds(Context context, List<Integer> ids) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        for (int id : toArray(ids)) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.a);
            Intent items = new Intent(context, GridWidgetService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
            items.setData(Uri.parse(items.toUri(Intent.URI_INTENT_SCHEME)));
            views.setRemoteAdapter(R.id.a, items);
            views.setEmptyView(R.id.a, R.id.b);
            views.setTextViewText(R.id.b, "");
            Intent tap = new Intent(context, ShortcutControlWidgetProvider.class)
                    .setAction(ShortcutWidgetConstants.ACTION_SEND_COMMAND_RESULT);
            views.setPendingIntentTemplate(R.id.a, PendingIntent.getBroadcast(context, id, tap,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));
            manager.updateAppWidget(id, views);
        }
    }

    /** Signed out: the widgets show no items. */
    public static void showPlaceholder(Context context, List<Integer> ids) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        for (int id : toArray(ids)) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.a);
            views.setViewVisibility(R.id.a, View.GONE);
            views.setTextViewText(R.id.b, "");
            manager.updateAppWidget(id, views);
        }
    }

    /** The widgets' items are drawn again from WidgetDataManager. */
    public static void updateAllItems(Context context, List<Integer> ids) {
        int[] array = toArray(ids);
        if (array.length > 0) {
            AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(array, R.id.a);
        }
    }

    /** The items are read again from the current home, then drawn. */
    public static void syncItems(Context context, List<Integer> ids) {
        WidgetDataManager.getInstance().load();
        updateAllItems(context, ids);
    }

    /** Login or logout: the items are dropped and the widgets drawn for the new state. */
    public static void resetItems(Context context, List<Integer> ids) {
        WidgetDataManager.getInstance().clear();
        if (ThingHomeSdk.getUserInstance().isLogin()) {
            WidgetDataManager.getInstance().load();
            updateItemsForIds(context, ids);
        } else {
            showPlaceholder(context, ids);
        }
    }
}
