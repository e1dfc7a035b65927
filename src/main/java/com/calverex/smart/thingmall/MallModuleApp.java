/*
 * Module entry point for the mall. It turns the global login or logout event into calls on the
 * shared mall manager, and it opens activities for route actions found in a static table. A route
 * builds an intent from the mapped activity class and copies the caller's bundle into it. For the
 * user-center action it also adds the user-center URL. It starts the activity for a result only
 * from an activity context with a positive request code.
 */
package com.calverex.smart.thingmall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.jsbridge.base.webview.WebViewActivity;

import java.util.HashMap;

import com.calverex.smart.api.module.ModuleApp;
import unnamed.MallManager;
import com.calverex.smart.api.MicroContext;

public class MallModuleApp extends ModuleApp {
    /**
     * Maps route action names to the activity each one opens; actions not listed here are ignored
     * without any feedback.
     */
    public static final HashMap<String, Class<? extends Activity>> routeMap = new HashMap<>();

    static {
        routeMap.put("mall_user_center", WebViewActivity.class);
    }


    @Override
    public void invokeEvent(String action, Bundle args) {

        if (TextUtils.equals(action, "global_user_event")) {
            // args must be non-null here; a missing "login" key reads as false, so the event is
            // handled as a logout.
            if (args.getBoolean("login"))
                MallManager.instance.onUserLogin(MicroContext.getApplication());
            else
                MallManager.instance.onUserLogout();
        }
    }

    @Override
    public void route(Context context, String action, Bundle args, int requestCode) {

        if (routeMap.containsKey(action)) {
            Class clazz = routeMap.get(action);
            if(clazz == null)
                return;

            Intent intent = new Intent(context, clazz);
            boolean isContextInstanceOfActivity = context instanceof Activity;
            // Starting an activity from a context that is not an activity, such as the
            // application, requires the new-task flag.
            if (!isContextInstanceOfActivity) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            intent.putExtras(args);

            if (TextUtils.equals("mall_user_center", action)) {
                // With no user-center URL stored yet, the route ends here and nothing is started.
                if (TextUtils.isEmpty(MallManager.instance.userCenterUrl))
                    return;

                intent.putExtra("Uri", MallManager.instance.userCenterUrl);
            }

            // A request code of zero or less, or a non-activity context, falls back to a plain
            // start that delivers no result.
            if (isContextInstanceOfActivity && requestCode > 0)
                ((Activity) context).startActivityForResult(intent, requestCode);
            else
                context.startActivity(intent);
        }

    }
}
