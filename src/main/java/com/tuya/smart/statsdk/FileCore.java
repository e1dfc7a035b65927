/*
 * Stores analytics events as LogBean rows and processes batches of repeated events. Each save path
 * turns the BigData into JSON and copies its event id and type into a LogBean. saveEvent passes
 * the row to LogSetAsyn with a listener, insertEvent returns the id from LogDbInserter, and
 * saveTemporaryEvent adds a repeat key before storing through TemporaryLogSetAsyn. Once enough
 * rows share a key, handleTemporaryEvents reads them back, lets the caller's callback reduce their
 * attributes, and reports each map it returns through EventAnalysisImpl.
 */
package com.tuya.smart.statsdk;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.smart.encrypteddb.bean.LogBean;
import com.tuya.smart.encrypteddb.set.LogSetAsyn;
import com.tuya.smart.encrypteddb.set.TemporaryLogSetAsyn;
import com.tuya.smart.statsdk.analysis.EventAnalysisImpl;
import com.calverex.smart.statsdk.bean.BigData;
import com.tuya.smart.statsdk.bean.EventType;
import com.tuya.smart.statsdkapi.callback.TemporaryCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.LogDbInserter;
import com.calverex.smart.android.common.utils.L;
import unnamed.TemporaryLogUtils;

public class FileCore {
    /**
     * An interface field is implicitly static final, and it is created when getInstance first
     * reads it, so every caller shares one FileCore.
     */
    interface FileCoreFactory {
        FileCore instance = new FileCore();
    }

    public static FileCore getInstance() {
        return FileCoreFactory.instance;
    }

    public void saveEvent(BigData bigData, LogSetAsyn.InsertFinishListener listener) {
        AppMethodBeat.i(68418);
        // The whole BigData becomes the log text, which is what lets handleTemporaryEvents parse
        // it back into a BigData.
        String eventStr = JSON.toJSONString(bigData);
        L.d("FileCore", "writer event  ==> " + eventStr);
        LogBean logBean = new LogBean();
        logBean.setCreateId(bigData.getEventID());
        logBean.setT(AnalysisManager.getApiProvider().getT());
        logBean.setLog(eventStr);
        logBean.setType(EventType.parseInt(bigData.getEvent()));
        LogSetAsyn.insert(logBean, listener);
        AppMethodBeat.o(68418);
    }

    public long insertEvent(BigData bigData) {
        AppMethodBeat.i(68419);
        String eventStr = JSON.toJSONString(bigData);
        L.d("FileCore", "writer event  ==> " + eventStr);
        LogBean logBean = new LogBean();
        logBean.setCreateId(bigData.getEventID());
        logBean.setT(AnalysisManager.getApiProvider().getT());
        logBean.setLog(eventStr);
        logBean.setType(EventType.parseInt(bigData.getEvent()));
        // Unlike saveEvent, this returns the row id to the caller instead of passing it to a
        // listener.
        long id = LogDbInserter.insert(logBean);
        AppMethodBeat.o(68419);
        return id;
    }

    public void saveTemporaryEvent(BigData bigData, final String eventName, final String repeatKey, final int threshold, final TemporaryCallBack callBack) {
        AppMethodBeat.i(68420);
        String eventStr = JSON.toJSONString(bigData);
        L.d("FileCore", "writer temporary event  ==> " + eventStr);
        LogBean logBean = new LogBean();
        logBean.setCreateId(bigData.getEventID());
        logBean.setT(AnalysisManager.getApiProvider().getT());
        logBean.setLog(eventStr);
        logBean.setType(EventType.parseInt(bigData.getEvent()));
        // The repeat key groups temporary rows so they can be counted and fetched together.
        logBean.setRepeatKey(repeatKey);

        TemporaryLogSetAsyn.insert(logBean, new TemporaryLogSetAsyn.InsertFinishListener() {
            @Override
            public void onInsertFinish(long id) {
                AppMethodBeat.i(68424);
                // The count is checked after each insert. With threshold 3, the first two saves
                // for a key do nothing and the third triggers handling; handling also runs on any
                // later insert that finds the count still at or above threshold.
                if (TemporaryLogUtils.count(repeatKey) >= threshold) {
                    handleTemporaryEvents(eventName, repeatKey, callBack);
                }
                AppMethodBeat.o(68424);
            }
        });
        AppMethodBeat.o(68420);
    }

    public void handleTemporaryEvents(String eventName, String repeatKey, TemporaryCallBack callBack) {
        AppMethodBeat.i(68421);
        List<LogBean> logBeans = TemporaryLogUtils.getLogs(repeatKey);
        List<Map<String, Object>> attributes = new ArrayList<Map<String, Object>>();
        for (LogBean logBean : logBeans) {
            BigData bigData;
            try {
                // A row whose text fails to parse is skipped, so the callback can receive fewer
                // maps than rows were read.
                bigData = JSON.parseObject(logBean.getLog(), BigData.class);
                attributes.add(bigData.getAttributes());
            } catch (JSONException e) {
            }
        }

        // callBack must be non-null. A null return reports nothing; otherwise each returned map is
        // sent as a separate event under eventName.
        List<Map<String, Object>> result = callBack.onHandler(eventName, repeatKey, attributes);
        if (result != null) {
            for (Map<String, Object> attr : result) {
                EventAnalysisImpl.getInstance().eventStat(eventName, attr);
            }
        }

        AppMethodBeat.o(68421);
    }
}
