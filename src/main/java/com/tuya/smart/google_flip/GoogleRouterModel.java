/*
 * A module route entry that maps an action string to a fixed activity and starts it with the
 * caller's bundle as extras. An unknown action or a null context does nothing.
 */
package com.tuya.smart.google_flip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.google_flip.activity.GoogleAssistantBindStatusActivity;
import com.tuya.smart.google_flip.activity.GoogleAssistantBindingActivity;

import java.util.HashMap;
import java.util.Map;

import com.calverex.smart.api.module.ModuleApp;

public class GoogleRouterModel extends ModuleApp {
      /**
       * unbind_google and ty_google_binding both open the binding activity, while bind_google
       * opens the status activity. Lookup is by exact string.
       */
      public static final Map<String, Class<? extends Activity>> routeMap = new HashMap<>();
      static {
         routeMap.put("unbind_google", GoogleAssistantBindingActivity.class);
          routeMap.put("ty_google_binding", GoogleAssistantBindingActivity.class);
          routeMap.put("bind_google", GoogleAssistantBindStatusActivity.class);
      }

      @Override
      public void route(Context context, String action, Bundle bundle,int reqCode) {
          L.i("GoogleRouterModel","route");

        Class settingActivityClass = routeMap.get(action);

        if(settingActivityClass != null && context != null) {
            Intent intent = new Intent(context, settingActivityClass);
            // A null bundle adds no extras.
            if (bundle != null) {
                intent.putExtras(bundle);
            }

            // A context that is not an activity has no task to join, so NEW_TASK is needed for
            // startActivity to work.
            boolean isActivity = context instanceof Activity;
            if(!isActivity) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            // A result is requested only from an activity context and only for a positive request
            // code. For example, reqCode 0, or a service context with reqCode 5, falls back to a
            // plain start that returns no result.
            if(isActivity && reqCode > 0) {
                ((Activity) context).startActivityForResult(intent,reqCode);
            } else {
                context.startActivity(intent);
            }
        }

    }
}
