package com.tuya.smart.ipc.camera.ui;

public final class R {
    private R() {}

    public static final class drawable {
        public static int camera_mute_selector_btn = 2131254017;
    }
}
