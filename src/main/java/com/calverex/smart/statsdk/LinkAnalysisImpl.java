/*
 * Tracks multi-step links keyed by an id derived from a caller-supplied flag object. start creates
 * a LinkBigData record in a 200-entry LRU cache; track appends attribute snapshots and apm maps to
 * it; end removes it, appends the final step, runs an interceptor over the attributes and saves
 * the record through FileCore. start must come before track or end for the same flag, since both
 * do nothing when no record is cached. The three methods synchronize on the singleton, so steps
 * for one link are applied one at a time.
 */
package com.calverex.smart.statsdk;

import android.util.LruCache;

import androidx.annotation.Keep;

import com.calverex.smart.android.common.utils.MD5Util;
import com.calverex.smart.encrypteddb.set.LogSetAsyn;
import com.calverex.smart.event.stat.debug.ThingLogDebugTool;
import com.calverex.smart.statsdk.bean.BigData;
import com.calverex.smart.statsdk.bean.LinkBigData;
import com.calverex.smart.statsdk.intercept.DefaultLinkInterceptor;
import com.tuya.smart.statsdkapi.api.LinkAnalysis;
import com.tuya.smart.statsdkapi.intercept.ILinkInterceptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
class LinkAnalysisImpl implements LinkAnalysis {

    private static final Long DEFAULT_TIME_OUT = 2 * 60L;

    private final static String KEY_TIMESTAMP = "timestamp";
    private final static String KEY_APM = "list";
    private final static String KEY_BEGIN_TIME = "beginTime";
    private final static String KEY_END_TIME = "endTime";
    private final static String KEY_DATA = "data";
    private static final String TAG = "LinkAnalysisImpl";
    /**
     * Holds open links by event id, with a capacity of 200 entries; when a link is evicted, its
     * later track and end calls are silently dropped.
     */
    private LruCache<String, BigData> mLinkMap;

    private Long currentTimeStamp;

    private ILinkInterceptor mLinkInterceptor;

    /**
     * Holder class, so the singleton is built on the first getInstance call under the JVM's
     * class-initialization lock.
     */
    private static class LinkAnalysisFactory {
        private static LinkAnalysisImpl instance = new LinkAnalysisImpl();
    }

    public static LinkAnalysis getInstance() {
        return LinkAnalysisFactory.instance;

    }

    private LinkAnalysisImpl() {
        this.mLinkMap = new LruCache<>(200);
        this.currentTimeStamp = 0L;
        this.mLinkInterceptor = new DefaultLinkInterceptor();
    }

    /**
     * A String flag is its own id. Any other object is keyed by its class name, "@" and its hex
     * hashCode, then MD5-hashed to Base64. For example, a Foo whose hashCode is 255 hashes
     * "com.x.Foo@ff". So the same object maps to the same link only while its hashCode stays
     * unchanged.
     */
    @Override
    public String getEventId(Object object) {
        if (object instanceof String) {
            return ((String) object);
        } else {
            return MD5Util.md5AsBase64(object.getClass().getName() + "@" + Integer.toHexString(object.hashCode()));
        }
    }

    @Override
    public void track(Map<String, Object> attribute, Map<String, Object> apm, Object flag) {
        synchronized (this) {
            if (flag == null) return;

            if (null == attribute) {
                attribute = new HashMap<>();
            }
            // This writes into the caller's map when one is given, so the caller's map also gains
            // the timestamp.
            attribute.put(KEY_TIMESTAMP, System.currentTimeMillis());

            String linkKey = getEventId(flag);

            BigData bigData = mLinkMap.get(linkKey);
            if (bigData != null) {
                // The "list" entry collects every step's attribute map, and the "data" entry
                // collects the non-empty apm maps; start creates both lists.
                List<Map<String, Object>> apmList = (List) bigData.getAttributes().get(KEY_APM);
                apmList.add(attribute);
                if (apm != null && apm.size() > 0) {
                    ((List) bigData.getAttributes().get(KEY_DATA)).add(apm);
                }
                // Re-putting refreshes the entry's recency so that active links are less likely to
                // be evicted.
                mLinkMap.put(linkKey, bigData);
            }
        }
    }

    @Override
    public void start(String event, Map<String, Object> attribute, Map<String, Object> apm, Object flag, Long timeStamp) {
        synchronized (this) {
            if (flag == null) return;

            if (null == attribute) {
                attribute = new HashMap<>();
            }
            attribute.put(KEY_TIMESTAMP, System.currentTimeMillis());

            String linkKey = getEventId(flag);
            // A new record replaces any cached link with the same id, discarding that link's
            // earlier steps.
            LinkBigData bigData = new LinkBigData();
            bigData.setEvent(event);
            bigData.setTimestamp(String.valueOf(System.currentTimeMillis()));
            // The timeStamp argument is stored as the timeout; when it is null, LinkBigData's own
            // default applies.
            if (timeStamp != null) bigData.timeout = timeStamp;
            bigData.setEventID(linkKey);
            bigData.setAttributes(new HashMap<String, Object>());
            List<Map<String, Object>> apmList = new ArrayList<>();
            apmList.add(attribute);
            bigData.getAttributes().put(KEY_APM, apmList);
            List<Map<String, Object>> apmMapList = new ArrayList<>();
            if (apm != null && apm.size() > 0) {
                apmMapList.add(apm);
            }
            bigData.getAttributes().put(KEY_DATA, apmMapList);
            mLinkMap.put(linkKey, bigData);
        }
    }

    @Override
    public void end(Map<String, Object> attribute, Map<String, Object> apm, Object flag, ILinkInterceptor iLinkInterceptor) {
        synchronized (this) {
            if (flag == null) return;
            if (null == attribute) {
                attribute = new HashMap<>();
            }
            attribute.put(KEY_TIMESTAMP, System.currentTimeMillis());

            String linkKey = getEventId(flag);
            // Removing before saving means a link is saved at most once; a second end for the same
            // flag finds nothing and does nothing.
            BigData bigData = mLinkMap.remove(linkKey);
            if (bigData != null) {
                List<Map<String, Object>> apmList = (List) bigData.getAttributes().get(KEY_APM);
                apmList.add(attribute);
                // The record's timestamp is overwritten with the end time, so the saved event
                // carries when the link finished rather than when it started.
                bigData.setTimestamp(String.valueOf(System.currentTimeMillis()));
                if (apm != null && apm.size() > 0) {
                    ((List) bigData.getAttributes().get(KEY_DATA)).add(apm);
                }
                // A per-call interceptor takes precedence over the default one; either sees the
                // attribute map before it is saved.
                if (iLinkInterceptor == null) {
                    mLinkInterceptor.onInterceptor(bigData.getAttributes());
                } else {
                    iLinkInterceptor.onInterceptor(bigData.getAttributes());
                }
                // The insert runs asynchronously; the row id it produces is forwarded to the debug
                // tool together with the saved record.
                FileCore.getInstance().saveEvent(bigData, new LogSetAsyn.InsertFinishListener() {
                    @Override
                    public void onInsertFinish(long rowId) {
                        ThingLogDebugTool.onEventInserted(rowId, bigData);
                    }
                });
            }
        }
    }
}
