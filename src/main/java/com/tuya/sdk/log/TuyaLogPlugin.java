/*
 * Forwards analytics and logging calls to a TuyaLogSdk delegate, which is created only when the
 * constructor finds the classes AnalysisManager and LBean. When they are absent the delegate stays
 * null and every forwarding method returns without doing anything, so callers need no checks of
 * their own. logOnline adds its own gate through FenriRaNetWork.getLogSwitch and turns an
 * exception into a stack-trace string before sending. The hooks dependencies and init do nothing,
 * so the delegate is ready from construction.
 */
package com.tuya.sdk.log;

import android.app.Application;

import com.calverex.sdk.core.AbstractComponentService;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.interior.log.IThingLogPlugin;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.interior.log.IThingLogPlugin;
import com.calverex.smart.sdk.api.ITemporaryCallBack;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

public class TuyaLogPlugin extends AbstractComponentService implements IThingLogPlugin {
    /**
     * Null when those classes were missing at construction; it is only assigned in the
     * constructor, so a plugin without it stays a no-op for its whole life.
     */
    private TuyaLogSdk mSdk;

    public static final String TAG = "TuyaLogSdk";

    public TuyaLogPlugin(){
        if(hasAnalysisManager()){
            mSdk = new TuyaLogSdk();
        } else {
            L.w(TAG, "has not AnalysisManager, could not send log");
        }
    }

    /**
     * Class.forName loads and initializes each class, so a missing class or a failing static
     * initializer both land in the catch; Throwable is caught because such failures can be Errors,
     * not only Exceptions.
     */
    private boolean hasAnalysisManager(){
        boolean hasAnalysisManager;
        try {
            Class.forName("com.tuya.smart.statsdk.AnalysisManager");
            Class.forName("com.tuya.smart.stat.db.LBean");
            hasAnalysisManager = true;
        } catch (Throwable e) {
            hasAnalysisManager = false;
        }
        return hasAnalysisManager;
    }

    @Override
    public void dependencies() {

    }

    @Override
    public void init(Application application) {

    }

    @Override
    public void beginEvent(String code, Object eventId, Map<String, Object> properties, Map<String, Object> label) {
        if(mSdk != null){
            mSdk.beginEvent(code, eventId, properties, label);
        }
    }

    @Override
    public void endEvent(Object eventId, Map<String, Object> resultMap, Map<String, Object> label) {
        if(mSdk != null){
            mSdk.endEvent(eventId, resultMap, label);
        }
    }

    @Override
    public void event(String eventId, Map<String, Object> resultMap) {
        if(mSdk != null){
            mSdk.event(eventId, resultMap);
        }
    }

    @Override
    public void trackEvent(Object eventId, Map<String, Object> properties, Map<String, Object> label) {
        if(mSdk != null){
            mSdk.trackEvent(eventId, properties, label);
        }
    }

    @Override
    public void eventOnDebugTool(String eventId, Map<String, String> resultMap) {
       if(mSdk != null){
           mSdk.eventOnDebugTool(eventId, resultMap);
       }
    }

    @Override
    public void logOnline(int code, Map<String, Object> detailMap, Throwable exception) {
        if(mSdk == null){
            return;
        }

        boolean isLog = FenriRaNetWork.getLogSwitch(code);
        if(isLog){
            // The exception is recorded even when the caller gave no map; when a map is given, the
            // stack trace is put into the caller's own map.
            if(detailMap == null){
                detailMap = new HashMap<>();
            }

            if(exception != null){
                StringWriter sw = new StringWriter();
                PrintWriter pw=new PrintWriter(sw);
                exception.printStackTrace(pw);
                detailMap.put("throwable",sw.toString());
            }

            // With no exception and an empty or missing map there is nothing to report, so no
            // event is sent.
            if(detailMap.size() > 0){
                mSdk.event("SyteNoLogOnline",detailMap);
            }

        }
    }

    @Override
    public void pushTemporaryEvent(String eventName, String filePath, ITemporaryCallBack callback) {
        if(mSdk != null){
            mSdk.pushTemporaryEvent(eventName, filePath, callback);
        }
    }

    @Override
    public void temporaryEvent(String eventName, String eventId, Map<String, Object> resultMap, int pkSize, ITemporaryCallBack callback) {
        if(mSdk != null){
            mSdk.temporaryEvent(eventName, eventId, resultMap, pkSize, callback);
        }
    }


}
