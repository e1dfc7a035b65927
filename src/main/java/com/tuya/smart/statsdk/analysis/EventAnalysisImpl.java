/*
 * Turns crash, error, event, page-view and auto-track reports into BigData records and hands them
 * to FileCore for storage. Every public entry point ends in the private six-argument event, which
 * sets a newly generated event ID, the tag, the event name, a timestamp from the API provider, the
 * attributes and an info block. The string-map variants first copy their entries into an
 * Object-valued map. The React Native, Java and ANR crash paths build their own high-priority info
 * with a category and can take the direct insertEvent path. All other paths use saveEvent.
 */
package com.tuya.smart.statsdk.analysis;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.Keep;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.encrypteddb.set.LogSetAsyn;
import com.calverex.smart.statsdk.AnalysisManager;
import com.tuya.smart.statsdk.EventAnalysis2;
import com.calverex.smart.statsdk.FileCore;
import com.calverex.smart.statsdk.bean.BigData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BigDataInfoFactory;
import unnamed.EventIdGenerator;

/**
 * Single instance, reached through getInstance. The private constructor keeps other code from
 * creating more.
 */
@Keep
public class EventAnalysisImpl implements EventAnalysis2 {
    private static final String TAG = "EventAnalysisImpl";

    private EventAnalysisImpl() {

    }

    /**
     * Interface fields are implicitly public static final, so the instance is created when this
     * holder interface is first initialized, which happens on the first getInstance call.
     */
    interface EventAnalysisFactory {
        EventAnalysisImpl eventAnalysisInstance = new EventAnalysisImpl();
    }

    public static EventAnalysis2 getInstance() {
        return EventAnalysisFactory.eventAnalysisInstance;
    }

    /**
     * Crash reports carry an empty tag, the name "Crash", high priority and a default info block
     * built in event.
     */
    public void crashLog(Map<String, Object> attribute) {
        AppMethodBeat.i(68389);
        event("", "Crash", true, attribute);
        AppMethodBeat.o(68389);
    }

    @Override
    public void reportReactNativeException(String rnReason, List<String> jsStarkTrace, Map<String, Object> attribute, boolean isInterceptor) {
        AppMethodBeat.i(68390);
        // Builds its own high-priority info so the category can be set. Because it is passed
        // explicitly, event does not build a default one.
        BigData.Info infos = BigDataInfoFactory.create(true);
        infos.setCategory("ReactNative");

        // A null map is replaced so the puts below cannot fail. A non-null map from the caller is
        // filled in place.
        if (attribute == null) {
            attribute = new HashMap<>();
        }
        attribute.put("packageName", AnalysisManager.getContext().getPackageName());
        // These defaults are what gets reported if the package lookup throws: versionName "1.0.0"
        // and versionCode "0".
        String versionName = "1.0.0";
        int versionCode = 0;
        try {
            PackageInfo packageInfo = AnalysisManager.getContext().getPackageManager().getPackageInfo(AnalysisManager.getContext().getPackageName(), 0);
            versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            L.e(TAG, "getVersionName exception, msg: " + e.getMessage());
        }
        attribute.put("versionName", versionName);
        // The code is stored as text, so 42 becomes "42".
        attribute.put("versionCode", "" + versionCode);
        attribute.put("rnReason", rnReason);
        attribute.put("jsStarkTrace", jsStarkTrace);
        // The caller's isInterceptor flag picks between insertEvent and saveEvent in event.
        event("", "Crash", true, attribute, infos, isInterceptor);
        AppMethodBeat.o(68390);
    }

    @Override
    public void reportJavaException(String crash, Map<String, Object> attribute, boolean isInterceptor) {
        AppMethodBeat.i(68391);
        BigData.Info infos = BigDataInfoFactory.create(true);
        infos.setCategory("ReactNative");

        if (attribute == null) {
            attribute = new HashMap<>();
        }
        String pkgName = AnalysisManager.getContext().getPackageName();
        attribute.put("packageName", pkgName);
        // All three puts sit inside the try, so any exception in the lookups leaves region,
        // versionName and versionCode all absent. Only packageName and crash are then recorded.
        try {
            PackageInfo packageInfo = AnalysisManager.getContext().getPackageManager().getPackageInfo(AnalysisManager.getContext().getPackageName(), 0);
            int versionCode = packageInfo.versionCode;
            String versionName = packageInfo.versionName;
            ApplicationInfo info = AnalysisManager.getContext().getPackageManager()
                    .getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
            attribute.put("region", info.metaData.getString("region"));
            attribute.put("versionName", versionName);
            attribute.put("versionCode", "" + versionCode);
        } catch (Exception e) {
            L.e(TAG, "getVersionName exception, msg: " + e.getMessage());
        }
        attribute.put("crash", crash);
        event("", "Crash", true, attribute, infos, isInterceptor);
        AppMethodBeat.o(68391);
    }

    @Override
    public void crashLogByString(Map<String, String> attribute) {
        AppMethodBeat.i(68392);
        // A Map<String,String> cannot be passed as Map<String,Object>, so the entries are copied.
        // Null or empty input still records a crash, with an empty attribute map.
        Map<String, Object> objectMap = new HashMap<>();
        if (attribute != null && attribute.size() > 0) {
            for (Map.Entry<String, String> entry : attribute.entrySet()) {
                objectMap.put(entry.getKey(), entry.getValue());
            }
        }
        crashLog(objectMap);
        AppMethodBeat.o(68392);
    }

    /**
     * Errors are stored under the name "Error" at normal, not high, priority.
     */
    public void errorLog(String event, Map<String, Object> attribute) {
        AppMethodBeat.i(68393);
        event(event, "Error", false, attribute);
        AppMethodBeat.o(68393);
    }

    @Override
    public void errorLogByString(String event, Map<String, String> attribute) {
        AppMethodBeat.i(68394);
        // Same copy as crashLogByString. Null or empty input produces an empty map.
        Map<String, Object> objectMap = new HashMap<>();
        if (attribute != null && attribute.size() > 0) {
            for (Map.Entry<String, String> entry : attribute.entrySet()) {
                objectMap.put(entry.getKey(), entry.getValue());
            }
        }
        errorLog(event, objectMap);
        AppMethodBeat.o(68394);
    }

    @Override
    public void eventStat(String event, Map<String, Object> attribute) {
        AppMethodBeat.i(68395);
        event(event, "Event", false, attribute);
        AppMethodBeat.o(68395);
    }

    @Override
    public void eventStatByString(String event, Map<String, String> attribute) {
        AppMethodBeat.i(68396);
        // Same copy as crashLogByString. Null or empty input produces an empty map.
        Map<String, Object> objectMap = new HashMap<>();
        if (attribute != null && attribute.size() > 0) {
            for (Map.Entry<String, String> entry : attribute.entrySet()) {
                objectMap.put(entry.getKey(), entry.getValue());
            }
        }
        eventStat(event, objectMap);
        AppMethodBeat.o(68396);
    }

    @Override
    public void eventPv(String event, Map<String, Object> attribute) {
        AppMethodBeat.i(68397);
        event(event, "PageView", false, attribute);
        AppMethodBeat.o(68397);
    }

    /**
     * The four-argument form passes no info block and isInterceptor false, so the record is built
     * with create(isHighPriority) and stored through saveEvent.
     */
    public void event(String event, String eventName, boolean isHighPriority, Map<String, Object> attribute) {
        AppMethodBeat.i(68398);
        event(event, eventName, isHighPriority, attribute, null, false);
        AppMethodBeat.o(68398);
    }

    @Override
    public void eventAutoTrack(String event, Map<String, Object> attribute) {
        AppMethodBeat.i(68399);
        event(event, "AutoTrack", false, attribute);
        AppMethodBeat.o(68399);
    }

    /**
     * ANR reports always go through the isInterceptor path, whatever the caller's context, and use
     * category "ANR".
     */
    @Override
    public void reportAnrException(Map<String, Object> map) {
        AppMethodBeat.i(68400);
        BigData.Info infos = BigDataInfoFactory.create(true);
        infos.setCategory("ANR");
        event("", "Crash", true, map, infos, true);
        AppMethodBeat.o(68400);
    }

    /**
     * Fills a new BigData and routes it to storage. A null attribute map becomes an empty one, so
     * the record always has attributes.
     */
    private void event(String event, String eventName, boolean isHighPriority, Map<String, Object> attribute, BigData.Info infos, boolean isInterceptor) {
        AppMethodBeat.i(68401);
        if (attribute == null) {
            attribute = new HashMap<>();
        }
        BigData bigData = new BigData();
        // Each call gets a new ID, so reporting the same event twice stores two records.
        bigData.setEventID(EventIdGenerator.generate());
        bigData.setEventTag(event);
        bigData.setEvent(eventName);
        // The timestamp comes from the API provider and is stored as a string.
        bigData.setTimestamp(String.valueOf(AnalysisManager.getApiProvider().getTimestamp()));
        bigData.setAttributes(attribute);
        // An explicit info block wins. isHighPriority is only read when infos is null.
        if (infos != null) {
            bigData.setInfos(infos);
        } else {
            bigData.setInfos(BigDataInfoFactory.create(isHighPriority));
        }
        // With isInterceptor, the record goes to insertEvent with no callback. Otherwise it goes
        // to saveEvent with a listener that ignores the returned row ID.
        if (isInterceptor) {
            FileCore.getInstance().insertEvent(bigData);
        } else {
            FileCore.getInstance().saveEvent(bigData, new LogSetAsyn.InsertFinishListener() {
                @Override
                public void onInsertFinished(long rowId) {


                }
            });
        }
        AppMethodBeat.o(68401);
    }
}
