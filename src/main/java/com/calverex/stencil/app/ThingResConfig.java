package com.calverex.stencil.app;

import java.util.HashMap;
import java.util.Map;

/** The app's icon resources that modules read at run time (the notification and push icons), set at start-up. */
public class ThingResConfig {

    /** Key of the notification icon. */
    public static final String a = "notification_icon";
    /** Key of the notification's small (push) icon. */
    public static final String b = "notification_small_icon";

    private static final Map<String, Integer> RES = new HashMap<>();

    private ThingResConfig() {
    }

    /** Registers icons under the keys above. */
    public static synchronized void registerIcons(Map<String, Integer> res) {
        if (res != null) {
            RES.putAll(res);
        }
    }

    public static synchronized int getResId(String key) {
        Integer id = RES.get(key);
        return id == null ? 0 : id;
    }

    /** The small icon that push and download notifications show. */
    public static int getPushIconResId() {
        return getResId(b);
    }
}
