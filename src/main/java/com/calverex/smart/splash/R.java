package com.calverex.smart.splash;

public final class R {
    private R() {}

    public static final class bool {
        public static int b = 2131051520;
        public static int is_phone_number_one_click_login_support = 2131051521;
        public static int is_phone_number_one_click_login_enable = 2131051522;

        private bool() {}
    }

    public static final class color {
        public static int a = 2131117056;
        public static int b = 2131117057;
        /** The theme's colour b6, the statement page's status bar (0x7f06a84d, as the app's other R classes give it). */
        public static int ty_theme_color_b6 = 2131142733;

        private color() {}
    }

    public static final class drawable {
        public static int a = 2131248128;
        public static int b = 2131248129;
        public static int c = 2131248130;
        public static int d = 2131248131;
        public static int e = 2131248132;
        public static int f = 2131248133;
        public static int g = 2131248134;

        private drawable() {}
    }

    public static final class id {
        public static int e = 2131379200;
        /** The debug statement page's disagree and agree words (0x7f0a7710, 0x7f0a7711). */
        public static int tvDisagree = 2131392272;
        public static int tvAgree = 2131392273;
        public static int f = 2131379201;
        public static int g = 2131379202;
        public static int m = 2131379203;
        public static int t = 2131379204;
        public static int u = 2131379205;
        public static int v = 2131379206;
        public static int w = 2131379207;
        public static int ad_image = 2131379208;
        public static int ad_logo = 2131379209;
        public static int ad_skip_layout = 2131379210;
        public static int countdown_text = 2131379211;
        public static int progress_bar = 2131379212;
        public static int tv_privacy_content = 2131379213;
        public static int tv_privacy_link = 2131379214;

        private id() {}
    }

    public static final class layout {
        public static int a = 2131575808;
        /** The debug statement page (StatementFragment; 0x7f0d7705). */
        public static int splash_debug_statement_fragment = 2131588869;
        public static int c = 2131575809;
        public static int f = 2131575810;
        public static int loading_dialog = 2131575811;
        public static int splash_ad_view = 2131575812;
        public static int splash_dialog_privacy_content = 2131575813;

        private layout() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131706880;

        private mipmap() {}
    }

    public static final class string {
        public static int b = 2131969024;
        public static int c = 2131969025;
        public static int d = 2131969026;
        public static int e = 2131969027;
        public static int f = 2131969028;
        public static int g = 2131969029;
        public static int h = 2131969030;
        public static int i = 2131969031;
        public static int j = 2131969032;
        public static int network_unavailable = 2131969033;
        public static int user_upgrade_retry = 2131969034;
        public static int splash_privacy_policy = 2131969035;
        public static int splash_user_agreement = 2131969036;
        public static int splash_child_privacy_policy = 2131969037;
        public static int splash_third_party_list = 2131969038;
        public static int splash_privacy_title = 2131969039;
        public static int splash_agree = 2131969040;
        public static int splash_disagree = 2131969041;
        public static int splash_privacy_content = 2131969042;
        public static int splash_and = 2131969043;

        private string() {}
    }

    public static final class style {
        public static int loading_dialog_style = 2132034560;

        private style() {}
    }

    public static final class styleable {
        public static int[] a = {};

        private styleable() {}
    }
}
