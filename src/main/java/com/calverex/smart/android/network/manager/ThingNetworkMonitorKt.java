/*
 * Holds the private log tag constant for the ThingNetworkMonitor code.
 */
package com.calverex.smart.android.network.manager;

import org.jetbrains.annotations.NotNull;

/**
 * ThingNetworkMonitor 的文件级常量。
 */
public final class ThingNetworkMonitorKt {

    @NotNull
    private static final String TAG = "Business_ThingNetworkMonitor";
}
