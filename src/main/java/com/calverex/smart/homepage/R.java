package com.calverex.smart.homepage;

public final class R {
    private R() {}

    public static final class attr {
        public static int sticky = 2131029248;

        private attr() {}
    }

    public static final class drawable {
        public static int homepage_ty_family_add_device = 2131291392;

        private drawable() {}
    }

    public static final class id {
        public static int action_add_device = 2131422464;
        public static int c = 2131422465;
        public static int iv_update = 2131411459;
        public static int room_tab = 2131422466;
        public static int swipe_layout_container = 2131411464;
        public static int swipe_refresh_header = 2131422467;
        public static int toolbar_title = 2131422468;
        public static int toolbar_top_view = 2131411466;
        public static int tv_network_tip = 2131411471;
        public static int v_title_down_line = 2131411474;

        private id() {}
    }

    public static final class layout {
        public static int home_room_tab = 2131619072;
        public static int homepage_action_layout_device_menu = 2131619073;
        public static int homepage_fragment_devlist = 2131619074;
        public static int homepage_toolbar = 2131619075;
        public static int layout_family_home_dev_list = 2131619076;

        private layout() {}
    }

    public static final class menu {
        public static int homepage_toolbar_devices_support_scene = 2131684608;

        private menu() {}
    }

    public static final class string {
        public static int auto_test_homepage_devicelist = 2132012288;
        public static int loading = 2131980395;
        public static int ty_contact_manager = 2132009731;
        public static int ty_member_not_operate = 2132009732;
        public static int webview_tab_content = 2132012289;
        public static int webview_tab_content_3 = 2132012290;
        public static int webview_tab_title = 2132012291;
        public static int webview_tab_title_3 = 2132012292;

        private string() {}
    }

    public static final class styleable {
        public static int[] HomeScrollView2_Layout = {2131029249, 2131029250};

        private styleable() {}
    }
}
