/*
 * Implements StatService by forwarding each call to the StatManager singleton, but only while
 * StatManager reports that it is enabled. setEnabled is the one method that forwards without that
 * check. Several overrides route through the public helpers trackSimple, trackEventAt and
 * trackLinkIntercepted, which check the flag again before delegating. A call made while tracking
 * is disabled is simply skipped here.
 */
package com.tuya.smart.stat;

import com.calverex.smart.event.stat.api.ILinkInterceptorCallback;
import com.calverex.smart.statapi.ILinkInterceptor;
import com.tuya.smart.statapi.StatService;
import com.calverex.smart.statapi.TemporaryCallBack;

import java.util.Map;

import unnamed.StatManager;

public class StatServiceImpl extends StatService {
    @Override
    public void trackEvent(String eventCode, Map<String, Object> trackParams) {
        if (StatManager.getInstance().isEnabled()) {
            // Passes trackParams as the second map of trackSimple and null as tempParams.
            trackSimple(eventCode, trackParams, null);
        }
    }

    @Override
    public void requestData(String requestType, String dataType, TemporaryCallBack callBack) {
        if (StatManager.getInstance().isEnabled()) {
            // The parameters named requestType and dataType fill the slots that the base class
            // names spmClickName and type.
            StatManager.getInstance().requestData(requestType, dataType, callBack);
        }
    }

    @Override
    public void sendCustom(String spmClickName, String type, Map<String, Object> dataLink) {
        if (StatManager.getInstance().isEnabled()) {
            StatManager.getInstance().sendCustom(spmClickName, type, dataLink);
        }
    }

    @Override
    public void setEnabled(boolean b) {
        // Not gated on isEnabled, so tracking can be switched back on after it has been turned
        // off.
        StatManager.getInstance().setEnabled(b);
    }

    @Override
    public void trackWithCallback(String spm, String eventCode, Map<String, Object> trackMap, int delay, TemporaryCallBack callBack) {
        if (StatManager.getInstance().isEnabled()) {
            StatManager.getInstance().trackWithCallback(spm, eventCode, trackMap, delay, callBack);
        }
    }

    @Override
    public void trackPage(Object target, Map<String, Object> callBack, Map<String, Object> requestData) {
        if (StatManager.getInstance().isEnabled()) {
            StatManager.getInstance().trackPage(target, callBack, requestData);
        }
    }

    /**
     * currentTime may be null, since trackEventWithObject passes null.
     */
    public void trackEventAt(String eventCode, Object target, Map<String, Object> callBack, Map<String, Object> trackMap, Long currentTime) {
        if (StatManager.getInstance().isEnabled()) {
            StatManager.getInstance().trackEventAt(eventCode, target, callBack, trackMap, currentTime);
        }
    }

    public void trackLinkIntercepted(Object target, Map<String, Object> callBack, Map<String, Object> trackMap, final ILinkInterceptor iLinkInterceptor) {
        if (StatManager.getInstance().isEnabled()) {
            // With no interceptor, trackLink gets a null callback instead of a wrapper.
            if (null == iLinkInterceptor) {
                StatManager.getInstance().trackLink(target, callBack, trackMap, null);
                return;
            }
            // Adapts the statapi ILinkInterceptor to the event API's ILinkInterceptorCallback; the
            // adapter returns whatever map the interceptor returns.
            StatManager.getInstance().trackLink(target, callBack, trackMap, new ILinkInterceptorCallback() {
                @Override
                public Map<String, Object> onInterceptor(Map<String, Object> params) {
                    return iLinkInterceptor.onInterceptor(params);
                }
            });
        }
    }

    public void trackSimple(String eventCode, Map<String, Object> callBack, Map<String, Object> tempParams) {
        if (StatManager.getInstance().isEnabled()) {
            StatManager.getInstance().trackSimple(eventCode, callBack, tempParams);
        }
    }

    @Override
    public void trackEventWithObject(String eventCode, Object target, Map<String, Object> callBack, Map<String, Object> tempParams) {
        if (StatManager.getInstance().isEnabled()) {
            // Delegates with a null timestamp; the enabled check runs again inside trackEventAt.
            trackEventAt(eventCode, target, callBack, tempParams, null);
        }
    }

    @Override
    public void trackLink(Object target, Map<String, Object> callBack, Map<String, Object> tempParams) {
        if (StatManager.getInstance().isEnabled()) {
            // Same as trackLinkIntercepted with no interceptor, so it ends in
            // StatManager.trackLink with a null callback.
            trackLinkIntercepted(target, callBack, tempParams, null);
        }
    }

    @Override
    public void trackAppEvent(String name) {
        if (StatManager.getInstance().isEnabled()) {
            StatManager.getInstance().trackAppEvent(name);
        }
    }

    @Override
    public void trackWithStringParams(String eventCode, Map<String, String> properties) {
        if (StatManager.getInstance().isEnabled()) {
            // StatManager.toObjectMap converts the string values, which then go through the same
            // trackEvent call that trackSimpleParams uses.
            StatManager.getInstance().trackEvent(eventCode, StatManager.getInstance().toObjectMap(properties));
        }
    }

    @Override
    public void trackWithExtras(String eventCode, Map<String, Object> properties, Map<String, Object> object) {
        if (StatManager.getInstance().isEnabled()) {
            StatManager.getInstance().trackWithExtras(eventCode, properties, object);
        }
    }

    @Override
    public void trackSimpleParams(String eventCode, Map<String, Object> properties) {
        if (StatManager.getInstance().isEnabled()) {
            // Sends properties unchanged, unlike trackWithStringParams.
            StatManager.getInstance().trackEvent(eventCode, properties);
        }
    }
}
