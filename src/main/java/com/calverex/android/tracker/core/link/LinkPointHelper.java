/*
 * Builds traces of linked tracking points across page events. loadConfig adds each configured
 * group that passes the app version check. For an event whose extra "gap" is 1, onPageEvent clears
 * the previous matches and handlePageChange tests the event's page and xpath against every group.
 * A start match opens a trace id per groupId. Otherwise an end point closes an open trace, or a
 * middle point records into it. The resulting TraceData list is put into the event under
 * "traceData". All state is static and shared, so onPageEvent matches nothing until loadConfig has
 * added at least one group.
 */
package com.calverex.android.tracker.core.link;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.calverex.android.tracker.core.AppTracker;
import com.calverex.android.tracker.core.bean.PointBean;
import com.calverex.android.tracker.core.bean.PointGroupBean;
import com.calverex.android.tracker.core.bean.TraceData;
import com.calverex.android.tracker.core.bean.TrackerConfigBean;
import com.calverex.smart.android.common.utils.ThingUtil;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class LinkPointHelper {
    /**
     * Cached versionName of the running app, filled on the first version check that needs it.
     */
    private static String appVersion = null;
    private static CopyOnWriteArrayList<PointGroupBean> groups = new CopyOnWriteArrayList<>();
    private static CopyOnWriteArrayList<TraceData> traceDataList = new CopyOnWriteArrayList<>();
    /**
     * groupId to current trace id; while a key is present, that group's trace counts as open for
     * end and middle matching.
     */
    private static ConcurrentHashMap<String, String> traceIds = new ConcurrentHashMap<>(4);

    /**
     * The trace id is read at build time, so a start point must get its id through putTraceId
     * first, and an end point must be built before its id is removed.
     */
    private static TraceData buildTraceData(PointBean pointBean) {
        TraceData traceData = new TraceData();
        traceData.groupPointType = pointBean.groupPointType;
        traceData.pointId = pointBean.pointId;
        traceData.pointName = pointBean.pointName;
        traceData.traceId = traceIds.get(pointBean.groupId);
        return traceData;
    }

    /**
     * Suffix is a signed long in decimal, for example "-4821", or a dash-free UUID hex string if
     * SHA1PRNG is not available.
     */
    private static String generateRandomSuffix() {
        try {
            return String.valueOf(SecureRandom.getInstance("SHA1PRNG").nextLong());
        } catch (NoSuchAlgorithmException e) {
            return UUID.randomUUID().toString().replace("-", "");
        }
    }

    /**
     * Uses the cached version when both values are non-empty. Otherwise it re-reads versionName
     * from the package manager, so an empty cache is retried on every call. An empty minVersion or
     * a missing package returns false, and a compareVersion result of zero or more passes.
     */
    private static boolean isAppVersionAtLeast(String minVersion) {
        if (!TextUtils.isEmpty(appVersion) && !TextUtils.isEmpty(minVersion)) {
            return ThingUtil.compareVersion(appVersion, minVersion) >= 0;
        }
        Context context = AppTracker.app;
        PackageManager packageManager = context.getPackageManager();
        try {
            appVersion = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
            if (TextUtils.isEmpty(appVersion)) {
                return false;
            }
            if (TextUtils.isEmpty(minVersion)) {
                return false;
            }
            return ThingUtil.compareVersion(appVersion, minVersion) >= 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static boolean matchPoint(String page, String xpath, PointBean pointBean) {
        if (TextUtils.isEmpty(pointBean.belongPage)) {
            return false;
        }
        if (!page.equals(pointBean.belongPage)) {
            return false;
        }
        // Without an xpath only page-level (non-click) points match
        if (TextUtils.isEmpty(xpath)) {
            return !pointBean.eventType.equals("event.click") && !pointBean.eventType.equals("event.longClick");
        }
        // Example: with the pattern "list/item[*]", the last "[" is at index 9. "list/item[3]" has
        // its last "[" at 9 and its "]" at index 11, which is length 12 minus 1, with an equal
        // prefix, so it matches. "list/item[3]/text" fails because its "]" is not the last
        // character.
        if (!pointBean.xpath.contains("[*]")) {
            return xpath.equals(pointBean.xpath);
        }
        // Wildcard index: compare the part before the last "[", which must be followed by one final index
        int lastIndexOf = pointBean.xpath.lastIndexOf("[");
        // A pattern that starts with "[" has no prefix to compare and never matches.
        if (lastIndexOf <= 0) {
            return false;
        }
        // The prefix is compared literally, so only the final bracket acts as a wildcard, and any
        // earlier "[*]" must appear exactly as written in the xpath.
        String prefix = pointBean.xpath.substring(0, lastIndexOf);
        return xpath.lastIndexOf("[") == lastIndexOf && xpath.indexOf("]", lastIndexOf) == xpath.length() - 1
                && prefix.equals(xpath.substring(0, lastIndexOf));
    }

    /**
     * Null entries are skipped and only the first matching start point counts. Its new trace id
     * replaces any id already open for the same groupId, which restarts that trace.
     */
    private static boolean matchStartPoints(String page, String xpath, ArrayList<PointBean> startPoints, Map<String, Object> event) {
        Iterator<PointBean> iterator = startPoints.iterator();
        while (iterator.hasNext()) {
            PointBean pointBean = iterator.next();
            if (pointBean != null && matchPoint(page, xpath, pointBean)) {
                putTraceId(event, pointBean);
                traceDataList.add(buildTraceData(pointBean));
                return true;
            }
        }
        return false;
    }

    /**
     * Only events with gap 1 are processed, and only once groups are loaded. Clearing first makes
     * traceDataList hold just this event's matches.
     */
    public static synchronized void onPageEvent(Map<String, Object> event, Map<String, Object> extra) {
        synchronized (LinkPointHelper.class) {
            if (!groups.isEmpty() && ((Integer) extra.get("gap")).intValue() == 1) {
                if (!traceDataList.isEmpty()) {
                    traceDataList.clear();
                }
                handlePageChange(event);
            }
        }
    }

    // Trace id format: groupKey_eventTime_random
    private static void putTraceId(Map<String, Object> event, PointBean pointBean) {
        // The event must carry eventTime as a Long, and that value becomes the middle part of the
        // trace id.
        long eventTime = ((Long) event.get("eventTime")).longValue();
        String traceId = pointBean.groupKey + "_" + eventTime + "_" + generateRandomSuffix();
        traceIds.put(pointBean.groupId, traceId);
    }

    /**
     * Appends to the existing groups and never clears them, so loading the same config twice adds
     * each eligible group twice.
     */
    public static synchronized void loadConfig(TrackerConfigBean trackerConfigBean) {
        synchronized (LinkPointHelper.class) {
            ArrayList<PointGroupBean> pointGroup = trackerConfigBean.getPointGroup();
            if (pointGroup != null && !pointGroup.isEmpty()) {
                Iterator<PointGroupBean> iterator = pointGroup.iterator();
                while (iterator.hasNext()) {
                    PointGroupBean group = iterator.next();
                    if (isAppVersionAtLeast(group.getAppVersion())) {
                        groups.add(group);
                    }
                }
            }
        }
    }

    /**
     * Does nothing for an empty page. A group with no start points is skipped entirely, so its end
     * and middle points are never tested. Each group adds at most one TraceData per event.
     */
    private static synchronized void handlePageChange(Map<String, Object> event) {
        synchronized (LinkPointHelper.class) {
            String page = (String) event.get("currentPage");
            String xpath = (String) event.get("xpath");
            if (!TextUtils.isEmpty(page)) {
                Iterator<PointGroupBean> iterator = groups.iterator();
                while (iterator.hasNext()) {
                    PointGroupBean group = iterator.next();
                    ArrayList<PointBean> startPoints = group.getStartPoints();
                    if (startPoints != null && !startPoints.isEmpty() && !matchStartPoints(page, xpath, startPoints, event)) {
                        pageChangeMatchEndMiddle(page, xpath, group);
                    }
                }
                // The shared list object itself is attached to the event, and only when at least
                // one point matched.
                if (!traceDataList.isEmpty()) {
                    event.put("traceData", traceDataList);
                }
            }
        }
    }

    /**
     * End points are tested before middle points, and both need an open trace for the point's
     * groupId. A matched end point is recorded with its id and then closes the trace. A matched
     * middle point leaves the trace open.
     */
    private static void pageChangeMatchEndMiddle(String page, String xpath, PointGroupBean group) {
        ArrayList<PointBean> endPoints = group.getEndPoints();
        if (endPoints != null && !endPoints.isEmpty()) {
            Iterator<PointBean> endIterator = endPoints.iterator();
            while (endIterator.hasNext()) {
                PointBean endPoint = endIterator.next();
                if (matchPoint(page, xpath, endPoint) && traceIds.containsKey(endPoint.groupId)) {
                    traceDataList.add(buildTraceData(endPoint));
                    traceIds.remove(endPoint.groupId);
                    return;
                }
            }
        }
        ArrayList<PointBean> middlePoints = group.getMiddlePoints();
        if (middlePoints != null && !middlePoints.isEmpty()) {
            Iterator<PointBean> middleIterator = middlePoints.iterator();
            while (middleIterator.hasNext()) {
                PointBean middlePoint = middleIterator.next();
                if (matchPoint(page, xpath, middlePoint) && traceIds.containsKey(middlePoint.groupId)) {
                    traceDataList.add(buildTraceData(middlePoint));
                    return;
                }
            }
        }
    }
}
