/*
 * Empty type used as the value type of NetworkPerfTool's request cost map.
 */
package com.calverex.smart.google.perf;

public class NetworkReqCostTask {
}
