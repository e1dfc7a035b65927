/*
 * Builds BigData records for behaviour events and hands them to FileCore, which drops them, queues
 * them for instant upload or stores them in the log table. Each record gets an id, the current
 * time, its attributes and an infos map of phone data plus the current session id. After the save
 * starts, a global notification carries the tag and time. Ids are fresh UUIDs except in
 * eventWithInfos, which takes them from the caller. Crash events skip FileCore: they are posted to
 * the server at once, and the process ends when the post succeeds.
 */
package com.calverex.smart.statsdk;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.business.NotifyEventReceived;
import com.calverex.smart.encrypteddb.set.LogSetAsyn;
import com.calverex.smart.event.stat.debug.ThingLogDebugTool;
import com.calverex.smart.statsdk.bean.BigData;
import com.calverex.smart.statsdk.utils.StartSessionTool;
import com.calverex.smart.statsdk.utils.ThingUUID;
import com.tuya.smart.statsdkapi.api.EventAnalysis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 事件上报
 */
@Keep
class EventAnalysisImpl implements EventAnalysis {

    private EventAnalysisImpl() {
    }

    /**
     * 上传类型
     */
    public static final String TYPE_EVENT_NOTE = "Event";
    private static final String TAG = "EventAnalysisImpl";


    public static EventAnalysis getInstance() {
        return EventAnalysisFactory.INSTANCE;
    }

    /**
     * Interface fields are implicitly static final, so INSTANCE is built once, when the interface
     * is first used.
     */
    private interface EventAnalysisFactory {
        EventAnalysisImpl INSTANCE = new EventAnalysisImpl();
    }

    @Override
    public void event(String tag, String event, boolean isFull, Map<String, Object> attributes) {
        event(tag, event, isFull, attributes, null, false);
    }

    @Override
    public void eventStat(String tag, Map<String, Object> attributes) {
        // Merged temporary events come back through here, with the fixed event name "Event" and
        // asynchronous storage.
        event(tag, TYPE_EVENT_NOTE, false, attributes, null, false);
    }

    @Override
    public void eventSync(String tag, String event, boolean isFull, Map<String, Object> attributes) {
        event(tag, event, isFull, attributes, null, true);
    }

    /**
     * Every public event method except eventWithInfos and reportCrashEvent ends here; only
     * eventSync passes sync=true, and none of them passes infos, so phone info is always built
     * below.
     */
    private void event(String tag, String event, boolean isFull, Map<String, Object> attributes, Map<String, Object> infos, boolean sync) {

        // A null attributes map becomes an empty one, so every record carries an attributes map.
        Map<String, Object> attributesClone = null != attributes ? attributes : new HashMap<>(12);

        final BigData data = new BigData();
        String eventId = ThingUUID.generate();
        data.setEventID(eventId);
        data.setEventTag(tag);
        data.setEvent(event);
        data.setTimestamp(String.valueOf(System.currentTimeMillis()));
        data.setAttributes(attributesClone);
        // isFull chooses the fuller set of phone info; sessionID is added after it and overwrites
        // any key of that name.
        if (null == infos) {
            infos = PhoneInfo.buildPhoneInfo(isFull);
        }
        infos.put("sessionID", StartSessionTool.getInstance().getSessionId());
        data.setInfos(infos);

        // The sync path logs FileCore's return value (-2 for a disabled tag, -1 for an
        // instant-queued event, otherwise the save result), and the async path logs from the
        // insert listener. In both cases the notification below fires even when the tag was
        // dropped.
        if (sync) {
            long result = FileCore.getInstance().saveEventSync(data);
            ThingLogDebugTool.logEvent(result, data);
        } else {
            // 存储事件
            FileCore.getInstance().saveEvent(data, new LogSetAsyn.InsertFinishListener() {
                @Override
                public void onInsertFinish(long rowId) {
                    ThingLogDebugTool.logEvent(rowId, data);
                }
            });
        }


        // 上报事件全域监听消息
        NotifyEventReceived.notifyEvent(tag, System.currentTimeMillis());

    }

    @Override
    public void eventWithInfos(Map<String, String> infoMap, Map<String, Object> attributes, Map<String, Object> infos) {
        Map<String, Object> attributesClone = null != attributes ? attributes : new HashMap<>(12);

        final BigData data = new BigData();
        // The ids come from the infoMap keys eventID, eventTag and event, and a null infoMap
        // throws NullPointerException here.
        data.setEventID(infoMap.get("eventID"));
        data.setEventTag(infoMap.get("eventTag"));
        data.setEvent(infoMap.get("event"));
        data.setTimestamp(String.valueOf(System.currentTimeMillis()));
        data.setAttributes(attributesClone);
        // Phone info is written into the caller's own infos map, and overwrites any keys with the
        // same names.
        if (null != infos) {
            //补充手机相关信息进map
            Map<String, Object> buildPhoneInfo = PhoneInfo.buildPhoneInfo(false);
            //合并Map
            for (Map.Entry<String, Object> entry : buildPhoneInfo.entrySet()) {
                infos.put(entry.getKey(), entry.getValue());
            }
            //添加sessionId
            infos.put("sessionID", StartSessionTool.getInstance().getSessionId());
            data.setInfos(infos);
        } else {
            Map<String, Object> buildPhoneInfo = PhoneInfo.buildPhoneInfo(false);
            buildPhoneInfo.put("sessionID", StartSessionTool.getInstance().getSessionId());
            data.setInfos(buildPhoneInfo);
        }

        // 存储事件
        FileCore.getInstance().saveEvent(data, new LogSetAsyn.InsertFinishListener() {
            @Override
            public void onInsertFinish(long rowId) {
                ThingLogDebugTool.logEvent(rowId, data);
            }
        });


        // 上报事件全域监听消息
        NotifyEventReceived.notifyEvent(infoMap.get("eventTag"), System.currentTimeMillis());

    }

    @Override
    public void reportCrashEvent(String eventTag, String eventName, String crashType, Map<String, Object> attributes, boolean isFull) {
        // Always builds full phone info and adds a category key set to the crash type; the isFull
        // argument is not read.
        final Map<String, Object> infos = PhoneInfo.buildPhoneInfo(true);
        infos.put("category", crashType);

        Map<String, Object> attributesClone = null != attributes ? attributes : new HashMap<>(12);

        final BigData data = new BigData();
        String eventId = ThingUUID.generate();
        data.setEventID(eventId);
        data.setEventTag(eventTag);
        data.setEvent(eventName);
        data.setTimestamp(String.valueOf(System.currentTimeMillis()));
        data.setAttributes(attributesClone);

        infos.put("sessionID", StartSessionTool.getInstance().getSessionId());
        data.setInfos(infos);

        // 上报
        List<BigData> list = new ArrayList<>(2);
        // Sent as a one-element JSON array, the same shape InstantEventQueueManager posts.
        list.add(data);
        StatBusiness statBusiness = new StatBusiness(null);
        statBusiness.reportInstantEvent(JSON.toJSONString(list), new com.calverex.smart.android.network.Business.ResultListener() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Object o, String s) {

            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Object o, String s) {
                // On success the current process is killed and the VM exits; on failure the
                // callback does nothing and the app keeps running.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        });

    }


}
