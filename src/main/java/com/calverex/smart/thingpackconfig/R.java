package com.calverex.smart.thingpackconfig;

public final class R {
    private R() {
    }

    public static final class bool {
        public static int disable_config_listener = 2131077128;

        private bool() {
        }
    }
}
