package com.calverex.netdiagnosis;

/**
 * The device network check's resources (the first commit lacks this class), written in the form
 * of the first commit's R classes from the names that the package's code uses; its ids sit in
 * block 0x79 of each type (the retry button's two names are one view, one id).
 */
public final class R {
    private R() {}

    public static final class anim {
        public static int a = 0x7f017900;

        private anim() {}
    }

    public static final class color {
        public static int a = 0x7f067900;
        public static int b = 0x7f067901;

        private color() {}
    }

    public static final class drawable {
        public static int d = 0x7f087900;
        public static int e = 0x7f087901;
        public static int f = 0x7f087902;
        public static int g = 0x7f087903;
        public static int h = 0x7f087904;
        public static int i = 0x7f087905;
        public static int net_checking = 0x7f087906;
        public static int net_check_fail = 0x7f087907;

        private drawable() {}
    }

    public static final class id {
        public static int A = 0x7f0a7900;
        public static int D = 0x7f0a7901;
        public static int F = 0x7f0a7902;
        public static int k = 0x7f0a7903;
        public static int net_check_retry = 0x7f0a7903;
        public static int o = 0x7f0a7904;
        public static int p = 0x7f0a7905;
        public static int x = 0x7f0a7906;
        public static int y = 0x7f0a7907;
        public static int z = 0x7f0a7908;
        public static int iv_check_state = 0x7f0a7909;
        public static int iv_checking_state = 0x7f0a790a;
        public static int tv_check_state = 0x7f0a790b;
        public static int tv_check_tips = 0x7f0a790c;
        public static int tv_finish_check = 0x7f0a790d;

        private id() {}
    }

    public static final class layout {
        public static int g = 0x7f0d7900;
        public static int item_network_check = 0x7f0d7901;

        private layout() {}
    }

    public static final class string {
        public static int d = 0x7f137904;
        public static int f = 0x7f137905;
        public static int h = 0x7f137906;
        public static int i = 0x7f137907;
        public static int net_check_signal_good = 0x7f137908;
        public static int net_check_device = 0x7f137909;
        public static int net_check_wifi_signal = 0x7f13790a;
        public static int net_check_network = 0x7f13790b;
        public static int net_check_log_uploaded = 0x7f13790c;

        private string() {}
    }
}
