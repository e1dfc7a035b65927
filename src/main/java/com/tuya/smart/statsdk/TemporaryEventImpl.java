package com.tuya.smart.statsdk;

import androidx.annotation.Keep;

import com.calverex.smart.sdk.api.ITemporaryCallBack;
import com.tuya.smart.statsdk.bean.BigData;
import com.tuya.smart.statsdkapi.api.TemporaryEventAnalysis;

import java.util.HashMap;
import java.util.Map;

import unnamed.BigDataStorage;
import unnamed.EventIdGenerator;

/**
 * Thin adapter: push goes straight to storage, and temporaryEvent builds a record first.
 */
@Keep
public class TemporaryEventImpl implements TemporaryEventAnalysis {
    private static final String TAG = "EventAnalysisImpl";

    public static TemporaryEventAnalysis getInstance() {
        return TemporaryEventImplFactory.INSTANCE;
    }

    @Override
    public void pushTemporaryEvent(String tag, String event, ITemporaryCallBack temporaryCallBack) {
        BigDataStorage.getInstance().pushTemporaryEvent(tag, event, temporaryCallBack);
    }

    @Override
    public void temporaryEvent(String tag, String event, Map<String, Object> params, int specialType, final ITemporaryCallBack temporaryCallBack) {
        // Replaces null params so that attributes are never null.
        if (params == null) {
            params = new HashMap<>();
        }

        final BigData data = new BigData();
        data.setEventID(EventIdGenerator.generate());
        data.setEventTag(tag);//事件对应的key
        // The event name is left empty. The caller's event value is passed to storage separately
        // instead.
        data.setEvent("");
        data.setTimestamp(String.valueOf(AnalysisManager.getApiProvider().getTimestamp()));
        data.setAttributes(params);
        BigDataStorage.getInstance().temporaryEvent(data, tag, event, specialType, temporaryCallBack);

    }

    private TemporaryEventImpl(){}

    public interface TemporaryEventImplFactory {
        TemporaryEventAnalysis INSTANCE = new TemporaryEventImpl();
    }
}
