package com.calverex.smart.tab.miniapptab;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int miniapp_tab_default_normal = 2131234804;
        public static int miniapp_tab_default_selected = 2131234805;

        private drawable() {
        }
    }
}
