/*
 * Stores and clears temporary events through FileCore. temporaryEvent wraps the attributes in a
 * BigData with a fresh random id, the given tag, an empty event name and the current time, then
 * saves it with a repeat key and try count. pushTemporaryEvent deletes the stored events matching
 * a tag and repeat key. The class is a lazily built singleton.
 */
package com.calverex.smart.statsdk;

import androidx.annotation.Keep;

import com.calverex.smart.sdk.api.ITemporaryCallBack;
import com.calverex.smart.statsdk.bean.BigData;
import com.calverex.smart.statsdk.utils.ThingUUID;
import com.tuya.smart.statsdkapi.api.TemporaryEventAnalysis;

import java.util.HashMap;
import java.util.Map;

@Keep
class TemporaryEventImpl implements TemporaryEventAnalysis {
    private static final String TAG = "EventAnalysisImpl";

    private static class TemporaryEventImplFactory {
        private static TemporaryEventAnalysis instance = new TemporaryEventImpl();
    }

    public static TemporaryEventAnalysis getInstance() {
        return TemporaryEventImplFactory.instance;

    }

    private TemporaryEventImpl() {

    }

    @Override
    public void temporaryEvent(String eventTag, String repeatKey, Map<String, Object> attribute, int tryCount, ITemporaryCallBack callBack) {
        // A null map becomes an empty one; otherwise the caller's map itself is stored as the
        // event's attributes.
        Map<String, Object> tmpAttribute = attribute;
        if (null == attribute) {
            tmpAttribute = new HashMap<>();
        }

        BigData bigData = new BigData();
        // Every call gets a new random id, so two calls with the same tag and repeat key still
        // produce distinct events.
        bigData.setEventID(ThingUUID.randomUUID());
        bigData.setEventTag(eventTag);
        bigData.setEvent("");
        bigData.setTimestamp(String.valueOf(System.currentTimeMillis()));
        bigData.setAttributes(tmpAttribute);


        FileCore.getInstance().saveTemporaryEvent(bigData, eventTag, repeatKey, tryCount, callBack);
    }

    @Override
    public void pushTemporaryEvent(String eventTag, String repeatKey, ITemporaryCallBack callBack) {
        // This only asks FileCore to delete the events matching this tag and repeat key; the
        // callback is passed through to it.
        FileCore.getInstance().deleteTemporaryEventsByRepeatKey(eventTag, repeatKey, callBack);
    }
}
