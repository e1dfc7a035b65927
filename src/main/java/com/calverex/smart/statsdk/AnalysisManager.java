/*
 * Static entry point for statistics, holding the on/off switch, the application context, the API
 * provider and the environment label. While statistics are open, it passes each report, flow and
 * flush call to EventAnalysisImpl, LinkAnalysisImpl, TemporaryEventImpl or UploadCoreImpl.
 * openStat or init must run first so that getContext returns the application and the upload core
 * is started. closeStat turns reporting off and releases the upload core. The switch starts as
 * null and is read as open, so report calls made before any open or close still go through.
 */
package com.calverex.smart.statsdk;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Keep;

import com.calverex.smart.encrypteddb.ThingEncryptedDatabase;
import com.calverex.smart.encrypteddb.set.LogSetAsyn;
import com.calverex.smart.sdk.api.ITemporaryCallBack;
import com.calverex.smart.statsdk.utils.LogUtils;
import com.tuya.smart.statsdkapi.intercept.ILinkInterceptor;

import java.util.HashMap;
import java.util.Map;

@Keep
public final class AnalysisManager {


    private static final String TAG = "AnalysisManager";

    public static final int DEFAULT_CODE = 0;


    /**
     * Three states: null means never set and isStatOpen treats it as open; TRUE and FALSE are set
     * by openStat, init and closeStat.
     */
    private static Boolean isStat;

    private static Application mContext;


    /**
     * Supplies the server time; getApiProvider and the one-argument init create a StatApiProvider
     * when none has been set.
     */
    private static ApiProvider mApiProvider;

    /**
     * 默认为 Release 环境，debug 模式下为 Debug
     */
    private static String networkEnv = "Release";

    private static boolean isInit = false;


    public static String getEnv() {
        return networkEnv;
    }

    public static boolean isStatOpen() {

        // The first read with no earlier open or close fixes the switch at true, so a closeStat
        // called first still finds it open and runs release.
        if (isStat == null) {
            isStat = true;
        }

        return isStat;
    }

    /**
     * The log debug flag and the environment label move together: true gives "Debug" and false
     * gives "Release".
     */
    public static void setDebug(boolean isDebug) {
        LogUtils.setDebug(isDebug);
        networkEnv = isDebug ? "Debug" : "Release";

    }

    public static boolean isDebug() {
        return LogUtils.isDebug();
    }

    public static void clearCache() {
        // Deletes every cached log row asynchronously; the listener ignores the deleted count.
        LogSetAsyn.deleteAll(new LogSetAsyn.DeleteFinishListener() {
            @Override
            public void onDeleteFinish(long count) {

            }
        });

    }

    public static void openStat(Application application) {
        openStat(application, new StatApiProvider());
    }

    /**
     * Returns early only when the switch is explicitly TRUE; a null switch still runs init, so the
     * first openStat call always initializes.
     */
    public static void openStat(Application application, ApiProvider apiProvider) {
        // 已经是打开状态
        if (Boolean.TRUE.equals(isStat)) {
            return;
        }
        isStat = true;
        init(application, apiProvider);
    }

    /**
     * release runs only on a change from open to closed, so repeated closeStat calls release once.
     */
    public static void closeStat() {
        if (isStatOpen()) {
            isStat = false;
            release();
        }
    }

    public static void init(Application application) {
        try {
            // The exception is caught below, so a null application only logs an error and leaves
            // the state unchanged.
            if (application == null) {
                throw new IllegalArgumentException("parameter cant be null");
            }

            // Keeps a provider already set by the two-argument init.
            if (null == mApiProvider) {
                mApiProvider = new StatApiProvider();

            }

            isStat = true;
            mContext = application;

            // This overload starts the upload core whether or not statistics were closed, and sets
            // the switch to open without setting up the encrypted database.
            UploadCoreImpl.getInstance().init();

        } catch (Exception e) {
            LogUtils.error(TAG, "init error" + e.toString());
        }
    }


    /**
     * 设置接口调用对象
     */
    public static void init(Application application, ApiProvider apiProvider) {
        try {
            // If either argument is null, the call only logs an error; any later exception is
            // logged the same way after the fields above it have been set.
            if (application == null || apiProvider == null) {
                throw new IllegalArgumentException("parameter cant be null");
            }

            mContext = application;
            mApiProvider = apiProvider;
            // The database is set up on every call, while the upload core starts only when
            // statistics are open.
            ThingEncryptedDatabase.init(application);
            if (isStatOpen()) {
                UploadCoreImpl.getInstance().init();
            }

        } catch (Exception e) {
            LogUtils.error(TAG, "init error" + e.toString());
        }

    }

    public static ApiProvider getApiProvider() {
        if (mApiProvider == null) {
            mApiProvider = new StatApiProvider();
        }

        return mApiProvider;
    }

    /**
     * 获取服务器时间戳
     */
    public static long getServerTimestamp() {
        // Falls back to device time when no provider exists; unlike getApiProvider, this method
        // does not create one.
        if (mApiProvider != null) {
            return mApiProvider.getServerTimestamp();
        }
        return System.currentTimeMillis();
    }


    public static Context getContext() {
        return mContext;
    }

    /**
     * 上传行为事件
     *
     * @param tag        事件标志
     * @param event      事件名称
     * @param attributes 任意属性(key:value)
     *
     */
    public static void reportEvent(String tag, String event, Map<String, Object> attributes) {
        // While statistics are closed, events are dropped, not held back; the same check guards
        // every report, flow, flush and temporary-event method below.
        if (isStatOpen()) {
            EventAnalysisImpl.getInstance().event(tag, event, false, attributes);
        }
    }

    /**
     * 上传行为事件 , 同步上传
     *
     * @param tag        事件标志
     * @param event      事件名称
     * @param attributes 任意属性(key:value)
     *
     */
    public static void reportEventSync(String tag, String event, Map<String, Object> attributes) {
        if (isStatOpen()) {
            // On this path the record is written to the log table on the calling thread before the
            // method returns.
            EventAnalysisImpl.getInstance().eventSync(tag, event, false, attributes);
        }
    }

    /**
     * 上报包含额外info的数据
     *
     */
    public static void reportEventWithInfo(Map<String, String> infoMap, Map<String, Object> attributes, Map<String, Object> infos) {
        if (isStatOpen()) {
            EventAnalysisImpl.getInstance().eventWithInfos(infoMap, attributes, infos);
        }
    }

    /**
     * 崩溃事件上报
     *
    */
    public static void reportCrashEvent(String tag, String errorName, String errorType, Map<String, Object> attributes, boolean isTracEvent) {
        if (isStatOpen()) {
            // isTracEvent arrives as the isFull parameter of EventAnalysisImpl.reportCrashEvent,
            // which posts the event at once and ends the process once the post succeeds.
            EventAnalysisImpl.getInstance().reportCrashEvent(tag, errorName, errorType, attributes, isTracEvent);
        }
    }


    /**
     * 统计流程中的某件事
     *
     */
    public static void trackEvent(Object trackFlag, Map<String, Object> keyMap, Map<String, Object> valueMap) {
        if (isStatOpen()) {
            // The argument order changes here: the flag that keys the flow moves to the last
            // position of track.
            LinkAnalysisImpl.getInstance().track(keyMap, valueMap, trackFlag);
        }
    }

    /**
     * 开始统计一件事
     *
     */
    public static void beginEvent(String tag, Object trackFlag, Map<String, Object> keyMap, Map<String, Object> valueMap, Long maxTime) {
        if (isStatOpen()) {
            // maxTime is passed through unchanged, and may be null.
            LinkAnalysisImpl.getInstance().start(tag, keyMap, valueMap, trackFlag, maxTime);
        }
    }

    /**
     * 结束一次trackFlag的统计
     * <p>
     */
    public static void endEvent(Object trackFlag, Map<String, Object> keyMap, Map<String, Object> valueMap) {
        if (isStatOpen()) {
            // Ends the flow with no interceptor; the overload below lets the caller supply one.
            LinkAnalysisImpl.getInstance().end(keyMap, valueMap, trackFlag, null);
        }
    }

    /**
     * 结束一次trackFlag的统计
     * <p>
     */
    public static void endEvent(Object trackFlag, Map<String, Object> keyMap, Map<String, Object> valueMap, ILinkInterceptor interceptor) {
        if (isStatOpen()) {
            LinkAnalysisImpl.getInstance().end(keyMap, valueMap, trackFlag, interceptor);
        }
    }


    /**
     * 强制 flush 数据
     */
    public static void flush() {
        if (isStatOpen()) {
            UploadCoreImpl.getInstance().flush(true);
        }
    }

    /**
     * 根据 trackFlag 获取 eventID
     */
    public static String generateEventId(Object trackFlag) {
        // Not gated by the switch, so flow ids can be read while statistics are closed.
        return LinkAnalysisImpl.getInstance().getEventId(trackFlag);
    }

    public static void pushTemporaryEvent(String eventTag, String eventName, ITemporaryCallBack temporaryCallBack) {
        if (isStatOpen()) {
            TemporaryEventImpl.getInstance().pushTemporaryEvent(eventTag, eventName, temporaryCallBack);
        }
    }

    /**
     * 合并同类型数据上报
     */
    public static void temporaryEvent(String eventTag, String repeatKey, Map<String, Object> attributes, int threshold, ITemporaryCallBack temporaryCallBack) {
        if (isStatOpen()) {
            TemporaryEventImpl.getInstance().temporaryEvent(eventTag, repeatKey, attributes, threshold, temporaryCallBack);
        }
    }

    /**
     * closeStat calls this, but it can also be called directly, which leaves the switch unchanged.
     */
    public static void release() {
        UploadCoreImpl.getInstance().release();
    }

    public static Map<String, Object> transformMap(Map<String, String> map) {
        // Always returns a new map, empty for null or empty input. For example, {"a":"1"} becomes
        // a map with the same entry, typed with Object values.
        Map<String, Object> attributes = new HashMap<>(8);
        if (null != map && map.size() > 0) {
            for (Map.Entry<String, String> item : map.entrySet()) {
                attributes.put(item.getKey(), item.getValue());
            }
        }
        return attributes;
    }


}
