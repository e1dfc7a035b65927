package com.calverex.smart.dpcore.provider;

public final class R {
    private R() {}

    public static final class id {
        public static int skeleton_default = 2131422720;
        public static int skeleton_lottie = 2131422721;

        private id() {}
    }

    public static final class layout {
        public static int dpc_item_empty = 2131619328;
        public static int dpc_item_error = 2131619329;
        public static int dpc_item_loading = 2131619330;
        public static int dpc_item_skeleton = 2131619331;
        public static int layout_dpc_load_more_layout = 2131619332;
        public static int layout_dpc_refresh_header_layout = 2131619333;
        public static int uispecs_base_multi_pull_header = 2131619334;

        private layout() {}
    }
}
