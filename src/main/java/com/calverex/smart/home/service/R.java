package com.calverex.smart.home.service;

public final class R {
    private R() {}

    public static final class bool {
        public static int is_security_support = 2131047169;
        /** The same bool as personal.core.R.bool.is_open_home_device_discover (0x7f050093, off). */
        public static int is_open_home_device_discover = 2131034259;
        /** The home page's energy management (off unless the pack config turns it on). */
        public static int is_energy_support = 0x7f053302;

        private bool() {}
    }

    public static final class drawable {
        /** The same drawable as login.R.drawable.personal_user_icon_default. */
        public static int personal_user_icon_default = 0x7f085c34;

        private drawable() {}
    }

    public static final class string {
        public static int auto_test_tab_home = 2131964674;
        /** The home data service's dialog when the user is removed from the current home (block 0xe8). */
        public static int thing_remove_out_family_title = 0x7f13e807;
        public static int thing_remove_out_family_subtitle = 0x7f13e808;
        /** The same string as light.scene.plug.R.string.got_it. */
        public static int got_it = 0x7f13f116;
        /** The same string as com.tuya.smart.home.ui.R.string.ty_network_request_fail_dialog_tip. */
        public static int ty_network_request_fail_dialog_tip = 2132001284;

        private string() {}
    }
}
