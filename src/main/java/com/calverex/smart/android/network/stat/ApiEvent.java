package com.calverex.smart.android.network.stat;

import com.calverex.smart.android.network.api.IApiEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The listeners that are told about API calls. */
public class ApiEvent {
    private static final List<IApiEvent> apiEvents = new CopyOnWriteArrayList<>();

    public static void registerApiEvent(IApiEvent apiEvent) {
        if (apiEvent != null) apiEvents.add(apiEvent);
    }

    public static List<IApiEvent> getApiEvents() {
        return apiEvents;
    }

    private static final List<IApiEvent> dnsStatEvents = new CopyOnWriteArrayList<>();

    /** A listener told about each host look-up (a DnsStatBean). */
    public static void registerDNSStatEvent(IApiEvent dnsStatEvent) {
        if (dnsStatEvent != null) dnsStatEvents.add(dnsStatEvent);
    }

    public static List<IApiEvent> getDNSStatEvents() {
        return dnsStatEvents;
    }
}
