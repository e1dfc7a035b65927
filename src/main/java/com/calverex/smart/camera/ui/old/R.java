package com.calverex.smart.camera.ui.old;

public final class R {
    private R() {}

    public static final class color {
        public static int a = 2131127040;
        public static int c = 2131127041;

        private color() {}
    }

    public static final class drawable {
        public static int camera_chime_add_cannot = 2131258112;
        public static int camera_chime_minus_cannot = 2131258113;
        public static int camera_chime_minutes_add = 2131258114;
        public static int camera_chime_minutes_minus = 2131258115;
        public static int tysmart_back_white = 2131257473;

        private drawable() {}
    }

    public static final class id {
        public static int D = 2131389184;
        public static int T = 2131389185;
        public static int b = 2131389186;
        public static int c0 = 2131389187;
        public static int f0 = 2131389188;
        public static int m = 2131389189;
        public static int n = 2131389190;
        public static int o = 2131389191;
        public static int q = 2131389192;
        public static int s = 2131389193;
        public static int x = 2131389194;
        public static int btn_action = 2131389195;
        public static int btn_cancel = 2131389196;
        public static int btn_confirm = 2131392513;
        public static int number_picker = 2131389197;
        public static int recycler_view = 2131365807;
        public static int rv_door_bell = 2131389198;
        public static int tv_door_bell_tip = 2131389199;

        private id() {}
    }

    public static final class layout {
        public static int d = 2131585792;
        public static int activity_base_list = 2131585793;
        public static int activity_camera_door_bell_ring = 2131585794;
        public static int dialog_low_power_tip = 2131585795;

        private layout() {}
    }

    public static final class string {
        public static int m0 = 2131979008;
        public static int n0 = 2131979009;
        public static int o0 = 2131979010;
        public static int camera_electric_title = 2131979011;
        public static int camera_function_title = 2131979012;
        public static int door_bell_ring_title = 2131979013;

        private string() {}
    }
}
