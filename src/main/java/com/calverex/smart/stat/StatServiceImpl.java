/*
 * Routes statistics calls to the ThingStatSdk singleton. Every reporting path, but not setDebug,
 * first checks that the SDK is enabled and, where an event id or code is given, that it is
 * allowed, dropping the event silently otherwise. reportEvent and reportEventWithInfos copy the
 * caller's values and add the current page name from the page-track service; the other paths pass
 * their maps on as given. Begin, report and end calls are tied together by a transfer key, with
 * beginEvent going through reportEventWithMaps to sendEventWithTime with a null time.
 */
package com.calverex.smart.stat;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.auto.page.track.api.AutoPageTrackService;
import com.calverex.smart.event.stat.ThingStatSdk;
import com.calverex.smart.event.stat.api.ILinkInterceptorCallback;
import com.calverex.smart.statapi.ILinkInterceptor;
import com.calverex.smart.statapi.StatService;
import com.calverex.smart.statapi.TemporaryCallBack;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.HashMap;
import java.util.Map;

@ThingService
public class StatServiceImpl extends StatService {
    /**
     * Looked up once at construction; when it is null, addPageInfo just adds no page info.
     */
    private final AutoPageTrackService pageTrackService;

    public StatServiceImpl() {
        pageTrackService = (AutoPageTrackService) MicroContext.findService(AutoPageTrackService.class.getName());
    }

    /**
     * Example: values {"a": 1} on page "Home" give {"a": 1, "page_info": {"curr_pageid": "Home"}};
     * a null or empty page name adds nothing, and a caller's own "page_info" key is overwritten.
     */
    private <T> Map<String, Object> addPageInfo(Map<String, T> eventValues) {
        Map<String, Object> map = new HashMap<>(copyParams(eventValues));

        if (pageTrackService != null) {
            String pageName = pageTrackService.getPageName();
            if (pageName != null && !pageName.isEmpty()) {
                Map<String, String> pageInfoMap = new HashMap<>();
                pageInfoMap.put("curr_pageid", pageName);
                map.put("page_info", pageInfoMap);
            }
        }

        return map;
    }

    /**
     * Null or empty input yields a new empty map, so addPageInfo always has a map to fill;
     * otherwise a shallow copy keeps the caller's map unchanged.
     */
    private <T> Map<String, T> copyParams(Map<String, T> eventValues) {
        if (eventValues == null || eventValues.isEmpty()) {
            return new HashMap<>(8);
        }

        return new HashMap<>(eventValues);
    }

    /**
     * Synchronous path: params and extra go to the SDK as given, without copying or page info.
     */
    public void sendEvent(String eventId, Map<String, Object> params, Map<String, Object> extra) {
        if (ThingStatSdk.getInstance().isEnabled()) {
            // 当前埋点管控eventId，返回true才能统计事件
            if (ThingStatSdk.getInstance().isEventAllowed(eventId)) {
                ThingStatSdk.getInstance().eventSync(eventId, params, extra);
            }
        }
    }


    /**
     * Opens a flow event: the begin form of {@link #reportEventWithMaps}.
     */
    @Override
    public void beginEvent(String eventTag, Object eventId, Map<String, Object> attributes, Map<String, Object> infos) {
        // The tag goes in as the event id and eventId as the transfer key, the key a later
        // endEvent or trackEvent passes.
        reportEventWithMaps(eventTag, eventId, attributes, infos);
    }

    @Override
    public void reportEventWithMaps(String eventId, Object transferKey,
                                    Map<String, Object> params, Map<String, Object> extra) {
        if (ThingStatSdk.getInstance().isEnabled()) {
            // 当前埋点管控eventId，返回true才能统计事件
            if (ThingStatSdk.getInstance().isEventAllowed(eventId)) {
                // sendEventWithTime repeats both checks, so calling it directly is gated the same
                // way.
                sendEventWithTime(eventId, transferKey, params, extra, null);
            }
        }
    }

    @Override
    public void endEvent(Object transferKey, Map<String, Object> params, Map<String, Object> extra) {
        // No event id here, so only the enabled check applies, and no interceptor is passed.
        if (ThingStatSdk.getInstance().isEnabled()) {
            sendLinkEvent(transferKey, params, extra, null);
        }
    }

    @Override
    public void flushEvents(String code) {
        if (ThingStatSdk.getInstance().isEnabled()) {
            // 当前埋点管控eventId，返回true才能统计事件
            if (ThingStatSdk.getInstance().isEventAllowed(code)) {
                ThingStatSdk.getInstance().flush(code);
            }
        }
    }

    @Override
    public void reportEventWithInfos(String eventId, Map<String, String> infos) {
        if (ThingStatSdk.getInstance().isEnabled()) {
            // 当前埋点管控eventId，返回true才能统计事件
            if (ThingStatSdk.getInstance().isEventAllowed(eventId)) {
                // The string-valued infos come back from addPageInfo as an Object-valued map with
                // page info added.
                Map<String, Object> map = addPageInfo(infos);
                ThingStatSdk.getInstance().event(eventId, map);
            }
        }
    }

    @Override
    public void reportEvent(String code, Map<String, Object> values) {
        if (ThingStatSdk.getInstance().isEnabled()) {
            if (ThingStatSdk.getInstance().isEventAllowed(code)) {
                Map<String, Object> map = addPageInfo(values);

                ThingStatSdk.getInstance().event(code, map);
            }
        }
    }

    @Override
    public void reportEventSync(String eventCode, Map<String, Object> values) {
        if (ThingStatSdk.getInstance().isEnabled()) {
            if (ThingStatSdk.getInstance().isEventAllowed(eventCode)) {
                // sendEvent checks enabled and allowed again and passes null as extra.
                sendEvent(eventCode, values, null);
            }
        }
    }

    @Override
    public void pushTemporaryEvent(String linkId, String eventId, TemporaryCallBack callBack) {
        if (ThingStatSdk.getInstance().isEnabled()) {
            // The allow check is made against linkId, not eventId.
            if (ThingStatSdk.getInstance().isEventAllowed(linkId)) {
                ThingStatSdk.getInstance().pushTemporary(linkId, eventId, callBack);
            }
        }
    }

    @Override
    public void reportCrashEvent(String eventId, String key, Map<String, Object> map) {
        if (ThingStatSdk.getInstance().isEnabled()) {
            if (ThingStatSdk.getInstance().isEventAllowed(eventId)) {
                ThingStatSdk.getInstance().crashEvent(eventId,key,map);
            }
        }
    }

    @Override
    public void setDebug(boolean isDebug) {
        // Applied whether or not the SDK is enabled.
        ThingStatSdk.getInstance().setDebug(isDebug);
    }

    @Override
    public void temporaryEvent(String eventId, String phaseId, Map<String, Object> map, int code, TemporaryCallBack callBack) {
        if (ThingStatSdk.getInstance().isEnabled()) {
            if (ThingStatSdk.getInstance().isEventAllowed(eventId)) {
                ThingStatSdk.getInstance().temporaryEvent(eventId, phaseId, map, code, callBack);
            }
        }
    }

    @Override
    public void trackEvent(Object transferKey, Map<String, Object> params, Map<String, Object> extra) {
        if (ThingStatSdk.getInstance().isEnabled()) {
            // Like endEvent, only the enabled check applies since there is no event id.
            ThingStatSdk.getInstance().trackLink(transferKey, params, extra);
        }
    }

    public void sendEventWithTime(String eventId, Object transferKey,
                                  Map<String, Object> params, Map<String, Object> extra, Long occurTime) {
        if (ThingStatSdk.getInstance().isEnabled()) {
            // 当前埋点管控eventId，返回true才能统计事件
            if (ThingStatSdk.getInstance().isEventAllowed(eventId)) {
                ThingStatSdk.getInstance().eventWithTime(eventId, transferKey, params, extra, occurTime);
            }
        }
    }

    public void sendLinkEvent(Object transferKey, Map<String, Object> params,
                              Map<String, Object> extra, ILinkInterceptor linkInterceptor) {
        if (ThingStatSdk.getInstance().isEnabled()) {
            // A null interceptor is passed on as null; otherwise it is wrapped in the SDK's
            // callback type, which returns whatever map the interceptor returns.
            if (linkInterceptor == null) {
                ThingStatSdk.getInstance().linkEvent(transferKey, params, extra, null);
            } else {
                ThingStatSdk.getInstance().linkEvent(transferKey, params, extra, new ILinkInterceptorCallback() {
                    @Override
                    public Map<String, Object> onInterceptor(Map<String, Object> map) {
                        return linkInterceptor.onInterceptor(map);
                    }
                });
            }
        }
    }
}
