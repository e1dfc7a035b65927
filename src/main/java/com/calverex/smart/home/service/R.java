package com.calverex.smart.home.service;

public final class R {
    private R() {}

    public static final class string {
        public static int auto_test_tab_home = 2131964674;

        private string() {}
    }
}
