package com.calverex.security.vas;

public final class R {
    private R() {}

    public static final class color {
        public static int x = 2131147520;
        public static int i = 2131147521;
        public static int I = 2131147522;
        public static int toolbar_icon_tint = 2131128448;

        private color() {}
    }

    public static final class drawable {
        public static int r = 2131278592;
        public static int q = 2131278593;
        public static int ic_toolbar_save = 2131278594;

        private drawable() {}
    }

    public static final class id {
        public static int t0 = 2131409664;
        public static int u0 = 2131409665;
        public static int v0 = 2131409666;
        public static int C1 = 2131409667;
        public static int X1 = 2131409668;
        public static int k3 = 2131409669;
        public static int T1 = 2131409670;
        public static int rv_setting = 2131409671;
        public static int tv_setting_title = 2131409672;
        public static int tv_setting_value = 2131409673;
        public static int sw_setting = 2131409674;
        public static int m3 = 2131409675;
        public static int h3 = 2131409676;
        public static int o2 = 2131409677;
        public static int t2 = 2131409678;
        public static int B2 = 2131409679;
        public static int V0 = 2131409680;
        public static int S0 = 2131409681;
        public static int W0 = 2131409682;
        public static int U0 = 2131409683;
        public static int X0 = 2131409684;
        public static int T0 = 2131409685;
        public static int Y0 = 2131409686;
        public static int p = 2131409687;
        public static int c0 = 2131409688;
        public static int l1 = 2131409689;
        public static int f2 = 2131409690;
        public static int v2 = 2131409691;
        public static int k = 2131409692;
        public static int D1 = 2131409693;
        public static int G1 = 2131409694;
        public static int h1 = 2131409695;
        public static int k0 = 2131409696;
        public static int m2 = 2131409697;
        public static int R = 2131409698;
        public static int tv_sort_camera_name = 2131409699;
        public static int iv_sort_handle = 2131409700;

        private id() {}
    }

    public static final class layout {
        public static int D = 2131606272;
        public static int p = 2131606273;
        public static int fragment_alarm_platform_setting = 2131606274;
        public static int item_alarm_platform_setting = 2131606275;
        public static int d = 2131606276;
        public static int b1 = 2131606277;
        public static int S = 2131606278;
        public static int Q = 2131606279;
        public static int u = 2131606280;
        public static int R = 2131606281;
        public static int P = 2131606282;
        public static int n = 2131606283;
        public static int A = 2131606284;
        public static int item_associate_camera_sort = 2131606285;

        private layout() {}
    }

    public static final class string {
        public static int trade_list_name_1 = 2131999488;
        public static int trade_list_name_2 = 2131999489;
        public static int trade_list_name_3 = 2131999490;
        public static int trade_list_name_4 = 2131999491;
        public static int trade_list_name_5 = 2131999492;
        public static int trade_list_name_6 = 2131999493;
        public static int trade_list_name_7 = 2131999494;
        public static int trade_list_name_8 = 2131999495;
        public static int trade_list_name_9 = 2131999496;
        public static int trade_list_name_10 = 2131999497;
        public static int trade_list_name_11 = 2131999498;
        public static int trade_list_name_12 = 2131999499;
        public static int trade_list_name_13 = 2131999500;
        public static int trade_list_name_14 = 2131999501;
        public static int trade_list_name_15 = 2131999502;
        public static int trade_list_name_16 = 2131999503;
        public static int b2 = 2131999504;
        public static int C1 = 2131999505;
        public static int B1 = 2131999506;
        public static int d = 2131999507;
        public static int l2 = 2131999508;
        public static int R2 = 2131999509;
        public static int e2 = 2131999510;
        public static int D1 = 2131999511;
        public static int hosting_unused = 2131999512;
        public static int account_verify_title = 2131999513;
        public static int x2 = 2131999514;
        public static int V2 = 2131999515;
        public static int g = 2131999516;
        public static int f = 2131999517;
        public static int y2 = 2131999518;
        public static int X2 = 2131999519;
        public static int R = 2131999520;
        public static int n0 = 2131999521;
        public static int C = 2131999522;
        public static int p0 = 2131999523;
        public static int t0 = 2131999524;
        public static int l0 = 2131999525;
        public static int hs_host_select_devices = 2131999526;
        public static int M1 = 2131999527;
        public static int A1 = 2131999528;
        public static int P2 = 2131999529;
        public static int Q2 = 2131999530;

        private string() {}
    }
}
