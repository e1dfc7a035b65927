package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.luncherwidget.bean.ShortcutCommandBean;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The older shortcut widget's update service: one a process, started by the provider and its job
 * service, which hand it their actions directly (handleIntent). Its start reads the current home's
 * items; each action runs in order on its own thread: UPDATE_ALL reads the items again,
 * SEND_COMMAND switches the item that the command names, CLEAR_PENDING and REFRESH_LIST draw the
 * items again.
 */
public final class WidgetUpdateService {
    private static final String TAG = "WidgetUpdateService";
    private static WidgetUpdateService instance;

    private final Context context;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    private WidgetUpdateService(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized boolean shouldStart() {
        return instance == null;
    }

    public static synchronized WidgetUpdateService start(Context context) {
        if (instance == null) {
            instance = new WidgetUpdateService(context);
            instance.worker.execute(() -> {
                WidgetDataManager.getInstance().load();
                WidgetHelper.updateAllItems(instance.context, WidgetHelper.getWidgetIds());
            });
        }
        return instance;
    }

    public void handleIntent(Intent intent) {
        String action = intent.getStringExtra(ShortcutWidgetConstants.EXTRA_SERVICE_ACTION);
        String commandJson = intent.getStringExtra(ShortcutWidgetConstants.EXTRA_COMMAND_JSON);
        worker.execute(() -> handle(action, commandJson));
    }

    private void handle(String action, String commandJson) {
        if (TextUtils.equals(action, ShortcutWidgetConstants.ACTION_UPDATE_ALL)) {
            WidgetDataManager.getInstance().load();
        } else if (TextUtils.equals(action, ShortcutWidgetConstants.ACTION_SEND_COMMAND)) {
            ShortcutCommandBean command = TextUtils.isEmpty(commandJson) ? null
                    : JSON.parseObject(commandJson, ShortcutCommandBean.class);
            if (command == null || !WidgetDataManager.getInstance().setSwitch(command.getId(), command.getOpenSwitch())) {
                L.e(TAG, "command not sent: " + commandJson);
            }
        }
        WidgetHelper.updateAllItems(context, WidgetHelper.getWidgetIds());
    }
}
