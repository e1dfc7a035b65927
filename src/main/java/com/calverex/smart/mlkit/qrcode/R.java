package com.calverex.smart.mlkit.qrcode;

public final class R {
    private R() {}
    public static final class id {
        public static int viewId = 2131362563;

        private id() {
        }
    }

    public static final class layout {
        public static int layoutId = 2131560264;
        private layout() {}
    }
}
