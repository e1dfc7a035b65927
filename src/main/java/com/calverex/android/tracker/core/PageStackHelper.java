/*
 * Process-wide static state shared by activity and fragment tracking: a two-slot page history, a
 * show timestamp set on each activity start, the interval derived from it on pause, and a paused
 * flag. For example, pushPage("A") and then pushPage("B") leaves current B and refer A. The fields
 * are plain statics with no synchronisation.
 */
package com.calverex.android.tracker.core;

public class PageStackHelper {
    private static long pageShowTimestamp = 0;
    static long getPageShowTimestamp() {
        return pageShowTimestamp;
    }

    private static long pageLivedInterval = 0;
    static long getPageLivedInterval() {
        return pageLivedInterval;
    }

    static void markPageShow() {
        pageShowTimestamp = System.currentTimeMillis();
    }

    static void updateActiveInterval() {
        long currentStamp = System.currentTimeMillis();
        pageLivedInterval = currentStamp - pageShowTimestamp;
    }

    private static boolean paused = false;

    public static boolean isPaused() {
        return paused;
    }

    public static void setPaused(boolean paused) {
        PageStackHelper.paused = paused;
    }

    private static String referPage = null;
    private static String currentPage = null;

    public static String getReferPage() {
        return referPage;
    }

    public static String getCurrentPage() {
        return currentPage;
    }

    public static void pushPage(String page) {
        PageStackHelper.referPage = currentPage;
        PageStackHelper.currentPage = page;
    }
}
