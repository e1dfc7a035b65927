package com.calverex.smart.personal.core;

public final class R {
    private R() {
    }

    public static final class bool {
        private bool() {
        }

        public static int a = 2131034139;
        public static int b = 2131034171;
        public static int k = 2131034349;
        public static int l = 2131034371;
        public static int m = 2131034405;
        public static int n = 2131034406;
        public static int c = 2131034172;
        public static int d = 2131034196;
        public static int e = 2131034223;
        public static int f = 2131034259;
        public static int g = 2131034260;
        public static int h = 2131034276;
        public static int i = 2131034286;
        public static int j = 2131034314;
        // The names the code reads, on the ids above in alphabetical order (aapt's order: an inference)
        public static int is_about_menu_faq_need = b;
        public static int is_child_privacy_enable = c;
        public static int is_gesture_support = d;
        public static int is_online_customer_service_support = e;
        public static int is_open_home_device_discover = f;
        public static int is_privacy_withdraw_enable = g;
        public static int is_scan_support = h;
        public static int is_support_builtin_map = i;
        public static int is_support_line_notify = j;
        public static int is_support_outdoor_offline_store = k;
        public static int is_third_sdk_enable = l;
        public static int privacy_settings_data_analysis_checked = m;
        public static int privacy_settings_personalized_push_checked = n;
    }

    public static final class string {
        private string() {
        }

        public static int a = 2131952135;
        public static int b = 2131953054;
        public static int c = 2131953059;
        public static int d = 2131953206;
        public static int e = 2131955861;
        public static int f = 2131956826;
        // The names the code reads, on the ids above in alphabetical order (aapt's order: an inference)
        public static int app_name = a;
        public static int custom_manufactory_intro_link = b;
        public static int customer_service_hotline = c;
        public static int portrait_edit_mode = d;
        public static int third_bind_switch = e;
    }
}
