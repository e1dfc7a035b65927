/*
 * Holds string identifiers as public static final constants, with no methods or state. Because
 * they are compile-time constants, Java copies their values into the classes that use them, so
 * changing one means recompiling those classes.
 */
package com.calverex.smart.ipc.panel.api.base.utils;

public class IPCThingEventOptimize {


    public static final String IPC_FUNCTION_ENTRY = "thing_wiyu3n17b12706n2ztn8exf2a42nv21f";

    public static final String IPC_LEAVE_PAGE_COSTTIME = "thing_9r2e5u7vz5ncaxi0ywbubgnporb518k";

    public static final String IPC_MQTT = "thing_ntjpssabmawpn9h303am9ke2x84o9n";
    //低功耗
    public static final String IPC_LOW_POWER_OPTIMIZE = "thing_n3o1k7y5z8v2u6p4w9e0x2f3r8a7c1b";

    public static final String IPC_PULL_STREAM_RESULT = "thing_bkvt8nlhqt3xya1fevtv7mfkbejgivie";
    //視訊最佳化
    public static final String IPC_VIDEO_QUALITY = "6f5484a86408e681e932511b52e5ba95";

}
