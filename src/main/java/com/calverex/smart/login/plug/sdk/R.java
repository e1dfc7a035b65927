package com.calverex.smart.login.plug.sdk;

public final class R {
    private R() {
    }

    public static final class bool {
        public static int a = 2131034196;
        public static int b = 2131034272;
        public static int c = 2131034273;
        public static int d = 2131034371;
        public static int e = 2131034431;
        public static int user_privacy_checkbox_enable = 2131051792;
        public static int is_child_privacy_enable = 2131051793;
        public static int is_third_sdk_enable = 2131051794;

        private bool() {
        }
    }

    public static final class string {
        public static int a = 2131954675;
        public static int b = 2131957541;
        public static int c = 2131959411;
        public static int d = 2131959412;
        public static int e = 2131959413;
        public static int f = 2131959984;
        public static int g = 2131960427;
        public static int default_support_url = 2132014352;
        public static int default_support_anonymous = 2132014353;

        private string() {
        }
    }
}
