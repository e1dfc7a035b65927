package com.calverex.security.dpc;

public final class R {
    private R() {}

    public static final class string {
        public static int armed_home_card_title = 2131972377;

        private string() {}
    }
}
