/*
 * Static entry point for the statistics code. Each reporting method checks the isStat switch and,
 * only when it is open, forwards to the EventAnalysisImpl, LinkAnalysisImpl, TemporaryEventImpl or
 * UploadCoreImpl singleton. init stores the Application and an ApiProvider in static fields, runs
 * StatsInitializer and starts the upload loop. closeStat clears the switch and releases the loop;
 * openStat sets it again and re-runs init. Call init before reporting, because the implementations
 * read getContext and getApiProvider, and flush checks the network with the stored context.
 */
package com.tuya.smart.statsdk;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Keep;

import com.tuya.smart.encrypteddb.set.LogSetAsyn;
import com.calverex.smart.sdk.api.ITemporaryCallBack;
import com.tuya.smart.statsdkapi.intercept.ILinkInterceptor;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import unnamed.DefaultApiProvider;
import unnamed.StatsInitializer;
import unnamed.StatsLog;

@Keep
public final class AnalysisManager {
    /**
     * Switch read by isStatOpen. It starts true, so reporting methods forward calls even before
     * init, and only closeStat clears it.
     */
    private static boolean isStat = true;
    private static Application mContext;
    /**
     * Holds only "Release" or "Debug", as set by setDebug.
     */
    private static String networkEnv = "Release";
    private static final String TAG = "AnalysisManager";
    /**
     * Filled lazily with a DefaultApiProvider by getApiProvider or init; init(Application,
     * ApiProvider) replaces it with the caller's provider.
     */
    private static ApiProvider mApiProvider;

    /**
     * Start a link event with a uuid
     *
     * @param event     event name
     * @param attrs     attribute of the event
     * @param params    request params
     * @param uuid      event marker
     * @param timeOut   timeout
     */
    public static void beginEvent(String event, Object uuid, Map<String, Object> attrs, Map<String, Object> params, Long timeOut) {
        if (isStatOpen()) {
            LinkAnalysisImpl.getInstance().start(event, attrs, params, uuid, timeOut);
        }
    }

    /**
     * Deletes stored logs through LogSetAsyn; the deleted count passed to the listener is not
     * used.
     */
    public static void clearCache() {
        LogSetAsyn.deleteLogs(new LogSetAsyn.DeleteFinishListener() {
            @Override
            public void onDeleted(long count) {
            }

            });
    }

    /**
     * close statistics
     */
    public static void closeStat () {
        // The guard makes a second close do nothing, so release runs once for each open period.
        if (isStatOpen()) {
            isStat = false;
            release();
        }

    }

    /**
     * end a link event
     *
     * @param attrs request result params
     * @param uuid  event marker
     */
    public static void endEvent(Object uuid, Map<String, Object> attrs, Map<String, Object> result, ILinkInterceptor interceptor) {
        if (isStatOpen()) {
            LinkAnalysisImpl.getInstance().end(attrs, result, uuid, interceptor);
        }

    }

    /**
     * Upload event immediately
     */
    public static void flush() {
        if (isStatOpen()) {
            UploadCoreImpl.getInstance().flush(true);
        }

    }

    /**
     * Get the event id of this calculation
     */
    public static String generateEventId(Object key) {
        // There is no isStat check here, and a key gives the same id that begin, track and end
        // compute for it.
        return LinkAnalysisImpl.getInstance().getEventId(key);
    }

    public static ApiProvider getApiProvider() {
        // A default provider is created on the first call only if init has not already set one.
        if (mApiProvider == null) {
            mApiProvider = new DefaultApiProvider();
        }
        return mApiProvider;
    }

    public static Context getContext() {
        return mContext;
    }

    public static String getEnv() {
        return networkEnv;
    }

    public static long getServerTimestamp() {
        // Unlike getApiProvider, this never creates the default provider; before any provider
        // exists it uses the device clock.
        if(mApiProvider != null){
            return mApiProvider.getTimestamp();
        } else {
            return System.currentTimeMillis();
        }
    }

    public static void init(Application application) {
        // Every exception, including the null check below, is caught and only logged, so callers
        // never see an init failure.
        try {
            if (application == null) {
                throw new IllegalArgumentException("parameter cant be null");
            }
            if (mApiProvider == null) {
                mApiProvider = new DefaultApiProvider();
            }
            // This overload always reopens statistics, while init(Application, ApiProvider) keeps
            // the switch as it is.
            isStat = true;
            mContext = application;
            StatsInitializer.init(mContext);
            // UploadCoreImpl.init releases any earlier handler first, so repeated init calls leave
            // a single upload thread.
            UploadCoreImpl.getInstance().init();
        } catch (Exception e) {
            StatsLog.error(TAG, "init error" + e.toString());
        }

    }

    public static void init(Application application, ApiProvider apiProvider) {
        try {
            if (application == null || apiProvider == null) {
                throw new IllegalArgumentException("parameter cant be null");
            }
            mContext = application;
            // Overwrites any earlier provider, including one that getApiProvider created lazily.
            mApiProvider = apiProvider;
            StatsInitializer.init(mContext);
            // When statistics are closed, the context and provider are still stored but no upload
            // loop starts. openStat sets isStat before calling here so that this check passes.
            if (isStatOpen()) {
                UploadCoreImpl.getInstance().init();
            }
        } catch (Exception e) {
            StatsLog.error(TAG, "init error" + e.toString());
        }

    }

    /**
     * Is Debug environment
     */
    public static boolean isDebug() {
        return StatsLog.isDebug();
    }

    public static boolean isStatOpen() {
        return isStat;
    }

    public static void openStat(Application application) {
      // Passes a new DefaultApiProvider, which replaces a custom provider only when statistics are
      // currently closed.
      openStat(application, new DefaultApiProvider());
    }

    /**
     * Create a Temporary task
     */
    public static void pushTemporaryEvent(String taskName, String filePath, ITemporaryCallBack temporaryCallBack) {
        if (isStatOpen()) {
            TemporaryEventImpl.getInstance().pushTemporaryEvent(taskName, filePath, temporaryCallBack);
        }
    }

    public static void release() {
        // Not guarded by isStat, so it stops the upload thread in any state; closeStat calls it
        // after clearing the switch.
        UploadCoreImpl.getInstance().release();
    }

    /**
     * Report crash buried event
     * @param event     Bury the corresponding key value
     * @param category  stored as "category" in the common information
     */
    public static void reportCrashEvent(String event, String error, String category, Map<String, Object> params, boolean isSync) {
         if (isStatOpen()) {
             // With isSync true the record is saved on the calling thread; with false it is saved
             // asynchronously.
             EventAnalysisImpl.getInstance().reportCrashEvent(event, error, category, params, isSync);
         }
    }

    /**
     * Report buried events
     * @param eventKey  Bury the corresponding key value
     * @param params    Required dynamic parameters
     */
    public static void reportEvent(String eventId, String eventKey, Map<String, Object> params) {
         if (isStatOpen()) {
             // The false reaches EventAnalysisImpl's private event method as its isCrash flag, so
             // non-crash common infos are used, and the save is asynchronous.
             EventAnalysisImpl.getInstance().event(eventId, eventKey, false, params);
         }
    }

    /**
     * Report buried events
     * @param eventKey  Bury the corresponding key value
     * @param params    Required dynamic parameters
     */
    public static void reportEventSync(String eventId, String eventKey, Map<String, Object> params) {
         if (isStatOpen()) {
             // Uses the same isCrash false, but the row is written before this call returns.
             EventAnalysisImpl.getInstance().eventSync(eventId, eventKey, false, params);
         }
    }

    /**
     * Report Type A Events
     * @param attrMaps  Basic information of buried points, including eventID, eventTag, event
     * @param params    Dynamic parameters required to report the event itself
     * @param infos     Common Information
     */
    public static void reportEventWithInfo(Map<String, String> attrMaps, Map<String, Object> params, Map<String, Object> infos) {
         if (isStatOpen()) {
             EventAnalysisImpl.getInstance().eventWithInfos(attrMaps, params, infos);
         }
    }

    public static void setDebug(boolean isDebug) {
        StatsLog.setDebug(isDebug);
        // Example: setDebug(true) makes getEnv return "Debug"; setDebug(false) makes it return
        // "Release".
        networkEnv = (isDebug) ? "Debug" : "Release";
    }

    /**
     * Create a Temporary task,with specialType
     */
    public static void temporaryEvent(String taskName, String filePath, Map<String, Object> params, int specialType, ITemporaryCallBack temporaryCallBack) {
        if (isStatOpen()) {
            TemporaryEventImpl.getInstance().temporaryEvent(taskName, filePath, params, specialType, temporaryCallBack);
        }
    }

    public static void trackEvent(Object uuid, Map<String, Object> attrs, Map<String, Object> result) {
        if (isStatOpen()) {
            LinkAnalysisImpl.getInstance().track(attrs, result, uuid);
        }
    }

    public static Map<String, Object> transformMap(Map<String, String> map) {
        // Copies each String value into an Object-valued map. Null or empty input gives an empty
        // map, never null.
        Map result = new HashMap(8);
        if (map != null && map.size() > 0) {
            Set<Map.Entry<String, String>> set = map.entrySet();
            for (Map.Entry<String, String> entry: set) {
                result.put(entry.getKey(), entry.getValue());
            }
        }

        return result;
    }

    public static void openStat(Application application, ApiProvider apiProvider) {
        // Acts only when statistics are closed, so calling openStat while open neither swaps the
        // provider nor re-inits.
        if (!isStatOpen()) {
            isStat = true;
            init(application, apiProvider);
        }
    }

    public static void endEvent(Object uuid, Map<String, Object> attrs, Map<String, Object> result) {
         if (isStatOpen()) {
             // Passes a null interceptor, so LinkAnalysisImpl falls back to its
             // DefaultLinkInterceptor.
             LinkAnalysisImpl.getInstance().end(attrs, result, uuid, null);
         }
    }
}
