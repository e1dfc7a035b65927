/*
 * Stores events in FileCore's temporary store and later flushes them. temporaryEvent builds a
 * BigData with a new ID, the event as tag, an empty event name, a provider timestamp and the
 * attributes. It passes that record to saveTemporaryEvent together with the URL, the cache ceiling
 * and the callback. pushTemporaryEvent asks FileCore to handle the stored events for a given event
 * and URL.
 */
package com.tuya.smart.statsdk.analysis;

import android.support.annotation.Keep;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.smart.statsdk.AnalysisManager;
import com.calverex.smart.statsdk.FileCore;
import com.calverex.smart.statsdk.bean.BigData;
import com.tuya.smart.statsdkapi.api.TemporaryEventAnalysis;
import com.tuya.smart.statsdkapi.callback.TemporaryCallBack;

import java.util.HashMap;
import java.util.Map;

import unnamed.EventIdGenerator;

@Keep
public class TemporaryEventImpl implements TemporaryEventAnalysis {
    private static final String TAG = "EventAnalysisImpl";

    private TemporaryEventImpl() {

    }

    interface TemporaryEventImplFactory {
        TemporaryEventAnalysis temporaryEventInstance = new TemporaryEventImpl();
    }

    public static TemporaryEventAnalysis getInstance() {
        return TemporaryEventImplFactory.temporaryEventInstance;
    }

    @Override
    public void temporaryEvent(String event, String temporaryUrl, Map<String, Object> attribute, int cacheCeil, TemporaryCallBack temporaryCallBack) {

        AppMethodBeat.i(68425);
        // A null map is replaced so the stored record always has attributes.
        if (attribute == null) {
            attribute = new HashMap<>();
        }
        BigData bigData = new BigData();
        bigData.setEventID(EventIdGenerator.generate());
        bigData.setEventTag(event);
        bigData.setEvent("");
        bigData.setTimestamp(String.valueOf(AnalysisManager.getApiProvider().getTimestamp()));
        bigData.setAttributes(attribute);
        FileCore.getInstance().saveTemporaryEvent(bigData,event,temporaryUrl,cacheCeil,temporaryCallBack);
        AppMethodBeat.o(68425);

    }

    @Override
    public void pushTemporaryEvent(String event, String temporaryUrl, TemporaryCallBack temporaryCallBack) {
        AppMethodBeat.i(68426);
        // Creates no record of its own. It only passes the event, URL and callback on to FileCore.
        FileCore.getInstance().handleTemporaryEvents(event,temporaryUrl,temporaryCallBack);
        AppMethodBeat.o(68426);
    }
}
