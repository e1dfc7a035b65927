/*
 * Declares no members, so an implementing class need provide no methods.
 */
package com.calverex.smart.plugin.tuniperformancemonitormanager;

public interface ITUNIPerformanceMonitorManagerEvent {
}
