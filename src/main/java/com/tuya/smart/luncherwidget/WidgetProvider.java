/*
 * Router provider that, on login or logout events, sends an explicit reset-data broadcast to the
 * shortcut control widget provider through the application instance; the application init event
 * and all other events are logged and otherwise ignored.
 */
package com.tuya.smart.luncherwidget;

import android.content.Intent;
import android.util.Log;

import com.tuya.smart.luncherwidget.provider.ShortcutControlWidgetProvider;
import com.tuya.smart.router.Provider;
import com.syteno.stencil.app.StencilApp;

import unnamed.WidgetActions;
import unnamed.RouterEventParams;

public class WidgetProvider extends Provider {


    private static final String TAG = "TuyaWidgetProvider";

    private static final String EVENT_LOGIN = "event_login";
    private static final String EVENT_LOGOUT = "event_logout";
    private final static String EVENT_INIT_APPLICATION = "initApplication";

    @Override
    public String getKey() {
        return "TuyaWidgetProvider";
    }


    @Override
    public void invokeEvent(final RouterEventParams eventParams) {
        // The superclass handler runs first, before this provider's own dispatch.
        super.invokeEvent(eventParams);
        Log.i(TAG, "invokeEvent: eventParams " + eventParams.getEventName());
        switch (eventParams.getEventName()) {
            case EVENT_INIT_APPLICATION:
                break;
            case EVENT_LOGIN:
            case EVENT_LOGOUT:
                requestResetData();
                break;
            default:
                break;
        }
    }

    /**
     * setClass makes the intent explicit, so only ShortcutControlWidgetProvider receives it, with
     * the app instance as context.
     */
    private void requestResetData() {
        Intent intent = new Intent(WidgetActions.ACTION_RESET_DATA);
        intent.setClass(StencilApp.getInstance(), ShortcutControlWidgetProvider.class);
        StencilApp.getInstance().sendBroadcast(intent);
    }
}
