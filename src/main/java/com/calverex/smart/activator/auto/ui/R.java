package com.calverex.smart.activator.auto.ui;

/**
 * Resource ids of the older auto-scan activator pages (block 0x7d). The pages name ids as both
 * {@code id} and {@code d}, layouts as both {@code layout} and {@code e}.
 */
public final class R {

    private R() {}

    public static final class d {
        private d() {}

        public static int tv_add_device = 2131393792;
        public static int tv_add_cancel = 2131393793;
        public static int rlContainer = 2131393794;
        public static int tv_popup_title = 2131393795;
        public static int tv_device_name = 2131393796;
        public static int iv_device_icon = 2131393797;
    }

    public static final class drawable {
        private drawable() {}

        public static int config_bitmap = 2131262720;
        public static int config_popup_default_ble_icon = 2131262721;
        public static int add_device = 2131262722;
        public static int bluetooth_device_icon = 2131262723;
        public static int config_scan_to_add_select_shape = 2131262724;
        public static int config_scan_to_add_unselect_shape = 2131262725;
        public static int bluemesh_icon_device_defult = 2131262726;
        public static int circle_fail_status_button = 2131262727;
        public static int circle_success_status_button = 2131262728;
        public static int icon_correct = 2131262729;
        public static int icon_fail = 2131262730;
    }

    public static final class e {
        private e() {}

        public static int config_fragment_discover_ble_scan_device = 2131590400;
        public static int config_scan_popup_item = 2131590401;
    }

    public static final class id {
        private id() {}

        public static int cb_scan_find_dev_select_icon = 2131393798;
        public static int iv_dev_add = 2131393799;
        public static int iv_scan_find_dev_icon = 2131393800;
        public static int ll_scaned_device_list = 2131393801;
        public static int tv_dev_type = 2131393802;
        public static int tv_scan_find_dev_name = 2131393803;
        public static int iv_device_icon = 2131393797;
        public static int iv_device_list_dot = 2131393804;
        public static int tv_device = 2131393805;
        public static int animation_progress = 2131393806;
        public static int tv_device_status = 2131393807;
        public static int recycler_view = 2131393808;
    }

    public static final class layout {
        private layout() {}

        public static int scan_config_find_device_adapter_layout = 2131590402;
        public static int scan_config_find_devs_list_layout = 2131590403;
        public static int bluemesh_list_item_add_mesh_device_new = 2131590404;
        public static int fragment_auto_scan = 2131590405;
    }

    public static final class string {
        private string() {}

        public static int smart_gateway = 2131983616;
        public static int ty_config_bluetooth_dev = 2131983617;
        public static int ty_config_gateway_dev = 2131983618;
        public static int ty_config_gateway_sub_dev = 2131983619;
        public static int ty_config_wifi_dev = 2131983620;
        public static int ty_ble_device = 2131983621;
    }
}
