/*
 * Static shared state: a thread-safe map of NetworkReqCostTask by integer key, plus a tracing
 * flag.
 */
package com.calverex.smart.google.perf;

import java.util.concurrent.ConcurrentHashMap;

public class NetworkPerfTool {
    private static ConcurrentHashMap<Integer, NetworkReqCostTask> requestCostMap = new ConcurrentHashMap<>(8);
    private static boolean tracingEnabled = false;
}
