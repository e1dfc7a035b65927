package com.calverex.smart.luncherwidget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.luncherwidget.service.DeviceControlJobServiceKt;
import com.calverex.smart.luncherwidget.utils.Constant;
import com.tuya.smart.luncherwidget.provider.ShortcutControlWidgetProvider;

import unnamed.ShortcutWidgetConstants;

/**
 * Module entry that turns the global user event into a device-control intent and hands it to the
 * control job service, and tells the older shortcut widget's provider of it.
 */
public class WidgetEvent extends ModuleApp {

    /**
     * 将全局用户事件转发给设备控制服务
     */
    private void sendGlobalUserEvent() {
        Intent intent = new Intent();
        intent.setAction(Constant.ACTION_DEVICE_CONTROL);
        intent.setPackage(MicroContext.getApplication().getPackageName());

        intent.putExtra(Constant.EXTRA_KEY, Constant.EXTRA_VALUE);

        // The intent is passed straight to the handler rather than broadcast, so the package and
        // action only matter to what the handler checks.
        DeviceControlJobServiceKt.handleIntent(intent);
    }

    /**
     * The older shortcut widget hears of the user event too: the broadcast names its provider, which
     * queues it for its job service.
     */
    public final void sendUserEventBroadcast() {
        Intent sendIntent = new Intent(ShortcutWidgetConstants.ACTION_USER_EVENT);
        sendIntent.setClass(MicroContext.getApplication(), ShortcutControlWidgetProvider.class);
        sendIntent.putExtra(ShortcutWidgetConstants.EXTRA_EVENT_NAME, ShortcutWidgetConstants.EVENT_GLOBAL_USER);
        MicroContext.getApplication().sendBroadcast(sendIntent);
    }

    @Override
    public void route(Context context, String action, Bundle data, int flag) {
    }

    @Override
    public void invokeEvent(String action, Bundle data) {
        new StringBuilder().append("invokeEvent() called with: eventName = [").append(action).append("], bundle = [").append(data).append("]");
        // Only "global_user_event" is acted on; every other action, including null, is ignored.
        if (TextUtils.equals(action, "global_user_event")) {
            sendGlobalUserEvent();
            sendUserEventBroadcast();
        }
    }
}
