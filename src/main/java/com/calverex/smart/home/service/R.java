package com.calverex.smart.home.service;

public final class R {
    private R() {}

    public static final class bool {
        public static int is_security_support = 2131047169;

        private bool() {}
    }

    public static final class string {
        public static int auto_test_tab_home = 2131964674;

        private string() {}
    }
}
