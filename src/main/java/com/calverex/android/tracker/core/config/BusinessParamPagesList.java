/*
 * Fixed list of two page class names treated as business pages, checked by exact full-name string
 * equality.
 */
package com.calverex.android.tracker.core.config;

import com.calverex.android.tracker.core.ActivityTracker;

import java.util.ArrayList;
import java.util.List;

public class BusinessParamPagesList {
    private static List<String> pageNames;

    static {
        ArrayList<String> names = new ArrayList<>();
        pageNames = names;
        names.add("com.calverex.smart.deviceconfig.base.fragment.ConfigProgressFragment");
        pageNames.add("com.calverex.smart.deviceconfig.base.activity.DeviceConfigAndResultActivity");
    }

    /**
     * True only when the page is listed and ActivityTracker's business map is null; an empty but
     * non-null map does not block the page.
     */
    public static boolean isBusinessPageBlocked(String pageName) {
        return pageNames.contains(pageName) && ActivityTracker.getInstance().getBusinessMap() == null;
    }

    public static boolean isBusinessPage(String pageName) {
        return pageNames.contains(pageName);
    }
}
