/*
 * Holds the track-sort configuration and the instant-event list in static memory and saves each to
 * secure global preferences as JSON. TrackSortListRepo's network callbacks call the cache methods,
 * which replace the in-memory value first and write it to preferences later on a worker thread.
 * loadCachedInstantEvents restores the event list from preferences asynchronously, and keeps it
 * only if no server list has arrived in the meantime. The track-sort config is written here but
 * never read back, so its getters fall back until a server response arrives.
 */
package com.cyrifen.trackcontrol;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.cyrifen.trackcontrol.bean.InstantEventListBean;
import com.cyrifen.trackcontrol.bean.TrackLevelListBean;
import com.cyrifen.trackcontrol.bean.TrackSortBean;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;

import java.util.List;

public class TrackLevelDataSourceUtil {

    /**
     * Preference keys; renaming either one leaves values already stored under the old key
     * unreadable here.
     */
    private final static String INSTANT_EVENT_LIST = "instant_event_lst";
    private static final String TRACK_SORT_LEVEL = "track_sort_level_lst";

    private static TrackSortBean trackSortBean;
    /**
     * Volatile plus the class-level lock lets the io-thread load and a network callback race
     * without stored data replacing a list that has just arrived.
     */
    private static volatile List<String> mInstantEventList;


    /**
     * The list is replaced at once, but the write to preferences happens later on the io thread. A
     * null list from the server is logged as size 0.
     */
    public static void cacheInstantEvents(InstantEventListBean instantEventListBean) {
        List<String> list = instantEventListBean.getMicroCodeTrackEventVOList();
        synchronized (TrackLevelDataSourceUtil.class) {
            mInstantEventList = list;
        }
        Log.d("microCode", "===mInstantEventList:" + (list == null ? 0 : list.size()));
        ThreadEnv.io().execute(() -> saveInstantEventList(instantEventListBean));

    }

    /**
     * The background task reads the field when it runs, so if a second config arrives before that,
     * the later one is what gets saved.
     */
    public static void cacheTrackSort(TrackSortBean trackSortData) {
        trackSortBean = trackSortData;
        ThreadEnv.background().execute(() -> saveTrackSortLevel());
    }

    /**
     * Null until a server config has been cached, so callers must handle null.
     */
    public static TrackLevelListBean getLevelList(){
        if (trackSortBean == null) {
            return null;
        }
        return trackSortBean.levelList;
    }

    /**
     * Unlike getLevelList, returns a new empty bean rather than null before any config arrives;
     * afterwards it returns the bean's defaultLevelList field as is.
     */
    public static TrackLevelListBean getDefaultLevelList(){
        if (trackSortBean == null) {
            return new TrackLevelListBean();
        }
        return trackSortBean.defaultLevelList;
    }

    /**
     * Null until either a server response or the preference load has set it.
     */
    public static List<String> getInstantEventList() {
        return mInstantEventList;
    }

    private static void saveInstantEventList(InstantEventListBean instantEventList) {
        ThingSecurityPreferenceGlobalUtil.set(INSTANT_EVENT_LIST, JSON.toJSONString(instantEventList));
    }

    private static void saveTrackSortLevel(){
        ThingSecurityPreferenceGlobalUtil.set(TRACK_SORT_LEVEL, JSON.toJSONString(trackSortBean));
    }

    /**
     * A missing or empty stored string skips parsing. The null check inside the lock stops a list
     * already set by cacheInstantEvents from being overwritten with older stored data.
     */
    private static void loadInstantEventList() {
        String instantEventStr = ThingSecurityPreferenceGlobalUtil.getString(INSTANT_EVENT_LIST);
        if (!TextUtils.isEmpty(instantEventStr)) {
            InstantEventListBean eventList = JSON.parseObject(instantEventStr, InstantEventListBean.class);
            if (eventList != null) {
                synchronized (TrackLevelDataSourceUtil.class) {
                    if (mInstantEventList == null) {
                        mInstantEventList = eventList.getMicroCodeTrackEventVOList();
                    }
                }
            }
        }
    }

    public static void loadCachedInstantEvents(){
        ThreadEnv.io().execute(() -> loadInstantEventList());
    }

}
