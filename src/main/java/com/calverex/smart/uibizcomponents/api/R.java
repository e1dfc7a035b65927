package com.calverex.smart.uibizcomponents.api;

public final class R {
    private R() {}

    public static final class drawable {
        public static int home_card_hide_tag = 2131260416;
        public static int home_card_switch_left_bg = 2131260417;
        public static int home_card_switch_left_bg_dark = 2131260418;
        public static int home_card_switch_right_bg = 2131260419;
        public static int home_card_switch_right_bg_dark = 2131260420;

        private drawable() {}
    }

    public static final class id {
        public static int a = 2131391488;
        public static int b = 2131391489;
        public static int c = 2131391490;

        private id() {}
    }

    public static final class layout {
        public static int a = 2131588096;

        private layout() {}
    }

    public static final class string {
        public static int home_card_ble_offline_description = 2131981312;
        public static int home_card_switch_description = 2131981313;

        private string() {}
    }
}
