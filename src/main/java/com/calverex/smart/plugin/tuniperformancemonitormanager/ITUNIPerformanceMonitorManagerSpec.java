/*
 * Declares no members; TUNIPerformanceMonitorManager implements it without gaining any required
 * methods.
 */
package com.calverex.smart.plugin.tuniperformancemonitormanager;

public interface ITUNIPerformanceMonitorManagerSpec {
}
