package com.tuya.smart.activator.ui.kit;

/** Resource ids of the older activator kit (R form); the resources are named r_ and the id in hex. */
public final class R {
    private R() {}

    public static final class drawable {
        public static int background_btn_manual = 0x7f084d00;
        public static int background_btn_try_again = 0x7f084d01;
        public static int uispecs_bg_dialog_center = 0x7f08d006;

        private drawable() {}
    }
}
