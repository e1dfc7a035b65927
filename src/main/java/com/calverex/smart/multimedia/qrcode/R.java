package com.calverex.smart.multimedia.qrcode;

public final class R {
    private R() {}

    public static final class string {
        public static int scan_qrcode_default_tips = 2131964928;

        private string() {}
    }
}
