package com.calverex.netaudit.event;

/**
 * Where an audit event comes from, by the screen that is open: 1 for a device panel screen, 0
 * otherwise.
 */
public final class EventSourceUtil {
    private EventSourceUtil() {
    }

    public static int getSource(String pageName) {
        return pageName != null && pageName.contains("Panel") || isUriPanel(pageName) ? 1 : 0;
    }

    /** A web panel: the screen loads the page named by its "Uri" extra. */
    public static boolean isUriPanel(String pageName) {
        return "SmartDeviceActivity".equals(pageName);
    }
}
