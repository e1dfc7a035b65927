package com.tuya.smart.panel.base;

/** Resource ids of the panel "more" page (R form); the resources are named r_ and the id in hex. */
public final class R {
    private R() {
    }

    public static final class id {
        public static int recycler_view = 0x7f0a4600;
    }

    public static final class layout {
        public static int panel_activity_panel_more = 0x7f0d4600;
    }

    public static final class string {
        public static int panel_more_remove_group = 0x7f134600;
        public static int panel_more_remove_group_confirm = 0x7f134601;
        public static int panel_more_remove_group_failed = 0x7f134602;
        public static int panel_dev_info_id = 0x7f134800;
        public static int panel_dev_info_ip = 0x7f134801;
        public static int panel_dev_info_mac = 0x7f134802;
        public static int panel_dev_info_time_zone = 0x7f134803;
        public static int panel_more_room = 0x7f134900;
        public static int panel_more_dev_info = 0x7f134901;
        public static int panel_more_share = 0x7f134905;
        public static int panel_more_create_group = 0x7f134906;
        public static int panel_more_share_from = 0x7f134907;
    }
}
