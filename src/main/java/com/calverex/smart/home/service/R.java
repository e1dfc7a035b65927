package com.calverex.smart.home.service;

public final class R {
    private R() {}

    public static final class bool {
        public static int is_security_support = 2131047169;
        /** The same bool as personal.core.R.bool.is_open_home_device_discover (0x7f050093, off). */
        public static int is_open_home_device_discover = 2131034259;

        private bool() {}
    }

    public static final class string {
        public static int auto_test_tab_home = 2131964674;

        private string() {}
    }
}
