/*
 * Decides where each event record goes: a record with a disabled tag is dropped, one with an
 * instant tag goes to InstantEventQueueManager, and any other is serialized to JSON and stored as
 * a LogBean keyed by its event id. Temporary records are stored in a separate table, grouped by a
 * repeat key. When a group reaches its threshold, or when deletion is requested, the group is
 * removed and its attributes go to a callback. The callback's returned maps are reported again as
 * new events through EventAnalysisImpl. The tag checks come from ThingStatSdk and run before any
 * write.
 */
package com.calverex.smart.statsdk;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.encrypteddb.bean.LogBean;
import com.calverex.smart.encrypteddb.set.LogSetAsyn;
import com.calverex.smart.encrypteddb.set.LogSetSync;
import com.calverex.smart.encrypteddb.set.TemporaryLogSetAsyn;
import com.calverex.smart.encrypteddb.set.TemporaryLogSetSync;
import com.calverex.smart.event.stat.ThingStatSdk;
import com.calverex.smart.sdk.api.ITemporaryCallBack;
import com.calverex.smart.statsdk.bean.BigData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FileCore {


    private FileCore() {
    }

    private static final class InstanceHolder {
        private static final FileCore INSTANCE = new FileCore();
    }

    public static FileCore getInstance() {
        return InstanceHolder.INSTANCE;
    }



    /**
     * 写入产生的log到缓存
     */
    public void saveEvent(final BigData data, LogSetAsyn.InsertFinishListener listener) {

        // Each save method first checks the tag filter, then the instant routing, so an instant
        // event never reaches the log table from here.
        if (!ThingStatSdk.getInstance().isEventEnabled(data.getEventTag())) {
            return;
        }

        if(ThingStatSdk.getInstance().isInstantEvent(data.getEventTag())) {
            InstantEventQueueManager.getInstance().enqueueEvent(data);
            return;
        }

        // The whole record is stored as one JSON string, and the row time is the write time, not
        // the event's own timestamp.
        String str = JSON.toJSONString(data);
        new StringBuilder().append("writer event  ==> ").append(str);
        LogBean logBean = new LogBean();
        logBean.setCreateId(data.getEventID());
        logBean.setT(System.currentTimeMillis());
        logBean.setLog(str);

        // The insert runs asynchronously, and the listener receives the new row id.
        LogSetAsyn.insert(logBean, listener);
    }

    /**
     * 写入产生的log到缓存
     */
    public long saveEventSync(final BigData data) {

        // Return codes: -2 means the record was dropped by its tag, -1 means it was queued for
        // instant upload, and any other value is what LogSetSync.save returns.
        if (!ThingStatSdk.getInstance().isEventEnabled(data.getEventTag())) {
            return -2;
        }

        if(ThingStatSdk.getInstance().isInstantEvent(data.getEventTag())) {
            InstantEventQueueManager.getInstance().enqueueEvent(data);
            return -1;
        }

        String str = JSON.toJSONString(data);
        new StringBuilder().append("writer event  ==> ").append(str);
        LogBean logBean = new LogBean();
        logBean.setCreateId(data.getEventID());
        logBean.setT(System.currentTimeMillis());
        logBean.setLog(str);
        return LogSetSync.save(logBean);

    }

    /**
     * 将临时消息保存到 DB
     */
    public void saveTemporaryEvent(final BigData data, final String eventTag, final String repeatKey, final int threshold, final ITemporaryCallBack temporaryCallBack) {

        if (!ThingStatSdk.getInstance().isEventEnabled(data.getEventTag())) {
            return;
        }

        if(ThingStatSdk.getInstance().isInstantEvent(data.getEventTag())) {
            InstantEventQueueManager.getInstance().enqueueEvent(data);
            return;
        }

        // Save, count and merge run on the executor, so the caller returns before the record is
        // stored.
        ThreadEnv.executor().execute(new Runnable() {

            @Override
            public void run() {

                // The class lock makes save, count and merge one step among calls through this
                // method, so two saves that both cross the threshold cannot merge the same rows
                // twice.
                synchronized (FileCore.class) {
                    String str = JSON.toJSONString(data);
                    new StringBuilder().append("writer temporary event  ==> ").append(str);
                    LogBean logBean = new LogBean();
                    logBean.setCreateId(data.getEventID());
                    logBean.setT(System.currentTimeMillis());
                    logBean.setLog(str);
                    logBean.setRepeatKey(repeatKey);

                    long saveResult = TemporaryLogSetSync.save(logBean);

                    // A save result of -1 skips the count and the merge. For example, with
                    // threshold 3, the third row stored under one repeat key gives a count of 3
                    // and triggers the merge.
                    if (saveResult != -1) {
                        long count = TemporaryLogSetSync.countByRepeatKey(repeatKey);
                        if (count >= threshold) {
                            handleTemporaryEvents(eventTag, repeatKey, temporaryCallBack);
                        }
                    }
                }
            }
        });

    }

    /**
     * 合并消息
     */
    public void handleTemporaryEvents(final String eventTag, final String repeatKey, ITemporaryCallBack callBack) {

        if (!ThingStatSdk.getInstance().isEventEnabled(eventTag)) {
            return;
        }

        // Rows are removed before they are parsed, so a row that fails to parse is lost and not
        // retried.
        List<LogBean> list = TemporaryLogSetSync.deleteByRepeatKey(repeatKey);

        List<Map<String, Object>> attributesList = new ArrayList<>();
        for (LogBean logBean : list) {
            try {
                // Only each record's attributes are passed on; its ids, timestamps and infos are
                // not.
                BigData bigData = JSON.parseObject(logBean.getLog(), BigData.class);
                attributesList.add(bigData.getAttributes());
            } catch (JSONException e) {
                // 跳过无法解析的日志
            }
        }
        // With no callback, the removed rows are discarded without being reported.
        if (callBack != null) {
            List<Map<String, Object>> maps = callBack.onHandler(eventTag, repeatKey, attributesList);
            if (maps != null) {
                for (Map<String, Object> attributes : maps) {
                    // Each returned map becomes a new event named "Event", which goes through
                    // saveEvent and its tag checks again.
                    EventAnalysisImpl.getInstance().eventStat(eventTag, attributes);
                }
            }
        }
    }

    /**
     * 将临时消息一次性全部从 DB 中删除,并且上报所有的 data 字段
     */
    public void deleteTemporaryEventsByRepeatKey(final String eventTag, final String repeatKey, final ITemporaryCallBack callBack) {

        if (!ThingStatSdk.getInstance().isEventEnabled(eventTag)) {
            return;
        }

        // Works like handleTemporaryEvents, except the delete runs asynchronously and the callback
        // runs from its listener, with no threshold and without the class lock.
        TemporaryLogSetAsyn.deleteByRepeatKeyAsync(repeatKey, new TemporaryLogSetAsyn.DeleteByRepeatKeyFinishListener() {
            @Override
            public void onDeletedByRepeatKey(List<LogBean> list) {
                List<Map<String, Object>> attributesList = new ArrayList<>();
                for (LogBean logBean : list) {
                    try {
                        BigData bigData = JSON.parseObject(logBean.getLog(), BigData.class);
                        attributesList.add(bigData.getAttributes());
                    } catch (JSONException e) {
                        // 跳过无法解析的日志
                    }
                }

                if (callBack != null) {
                    List<Map<String, Object>> maps = callBack.onHandler(eventTag, repeatKey, attributesList);
                    if (maps != null) {
                        for (Map<String, Object> attributes : maps) {
                            EventAnalysisImpl.getInstance().eventStat(eventTag, attributes);
                        }
                    }
                }
            }
        });
    }


}
