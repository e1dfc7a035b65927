package com.calverex.smart.plugin.tunipaymanager;

public final class R {
    private R() {
    }

    public static final class bool {
        public static int enableUserChoiceBilling = 2131034145;
        public static int supportGoogleIap = 2131034334;

        private bool() {
        }
    }

    public static final class string {
        private string() {
        }
    }
}
