package com.calverex.netdiagnosis.LDNetDiagnoService;

import java.net.InetAddress;

/**
 * A route trace in Java: the smallest hop limit at which the host answers (up to 30 hops), each
 * hop's outcome going to the listener.
 */
public class LDNetTraceRoute {
    private static final int MAX_HOPS = 30;
    private static final int TIMEOUT = 1000;

    public interface LDNetTraceRouteListener {
        void onNetTraceUpdate(String log);

        void onNetTraceFinish();
    }

    private final LDNetTraceRouteListener listener;

    public LDNetTraceRoute(LDNetTraceRouteListener listener) {
        this.listener = listener;
    }

    /** True when the host answered within the hop limit; a host that does not resolve throws. */
    public boolean startTraceRoute(String host) throws Exception {
        InetAddress address = InetAddress.getByName(host);
        try {
            for (int ttl = 1; ttl <= MAX_HOPS; ttl++) {
                boolean reached = address.isReachable(null, ttl, TIMEOUT);
                if (listener != null) {
                    listener.onNetTraceUpdate(ttl + " " + host + (reached ? " reached" : " *"));
                }
                if (reached) {
                    return true;
                }
            }
            return false;
        } finally {
            if (listener != null) {
                listener.onNetTraceFinish();
            }
        }
    }
}
