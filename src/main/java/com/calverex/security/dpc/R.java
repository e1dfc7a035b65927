package com.calverex.security.dpc;

public final class R {
    private R() {}

    public static final class id {
        public static int dpc_home_nav_items = 2131382309;

        private id() {}
    }

    public static final class layout {
        public static int dpc_item_home_nav = 2131578888;

        private layout() {}
    }

    public static final class string {
        public static int armed_home_card_title = 2131972377;

        private string() {}
    }
}
