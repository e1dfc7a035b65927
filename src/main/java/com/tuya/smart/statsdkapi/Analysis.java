package com.tuya.smart.statsdkapi;

import androidx.annotation.Keep;

import com.calverex.smart.sdk.api.ITemporaryCallBack;
import com.tuya.smart.statsdkapi.api.EventAnalysis;
import com.tuya.smart.statsdkapi.api.TemporaryEventAnalysis;

import java.util.Map;

/**
 * statSDK
 */
@Keep
public class Analysis {

    /**
     * Starts a link event, which is closed by endEvent.
     *
     * @param eventId eventId
     * @param extTag  onlyStartTag
     * @param startData startData
     * @param endData endData
     */
    public void beginEvent(String eventId, Object extTag, Map<String, Object> startData, Map<String, Object> endData) {
        // Every call first asks whether stats are open; when they are closed, nothing is reported
        // and no implementation is loaded.
        if (AnalysisInject.injectIsStatOpen()) {
            // A null timeout is passed, so the implementation's own timeout applies. If the
            // implementation class is missing, injectLinkAnalysis returns null and this call
            // throws.
            AnalysisInject.injectLinkAnalysis().start(eventId, startData, endData, extTag, null);
        }
    }

    /**
     * Ends a link event.
     *
     * @param extTag onlyStartTag
     * @param linkData linkData
     * @param data data
     */
    public void endEvent(Object extTag, Map<String, Object> linkData, Map<String, Object> data) {
        if (AnalysisInject.injectIsStatOpen()) {
            // No interceptor is passed, so the end data goes through unchanged. A missing
            // implementation makes this throw, as in beginEvent.
            AnalysisInject.injectLinkAnalysis().end(linkData, data, extTag, null);
        }
    }

    /**
     * statEvent
     *
     * @param eventId     eventId
     * @param data data
     */
    public void event(String eventId, Map<String, Object> data) {
        if (AnalysisInject.injectIsStatOpen()) {
            EventAnalysis eventAnalysis = AnalysisInject.injectEventAnalysis();
            // Unlike the link methods, a missing event implementation is skipped quietly here.
            if (eventAnalysis != null) {
                eventAnalysis.eventStat(eventId, data);
            }
        }
    }

    /**
     * Tracks a link event.
     *
     * @param extTag onlyStartTag
     * @param linkData linkData
     * @param data data
     */
    public void trackEvent(Object extTag, Map<String, Object> linkData, Map<String, Object> data) {
        if (AnalysisInject.injectIsStatOpen()) {
            // Needs the same extTag as beginEvent to match the link event it tracks.
            AnalysisInject.injectLinkAnalysis().track(linkData, data, extTag);
        }
    }

    /**
     * Reports a temporary event.
     * @param eventCode eventCode
     * @param eventModel eventModel
     * @param extraInfo Map
     * @param tipType tipType
     * @param callBack callBack
     */
    public static void temporaryEvent(String eventCode, String eventModel, Map<String, Object> extraInfo, int tipType, ITemporaryCallBack callBack) {
        if (AnalysisInject.injectIsStatOpen()) {
            TemporaryEventAnalysis temporaryEventAnalysis = AnalysisInject.injectTemporaryEventAnalysis();
            if (temporaryEventAnalysis != null) {
                temporaryEventAnalysis.temporaryEvent(eventCode, eventModel, extraInfo, tipType, callBack);
            }
        }
    }


    /**
     * Static like temporaryEvent; it does nothing when stats are closed or the implementation is
     * missing.
     */
    public static void pushTemporaryEvent(String eventCode, String eventModel, ITemporaryCallBack callBack) {
        if (AnalysisInject.injectIsStatOpen()) {
            TemporaryEventAnalysis temporaryEventAnalysis = AnalysisInject.injectTemporaryEventAnalysis();
            if (temporaryEventAnalysis != null) {
                temporaryEventAnalysis.pushTemporaryEvent(eventCode, eventModel, callBack);
            }
        }
    }
}
