// Stand-in for the maker's event statistics SDK (no registry serves it): it uploads the app's
// tracking events to the maker's analytics servers, which this program has none of. It answers
// that statistics are off, so the app sends no events; the calls it is handed anyway do nothing.
package com.calverex.smart.event.stat;

import android.content.Context;

import com.calverex.smart.event.stat.api.IEventFilter;
import com.calverex.smart.event.stat.api.ILinkInterceptorCallback;
import com.calverex.smart.statapi.TemporaryCallBack;

import java.util.Map;

public final class ThingStatSdk {

    private static final ThingStatSdk INSTANCE = new ThingStatSdk();

    private ThingStatSdk() {
    }

    public static ThingStatSdk getInstance() {
        return INSTANCE;
    }

    /** Short names of {@link #getInstance()}. */
    public static ThingStatSdk g() {
        return INSTANCE;
    }

    public static ThingStatSdk i() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public void setDebug(boolean debug) {
    }

    /** A filter that the app asks before an event is recorded; with statistics off none is. */
    public void addEventFilter(IEventFilter filter) {
    }

    /** No analytics server: statistics are off. */
    public boolean isEnabled() {
        return false;
    }

    public boolean isEventAllowed(String eventId) {
        return false;
    }

    public boolean isEventEnabled(String eventTag) {
        return false;
    }

    public boolean isInstantEvent(String eventTag) {
        return false;
    }

    public void event(String eventId) {
    }

    public void event(String eventId, Map<String, ?> params) {
    }

    /** Short name of {@link #event(String, Map)}. */
    public void e(String eventId, Map<String, ?> params) {
        event(eventId, params);
    }

    public void eventSync(String eventId, Map<String, Object> params, Map<String, Object> extra) {
    }

    public void eventWithTime(String eventId, Object transferKey, Map<String, Object> params,
                              Map<String, Object> extra, Long occurTime) {
    }

    public void linkEvent(Object transferKey, Map<String, Object> params, Map<String, Object> extra,
                          ILinkInterceptorCallback interceptor) {
    }

    public void trackLink(Object transferKey, Map<String, Object> params, Map<String, Object> extra) {
    }

    public void pushTemporary(String linkId, String eventId, TemporaryCallBack callBack) {
    }

    public void temporaryEvent(String eventId, String phaseId, Map<String, Object> map, int code,
                               TemporaryCallBack callBack) {
    }

    public void crashEvent(String eventId, String key, Map<String, ?> map) {
    }

    /** Short name of {@link #crashEvent(String, String, Map)}. */
    public void n(String eventId, String key, Map<String, ?> map) {
        crashEvent(eventId, key, map);
    }

    public void flush(String code) {
    }

    /** Flushes all events (short name). */
    public void h() {
    }
}
