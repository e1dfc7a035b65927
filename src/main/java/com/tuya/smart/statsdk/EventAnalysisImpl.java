/*
 * Builds BigData records for plain, crash and caller-described events and hands them to
 * BigDataStorage; once a record is stored, StatsCallbacks.onSaved receives the row id. Every entry
 * point funnels into the private event method except eventWithInfos, which takes the id, tag and
 * event from the caller's attrMaps instead of generating an id. Each record gets a timestamp from
 * AnalysisManager's ApiProvider and an infos map built from the common infos plus the current
 * session id.
 */
package com.tuya.smart.statsdk;

import androidx.annotation.Keep;

import com.tuya.smart.encrypteddb.set.LogSetAsyn;
import com.calverex.smart.statsdk.bean.BigData;
import com.tuya.smart.statsdkapi.api.EventAnalysis;

import java.util.HashMap;
import java.util.Map;

import unnamed.BigDataStorage;
import unnamed.CommonInfoProvider;
import unnamed.EventIdGenerator;
import unnamed.SessionManager;
import unnamed.StatsCallbacks;

@Keep
public class EventAnalysisImpl implements EventAnalysis {
    private static final String TAG = "EventAnalysisImpl";
    /**
     * Fixed event key that eventStat stores as the record's event.
     */
    public static final String TYPE_EVENT_NOTE = "Event";

    public static EventAnalysis getInstance() {
        return EventAnalysisFactory.INSTANCE;
    }

    @Override
    public void event(String eventId, String eventKey, boolean sync, Map<String, Object> params) {
        // The sync argument is passed in the isCrash position, and the save is asynchronous.
        event(eventId, eventKey, sync, params, null, false);
    }

    @Override
    public void eventStat(String viewId, Map<String, Object> params) {
        event(viewId, TYPE_EVENT_NOTE, false, params, null, false);
    }

    @Override
    public void eventSync(String eventId, String eventKey, boolean sync, Map<String, Object> params) {
        // Maps sync to isCrash the same way, but the final true makes the save synchronous.
        event(eventId, eventKey, sync, params, null, true);
    }

    @Override
    public void eventWithInfos(final Map<String, String> attrMaps, Map<String, Object> params, Map<String, Object> infos) {
        if (params == null) {
            params = new HashMap<>(12);
        }

        final BigData data = new BigData();
        // attrMaps must not be null; a missing key leaves the matching field null.
        data.setEventID(attrMaps.get("eventID"));
        data.setEventTag(attrMaps.get("eventTag"));
        data.setEvent(attrMaps.get("event"));
        data.setTimestamp(String.valueOf(AnalysisManager.getApiProvider().getTimestamp()));
        data.setAttributes(params);
        // The caller's infos map is changed in place: common infos overwrite keys with the same
        // name, then sessionID is added.
        if (infos != null) {
            for (Map.Entry<String, Object> entry : CommonInfoProvider.getCommonInfos(false).entrySet()) {
                infos.put(entry.getKey(), entry.getValue());
            }
            infos.put("sessionID", SessionManager.getInstance().getSessionId());
            data.setInfos(infos);
        } else {
            // sessionID is put directly into the map that getCommonInfos returns.
            Map<String, Object> temp = CommonInfoProvider.getCommonInfos(false);
            temp.put("sessionID", SessionManager.getInstance().getSessionId());
            data.setInfos(temp);

        }

        BigDataStorage.getInstance().save(data, new LogSetAsyn.InsertFinishListener() {
            @Override
            public void onInserted(long rowId) {
                StatsCallbacks.onSaved(rowId, data);
            }

        });
    }

    @Override
    public void reportCrashEvent(String event, String error, String category, Map<String, Object> params, boolean isSync) {
        // Crash infos get the category key. Because infos is then non-null, event does not fetch
        // common infos a second time.
        Map<String, Object> infos = CommonInfoProvider.getCommonInfos(true);
        infos.put("category", category);
        // The error string goes in as eventKey, so it is stored as the record's event, while event
        // becomes the tag.
        event(event, error, true, params, infos, isSync);
    }

    private void event(String eventId, String eventKey, boolean isCrash, Map<String, Object> params, Map<String, Object> infos, boolean isSync) {
        if (params == null) {
            params = new HashMap<>(12);
        }
        final BigData data = new BigData();
        // Unlike eventWithInfos, this path always generates the id, and eventId becomes the tag.
        data.setEventID(EventIdGenerator.generate());
        data.setEventTag(eventId);
        data.setEvent(eventKey);
        data.setTimestamp(String.valueOf(AnalysisManager.getApiProvider().getTimestamp()));
        data.setAttributes(params);
        // Common infos are fetched only when the caller supplied none; sessionID is added in both
        // cases and overwrites any earlier value.
        if (infos == null) {
            infos = CommonInfoProvider.getCommonInfos(isCrash);
        }
        infos.put("sessionID", SessionManager.getInstance().getSessionId());
        data.setInfos(infos);
        if (isSync) {

            // Blocks until the row is written, then calls onSaved with the returned row id on this
            // thread.
            long rowId = BigDataStorage.getInstance().saveSync(data);
            StatsCallbacks.onSaved(rowId, data);
        } else {
            BigDataStorage.getInstance().save(data, new LogSetAsyn.InsertFinishListener() {
                @Override
                public void onInserted(long rowId) {
                    StatsCallbacks.onSaved(rowId, data);
                }

            });
        }
    }

    private EventAnalysisImpl(){}

    /**
     * The constant is created when the holder interface is first initialized, which gives one
     * shared instance.
     */
    public interface EventAnalysisFactory {
        EventAnalysisImpl INSTANCE = new EventAnalysisImpl();
    }
}
