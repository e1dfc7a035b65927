package com.calverex.smart.activator.device.discover;

/**
 * The device-discover pop-up's resources (missing in the first commit, written in its R form from the
 * pop-up's callers), block 0xe7.
 */
public final class R {
    private R() {
    }

    public static final class drawable {
        public static int bg_discover = 2131289856;
        public static int bg_discover_large_screen = 2131289857;

        private drawable() {
        }
    }

    public static final class id {
        public static int btn_discover_add = 2131420928;
        public static int cl_discover_container = 2131420929;
        public static int iv_discover_close = 2131420930;
        public static int iv_discover_device_icon = 2131420931;
        public static int rv_discover_device = 2131420932;
        public static int tv_discover_title = 2131420933;
        public static int view_discover_tip = 2131420934;
        public static int iv_discover_item_icon = 2131420935;
        public static int tv_discover_item_name = 2131420936;

        private id() {
        }
    }

    public static final class layout {
        public static int fragment_discover_device = 2131617536;
        public static int item_discover_device = 2131617537;

        private layout() {
        }
    }

    public static final class string {
        public static int discover_category_cancel = 2132010752;
        public static int discover_category_choice_first = 2132010753;
        public static int discover_category_choice_second = 2132010754;
        public static int discover_category_confirm = 2132010755;
        public static int discover_category_dialog_message = 2132010756;
        public static int discover_category_dialog_title = 2132010757;
        public static int discover_device_count_format = 2132010758;
        public static int discover_device_default_name = 2132010759;
        public static int discover_no_gateway_tip = 2132010760;
        public static int discover_user_info_complete = 2132010761;
        public static int discover_user_info_content = 2132010762;
        public static int discover_user_info_skip = 2132010763;
        public static int discover_user_info_title = 2132010764;

        private string() {
        }
    }
}
