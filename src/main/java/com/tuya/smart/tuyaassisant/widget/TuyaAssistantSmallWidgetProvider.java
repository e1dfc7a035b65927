/*
 * Receives broadcasts for the small widget. The custom widget action, which the update service's
 * PendingIntents fire from both widgets, is handled here, and any other action goes to
 * BaseWidgetProvider. When speech is available a tap opens the speech route with any command
 * attached; otherwise it launches the app through its own scheme.
 */
package com.tuya.smart.tuyaassisant.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import unnamed.AssistantPreferences;
import unnamed.BaseWidgetProvider;
import com.calverex.smart.api.router.UrlRouter;
import unnamed.WidgetActions;

public class TuyaAssistantSmallWidgetProvider extends BaseWidgetProvider{

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            if (WidgetActions.ACTION.equals(action)) {
                handleWidgetIntent(context,intent);
                // The widgets are redrawn only for the custom action, and only after the tap has
                // been routed.
                refreshWidgets(context);
            } else {
                super.onReceive(context, intent);
            }
        } catch (Exception e) {
            // Any exception thrown while handling, including one caused by a null intent, is
            // printed and not rethrown.
            e.printStackTrace();
        }
    }

    public final void handleWidgetIntent(Context context, Intent intent) {
        if (AssistantPreferences.isSpeechAvailable()){
            String cmd = intent.getStringExtra("cmd");
            Bundle bundle = new Bundle();
            // A null or empty cmd leaves the fresh bundle without the key, so the speech page gets
            // no command. The general widget taps always send a null cmd.
            if (cmd != null && !cmd.isEmpty()) {
                bundle.putString("cmd",cmd);
            }else{
                bundle.remove("cmd");
            }
            UrlRouter.execute(UrlRouter.makeBuilder(context, "speech", bundle));
        }else{
            Intent actionIntent = new Intent("android.intent.action.VIEW", Uri.parse(UrlRouter.getAppScheme().toLowerCase() + "://"));
//                started from a receiver context, so a new task is required
            actionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // setPackage keeps the VIEW intent from resolving to another app that handles the same
            // scheme.
            actionIntent.setPackage(context.getPackageName());
            context.startActivity(actionIntent);
        }
    }
}
