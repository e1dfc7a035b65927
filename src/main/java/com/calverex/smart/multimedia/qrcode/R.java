package com.calverex.smart.multimedia.qrcode;

public final class R {
    private R() {}

    public static final class drawable {
        public static int scan = 2131244032;

        private drawable() {}
    }

    public static final class string {
        public static int scan_qrcode_default_tips = 2131964928;

        private string() {}
    }
}
