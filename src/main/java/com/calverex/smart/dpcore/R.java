package com.calverex.smart.dpcore;

public final class R {
    private R() {}

    public static final class id {
        public static int rv_sticky = 2131383576;
        public static int app_bar_layout = 2131383577;
        public static int view_pager2 = 2131383578;
        public static int rv_collapsed = 2131383579;

        private id() {}
    }

    public static final class layout {
        public static int dpc_view_pager_container = 2131580169;

        private layout() {}
    }
}
