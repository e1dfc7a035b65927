package com.tuya.sdk.bluetooth;

/**
 * The BLE plug-in's teardown (the names the plug-in calls): drops the links and listeners that the
 * BLE service and the other managers hold, as a sign-out or a plug-in's end does.
 */
public final class qqpqqbd {

    private static final qqpqqbd INSTANCE = new qqpqqbd();

    private qqpqqbd() {
    }

    public static qqpqqbd qpppdqb() {
        return INSTANCE;
    }

    public void bppdpdq() {
        dbpdpbp.getInstance().clear();
        qdpppbq.getInstance().clear();
        qqpdpbp.getInstance().clear();
        BleAudioManager.getInstance().clear();
    }
}
