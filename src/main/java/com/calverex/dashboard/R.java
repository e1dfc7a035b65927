package com.calverex.dashboard;

/**
 * The dashboard's resource ids (missing in the first commit), in its R classes' form: the names
 * that the dashboard's code uses, in block 0x62 of each type.
 */
public final class R {
    private R() {
    }

    public static final class drawable {
        public static int ic_device_default = 2131255808;

        private drawable() {
        }
    }

    public static final class id {
        public static int banner = 2131386880;
        public static int ll_unit_items = 2131386881;
        public static int tv_cancel = 2131386882;
        public static int tv_title = 2131386883;
        public static int tv_unit = 2131386884;
        public static int iv_icon = 2131386885;
        public static int iv_status = 2131386886;
        public static int ll_container = 2131386887;
        public static int tv_value = 2131386888;

        private id() {
        }
    }

    public static final class layout {
        public static int homepage_dashboard_bottom_dialog = 2131583488;
        public static int homepage_dashboard_dialog_item = 2131583489;
        public static int item_device_info_sort = 2131583490;

        private layout() {
        }
    }

    public static final class string {
        public static int city_index_special = 2131976704;
        public static int searchEditHint = 2131976705;

        private string() {
        }
    }
}
