package com.calverex.smart.activator.device.guide;

/**
 * The device guide's resources (missing in the first commit, written in its R form from the guide's
 * bindings and view models), block 0xea.
 */
public final class R {
    private R() {
    }

    public static final class bool {
        public static int b = 2131094016;

        private bool() {
        }
    }

    public static final class id {
        public static int iv_guide_first = 2131421696;
        public static int iv_guide_second = 2131421697;
        public static int lav_guide_animation = 2131421698;
        public static int rv_guide_list = 2131421699;
        public static int tv_guide_title = 2131421700;
        public static int tv_info_subtitle = 2131421701;
        public static int tv_info_title = 2131421702;
        public static int iv_permission_icon = 2131421703;
        public static int tv_permission_first = 2131421704;
        public static int tv_permission_second = 2131421705;
        public static int tv_permission_third = 2131421706;

        private id() {
        }
    }

    public static final class layout {
        public static int activator_activity_matter_device_guide = 2131618304;
        public static int activator_item_info_display = 2131618305;
        public static int activator_permission_dismiss_tab_item = 2131618306;

        private layout() {
        }
    }
}
