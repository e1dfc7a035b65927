/*
 * Traces a multi-step flow identified by a trace tag. start creates a LinkBigData whose attributes
 * hold a "list" of timing maps and a "data" list of extra maps. track appends one step to each
 * list. end removes the record, appends the last step, runs an interceptor on the attributes and
 * saves the record through FileCore. All three methods share one LRU cache and lock on the
 * instance. A tag that was never started, or whose entry was evicted, makes track and end do
 * nothing.
 */
package com.tuya.smart.statsdk.analysis;

import android.support.annotation.Keep;
import android.util.LruCache;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.smart.android.common.utils.MD5Util;
import com.tuya.smart.encrypteddb.set.LogSetAsyn;
import com.calverex.smart.statsdk.AnalysisManager;
import com.calverex.smart.statsdk.FileCore;
import com.calverex.smart.statsdk.bean.BigData;
import com.tuya.smart.statsdk.bean.LinkBigData;
import com.tuya.smart.statsdkapi.api.LinkAnalysis;
import com.tuya.smart.statsdkapi.intercept.ILinkInterceptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DefaultLinkInterceptor;

/**
 * @desc: 链路追踪
 */
@Keep
public class LinkAnalysisImpl implements LinkAnalysis {
    private static final String KEY_BEGIN_TIME = "beginTime";
    private static final String KEY_END_TIME = "endTime";
    private static final String KEY_APM = "list";
    private static final String KEY_DATA = "data";
    private static final String KEY_TIMESTAMP = "timestamp";
    private static final Long DEFAULT_TIME_OUT = 120L;
    private static final String TAG = "LinkAnalysisImpl";

    /**
     * Open flows keyed by event ID, capped at 200 entries. Adding a 201st key drops the least
     * recently used flow, and a later end on that flow saves nothing.
     */
    private LruCache<String, BigData> mLinkMap;

    private Long currentTimeStamp;

    /**
     * Used by end when the caller passes no interceptor.
     */
    private ILinkInterceptor mLinkInterceptor;

    private LinkAnalysisImpl() {
        AppMethodBeat.i(68482);
        mLinkMap = new LruCache<>(200);
        currentTimeStamp = 0L;
        mLinkInterceptor = new DefaultLinkInterceptor();
        AppMethodBeat.o(68482);
    }

    interface LinkAnalysisFactory {
        LinkAnalysisImpl linkAnalysisInstance = new LinkAnalysisImpl();
    }

    public static LinkAnalysis getInstance() {
        return LinkAnalysisFactory.linkAnalysisInstance;
    }

    @Override
    public void start(String event, Map<String, Object> timeData, Map<String, Object> data, Object traceTag, Long timeout) {
        AppMethodBeat.i(68483);
        synchronized (this) {
            // A null tag is ignored. The trace exit call comes before return so the entry and exit
            // markers stay paired.
            if (traceTag == null) {
                AppMethodBeat.o(68483);
                return;
            }
            if (timeData == null) {
                timeData = new HashMap<>();
            }
            // The caller's timeData map is changed in place by adding a "timestamp" entry for this
            // step.
            timeData.put(KEY_TIMESTAMP, AnalysisManager.getApiProvider().getTimestamp());

            String key = getEventId(traceTag);

            LinkBigData bigData = new LinkBigData();
            bigData.setEvent(event);
            bigData.setTimestamp(String.valueOf(AnalysisManager.getApiProvider().getTimestamp()));
            // Without a timeout, the value already set in LinkBigData is kept.
            if (timeout != null) {
                bigData.timeout = timeout;
            }
            bigData.setEventID(key);
            bigData.setAttributes(new HashMap<>());

            List<Map<String, Object>> timeList = new ArrayList<>();
            timeList.add(timeData);
            bigData.getAttributes().put(KEY_APM, timeList);

            List<Map<String, Object>> dataList = new ArrayList<>();
            // Empty or null data maps are skipped, so the data list can be shorter than the timing
            // list, which always gains one entry per call.
            if (data != null && data.size() > 0) {
                dataList.add(data);
            }
            bigData.getAttributes().put(KEY_DATA, dataList);

            // Starting again with the same tag replaces the earlier flow and discards its steps.
            mLinkMap.put(key, bigData);
        }
        AppMethodBeat.o(68483);
    }

    @Override
    public void track(Map<String, Object> timeData, Map<String, Object> data, Object traceTag) {
        AppMethodBeat.i(68484);
        synchronized (this) {
            if (traceTag == null) {
                AppMethodBeat.o(68484);
                return;
            }

            if (timeData == null) {
                timeData = new HashMap<>();
            }
            timeData.put(KEY_TIMESTAMP, AnalysisManager.getApiProvider().getTimestamp());

            String key = getEventId(traceTag);
            // get also marks the entry as recently used, which delays its eviction.
            BigData bigData = mLinkMap.get(key);
            if (bigData != null) {
                List<Map<String, Object>> apmList = (List<Map<String, Object>>) bigData.getAttributes().get(KEY_APM);
                apmList.add(timeData);

                List<Map<String, Object>> dataList = (List<Map<String, Object>>) bigData.getAttributes().get(KEY_DATA);
                if (data != null && data.size() > 0) {
                    dataList.add(data);
                }

                mLinkMap.put(key, bigData);
            }
        }
        AppMethodBeat.o(68484);
    }

    @Override
    public void end(Map<String, Object> timeData, Map<String, Object> data, Object traceTag, ILinkInterceptor interceptor) {
        AppMethodBeat.i(68485);
        synchronized (this) {
            if (traceTag == null) {
                AppMethodBeat.o(68485);
                return;
            }

            if (timeData == null) {
                timeData = new HashMap<>();
            }
            timeData.put(KEY_TIMESTAMP, AnalysisManager.getApiProvider().getTimestamp());

            String key = getEventId(traceTag);
            // remove ensures a flow is saved once. A second end with the same tag finds nothing.
            BigData bigData = mLinkMap.remove(key);

            if (bigData != null) {
                List<Map<String, Object>> apmList = (List<Map<String, Object>>) bigData.getAttributes().get(KEY_APM);
                apmList.add(timeData);

                // The saved record carries the end time. The start time survives only in the first
                // timing map.
                bigData.setTimestamp(String.valueOf(AnalysisManager.getApiProvider().getTimestamp()));

                List<Map<String, Object>> dataList = (List<Map<String, Object>>) bigData.getAttributes().get(KEY_DATA);
                if (data != null && data.size() > 0) {
                    dataList.add(data);
                }

                // A per-call interceptor replaces the default one. Either receives the attributes
                // map just before saving.
                if (interceptor == null) {
                    mLinkInterceptor.intercept(bigData.getAttributes());
                } else {
                    interceptor.intercept(bigData.getAttributes());
                }

                FileCore.getInstance().saveEvent(bigData, new LogSetAsyn.InsertFinishListener() {
                    @Override
                    public void onInsertFinished(long rowId) {

                    }
                });
            }
        }
        AppMethodBeat.o(68485);
    }

    @Override
    public String getEventId(Object traceTag) {
        AppMethodBeat.i(68486);
        String eventId;
        if (traceTag instanceof String) {
            eventId = (String) traceTag;
            AppMethodBeat.o(68486);
            return eventId;
        }
        String str = traceTag.getClass().getName() + "@" + Integer.toHexString(traceTag.hashCode());
        eventId = MD5Util.md5AsBase64(str);
        AppMethodBeat.o(68486);
        return eventId;
    }
}
