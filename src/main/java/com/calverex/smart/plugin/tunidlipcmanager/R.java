package com.calverex.smart.plugin.tunidlipcmanager;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static int stringResourceId = 2131955197;
    }
}
