package com.tuya.smart.jsbridge;

public final class R {
    private R() {
    }

    public static final class color {
        public static int transparent = 2131128288;
        public static int white = 2131128289;

        private color() {
        }
    }

    public static final class drawable {
        public static int tysmart_back_white = 2131259360;

        private drawable() {
        }
    }

    public static final class id {
        public static int layout = 2131390432;
        public static int toolbar_top_view = 2131390504;
        public static int tuya_browser = 2131390433;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_tuya_browser = 2131587040;

        private layout() {
        }
    }
}
