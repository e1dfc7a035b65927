package com.calverex.smart.common_card_ui;

public final class R {
    private R() {}

    public static final class id {
        public static int E = 2131392559;
        public static int F = 2131392560;
        public static int J = 2131392561;
        public static int d0 = 2131392562;
        public static int e0 = 2131392563;
        public static int h0 = 2131392564;
        public static int q = 2131392565;
        public static int tv_change_server_tip = 2131392566;
        public static int tv_network_tip = 2131392567;
        public static int tv_tourist_tip = 2131392568;
        public static int tv_upgrade_tip = 2131392569;
        public static int w = 2131392570;
        public static int x = 2131392571;
        public static int y = 2131392572;

        private id() {}
    }

    public static final class layout {
        public static int card_change_server_tip = 2131589132;
        public static int card_upgrade_tip = 2131589133;
        public static int l = 2131589134;
        public static int layout_network_tip = 2131589135;
        public static int view_tourist_tip = 2131589136;

        private layout() {}
    }

    public static final class string {
        public static int Help = 2131982344;
        public static int anonymous_completion_notice = 2131982345;
        public static int anonymous_completion_notice_action = 2131982346;
        public static int server_switch_notice_text = 2131982347;
        public static int thing_no_net_info = 2131982348;

        private string() {}
    }
}
