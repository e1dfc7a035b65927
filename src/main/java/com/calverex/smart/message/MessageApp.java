/*
 * Maps route strings to screens and reacts to module-wide events. route first looks the url up in
 * a static table of four activity classes and, on a hit, starts that activity with the caller's
 * extras. Otherwise the key deviceNoticeSetting opens a system, phone or SMS alarm screen chosen
 * by the type param. invokeEvent clears alarm remind tips on logout.
 */
package com.calverex.smart.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.message.base.activity.message.MessageContainerActivity;
import com.calverex.smart.message.base.activity.message.MessageDetailsActivity;
import com.calverex.smart.message.base.activity.nodisturb.NoDisturbActivity;
import com.calverex.smart.message.base.activity.nodisturb.NodisturbSwitchActivity;
import com.calverex.smart.message.base.activity.remind.AlarmPhoneSMSActivity;
import com.calverex.smart.message.base.activity.remind.AlarmSystemActivity;
import com.calverex.smart.message.base.utils.AlarmRemindTipUtils;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

import java.util.HashMap;
import java.util.Map;

@ThingRouter
public class MessageApp extends ModuleApp {

    private static Map<String, Class> routeTable;

    static {
        routeTable = new HashMap();
        routeTable.put("messageCenter", MessageContainerActivity.class);
        routeTable.put("message_details", MessageDetailsActivity.class);
        routeTable.put("message_nodisturb", NoDisturbActivity.class);
        routeTable.put("push_setting", NodisturbSwitchActivity.class);
    }

    @Override
    public void invokeEvent(String event, Bundle data) {
        super.invokeEvent(event, data);
        if (TextUtils.equals("global_user_event", event)) {
            // A missing login key reads as false through Bundle.getBoolean, so a user event
            // without it is treated as a logout too.
            if (!data.getBoolean("login")) {
                AlarmRemindTipUtils.clearOnLogout();
            }
        }
    }

    @Override
    public void route(Context context, String url, Bundle params, int requestCode) {
        Class clazz = routeTable.get(url);
        if (clazz != null) {
            Intent intent = new Intent(context, clazz);
            intent.putExtras(params);
            // startActivityForResult exists only on Activity, so a non-Activity context or a
            // requestCode of 0 or less falls back to a plain start and no result comes back.
            if (requestCode > 0 && context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
            // A table hit ends routing, so deviceNoticeSetting is reached only for urls absent
            // from the table.
            return;
        }

        if ("deviceNoticeSetting".equals(url)) {
            String type = params.getString("type");
            // hideEntry becomes true only when the string parses to 1, e.g. "1"; "0", "", a
            // missing key or a non-numeric value like "yes" leave it false.
            String hideEntryStr = params.getString("hideEntry", "");
            boolean hideEntry = false;
            if (!TextUtils.isEmpty(hideEntryStr)) {
                try {
                    hideEntry = Integer.parseInt(hideEntryStr) == 1;
                } catch (Exception ignore) {
                }
            }
            // Any other type, or a context that is not an Activity, opens nothing; the system
            // screen ignores hideEntry.
            if ("system".equals(type)) {
                if (context instanceof Activity) {
                    AlarmSystemActivity.start((Activity) context);
                }
            } else if ("phone".equals(type)) {
                if (context instanceof Activity) {
                    AlarmPhoneSMSActivity.start((Activity) context, "TAG_ALARM_PHONE", hideEntry);
                }
            } else if ("sms".equals(type)) {
                if (context instanceof Activity) {
                    AlarmPhoneSMSActivity.start((Activity) context, "TAG_ALARM_MESSAGE", hideEntry);
                }
            }
        }
    }

}
