package com.tuya.sdk.log;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.util.TimeStampManager;
import com.calverex.smart.sdk.api.ITemporaryCallBack;
import com.tuya.smart.stat.db.LBean;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import unnamed.LogStore;

/**
 * Reaches AnalysisManager only through reflection and caches each Method after the first lookup;
 * all failures are swallowed silently.
 */
public class TuyaLogSdk {
    private Class analysisManagerClass;
    private Method beginEventMethod;
    private Method endEventMethod;
    private Method trackEventMethod;
    private Method eventMethod;

    private Method tempEventMethod;
    private Method tempPushMethod;

    public static final String TYPE_EVENT_NOTE = "Event";

    public TuyaLogSdk(){
        // Stays null when the class is missing; the methods that skip the null check then fail on
        // first use, and the catch swallows that failure.
        analysisManagerClass = null;
        try{
            analysisManagerClass = Class.forName("com.tuya.smart.statsdk.AnalysisManager");
        }catch (Exception e){
            L.i(TYPE_EVENT_NOTE, "do not have AnalysisManager, maybe this app is customer's app");
        }
    }

    /** 通过反射调用 AnalysisManager.beginEvent */
    public void beginEvent(String code, Object eventId, Map<String, Object> properties, Map<String, Object> label) {
        try {
            if(beginEventMethod == null){
                // The lookup signature must match exactly, including the trailing Long; any
                // mismatch makes this event type silently do nothing.
                beginEventMethod = analysisManagerClass.getMethod("beginEvent",
                        String.class,Object.class,Map.class,Map.class,Long.class);
            }

            // Null maps are replaced with empty ones so the reflected target never receives null.
            if(properties == null){
                properties = new HashMap<>();
            }

            if (label == null){
                label = new HashMap<>();
            }

            // The receiver is null because the target is static; 120L is passed as the fifth
            // argument, a boxed Long.
            beginEventMethod.invoke(null, code, eventId, properties, label, 120L);
        }catch (Exception e){

        }
    }

    /** 通过反射调用 AnalysisManager.endEvent */
    public void endEvent(Object eventId, Map<String, Object> resultMap, Map<String, Object> label) {
        try {
            if(endEventMethod == null){
                endEventMethod = analysisManagerClass.getMethod("endEvent",
                        Object.class,Map.class,Map.class);
            }

            if(resultMap == null){
                resultMap = new HashMap<>();
            }

            if (label == null){
                label = new HashMap<>();
            }

            endEventMethod.invoke(null, eventId, resultMap, label);
        }catch (Exception e){

        }
    }

    /** 通过反射调用 AnalysisManager.reportEvent */
    public void event(String eventId, Map<String, Object> resultMap) {
        try {
            // The null check here only prevents the lookup; if the class is absent, eventMethod
            // stays null, invoke fails, and the catch absorbs it.
            if(analysisManagerClass != null && eventMethod == null){
                eventMethod = analysisManagerClass.getMethod("reportEvent",
                        String.class,String.class,Map.class);
            }
            if(resultMap == null) resultMap = new HashMap<>();
            // The second argument is always TYPE_EVENT_NOTE.
            eventMethod.invoke(null, eventId, TYPE_EVENT_NOTE, resultMap);
        }catch (Exception e){

        }
    }

    /**
     * Unlike the other methods, this calls LBean and LogStore directly rather than through
     * reflection, so it depends on those classes being present.
     */
    public void eventOnDebugTool(String eventId, Map<String, String> resultMap) {
        try {
            LBean lBean = new LBean();
            lBean.setEventId(eventId);
            // The timestamp comes from TimeStampManager, not the device clock.
            lBean.setT(TimeStampManager.instance().getCurrentTimeStamp());
            lBean.setLog(JSON.toJSONString(resultMap));

            LogStore.save(lBean);

        }catch (Exception e){
        }
    }

    /** 通过反射调用 AnalysisManager.pushTemporaryEvent */
    public void pushTemporaryEvent(String eventName, String filePath, ITemporaryCallBack callback) {
        if(analysisManagerClass != null) {
            try {
                if (tempPushMethod == null) {

                    tempPushMethod = analysisManagerClass.getMethod("pushTemporaryEvent",
                            String.class, String.class, ITemporaryCallBack.class);
                }
                tempPushMethod.invoke(null, eventName, filePath, callback);
            } catch (Throwable e) {

            }
        }
    }
    /** 通过反射调用 AnalysisManager.temporaryEvent */
    public void temporaryEvent(String eventName, String eventId, Map<String, Object> resultMap, int pkSize, ITemporaryCallBack callback) {
        if(analysisManagerClass != null) {
            try {
                if (tempEventMethod == null) {

                    // The pkSize parameter is looked up as primitive int.class; Integer.class
                    // would not match.
                    tempEventMethod = analysisManagerClass.getMethod("temporaryEvent",
                            String.class, String.class, Map.class, int.class, ITemporaryCallBack.class);
                }
                if (resultMap == null) resultMap = new HashMap<>();
                tempEventMethod.invoke(null, eventName, eventId, resultMap, pkSize, callback);
            } catch (Throwable e) {

            }
        }
    }

    /** 通过反射调用 AnalysisManager.trackEvent */
    public void trackEvent(Object eventId, Map<String, Object> properties, Map<String, Object> label) {
        try {
            if(trackEventMethod == null) {
                trackEventMethod = analysisManagerClass.getMethod("trackEvent",
                        Object.class, Map.class, Map.class);
            }

            if(properties == null){
                properties = new HashMap<>();
            }
            if (label == null){
                label = new HashMap<>();
            }

            trackEventMethod.invoke(null, eventId, properties, label);
        }catch (Exception e){

        }
    }
}
