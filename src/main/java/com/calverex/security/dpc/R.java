package com.calverex.security.dpc;

public final class R {
    private R() {}

    public static final class id {
        public static int a = 2131382311;
        public static int b = 2131382310;
        public static int dpc_home_nav_items = 2131382309;

        private id() {}
    }

    public static final class layout {
        public static int b = 2131578889;
        public static int c = 2131578890;
        public static int dpc_item_home_nav = 2131578888;

        private layout() {}
    }

    public static final class string {
        public static int armed_home_card_title = 2131972377;
        public static int b = 2131972378;

        private string() {}
    }
}
