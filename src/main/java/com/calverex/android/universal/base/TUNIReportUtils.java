/*
 * Fans out usage reports for plugin events, calls, call failures, callbacks and lifecycle to the
 * registered listeners. Each public method builds a report bean stamped with the context's app key
 * and hands it to dispatchReport. Nothing is stored, and while the list is empty every report is
 * dropped.
 */
package com.calverex.android.universal.base;

import androidx.annotation.Nullable;

import com.calverex.android.universal.base.bean.TUNIEventReportBean;
import com.calverex.android.universal.base.bean.TUNILifecycleReportBean;
import com.calverex.android.universal.base.bean.TUNIMethodReportBean;
import com.calverex.android.universal.base.bean.TUNIReportBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 分发上报的工具类
 */
public class TUNIReportUtils {
    private static final List<ITUNIPluginCallListener> listeners = new ArrayList<>();

    private static void dispatchReport(TUNIReportBean reportBean){
        // The listener list is iterated without a lock, so it must not change while a report is
        // being dispatched.
        for (ITUNIPluginCallListener listener : listeners){
            // Chain listeners receive the whole bean; other listeners receive only its report type
            // and its converted parameters.
            if (listener instanceof ITUNIChainListener){
                ((ITUNIChainListener) listener).onChainReport(reportBean);
            }else {
                listener.onPluginCall(reportBean.getReportType(),reportBean.convertParams());
            }
        }
    }

    @Nullable
    private static String getContextAppKey(TUNIContext uniContext){
        // A null context yields a null app key instead of failing, so any report may be sent
        // without a context.
        if (uniContext == null){
            return null;
        }

        // getExtraEnv builds a default when none is set, so this read does not fail on a context
        // without an env.
        return uniContext.getExtraEnv().getAppKey();
    }

    public static <T> void reportEvent(TUNIContext context,String contextKey, TUNIEvent<T> event){
        dispatchReport(new TUNIEventReportBean(getContextAppKey(context),contextKey,event));
    }

    public static void reportInvokeFail(TUNIContext uniContext, String pluginId, String method, String methodParamsJson, Map<String, Object> errorInfo) {
        dispatchReport(TUNIMethodReportBean.toInvokeFail(getContextAppKey(uniContext),pluginId,method,methodParamsJson,errorInfo));
    }
    public static void reportInvoke(TUNIContext uniContext, String pluginId, String method, String methodParamsJson ) {
        dispatchReport(TUNIMethodReportBean.toInvoke(getContextAppKey(uniContext),pluginId,method,methodParamsJson));
    }
    public static void reportInvokeCallback(TUNIContext uniContext,String pluginId, String method, String callbackParamsJson,String contextKey){
        dispatchReport(TUNIMethodReportBean.toInvokeCB(getContextAppKey(uniContext),pluginId,method,callbackParamsJson,contextKey));
    }

    public static void reportLifecycle(TUNIContext uniContext,String contextKey){
        dispatchReport(new TUNILifecycleReportBean(getContextAppKey(uniContext), contextKey));
    }
}
