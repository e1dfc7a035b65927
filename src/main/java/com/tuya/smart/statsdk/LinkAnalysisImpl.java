/*
 * Tracks multi-step link events keyed by an id derived from the caller's uuid. start creates a
 * LinkBigData that holds a "list" of step attribute maps and a "data" list of request maps, and
 * caches it. track appends steps while the record is cached. end removes the record, appends the
 * last step, runs an interceptor over the attributes and saves it. All three methods hold the
 * instance lock and return early on a null uuid. The cache holds 200 records, so when more links
 * are open the least recently used are dropped, and their end call saves nothing.
 */
package com.tuya.smart.statsdk;

import android.util.LruCache;

import androidx.annotation.Keep;

import com.calverex.smart.android.common.utils.MD5Util;
import com.tuya.smart.encrypteddb.set.LogSetAsyn;
import com.calverex.smart.statsdk.bean.BigData;
import com.tuya.smart.statsdk.bean.LinkBigData;
import com.tuya.smart.statsdkapi.api.LinkAnalysis;
import com.tuya.smart.statsdkapi.intercept.ILinkInterceptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BigDataStorage;
import unnamed.DefaultLinkInterceptor;
import unnamed.StatsCallbacks;

@Keep
public class LinkAnalysisImpl implements LinkAnalysis {

    private static final Long DEFAULT_TIME_OUT = 120L;
    private static final String KEY_APM = "list";
    private static final String KEY_BEGIN_TIME = "beginTime";
    private static final String KEY_END_TIME = "endTime";
    private static final String TAG = "LinkAnalysisImpl";
    /**
     * Keyed by getEventId. The default LruCache size counts entries, so the 200 is a number of
     * open links.
     */
    private LruCache<String, BigData> mLinkMap = new LruCache(200);
    private Long currentTimeStamp = 0L;

    public static LinkAnalysis getInstance() {
        return LinkAnalysisFactory.INSTANCE;
    }

    private static final String KEY_DATA = "data";

    private static final String KEY_TIMESTAMP = "timestamp";

    /**
     * end uses this whenever the caller passes no interceptor.
     */
    private ILinkInterceptor mLinkInterceptor = new DefaultLinkInterceptor();

    @Override
    public void end(Map<String, Object> eventAttrs, Map<String, Object> reqAttrs, Object uuid, ILinkInterceptor interceptor) {
        synchronized (this) {
            if (uuid == null) {
                return;
            }
            if (eventAttrs == null) {
                eventAttrs = new HashMap<>();
            }
            // Each step map is stamped under "timestamp" with the provider time, which changes the
            // caller's own map.
            eventAttrs.put(KEY_TIMESTAMP, AnalysisManager.getApiProvider().getTimestamp());
            String eventID = getEventId(uuid);

            // Uses remove rather than get, so a second end for the same uuid, or an end after
            // eviction, finds nothing and saves nothing.
            final BigData bigData = mLinkMap.remove(eventID);
            if (bigData != null) {
                // These casts rely on start having stored lists under "list" and "data".
                List<Map<String, Object>> reqList = (List<Map<String, Object>>) (bigData.getAttributes().get(KEY_APM));
                reqList.add(eventAttrs);
                // The record timestamp becomes the end time, while the start time stays in the
                // first step's "timestamp".
                bigData.setTimestamp(String.valueOf(AnalysisManager.getApiProvider().getTimestamp()));
                if (reqAttrs != null && reqAttrs.size() > 0) {
                    List<Map<String, Object>> dataList = (List<Map<String, Object>>) (bigData.getAttributes().get(KEY_DATA));
                    dataList.add(reqAttrs);
                }
                // The interceptor receives the live attributes map, so any change it makes is what
                // gets saved.
                if ( interceptor == null) {
                    mLinkInterceptor.onInterceptor(bigData.getAttributes());
                } else {
                    interceptor.onInterceptor(bigData.getAttributes());
                }
                BigDataStorage.getInstance().save(bigData, new LogSetAsyn.InsertFinishListener() {
                    @Override
                    public void onInserted(long rowId) {
                        StatsCallbacks.onSaved(rowId, bigData);
                    }
                });
            }
        }
    }

    @Override
    public String getEventId(Object uuid) {
        String eventID = null;
        // A String uuid is used unchanged, so separate callers can match the same link by passing
        // equal strings.
        if (uuid instanceof String) {
            eventID = (String) uuid;
        } else {
            // eventID = MD5(classPackName @ hashCode)
            String key = uuid.getClass().getName() + "@" + Integer.toHexString(uuid.hashCode());
            // A non-String key matches only another key of the same class with the same hashCode.
            // For example, two distinct objects of one class that keep the default hashCode
            // usually produce different ids.
            eventID = MD5Util.md5AsBase64(key);
        }
        return eventID;
    }

    @Override
    public void start(String event, Map<String, Object> eventAttrs, Map<String, Object> reqAttrs, Object uuid, Long timeOut) {
        synchronized (this) {
            if (uuid == null) {
                return;
            }
            if (eventAttrs == null) {
                eventAttrs = new HashMap<>();
            }
            eventAttrs.put(KEY_TIMESTAMP, AnalysisManager.getApiProvider().getTimestamp());

            // A second start with the same uuid replaces the cached record and discards its steps.
            String eventID = getEventId(uuid);

            final LinkBigData bigData = new LinkBigData();
            bigData.setEvent(event);
            bigData.setTimestamp(String.valueOf(AnalysisManager.getApiProvider().getTimestamp()));
            if (timeOut != null) {
                bigData.timeout = timeOut;
            }
            bigData.setEventID(eventID);
            // The "data" list is always stored, even when empty, so track and end can cast and
            // append without a null check.
            bigData.setAttributes(new HashMap<String, Object>());
            List<Map<String, Object>> reqList = new ArrayList<>();
            reqList.add(eventAttrs);
            bigData.getAttributes().put(KEY_APM, reqList);
            List<Map<String, Object>> dataList = new ArrayList<>();
            if (reqAttrs != null && reqAttrs.size() > 0) {
                dataList.add(reqAttrs);
            }
            bigData.getAttributes().put(KEY_DATA, dataList);
            mLinkMap.put(eventID, bigData);

        }
    }

    @Override
    public void track(Map<String, Object> eventAttrs, Map<String, Object> reqAttrs, Object uuid) {
        synchronized (this) {
            if (uuid == null) {
                return;
            }
            if (eventAttrs == null) {
                eventAttrs = new HashMap<>();
            }
            eventAttrs.put(KEY_TIMESTAMP, AnalysisManager.getApiProvider().getTimestamp());

            String eventID = getEventId(uuid);
            final BigData bigData = mLinkMap.get(eventID);
            // A track call before start, or after end or eviction, is ignored.
            if (bigData != null) {
                List<Map<String, Object>> reqList = (List<Map<String, Object>>) (bigData.getAttributes().get(KEY_APM));
                reqList.add(eventAttrs);
                if (reqAttrs != null && reqAttrs.size() > 0) {
                    List<Map<String, Object>> dataList = (List<Map<String, Object>>) (bigData.getAttributes().get(KEY_DATA));
                    dataList.add(reqAttrs);
                }
                // The lists were already changed in place; this put stores the same record again
                // under its id.
                mLinkMap.put(eventID, bigData);

            }
        }
    }

    public interface LinkAnalysisFactory {
        LinkAnalysisImpl INSTANCE = new LinkAnalysisImpl();
    }

    private LinkAnalysisImpl() {
    }

}
