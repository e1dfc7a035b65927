package com.calverex.netdiagnosis;

import com.calverex.netdiagnosis.LDNetDiagnoService.LDNetTraceRoute;

/**
 * Runs a route trace for the network check. There is no native trace: the Java one runs whether
 * or not the native one is asked for.
 */
public class TraceRouteHelper {
    private final LDNetTraceRoute traceRoute;

    public TraceRouteHelper(LDNetTraceRoute.LDNetTraceRouteListener listener, boolean useNativeTrace) {
        this.traceRoute = new LDNetTraceRoute(listener);
    }

    public boolean traceRoute(String host) throws Exception {
        return traceRoute.startTraceRoute(host);
    }
}
