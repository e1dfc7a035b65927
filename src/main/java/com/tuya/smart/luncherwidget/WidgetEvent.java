/*
 * Module entry point that turns the "global_user_event" action into an explicit ACTION_USER_EVENT
 * broadcast to ShortcutControlWidgetProvider. The provider forwards it to
 * ShortcurJobIntentService, which reads EXTRA_EVENT_NAME from the wrapped intent and handles it in
 * handleCommand. Routing requests are accepted and ignored.
 */
package com.tuya.smart.luncherwidget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.luncherwidget.provider.ShortcutControlWidgetProvider;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.api.MicroContext;
import unnamed.ShortcutWidgetConstants;

public class WidgetEvent extends ModuleApp {

    @Override
    public void route(Context context, String uri, Bundle extras, int requestCode) {
    }

    /**
     * setClass makes the broadcast explicit, so it reaches the provider without relying on an
     * intent filter; the event name travels as an extra on the same intent.
     */
    public final void sendUserEventBroadcast() {
        Intent sendIntent = new Intent(ShortcutWidgetConstants.ACTION_USER_EVENT);
        sendIntent.setClass(MicroContext.getApplication(), ShortcutControlWidgetProvider.class);
        sendIntent.putExtra(ShortcutWidgetConstants.EXTRA_EVENT_NAME, ShortcutWidgetConstants.EVENT_GLOBAL_USER);
        MicroContext.getApplication().sendBroadcast(sendIntent);
    }

    @Override
    public void invokeEvent(String actionName, Bundle bundle) {
        String message = "invokeEvent() called with: eventName = [" + actionName + "], bundle = [" + bundle + "]";
        if (TextUtils.equals(actionName, "global_user_event")) {
            sendUserEventBroadcast();
        }
    }

}
